package com.example.coverterapp.data;

/**
 * Body of POST orders: {"amount":100,"currency":"INR","payment_capture":1,"notes":{…}}.
 * The amount is in hundredths of the currency unit.
 */
public class PaymentOrderBody {

    private int amount;
    private String currency;
    private int payment_capture;
    private Note notes;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPayment_capture(int payment_capture) {
        this.payment_capture = payment_capture;
    }

    public void setNotes(Note notes) {
        this.notes = notes;
    }
}
