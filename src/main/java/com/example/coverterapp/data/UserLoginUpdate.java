/*
 * Holds the profile update reply; only the message has a getter.
 */
package com.example.coverterapp.data;

/**
 * Reply of Profile_Details_update.php: {"status":…,"message":…}.
 */
public class UserLoginUpdate {

    private boolean status;
    private String message;

    public String getMessage() {
        return message;
    }
}
