// Stand-in for Google Mobile Ads (not usable here): callback of a rewarded ad, which never shows.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    public abstract void onUserEarnedReward(RewardItem reward);
}
