/*
 * Contract for Peserta handling behind PesertaController: manual add, add from BKN, a BKN preview,
 * lookup by username with explicit flags, update or refresh from BKN, and delete by code.
 */
package com.example.demomoocpppk_courses.services.peserta;

import com.example.demomoocpppk_courses.models.Peserta;
import com.example.demomoocpppk_courses.payloads.responses.Response;

public interface PesertaService {

    Response add_peserta(Peserta request);

    Response add_peserta_by_bkn(String username);

    Response test_peserta_by_bkn(String username);

    Response get_peserta(String username, Boolean isActive, Boolean isDeleted);

    Response update_peserta(String code, Peserta request);

    Response update_peserta_by_bkn(String username);

    Response delete_peserta(String code);
}
