package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

/**
 * A rewarded video that the user closes before the reward is earned.
 */
public class ClosedEarlyRewardVideoAd extends MMRewardVideoAd {
    /**
     * Lives in the ad SDK's package because the stub's MMRewardVideoAd constructor is
     * package-private.
     */
    private RewardVideoAdInteractionListener listener;

    @Override
    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd(Activity activity) {
        // Shown, then closed, with no onAdReward or onAdVideoComplete between.
        listener.onAdShown(this);
        listener.onAdClosed(this);
    }
}
