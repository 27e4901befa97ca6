// Stand-in for the Razorpay checkout (not usable here): no payment can be made, every checkout answers unpaid.
package com.razorpay;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public class Checkout {
    public static final int PAYMENT_NOT_AVAILABLE = 1;
    private String keyId;
    private int image;

    public static void preload(Context context) {
        // nothing to preload: no checkout page exists here
    }

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void open(Activity activity, JSONObject options) {
        if (activity instanceof PaymentResultListener) {
            ((PaymentResultListener) activity).onPaymentError(PAYMENT_NOT_AVAILABLE, "Payment not available");
        }
    }
}
