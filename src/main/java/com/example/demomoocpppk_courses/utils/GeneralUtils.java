/*
 * Shared helpers: random alphanumeric strings for stored file names, and mapping of BKN
 * jenis_kelamin codes to labels.
 */
package com.example.demomoocpppk_courses.utils;

import java.security.SecureRandom;

import org.springframework.stereotype.Component;

@Component
public class GeneralUtils {

    private static final String ALPHA_NUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * One SecureRandom per component instance, reused across calls.
     */
    private final SecureRandom random = new SecureRandom();

    /**
     * Each character is picked uniformly from the 62 symbols; a length of 0 gives an empty string.
     */
    public String GenerateRandomAlphaNumeric(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(ALPHA_NUMERIC.charAt(random.nextInt(ALPHA_NUMERIC.length())));
        }
        return builder.toString();
    }

    // kode jenis kelamin BKN: M = laki-laki, F = perempuan
    public String jenis_kelamin(String kode) {
        if ("M".equals(kode)) {
            return "Laki-laki";
        }
        // Any other code, null included, is returned unchanged.
        return "F".equals(kode) ? "Perempuan" : kode;
    }
}
