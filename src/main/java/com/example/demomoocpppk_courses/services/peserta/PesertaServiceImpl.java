/*
 * Manages participant records keyed by an identifier (nip). A record is either copied from a
 * request or built from employee data fetched over HTTP from the base URL in bkn.url. Both add
 * paths first look for an active record for the identifier and return it unchanged if found. The
 * remote path runs api_bkn for the raw body, then data_api to parse the JSON "data" field into
 * DataBkn, then peserta to build and save the entity. HTTP failures and unparseable bodies both
 * end as a "not found" response, and every response carries status 201.
 */
package com.example.demomoocpppk_courses.services.peserta;

import com.example.demomoocpppk_courses.models.DataBkn;
import com.example.demomoocpppk_courses.models.Peserta;
import com.example.demomoocpppk_courses.payloads.responses.Response;
import com.example.demomoocpppk_courses.repositories.PesertaRepository;
import com.example.demomoocpppk_courses.utils.GeneralUtils;
import com.google.gson.Gson;
import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.http.exceptions.UnirestException;

import java.io.IOException;
import java.util.Optional;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class PesertaServiceImpl implements PesertaService {

    @Autowired
    private PesertaRepository pesertaRepository;
    @Autowired
    private GeneralUtils generalUtils;
    /**
     * Base URL that api_bkn prefixes to "/bkn/datapegawai/asnpns/" followed by the identifier.
     */
    @Value("${bkn.url}")
    private String bknUrl;

    @Override
    public Response add_peserta(Peserta request) {
        // An existing active record for this identifier is returned untouched, even if the request
        // carries different values.
        Peserta peserta = pesertaRepository.findByIsActive(request.getNip(), true, false);
        Response response = new Response();
        if (peserta == null){
            Peserta _peserta = new Peserta();
            _peserta.setNip(request.getNip());
            _peserta.setNama(request.getNama());
            _peserta.setTempatTanggalLahir(request.getTempatTanggalLahir());
            _peserta.setJenisKelamin(request.getJenisKelamin());
            _peserta.setInstansi(request.getInstansi());
            _peserta.setUnorIndukNama(request.getUnorIndukNama());
            _peserta.setUnorNama(request.getUnorNama());
            _peserta.setStatusPegawai(request.getStatusPegawai());
            _peserta.setKedudukan(request.getKedudukan());
            _peserta.setJabatan(request.getJabatan());
            _peserta.setJenisJabatan(request.getJenisJabatan());
            _peserta.setGolonganPangkat(request.getGolonganPangkat());
            // Random code (length argument 13) used later by update_peserta and delete_peserta to
            // find the row.
            _peserta.setCode(generalUtils.GenerateRandomAlphaNumeric(13));
            _peserta.setIp(request.getIp());

            // The entity returned by save is kept and returned, rather than the instance built
            // above.
            peserta = pesertaRepository.save(_peserta);

            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("created success");
            response.setData(peserta);

        } else {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("success");
            response.setData(peserta);
        }
        return response;
    }

    @Override
    public Response add_peserta_by_bkn(String username) {
        // When a local record exists, no remote call is made at all.
        Peserta peserta = pesertaRepository.findByIsActive(username, true, false);
        Response response = new Response();
        DataBkn data_bkn = null;
        if (peserta == null){
            try {
                // HTTP exceptions are printed and leave data_bkn null. data_api also returns null
                // for a body it cannot parse, so both cases reach the "not found" branch below.
                data_bkn = data_api(username);
            } catch (UnirestException | IOException e) {
                e.printStackTrace();
            }
            if (data_bkn == null) {
                response.setStatus(HttpStatus.CREATED.value());
                response.setMessage("not found");
                response.setData(data_bkn);
                return response;
            }
            // The arguments are positional and must follow the parameter order of peserta. That
            // method saves the entity itself.
            Peserta _peserta = peserta(data_bkn.getNipBaru(), data_bkn.getNama(), data_bkn.getTempatLahir(), data_bkn.getTglLahir(), data_bkn.getJenisKelamin(), data_bkn.getInstansiIndukNama(), data_bkn.getUnorIndukNama(), data_bkn.getUnorNama(), data_bkn.getStatusPegawai(), data_bkn.getKedudukanPnsNama(), data_bkn.getJabatanNama(), data_bkn.getJenisJabatan(), data_bkn.getGolRuangAkhir());

            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("created success");
            response.setData(_peserta);

        } else {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("success");
            response.setData(peserta);
        }
        return response;
    }

    @Override
    public Response test_peserta_by_bkn(String username) {
        Response response = new Response();
        DataBkn data_bkn = null;
        try {
            data_bkn = data_api(username);
        } catch (UnirestException | IOException e) {
            e.printStackTrace();
        }
        if (data_bkn == null) {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("not found");
            response.setData(data_bkn);
            return response;
        }

        response.setStatus(HttpStatus.CREATED.value());
        response.setMessage("success");
        response.setData(data_bkn);

        return response;
    }

    /**
     * Builds a participant from remote fields and saves it before returning. Birth place and date
     * are joined with ", ", so "X" and "Y" become "X, Y", and a null part becomes the text "null".
     * The gender value is passed through generalUtils.jenis_kelamin before it is stored.
     */
    public Peserta peserta(String nip, String nama, String TempatLahir, String TglLahir, String JenisKelamin, String InstansiIndukNama, String UnorIndukNama, String UnorNama, String StatusPegawai, String KedudukanPnsNama, String JabatanNama, String JenisJabatan, String GolRuangAkhir){
        Peserta _peserta = new Peserta();
        _peserta.setNip(nip);
        _peserta.setNama(nama);
        _peserta.setTempatTanggalLahir(TempatLahir + ", " + TglLahir);
        _peserta.setJenisKelamin(generalUtils.jenis_kelamin(JenisKelamin));
        _peserta.setInstansi(InstansiIndukNama);
        _peserta.setUnorIndukNama(UnorIndukNama);
        _peserta.setUnorNama(UnorNama);
        _peserta.setStatusPegawai(StatusPegawai);
        _peserta.setKedudukan(KedudukanPnsNama);
        _peserta.setJabatan(JabatanNama);
        _peserta.setJenisJabatan(JenisJabatan);
        _peserta.setGolonganPangkat(GolRuangAkhir);
        _peserta.setCode(generalUtils.GenerateRandomAlphaNumeric(13));
        // The remote data has no IP, so a fixed text is stored in its place.
        _peserta.setIp("Tidak ada");

            pesertaRepository.save(_peserta);
        return _peserta;
    }

    @Override
    public Response get_peserta(String username, Boolean isActive, Boolean isDeleted) {
        // The lookup always passes true and false as its flags.
        Peserta peserta = pesertaRepository.findByIsActive(username, true, false);
        Response response = new Response();
        if (peserta == null){
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("not found");
            response.setData(peserta);
        } else {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("success");
            response.setData(peserta);
        }
        return response;
    }

    @Override
    public Response update_peserta(String code, Peserta request) {
        Optional<Peserta> peserta = pesertaRepository.findByCode(code);
        Response response = new Response();
        // The empty Optional is returned as the data.
        if (peserta.isEmpty()){
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("not found");
            response.setData(peserta);
        } else {
            // Always true here, because the empty case was handled above.
            if (peserta.isPresent()) {
                Peserta _peserta = peserta.get();
                // Overwrites every listed field with the request's value, nulls included,
                // including nip, item and description. The code and deleted flag are not changed.
                _peserta.setNip(request.getNip());
                _peserta.setNama(request.getNama());
                _peserta.setTempatTanggalLahir(request.getTempatTanggalLahir());
                _peserta.setJenisKelamin(request.getJenisKelamin());
                _peserta.setInstansi(request.getInstansi());
                _peserta.setUnorIndukNama(request.getUnorIndukNama());
                _peserta.setUnorNama(request.getUnorNama());
                _peserta.setStatusPegawai(request.getStatusPegawai());
                _peserta.setKedudukan(request.getKedudukan());
                _peserta.setJabatan(request.getJabatan());
                _peserta.setJenisJabatan(request.getJenisJabatan());
                _peserta.setGolonganPangkat(request.getGolonganPangkat());
                _peserta.setIp(request.getIp());
                _peserta.setItem(request.getItem());
                _peserta.setKeterangan(request.getKeterangan());

                pesertaRepository.save(_peserta);

                response.setStatus(HttpStatus.CREATED.value());
                response.setMessage("updated success");
                response.setData(_peserta);
            }
        }
        return response;
    }

    @Override
    public Response update_peserta_by_bkn(String username) {
        Peserta peserta = pesertaRepository.findByIsActive(username, true, false);
        // Resolves the active record, then re-reads it by its code. A missing active record
        // becomes an empty Optional, which leads to "not found" with null data.
        Optional<Peserta> _peserta = peserta == null ? Optional.empty() : pesertaRepository.findByCode(peserta.getCode());
        Response response = new Response();
        if (_peserta.isPresent()) {
            Peserta existingPeserta = _peserta.get();
            DataBkn data_bkn = null;
            try {
                // The remote data is fetched only after a local record has been found.
                data_bkn = data_api(username);
            } catch (UnirestException | IOException e) {
                e.printStackTrace();
            }
            if (data_bkn == null) {
                response.setStatus(HttpStatus.CREATED.value());
                response.setMessage("not found");
                response.setData(data_bkn);
                return response;
            }

            // The stored identifier is replaced by the remote NipBaru. IP, item, description and
            // code are kept as they were.
            existingPeserta.setNip(data_bkn.getNipBaru());
            existingPeserta.setNama(data_bkn.getNama());
            existingPeserta.setTempatTanggalLahir(data_bkn.getTempatLahir() + ", " + data_bkn.getTglLahir());
            existingPeserta.setJenisKelamin(generalUtils.jenis_kelamin(data_bkn.getJenisKelamin()));
            existingPeserta.setInstansi(data_bkn.getInstansiIndukNama());
            existingPeserta.setUnorIndukNama(data_bkn.getUnorIndukNama());
            existingPeserta.setUnorNama(data_bkn.getUnorNama());
            existingPeserta.setStatusPegawai(data_bkn.getStatusPegawai());
            existingPeserta.setKedudukan(data_bkn.getKedudukanPnsNama());
            existingPeserta.setJabatan(data_bkn.getJabatanNama());
            existingPeserta.setJenisJabatan(data_bkn.getJenisJabatan());
            existingPeserta.setGolonganPangkat(data_bkn.getGolRuangAkhir());

            pesertaRepository.save(existingPeserta);

            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("updated success");
            response.setData(existingPeserta);
        } else {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("not found");
            response.setData(peserta);
        }
        return response;
    }

    @Override
    public Response delete_peserta(String code) {
        Optional<Peserta> peserta = pesertaRepository.findByCode(code);
        Response response = new Response();
        if (peserta.isEmpty()){
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("not found");
            response.setData(peserta);
        } else {
            if (peserta.isPresent()) {
                Peserta _peserta = peserta.get();
                // Soft delete: the row is kept with its deleted flag set.
                _peserta.setIsDeleted(true);
                pesertaRepository.save(_peserta);
                response.setStatus(HttpStatus.CREATED.value());
                response.setMessage("deleted success");
                response.setData(_peserta);
            }
        }
        return response;
    }


    // API BKN

    String api_bkn (String nip) throws UnirestException {
        // Unirest timeouts are process-wide static settings. Zero means no limit in the underlying
        // Apache HttpClient, and this call resets them to zero on every request.
        Unirest.setTimeouts(0, 0);
        HttpResponse<String> response = Unirest.get(bknUrl + "/bkn/datapegawai/asnpns/" + nip)
        .asString();
        
        // The body is returned whatever the HTTP status. Error bodies are left for data_api's
        // parser to reject.
        return response.getBody();
    }

    /**
     * Parses the body, takes the "data" member as JSON text, and maps it onto DataBkn with Gson. A
     * body without "data", or one that is not JSON, throws inside the try and yields null. A
     * "data" of JSON null turns into the text "null", which Gson also maps to null.
     */
    public DataBkn data_api (String nip) throws UnirestException, IOException {
        String api_bkn = api_bkn(nip);
        Gson gson = new Gson();
        // This runs after the request in api_bkn has already completed. It changes the global
        // timeouts to 60000 ms connect and 30000 ms socket, and the next api_bkn call sets them
        // back to zero.
        Unirest.setTimeouts(60000, 30000);

        DataBkn data_api_bkn;
        try {
            JSONObject json_obj = new JSONObject(api_bkn);
            String data_json = json_obj.get("data").toString();
            data_api_bkn = gson.fromJson(data_json, DataBkn.class);
        } catch (Exception e) {
            // Any parse failure is absorbed here. Callers see only null and report "not found".
            data_api_bkn = null;
        }
        return data_api_bkn;
    }
}
