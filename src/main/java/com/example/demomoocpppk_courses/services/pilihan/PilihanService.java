/*
 * Declares adding Pilihan records for a username, listing them by keterangan, and updating or
 * deleting one by code, each returning a Response.
 */
package com.example.demomoocpppk_courses.services.pilihan;

import com.example.demomoocpppk_courses.models.Pilihan;
import com.example.demomoocpppk_courses.payloads.responses.Response;

public interface PilihanService {

    Response add_pilihan(String username, Pilihan request);

    Response get_pilihan(String username, Pilihan request, Boolean isActive, Boolean isDeleted);

    Response update_pilihan(String code, Pilihan request);

    Response delete_pilihan(String code);
}
