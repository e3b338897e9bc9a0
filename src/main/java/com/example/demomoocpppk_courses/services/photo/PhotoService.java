/*
 * Declares adding and fetching a user's single photo record and deleting one by code, each
 * returning a Response.
 */
package com.example.demomoocpppk_courses.services.photo;

import com.example.demomoocpppk_courses.models.UploadFileResponse;
import com.example.demomoocpppk_courses.payloads.responses.Response;

public interface PhotoService {

    Response add_photo(String username, UploadFileResponse request);

    Response get_photo(String username, Boolean isActive, Boolean isDeleted);

    Response delete_photo(String code);
}
