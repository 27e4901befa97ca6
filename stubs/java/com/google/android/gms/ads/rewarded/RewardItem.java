// Stand-in for Google Mobile Ads (not usable here): the reward type; no reward is ever earned.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
