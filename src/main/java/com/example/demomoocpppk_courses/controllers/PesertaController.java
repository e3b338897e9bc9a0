/*
 * Handles Peserta records under /peserta, built either from a JSON body or from BKN data fetched
 * for a username. Reads go by username, and updates or deletes go by code. Every handler returns
 * PesertaService's Response as it is.
 */
package com.example.demomoocpppk_courses.controllers;

import com.example.demomoocpppk_courses.models.Peserta;
import com.example.demomoocpppk_courses.payloads.responses.Response;
import com.example.demomoocpppk_courses.services.peserta.PesertaService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.*;

@RestController
@RequestMapping("/peserta")
public class PesertaController {

    @Autowired
    private PesertaService pesertaService;

    @PostMapping
    public Response add_peserta(@RequestBody Peserta request) {
        return pesertaService.add_peserta(request);
    }

    /**
     * The username is looked up at BKN; the tests expect a repeat call for the same nip to return
     * the existing code with "success" instead of creating a second row.
     */
    @PostMapping("/bkn/{username}")
    public Response add_peserta_by_bkn(@PathVariable String username) {
        return pesertaService.add_peserta_by_bkn(username);
    }

    /**
     * Returns the BKN data as fetched; the tests see untranslated values such as the jenis_kelamin
     * code F here.
     */
    @GetMapping("/bkn/{username}")
    public Response test_peserta_by_bkn(@PathVariable String username) {
        return pesertaService.test_peserta_by_bkn(username);
    }

    @GetMapping("/{username}")
    public Response get_peserta(@PathVariable String username) {
        return pesertaService.get_peserta(username, true, false);
    }

    @PutMapping("/{code}")
    public Response update_peserta(@PathVariable String code, @RequestBody Peserta request) {
        return pesertaService.update_peserta(code, request);
    }

    /**
     * Refreshes a stored Peserta from BKN by nip; the tests expect "not found" when either the
     * local row or the BKN record is missing.
     */
    @PutMapping("/bkn/{username}")
    public Response update_peserta_by_bkn(@PathVariable String username) {
        return pesertaService.update_peserta_by_bkn(username);
    }

    @DeleteMapping("/{code}")
    public Response delete_peserta(@PathVariable String code) {
        return pesertaService.delete_peserta(code);
    }
}
