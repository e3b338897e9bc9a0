/*
 * Keeps uploads in one folder on disk, which is resolved and created once at construction.
 * storeFile writes each upload under a random-prefixed name and builds its /files/ URI,
 * loadFileAsResource turns a stored name back into a Resource, and deleteFile removes it.
 */
package com.example.demomoocpppk_courses.services;

import com.example.demomoocpppk_courses.models.UploadFileResponse;
import com.example.demomoocpppk_courses.utils.GeneralUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.core.io.UrlResource;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.server.ResponseStatusException;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;

@Service
public class FileStorageService {

    private final Path uploadDir;

    @Autowired
    private GeneralUtils generalUtils;

    /**
     * Reads the file.upload-dir property at startup; createDirectories leaves an existing folder
     * alone, and an I/O error here stops the bean from being created.
     */
    public FileStorageService(@Value("${file.upload-dir}") String uploadDir) throws IOException {
        this.uploadDir = Files.createDirectories(Paths.get(uploadDir).toAbsolutePath().normalize());
    }

    // disimpan dengan nama sendiri, agar unggahan dengan nama sama tidak saling menimpa
    public UploadFileResponse storeFile(MultipartFile file) {
        // A 13-character prefix drawn from 62 symbols, then "_", then the client's file name with
        // any directory part dropped, giving for example aB3xY9kLm0QzP_jurnal.pdf.
        String fileName = generalUtils.GenerateRandomAlphaNumeric(13) + "_" + StringUtils.getFilename(StringUtils.cleanPath(file.getOriginalFilename()));
        try {
            file.transferTo(uploadDir.resolve(fileName));
        } catch (IOException e) {
            // Rethrown unchecked so callers need not declare IOException.
            throw new UncheckedIOException(e);
        }
        // Built from the current request's context path, so this must run while a request is being
        // handled.
        String fileDownloadUri = ServletUriComponentsBuilder.fromCurrentContextPath().path("/files/").path(fileName).toUriString();
        return new UploadFileResponse(fileName, fileDownloadUri, file.getContentType(), file.getSize());
    }

    public Resource loadFileAsResource(String fileName) throws MalformedURLException {
        Resource resource = new UrlResource(uploadDir.resolve(fileName).normalize().toUri());
        if (!resource.exists()) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, fileName);
        }
        return resource;
    }

    /**
     * A missing file is ignored, and other I/O errors surface unchecked.
     */
    public void deleteFile(String fileName) {
        try {
            Files.deleteIfExists(uploadDir.resolve(fileName));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
