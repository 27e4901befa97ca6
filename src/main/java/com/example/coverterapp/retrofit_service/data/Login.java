package com.example.coverterapp.retrofit_service.data;

/**
 * Reply of login.php: {"status":true,"message":…}.
 */
public class Login {

    public boolean status;
    public String message;
}
