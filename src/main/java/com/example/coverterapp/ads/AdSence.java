/*
 * Keeps one shared ad manager that holds the current activity and a CallBack, and loads and shows
 * banner, interstitial, rewarded and app-open ads. Each load method creates a new ad object with a
 * Listener that logs failures. Each show method shows its ad only if the ad has finished loading.
 * The app-open path ends in callBack.onDismis, either when the ad closes or when none is ready. So
 * setCalBack must be called before ShowOpenAd, and before a fetched open ad can close.
 */
package com.example.coverterapp.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.example.coverterapp.R;
import com.example.coverterapp.coman.CallBack;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

/**
 * Loads and shows the banner, interstitial, rewarded and app-open ads for the current activity.
 */
public class AdSence {
    /**
     * The one instance all callers share through getInstance.
     */
    private static AdSence instance;
    private Activity activity;
    private CallBack callBack;
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;
    /**
     * An inner-class instance, so its open-ad listener can reach this object's callBack.
     */
    public OpenManager openManager = new OpenManager();

    private AdSence(Activity activity) {
        this.activity = activity;
    }

    // The stored activity is replaced on every call, as the splash activity finishes.
    public static AdSence getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdSence(activity);
        }
        instance.activity = activity;
        return instance;
    }

    public void setCalBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void ShowOpenAd() {
        if (openManager.openAd != null && openManager.openAd.isLoaded()) {
            openManager.openAd.show();
        } else {
            callBack.onDismis();
        }
    }

    public void LoadBanner(View root) {
        AdView adView = root.findViewById(R.id.adView);
        adView.setAdListener(new Listener("Banner"));
        adView.loadAd();
    }

    public void LoadAd() {
        interstitialAd = new InterstitialAd();
        interstitialAd.setAdListener(new Listener("Interstitial") {
            @Override
            public void onAdClosed() {
                // Loads a new ad after each close, so the next ShowAd has one ready.
                LoadAd();
            }
        });
        interstitialAd.loadAd();
    }

    public void ShowAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            // When the ad is not ready, nothing is shown this time; a new load starts for the next
            // call.
            LoadAd();
        }
    }

    public void loadRewardAds() {
        rewardedAd = new RewardedAd();
        rewardedAd.setAdListener(new Listener("Reward"));
        rewardedAd.loadAd();
    }

    public void showRewardAd(RewardedAdCallback callback) {
        if (rewardedAd.isLoaded()) {
            rewardedAd.show(activity, callback);
        } else {
            // The RewardedAdCallback is never called in this case, so the caller gets neither a
            // reward nor a close event.
            Log.e("QWE", "Reward ad not loaded");
        }
    }

    /**
     * Fetches the app-open ad; ShowOpenAd shows it, and its dismissal calls the CallBack.
     */
    public class OpenManager {
        private InterstitialAd openAd;

        public void fetchAd() {
            openAd = new InterstitialAd();
            openAd.setAdListener(new Listener("Open") {
                @Override
                public void onAdClosed() {
                    callBack.onDismis();
                }
            });
            openAd.loadAd();
        }
    }

    /**
     * Shared by every ad kind; kind only labels the failure log line.
     */
    private static class Listener extends AdListener {
        private final String kind;

        Listener(String kind) {
            this.kind = kind;
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.e("QWE", kind + " ad failed to load, code " + errorCode);
        }
    }
}
