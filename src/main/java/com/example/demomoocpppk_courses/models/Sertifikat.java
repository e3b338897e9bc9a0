/*
 * JPA entity for a Sertifikat entry of a nip, told apart by keterangan and soft-deleted through
 * its flags.
 */
package com.example.demomoocpppk_courses.models;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;
import lombok.Data;

@Data
@Entity
public class Sertifikat {
    @Id
    @GeneratedValue
    private Long id;
    private String nip;
    private String keterangan;
    private String code;
    private Boolean isActive = true;
    private Boolean isDeleted = false;
}
