/*
 * Loads and shows reward videos for one Activity, trying the configured ad units in order. The
 * constructor preloads from the first unit. showRewardVideo either shows the stored ad or loads
 * one and shows it once it arrives. Each load attempt gets a RewardLoadListener, which schedules
 * the next unit on the timer after an error and stores the ad here on success. Progress reaches
 * the caller as integer codes through the callback saved by showRewardVideo.
 */
package app.mi.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.webkit.ValueCallback;

import com.hs.utils.DeviceUtils;
import com.hs.utils.ToastUtil;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import app.mi.AppConfig;

import java.util.Timer;

public class RewardVideoManager {
    /**
     * Holds at most one pending retry; each new load attempt replaces it.
     */
    Timer timer = null;
    MMRewardVideoAd rewardVideoAd = null;
    private MMAdConfig adConfig = null;
    /**
     * Set by onAdReward and read when the ad closes; reset as each show starts.
     */
    private boolean rewarded = false;
    private Size screenSize = null;
    Context context = null;
    /**
     * The result callback from the latest showRewardVideo call, kept separate from the per-load
     * callback passed to loadAd.
     */
    private ValueCallback<Integer> callback = null;
    private String adUnitId = null;
    public RewardVideoManager(Context context) {
        this.context = context;
        // The context is cast to Activity here and below, so it must be one.
        this.screenSize = DeviceUtils.getScreenSize((Activity) context);
        adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = this.screenSize.getHeight();
        adConfig.imageWidth = this.screenSize.getWidth();
        adConfig.viewWidth = this.screenSize.getWidth();
        adConfig.viewHeight = this.screenSize.getHeight();
        adConfig.rewardCount = 0;
        adConfig.rewardName = "";
        adConfig.userId = "";
        adConfig.setRewardVideoActivity((Activity) this.context);
        // Preloads with no callback, so a successful load only stores the ad.
        loadAd(0, null);
    }
    // Reports 0 (not rewarded or error), 1 (rewarded), 2 (shown) and 4 (clicked).
    private void showAd() {
        rewarded = false;
        rewardVideoAd.setInteractionListener(
                new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked(MMRewardVideoAd ad) {
                        if (callback != null) {
                            callback.onReceiveValue(4);
                        }
                    }
                    @Override
                    public void onAdClosed(MMRewardVideoAd ad) {
                        // Reports 1 only if onAdReward delivered a valid reward before the close;
                        // otherwise it reports 0.
                        if (callback != null) {
                            callback.onReceiveValue(
                                    rewarded ? 1 : 0
                            );
                        }
                    }
                    @Override
                    public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                        Log.e("RewardVideo", error.errorMessage);
                        ToastUtil.show(context, "奖励视频播放失败，请稍后再试...");
                        if (callback != null) {
                            callback.onReceiveValue(0);
                        }
                    }
                    @Override
                    public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                        rewarded = reward.isValid;
                    }
                    @Override
                    public void onAdShown(MMRewardVideoAd ad) {
                        if (callback != null) {
                            callback.onReceiveValue(2);
                        }
                    }
                    @Override
                    public void onAdVideoComplete(MMRewardVideoAd ad) {}
                    @Override
                    public void onAdVideoSkipped(MMRewardVideoAd ad) {
                        ToastUtil.show(context, "视频播放完成，可获取奖励");
                    }
                }
        );
        rewardVideoAd.showAd((Activity) context);
    }
    // Tries the configured ad units in order, skipping empty ones.
    final void loadAd(final int index, final ValueCallback callback) {
        // Past the last unit, loading stops and the timer is cancelled. For example, with units
        // ["", "A"] and A failing: index 0 is skipped, index 1 loads, and after one second index 2
        // ends here.
        if (AppConfig.adUnitIds.isEmpty() || index >= AppConfig.adUnitIds.size()) {
            if (this.callback != null) {
                // Uses the field set by showRewardVideo, not the load callback, so a failed
                // preload before any show reports nothing.
                this.callback.onReceiveValue(0);
            }
            if (index >= AppConfig.adUnitIds.size()) {
                ToastUtil.show(context, "暂无视频，请稍后再试...");
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            return;
        }
        adUnitId = AppConfig.adUnitIds.get(index);
        if (TextUtils.isEmpty(adUnitId)) {
            // An empty id is skipped at once, without the one-second delay used after errors.
            loadAd(index + 1, callback);
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A fresh timer is made for each attempt because a cancelled Timer cannot schedule again.
        timer = new Timer();
        MMAdRewardVideo rewardVideo = new MMAdRewardVideo(context, adUnitId);
        rewardVideo.onCreate();
        rewardVideo.load(adConfig, new RewardLoadListener(this, callback, index));
    }
    /**
     * Called both to release the manager and by RewardLoadListener just before it stores a newly
     * loaded ad.
     */
    public void destroy() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
        rewardVideoAd = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    public void showRewardVideo(ValueCallback<Integer> callback) {
        this.callback = callback;
        // A stored ad is shown at once; otherwise loading restarts from the first unit and the ad
        // is shown when it arrives.
        if (rewardVideoAd != null) {
            showAd();
        } else {
            loadAd(0, new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    showAd();
                }
            });
        }
    }
}
