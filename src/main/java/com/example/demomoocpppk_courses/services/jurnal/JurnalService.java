/*
 * Contract for recording a user's uploaded journal file, reading back the active record for a user
 * and description, and soft-deleting a record by its code.
 */
package com.example.demomoocpppk_courses.services.jurnal;

import com.example.demomoocpppk_courses.models.Jurnal;
import com.example.demomoocpppk_courses.models.UploadFileResponse;
import com.example.demomoocpppk_courses.payloads.responses.Response;

public interface JurnalService {
    public Response add_jurnal(String username, String keterangan, UploadFileResponse request);
    public Response get_jurnal(String username, Jurnal request, Boolean isActive, Boolean isDeleted);
    public Response delete_jurnal(String code);
}
