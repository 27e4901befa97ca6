// Stand-in for Google Mobile Ads (not usable here): a rewarded ad that never loads, so it never shows.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

public class RewardedAd {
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

    public void show(Activity activity, RewardedAdCallback callback) {
        // never loaded: there is nothing to show and no reward to give
    }
}
