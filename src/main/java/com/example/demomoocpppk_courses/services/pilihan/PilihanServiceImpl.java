/*
 * Manages Pilihan records stored through PilihanRepository: add_pilihan always creates a new
 * record for the user, and get_pilihan lists records found by the username and the request's
 * keterangan. update_pilihan and delete_pilihan each find one record by its generated code.
 * Deletion only sets the isDeleted flag and saves, so the row stays in the repository. Every
 * method returns a Response, with the message telling which branch ran.
 */
package com.example.demomoocpppk_courses.services.pilihan;

import com.example.demomoocpppk_courses.models.Pilihan;
import com.example.demomoocpppk_courses.payloads.responses.Response;
import com.example.demomoocpppk_courses.repositories.PilihanRepository;
import com.example.demomoocpppk_courses.utils.GeneralUtils;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class PilihanServiceImpl implements PilihanService {

    @Autowired
    private PilihanRepository pilihanRepository;

    @Autowired
    private GeneralUtils generalUtils;

    @Override
    public Response add_pilihan(String username, Pilihan request) {
       // No existing-record check is made, so repeated calls with the same input store separate
       // records with different codes.
       Response response = new Response();


            Pilihan _pilihan = new Pilihan();
            _pilihan.setNip(username);
            _pilihan.setJawaban(request.getJawaban());
            _pilihan.setCode(generalUtils.GenerateRandomAlphaNumeric(13));
           // A new record always starts with a nilai of 0.0; only update_pilihan sets it from the
           // request.
           _pilihan.setNilai(0.0f);
            _pilihan.setItem(request.getItem());
            _pilihan.setKeterangan(request.getKeterangan());

            pilihanRepository.save(_pilihan);


            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("created success");
            response.setData(_pilihan);


        return response;
    }

    @Override
    public Response get_pilihan(String username, Pilihan request, Boolean isActive, Boolean isDeleted) {
        // request must not be null, since its keterangan is read here; that is the only field of
        // it used for the lookup.
        List<Pilihan> pilihan = pilihanRepository.findByIsActive(username, request.getKeterangan(), true, false);

        Response response = new Response();
        // An empty list is still placed in the response as data, so callers get an empty list
        // rather than null.
        if (pilihan.size() == 0) {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("not found");
            response.setData(pilihan);
        }else{
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("success");
            response.setData(pilihan);
        }

        return response;
    }

    @Override
    public Response update_pilihan(String code, Pilihan request) {
        Optional<Pilihan> pilihan = pilihanRepository.findByCode(code);
        Response response = new Response();

        if (pilihan.isEmpty()) {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("not found");
            response.setData(pilihan);
        }else
        {
            // All four editable fields are overwritten from the request; nip, code and the deleted
            // flag keep their stored values.
            Pilihan _pilihan= pilihan.get();
            _pilihan.setJawaban(request.getJawaban());
            _pilihan.setNilai(request.getNilai());
            _pilihan.setItem(request.getItem());
            _pilihan.setKeterangan(request.getKeterangan());

            pilihanRepository.save(_pilihan);

            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("updated success");
            response.setData(_pilihan);
        }

        return response;
    }

    @Override
    public Response delete_pilihan(String code) {
        Optional<Pilihan> pilihan = pilihanRepository.findByCode(code);
        Response response = new Response();

        if (pilihan.isEmpty()) {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("not found");
            response.setData(pilihan);
        }else if (pilihan.isPresent())
        {
            Pilihan _pilihan= pilihan.get();

            // Only the flag changes; the other fields are left as stored.
            _pilihan.setIsDeleted(true);

            pilihanRepository.save(_pilihan);

            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("deleted success");
            response.setData(_pilihan);
        }

        return response;
    }
    
}
