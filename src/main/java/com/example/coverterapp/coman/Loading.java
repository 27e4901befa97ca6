/*
 * Wraps one untitled Dialog that the user cannot cancel. showloading and closeloading can be
 * called repeatedly, since each checks isShowing first.
 */
package com.example.coverterapp.coman;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.example.coverterapp.R;

/**
 * Modal progress dialog with the dialog_loading layout.
 */
public class Loading {
    private Dialog dialog;

    public Loading(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        // Back presses and taps outside do not close it; only closeloading does.
        dialog.setCancelable(false);
    }

    public void showloading() {
        if (!dialog.isShowing()) dialog.show();
    }

    public void closeloading() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
