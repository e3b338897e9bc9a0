/*
 * JPA entity for a Pertanyaan row, selected by type and keterangan, with item deciding which drawn
 * package it belongs to.
 */
package com.example.demomoocpppk_courses.models;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;
import lombok.Data;

@Data
@Entity
public class Pertanyaan {
    @Id
    @GeneratedValue
    private Long id;
    private String materi;
    private String soal;
    private String pilihan;
    private String jawaban;
    /**
     * The tests expect essays to be stored with item "0", which the repository query matches for
     * any requested item.
     */
    private String item;
    private String type;
    private String keterangan;
    private String code;
    private Boolean isActive = true;
    private Boolean isDeleted = false;
}
