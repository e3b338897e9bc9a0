/*
 * Handles Photo records under /photo. Uploads are saved by FileStorageService first and then
 * recorded through PhotoService; reads by username and deletes by code go to the service.
 */
package com.example.demomoocpppk_courses.controllers;

import com.example.demomoocpppk_courses.payloads.responses.Response;
import com.example.demomoocpppk_courses.services.FileStorageService;
import com.example.demomoocpppk_courses.services.photo.PhotoService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.*;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/photo")
public class PhotoController {

    @Autowired
    private PhotoService photoService;
    @Autowired
    private FileStorageService fileStorageService;

    /**
     * The file is already on disk when PhotoService runs; the tests check that it exists and that
     * the record's type holds the upload's content type.
     */
    @PostMapping("/{username}")
    public Response add_photo(@PathVariable String username, @RequestParam MultipartFile file) {
        return photoService.add_photo(username, fileStorageService.storeFile(file));
    }

    @GetMapping("/{username}")
    public Response get_photo(@PathVariable String username) {
        return photoService.get_photo(username, true, false);
    }

    /**
     * Deletes by code; the tests expect the file on disk to go with the record.
     */
    @DeleteMapping("/{code}")
    public Response delete_photo(@PathVariable String code) {
        return photoService.delete_photo(code);
    }
}
