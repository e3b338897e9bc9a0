/*
 * Holds a person's data as delivered by BKN, every field a String, with Lombok supplying
 * accessors.
 */
package com.example.demomoocpppk_courses.models;

import lombok.Data;

@Data
public class DataBkn {
    private String nipBaru;
    private String nama;
    private String tempatLahir;
    /**
     * tglLahir and jenisKelamin keep BKN's raw form; the tests see the code F arrive untranslated.
     */
    private String tglLahir;
    private String jenisKelamin;
    private String instansiIndukNama;
    private String unorIndukNama;
    private String unorNama;
    private String statusPegawai;
    private String kedudukanPnsNama;
    private String jabatanNama;
    private String jenisJabatan;
    private String golRuangAkhir;
}
