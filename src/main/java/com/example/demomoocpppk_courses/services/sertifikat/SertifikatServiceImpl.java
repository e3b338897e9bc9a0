/*
 * Records a Sertifikat per user and keterangan: add_sertifikat creates a record only when
 * findByIsActive finds none for that pair and otherwise returns the existing one, while
 * get_sertifikat runs the same lookup to read it. delete_sertifikat finds a record by its
 * generated code and sets its isDeleted flag rather than removing it. The lookup by username and
 * keterangan thus links add and get, while the code links a record to deletion.
 */
package com.example.demomoocpppk_courses.services.sertifikat;

import com.example.demomoocpppk_courses.models.Sertifikat;
import com.example.demomoocpppk_courses.payloads.responses.Response;
import com.example.demomoocpppk_courses.repositories.SertifikatRepository;
import com.example.demomoocpppk_courses.utils.GeneralUtils;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class SertifikatServiceImpl implements SertifikatService {

    @Autowired
    private SertifikatRepository sertifikatRepository;

    @Autowired
    private GeneralUtils generalUtils;

    @Override
    public Response add_sertifikat(String username, Sertifikat request) {
        // request must be non-null; its keterangan is the only field read from it, both here and
        // when building a new record.
        Sertifikat sertifikat = sertifikatRepository.findByIsActive(username, request.getKeterangan(), true, false);

        Response response = new Response();
        if (sertifikat == null) {
            // Only nip, keterangan and code are set on the new record; other fields keep whatever
            // the Sertifikat constructor gives them.
            Sertifikat _sertifikat = new Sertifikat();
            _sertifikat.setNip(username);
            _sertifikat.setKeterangan(request.getKeterangan());
            _sertifikat.setCode(generalUtils.GenerateRandomAlphaNumeric(13));

            sertifikatRepository.save(_sertifikat);

            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("created success");
            response.setData(_sertifikat);
        } else {
            // Calling add again with the same user and keterangan returns the stored record
            // unchanged, with message "success" instead of "created success".
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("success");
            response.setData(sertifikat);
        }

        return response;
    }

    @Override
    public Response get_sertifikat(String username, Sertifikat request, Boolean isActive, Boolean isDeleted) {
        Sertifikat sertifikat = sertifikatRepository.findByIsActive(username, request.getKeterangan(), true, false);

        Response response = new Response();
        if (sertifikat == null) {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("not found");
            response.setData(sertifikat);
        }else{
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("success");
            response.setData(sertifikat);
        }

        return response;
    }

    @Override
    public Response delete_sertifikat(String code) {
        Optional<Sertifikat> sertifikat = sertifikatRepository.findByCode(code);
        Response response = new Response();

        if (sertifikat.isEmpty()) {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("not found");
            response.setData(sertifikat);
        }else if (sertifikat.isPresent())
        {
            Sertifikat _sertifikat= sertifikat.get();

            // No file is touched here; only the flag is changed and saved.
            _sertifikat.setIsDeleted(true);

            sertifikatRepository.save(_sertifikat);

            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("deleted success");
            response.setData(_sertifikat);
        }

        return response;
    }

    
}
