/*
 * Declares adding and fetching a user's Sertifikat by keterangan and deleting one by code, with
 * each operation returning a Response.
 */
package com.example.demomoocpppk_courses.services.sertifikat;

import com.example.demomoocpppk_courses.models.Sertifikat;
import com.example.demomoocpppk_courses.payloads.responses.Response;

public interface SertifikatService {

   Response add_sertifikat(String username, Sertifikat request);

    Response get_sertifikat(String username, Sertifikat request, Boolean isActive, Boolean isDeleted);

    Response delete_sertifikat(String code);
}
