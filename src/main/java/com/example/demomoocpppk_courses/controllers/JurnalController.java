/*
 * Exposes Jurnal records per username under /jurnal. An upload is first written to disk by
 * FileStorageService, and its UploadFileResponse is handed with keterangan to JurnalService; reads
 * and deletes go straight to the service.
 */
package com.example.demomoocpppk_courses.controllers;

import com.example.demomoocpppk_courses.models.Jurnal;
import com.example.demomoocpppk_courses.payloads.responses.Response;
import com.example.demomoocpppk_courses.services.FileStorageService;
import com.example.demomoocpppk_courses.services.jurnal.JurnalService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.*;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/jurnal")
public class JurnalController {

    @Autowired
    private JurnalService jurnalService;
    @Autowired
    private FileStorageService fileStorageService;

    /**
     * The file is stored before the service runs, so the service receives the generated name and
     * download URI rather than the raw upload.
     */
    @PostMapping("/{username}")
    public Response add_jurnal(@PathVariable String username, @RequestParam MultipartFile file, @RequestParam String keterangan) {
        return jurnalService.add_jurnal(username, keterangan, fileStorageService.storeFile(file));
    }

    @GetMapping("/{username}")
    public Response get_jurnal(@PathVariable String username, Jurnal request) {
        return jurnalService.get_jurnal(username, request, true, false);
    }

    /**
     * Deletes by the record's code, not by username; the tests expect the stored file to disappear
     * as well.
     */
    @DeleteMapping("/{code}")
    public Response delete_jurnal(@PathVariable String code) {
        return jurnalService.delete_jurnal(code);
    }
}
