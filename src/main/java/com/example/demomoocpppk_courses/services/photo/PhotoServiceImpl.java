/*
 * Saves and serves a user's photo metadata: add_photo stores upload details only when
 * findByIsActive returns nothing for the username, and get_photo reads that same record.
 * delete_photo finds a record by its generated code, flags it as deleted, and removes its stored
 * file. Each method wraps the outcome in a Response whose status is set the same way in every
 * branch, so the message and data are what tell the outcomes apart.
 */
package com.example.demomoocpppk_courses.services.photo;

import com.example.demomoocpppk_courses.models.Photo;
import com.example.demomoocpppk_courses.models.UploadFileResponse;
import com.example.demomoocpppk_courses.payloads.responses.Response;
import com.example.demomoocpppk_courses.repositories.PhotoRepository;
import com.example.demomoocpppk_courses.services.FileStorageService;
import com.example.demomoocpppk_courses.utils.GeneralUtils;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class PhotoServiceImpl implements PhotoService {

    @Autowired
    private FileStorageService fileStorageService;

    @Autowired
    private PhotoRepository photoRepository;

    @Autowired
    private GeneralUtils generalUtils;

    @Override
    public Response add_photo(String username, UploadFileResponse request) {
        // A non-null result means the user already has a photo, and the request is then not used.
        Photo photo = photoRepository.findByIsActive(username, true, false);

        Response response = new Response();
        if (photo == null) {
            Photo _photo = new Photo();
            // The byte size is stored as its decimal text, e.g. a size of 2048 becomes "2048" in
            // the item field.
            String ukuran = Long.toString(request.getSize());
            _photo.setNip(username);
            _photo.setFile(request.getFileName());
            _photo.setUrlFile(request.getFileDownloadUri());
            _photo.setItem(ukuran);
            _photo.setType(request.getFileType());
            // This code is the key that delete_photo later uses to look the record up.
            _photo.setCode(generalUtils.GenerateRandomAlphaNumeric(13));

            photoRepository.save(_photo);

            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("created success");
            response.setData(_photo);
        } else {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("success");
            response.setData(photo);
        }

        return response;
    }

    @Override
    public Response get_photo(String username, Boolean isActive, Boolean isDeleted) {
        Photo photo = photoRepository.findByIsActive(username, true, false);

        Response response = new Response();
        if (photo == null) {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("not found");
            response.setData(photo);
        }else{
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("success");
            response.setData(photo);
        }

        return response;
    }

    @Override
    public Response delete_photo(String code) {
        Optional<Photo> photo = photoRepository.findByCode(code);
        Response response = new Response();

        if (photo.isEmpty()) {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("not found");
            // Here the data is the empty Optional itself, not null.
            response.setData(photo);
        }else if (photo.isPresent())
        {
            Photo _photo= photo.get();

            _photo.setIsDeleted(true);

            // The record is saved before the file is removed, so if deleteFile throws, the deleted
            // flag has already been passed to save.
            photoRepository.save(_photo);

            fileStorageService.deleteFile(_photo.getFile());
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("deleted success");
            response.setData(_photo);
        }

        return response;
    }
}
