/*
 * Manages Sertifikat records under /sertifikat: added from a JSON body for a username, fetched by
 * username plus keterangan, and deleted by code, all through SertifikatService.
 */
package com.example.demomoocpppk_courses.controllers;

import com.example.demomoocpppk_courses.models.Sertifikat;
import com.example.demomoocpppk_courses.payloads.responses.Response;
import com.example.demomoocpppk_courses.services.sertifikat.SertifikatService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.*;

@RestController
@RequestMapping("/sertifikat")
public class SertifikatController {

    @Autowired
    private SertifikatService sertifikatService;

    @PostMapping("/{username}")
    public Response add_sertifikat(@PathVariable String username, @RequestBody Sertifikat request) {
        return sertifikatService.add_sertifikat(username, request);
    }

    /**
     * Query parameters bind onto the Sertifikat argument; the tests read a single object's code
     * from the result, not a list.
     */
    @GetMapping("/{username}")
    public Response get_sertifikat(@PathVariable String username, Sertifikat request) {
        return sertifikatService.get_sertifikat(username, request, true, false);
    }

    @DeleteMapping("/{code}")
    public Response delete_sertifikat(@PathVariable String code) {
        return sertifikatService.delete_sertifikat(code);
    }
}
