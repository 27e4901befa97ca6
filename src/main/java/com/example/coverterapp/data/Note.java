package com.example.coverterapp.data;

/**
 * The notes of a payment order: {"key1":…,"key2":…}.
 */
public class Note {

    private String key1;
    private String key2;

    public String getKey1() {
        return key1;
    }

    public void setKey1(String key1) {
        this.key1 = key1;
    }

    public void setKey2(String key2) {
        this.key2 = key2;
    }
}
