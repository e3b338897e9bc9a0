/*
 * Records Pilihan answers under /pilihan. An answer is added for a username from JSON, listed by
 * username and keterangan, and changed or removed by its code, all through PilihanService.
 */
package com.example.demomoocpppk_courses.controllers;

import com.example.demomoocpppk_courses.models.Pilihan;
import com.example.demomoocpppk_courses.payloads.responses.Response;
import com.example.demomoocpppk_courses.services.pilihan.PilihanService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.*;

@RestController
@RequestMapping("/pilihan")
public class PilihanController {

    @Autowired
    private PilihanService pilihanService;

    @PostMapping("/{username}")
    public Response add_pilihan(@PathVariable String username, @RequestBody Pilihan request) {
        return pilihanService.add_pilihan(username, request);
    }

    /**
     * Query parameters such as keterangan bind onto the Pilihan argument as the filter; the tests
     * get back a list, with two entries after two posts.
     */
    @GetMapping("/{username}")
    public Response get_pilihan(@PathVariable String username, Pilihan request) {
        return pilihanService.get_pilihan(username, request, true, false);
    }

    /**
     * The tests expect the returned data to carry the new jawaban and nilai.
     */
    @PutMapping("/{code}")
    public Response update_pilihan(@PathVariable String code, @RequestBody Pilihan request) {
        return pilihanService.update_pilihan(code, request);
    }

    @DeleteMapping("/{code}")
    public Response delete_pilihan(@PathVariable String code) {
        return pilihanService.delete_pilihan(code);
    }
}
