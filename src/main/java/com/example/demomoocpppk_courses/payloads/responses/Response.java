/*
 * Uniform reply body: a status, a message the tests compare exactly, and any payload.
 */
package com.example.demomoocpppk_courses.payloads.responses;

import lombok.Data;

@Data
public class Response {
    private int status;
    private String message;
    private Object data;
}
