/*
 * Handles the result of one ad-unit load attempt for RewardVideoManager. It keeps the unit index
 * so that a failure can move on to the next unit.
 */
package app.mi.reward;

import android.webkit.ValueCallback;

import com.hs.utils.ToastUtil;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

/**
 * Load listener used by RewardVideoManager.loadAd().
 */
class RewardLoadListener
        implements MMAdRewardVideo.RewardVideoAdListener {

    final RewardVideoManager manager;
    final ValueCallback callback;
    final int index;

    RewardLoadListener(RewardVideoManager manager, ValueCallback callback, int index) {
        this.manager = manager;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onRewardVideoAdLoadError(MMAdError error) {
        // After a load error, waits one second on the manager's timer and then tries index + 1.
        manager.timer.schedule(new RetryLoadTask(this), 1000L);
    }

    @Override
    public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
        if (ad != null) {
            // Releases any previous ad and cancels the timer before keeping the new one. A null
            // callback means a preload, so the ad is only stored.
            manager.destroy();
            manager.rewardVideoAd = ad;
            if (callback != null) {
                callback.onReceiveValue(null);
            }
        } else {
            ToastUtil.show(manager.context, "暂无视频，请稍后再试...");
        }
    }
}
