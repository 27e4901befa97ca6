package com.example.coverterapp.data;

/**
 * Created by MyApp at start; holds nothing yet.
 */
public class UserPayment {

    public UserPayment() {
    }
}
