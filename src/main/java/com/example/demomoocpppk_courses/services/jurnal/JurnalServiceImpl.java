/*
 * Records metadata of an uploaded journal file for a user, reads that record back, and
 * soft-deletes a record by its code. Adding first looks up an active record for the same user and
 * description. If one exists, it is returned as it is and nothing new is saved. Deleting marks the
 * row deleted, saves it, and then removes the stored file by the saved file name. Every branch
 * returns HTTP 201, so callers tell the outcomes apart only by the message.
 */
package com.example.demomoocpppk_courses.services.jurnal;

import com.example.demomoocpppk_courses.models.Jurnal;
import com.example.demomoocpppk_courses.models.UploadFileResponse;
import com.example.demomoocpppk_courses.payloads.responses.Response;
import com.example.demomoocpppk_courses.repositories.JurnalRepository;
import com.example.demomoocpppk_courses.services.FileStorageService;
import com.example.demomoocpppk_courses.utils.GeneralUtils;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class JurnalServiceImpl implements JurnalService {

    @Autowired
    private FileStorageService fileStorageService;
    @Autowired
    private JurnalRepository jurnalRepository;
    @Autowired
    private GeneralUtils generalUtils;

    @Override
    public Response add_jurnal(String username, String keterangan, UploadFileResponse request) {
        // Looks up by user and description with the flags true and false. A hit here skips the
        // insert below.
        Jurnal jurnal = jurnalRepository.findByIsActive(username, keterangan, true, false);
        Response response = new Response();
        if (jurnal == null){
            Jurnal _jurnal = new Jurnal();
            // The byte size is stored as decimal text in the item field. For example, a size of
            // 2048 becomes "2048".
            String ukuran = Long.toString(request.getSize());
            _jurnal.setNip(username);
            _jurnal.setFile(request.getFileName());
            _jurnal.setUrlFile(request.getFileDownloadUri());
            _jurnal.setItem(ukuran);
            _jurnal.setType(request.getFileType());
            // This random code (length argument 13) is the key that delete_jurnal later uses to
            // find the record.
            _jurnal.setCode(generalUtils.GenerateRandomAlphaNumeric(13));
            _jurnal.setKeterangan(keterangan);

            jurnalRepository.save(_jurnal);

            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("created success");
            response.setData(_jurnal);

        } else {
            // The record already exists. The new upload's name, URL, size and type are not stored,
            // and the status is still 201.
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("success");
            response.setData(jurnal);
        }
        return response;
    }

    @Override
    public Response get_jurnal(String username, Jurnal request, Boolean isActive, Boolean isDeleted) {
        // Only the description is read from the request, so request must not be null.
        Jurnal jurnal = jurnalRepository.findByIsActive(username, request.getKeterangan(), true, false);
        Response response = new Response();
        if (jurnal == null){
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("not found");
            response.setData(jurnal);
        } else {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("success");
            response.setData(jurnal);
        }
        return response;
    }

    @Override
    public Response delete_jurnal(String code) {
        Optional<Jurnal> jurnal = jurnalRepository.findByCode(code);
        Response response = new Response();
        // The empty Optional itself is returned as the data.
        if (jurnal.isEmpty()){
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("not found");
            response.setData(jurnal);
        } else {
            // Always true here, because the empty case was handled above.
            if (jurnal.isPresent()) {
                Jurnal _jurnal = jurnal.get();
                _jurnal.setIsDeleted(true);
                jurnalRepository.save(_jurnal);
                // The row is marked deleted and saved before the file is removed by its stored
                // name (getFile), not by its URL.
                fileStorageService.deleteFile(_jurnal.getFile());
                response.setStatus(HttpStatus.CREATED.value());
                response.setMessage("deleted success");
                response.setData(_jurnal);
            }
        }
        return response;
    }
}
