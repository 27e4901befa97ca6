// Stand-in for Google Mobile Ads (not usable here): a full-screen ad that never loads, so it never shows.
package com.google.android.gms.ads;

public class InterstitialAd {
    private AdListener listener;

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdFailedToLoad(AdListener.ERROR_CODE_NO_FILL);
    }

    public boolean isLoaded() {
        return false; // no ad is ever served
    }

    public void show() {
        // never loaded: there is nothing to show
    }
}
