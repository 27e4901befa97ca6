package com.example.coverterapp.coman;

/**
 * Told when the app-open ad is gone (dismissed, or there was none to show).
 */
public interface CallBack {
    void onDismis();
}
