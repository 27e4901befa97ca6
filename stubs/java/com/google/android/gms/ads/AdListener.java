// Stand-in for Google Mobile Ads (not usable here): no ad ever loads, so every load reports no fill.
package com.google.android.gms.ads;

public abstract class AdListener {
    public static final int ERROR_CODE_NO_FILL = 3;

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
