/*
 * Carries the saved name, download URI, content type and byte size of a stored upload.
 */
package com.example.demomoocpppk_courses.models;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class UploadFileResponse {
    private String fileName;
    private String fileDownloadUri;
    private String fileType;
    private long size;
}
