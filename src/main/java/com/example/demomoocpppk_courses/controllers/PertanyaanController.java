/*
 * Manages Pertanyaan rows under /pertanyaan: create, look up by type and keterangan, update and
 * delete by code. Each handler delegates to PertanyaanService and returns its Response.
 */
package com.example.demomoocpppk_courses.controllers;

import com.example.demomoocpppk_courses.models.Pertanyaan;
import com.example.demomoocpppk_courses.payloads.responses.Response;
import com.example.demomoocpppk_courses.services.pertanyaan.PertanyaanService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.*;

@RestController
@RequestMapping("/pertanyaan")
public class PertanyaanController {

    @Autowired
    private PertanyaanService pertanyaanService;

    @PostMapping
    public Response add_pertanyaan(@RequestBody Pertanyaan request) {
        return pertanyaanService.add_pertanyaan(request);
    }

    /**
     * Both query parameters are required; true, false are passed as the isActive and isDeleted
     * filters declared on PertanyaanService.
     */
    @GetMapping
    public Response get_pertanyaan(@RequestParam String type, @RequestParam String keterangan) {
        return pertanyaanService.get_pertanyaan(type, keterangan, true, false);
    }

    /**
     * The path code picks the row to change, and the body supplies the new values.
     */
    @PutMapping("/{code}")
    public Response update_pertanyaan(@PathVariable String code, @RequestBody Pertanyaan request) {
        return pertanyaanService.update_pertanyaan(code, request);
    }

    @DeleteMapping("/{code}")
    public Response delete_pertanyaan(@PathVariable String code) {
        return pertanyaanService.delete_pertanyaan(code);
    }
}
