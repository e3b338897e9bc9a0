/*
 * JPA entity for a Peserta, looked up by nip or by a separate code, and filled either from a
 * request body or from DataBkn fields.
 */
package com.example.demomoocpppk_courses.models;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;
import lombok.Data;

@Data
@Entity
public class Peserta {
    @Id
    @GeneratedValue
    private Long id;
    private String nip;
    private String nama;
    /**
     * Birthplace and date joined into one string; the tests expect the form "Bandung, 01-01-1990"
     * when the row is filled from BKN.
     */
    private String tempatTanggalLahir;
    /**
     * Holds a label such as Laki-laki, not the raw BKN code, when filled from BKN.
     */
    private String jenisKelamin;
    private String instansi;
    private String unorIndukNama;
    private String unorNama;
    private String statusPegawai;
    private String kedudukan;
    private String jabatan;
    private String jenisJabatan;
    private String golonganPangkat;
    private String ip;
    private String item;
    private String keterangan;
    private String code;
    private Boolean isActive = true;
    private Boolean isDeleted = false;
}
