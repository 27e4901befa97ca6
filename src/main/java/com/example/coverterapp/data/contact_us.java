/*
 * Holds the contact form reply's numeric code and message, read through getters.
 */
package com.example.coverterapp.data;

/**
 * Reply of contact_update.php: {"code":200,"message":…}.
 */
public class contact_us {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
