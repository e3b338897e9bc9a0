/*
 * Serves stored uploads back over HTTP. A GET on /files/{name} passes the name to
 * FileStorageService, which resolves it under the upload folder and answers 404 when nothing is
 * there.
 */
package com.example.demomoocpppk_courses.controllers;

import com.example.demomoocpppk_courses.services.FileStorageService;

import java.net.MalformedURLException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class FileController {

    @Autowired
    private FileStorageService fileStorageService;

    /**
     * The regex lets the path variable take the whole segment, dots included, so a stored name
     * such as x_jurnal.pdf arrives intact.
     */
    @GetMapping("/files/{fileName:.+}")
    public Resource download(@PathVariable String fileName) throws MalformedURLException {
        return fileStorageService.loadFileAsResource(fileName);
    }
}
