// Stand-in for the Razorpay checkout (not usable here): the payment result callback.
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String paymentId);

    void onPaymentError(int code, String description);
}
