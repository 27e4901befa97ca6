// Stand-in for Google Mobile Ads (not usable here): a rewarded ad that never loads, so it never shows.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;

public class RewardedAd extends InterstitialAd {

    public void show(Activity activity, RewardedAdCallback callback) {
        // never loaded: there is nothing to show and no reward to give
    }
}
