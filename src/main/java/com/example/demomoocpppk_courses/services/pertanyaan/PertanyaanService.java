/*
 * Contract for Pertanyaan handling behind PertanyaanController; each call returns a Response, and
 * the lookup takes the active and deleted flags explicitly.
 */
package com.example.demomoocpppk_courses.services.pertanyaan;

import com.example.demomoocpppk_courses.models.Pertanyaan;
import com.example.demomoocpppk_courses.payloads.responses.Response;

public interface PertanyaanService {

    Response add_pertanyaan(Pertanyaan request);

    Response get_pertanyaan(String type, String keterangan, Boolean isActive, Boolean isDeleted);

    Response update_pertanyaan(String code, Pertanyaan request);

    Response delete_pertanyaan(String code);
}
