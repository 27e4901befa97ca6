/*
 * Holds the order reply's id and notes; only these two fields of the reply are read into it.
 */
package com.example.coverterapp.data;

/**
 * Reply of POST orders: {"id":"order_…","amount":…,"currency":…,"notes":{"key1":…,"key2":…},…}.
 */
public class PaymentOrder {

    private String id;
    private Note notes;

    public String getId() {
        return id;
    }

    public Note getNotes() {
        return notes;
    }
}
