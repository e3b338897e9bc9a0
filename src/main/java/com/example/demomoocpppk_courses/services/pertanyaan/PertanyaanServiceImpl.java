/*
 * Manages question records. Questions are created with a random code, listed by type and
 * description with a random number from 1 to 6 as an extra lookup argument, updated by code, and
 * soft-deleted by code. Create and update share isi_pertanyaan, so a field must be copied there to
 * be persisted on both paths. Every response uses status 201, and only the message distinguishes
 * found, not found and changed.
 */
package com.example.demomoocpppk_courses.services.pertanyaan;

import com.example.demomoocpppk_courses.models.Pertanyaan;
import com.example.demomoocpppk_courses.payloads.responses.Response;
import com.example.demomoocpppk_courses.repositories.PertanyaanRepository;
import com.example.demomoocpppk_courses.utils.GeneralUtils;

import java.util.List;
import java.util.Optional;
import java.util.Random;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class PertanyaanServiceImpl implements PertanyaanService{

    @Autowired
    private PertanyaanRepository pertanyaanRepository;
    @Autowired
    private GeneralUtils generalUtils;

    @Override
    public Response add_pertanyaan(Pertanyaan request) {
        Response response = new Response();
        Pertanyaan _pertanyaan = new Pertanyaan();
        // The fields are copied into a fresh entity rather than saving the request object. The
        // code set next is generated here and never taken from the request.
        isi_pertanyaan(_pertanyaan, request);
        _pertanyaan.setCode(generalUtils.GenerateRandomAlphaNumeric(13));

        pertanyaanRepository.save(_pertanyaan);

        response.setStatus(HttpStatus.CREATED.value());
        response.setMessage("created success");
        response.setData(_pertanyaan);

        return response;
    }

    @Override
    public Response get_pertanyaan(String type, String keterangan, Boolean isActive, Boolean isDeleted) {
        // The second argument is a fresh random "1" to "6" on each call. Two calls with the same
        // type and description can therefore return different lists.
        List<Pertanyaan> pertanyaan = pertanyaanRepository.findByIsActive(type, GeneratingRandomnumeric(), keterangan, true, false);
        Response response = new Response();
        // No matches gives "not found" with an empty list as data, not null.
        if (pertanyaan.size() == 0) {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("not found");
            response.setData(pertanyaan);
        } else {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("success");
            response.setData(pertanyaan);
        }
        return response;
    }

    @Override
    public Response update_pertanyaan(String code, Pertanyaan request) {
        Optional<Pertanyaan> pertanyaan = pertanyaanRepository.findByCode(code);
        Response response = new Response();
        if (pertanyaan.isEmpty()) {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("not found");
            response.setData(pertanyaan);
        } else {
            Pertanyaan _pertanyaan = pertanyaan.get();
            // Every copied field is overwritten with the request's value, nulls included. The code
            // and the deleted flag are left as they were.
            isi_pertanyaan(_pertanyaan, request);

            pertanyaanRepository.save(_pertanyaan);

            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("updated success");
            response.setData(_pertanyaan);
        }
        return response;
    }

    @Override
    public Response delete_pertanyaan(String code) {
        Optional<Pertanyaan> pertanyaan = pertanyaanRepository.findByCode(code);
        Response response = new Response();
        if (pertanyaan.isEmpty()) {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("not found");
            response.setData(pertanyaan);
        } else {
            Pertanyaan _pertanyaan = pertanyaan.get();
            // Soft delete: the row stays in the repository with its flag set.
            _pertanyaan.setIsDeleted(true);

            pertanyaanRepository.save(_pertanyaan);

            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("deleted success");
            response.setData(_pertanyaan);
        }
        return response;
    }

    // dipakai add dan update: soal essay selalu item "0"
    private void isi_pertanyaan(Pertanyaan _pertanyaan, Pertanyaan request) {
        String item = request.getItem();
        // The check is case-sensitive. "essay" with item "4" stores "0", but "Essay" keeps "4". A
        // null description throws NullPointerException on both add and update.
        if (request.getKeterangan().equals("essay")){
            item = "0";
        }
        _pertanyaan.setMateri(request.getMateri());
        _pertanyaan.setSoal(request.getSoal());
        _pertanyaan.setPilihan(request.getPilihan());
        _pertanyaan.setJawaban(request.getJawaban());
        _pertanyaan.setItem(item);
        _pertanyaan.setType(request.getType());
        _pertanyaan.setKeterangan(request.getKeterangan());
    }

    /**
     * Returns a digit as text, "1" through "6". A new Random is created on each call.
     */
    public String GeneratingRandomnumeric() {
        Random random = new Random();
        int number = random.nextInt(6) + 1; // Generates random number between 1 (inclusive) and 7 (exclusive)
        return String.valueOf(number);
    }
    
    
}
