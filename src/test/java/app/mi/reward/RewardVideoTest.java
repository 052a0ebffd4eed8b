/*
 * Checks the rewarded-video path against the stub ad SDK. With the SDK started, a shown ad hands
 * the callback 2 and then 1, and an ad closed before its reward hands 2 and then 0. A missing SDK
 * start, an empty unit id or list, or a destroyed ad gives 0, some of them with a toast; a null
 * loaded ad gives only a toast. Values are collected in a blocking queue and read with a timeout,
 * so a value may arrive after the call that caused it.
 */
package app.mi.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.ValueCallback;

import com.xiaomi.ad.mediation.rewardvideoad.ClosedEarlyRewardVideoAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.mi.AppConfig;
import app.mi.login.MiLoginManager;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    /**
     * A blocking queue lets next() wait for a value posted from another thread, which a plain list
     * could not.
     */
    private final LinkedBlockingQueue<Integer> results = new LinkedBlockingQueue<Integer>();
    private final ValueCallback<Integer> callback = new ValueCallback<Integer>() {
        @Override
        public void onReceiveValue(Integer value) {
            results.add(value);
        }
    };
    /**
     * adUnitIds is a static list that several tests replace; the value held when this test object
     * is built is put back in tearDown.
     */
    private final ArrayList<String> savedUnitIds = AppConfig.adUnitIds;
    private Activity activity;
    private MiLoginManager manager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = MiLoginManager.getInstance(activity);
    }

    @After
    public void tearDown() {
        // The manager comes from getInstance and the unit list is static, so the ad is released
        // and the list restored after every test.
        manager.releaseRewardAd();
        AppConfig.adUnitIds = savedUnitIds;
    }

    @Test
    public void startedSdkShowsAdThenRewards() throws Exception {
        manager.initMiMoSdk();
        manager.showRewardAd(callback);

        // With the SDK started, the stub loads an ad at once and plays it through with a valid
        // reward, giving 2 and then 1.
        assertEquals(Arrays.asList(2, 1), Arrays.asList(next(), next()));
    }

    @Test
    public void videoClosedEarlyAfterAnEarlierRewardReportsZero() throws Exception {
        manager.initMiMoSdk();
        // A separate RewardVideoManager gives direct access to its rewardVideoAd field, so the ad
        // can be swapped.
        RewardVideoManager rewardVideo = new RewardVideoManager(activity);
        rewardVideo.showRewardVideo(callback);
        assertEquals(Arrays.asList(2, 1), Arrays.asList(next(), next()));

        // The swapped-in ad shows and closes without a reward. The earlier reward must not carry
        // over, so this run ends in 0, not 1.
        rewardVideo.rewardVideoAd = new ClosedEarlyRewardVideoAd();
        rewardVideo.showRewardVideo(callback);

        assertEquals(Arrays.asList(2, 0), Arrays.asList(next(), next()));
    }

    @Test
    public void loadErrorFallsThroughToNextUnit() throws Exception {
        // showRewardAd runs before initMiMoSdk, while the stub loader answers every unit with a
        // load error; the test still expects 2 and then 1.
        AppConfig.adUnitIds = new ArrayList<String>(Arrays.asList("unit-a", "unit-b"));
        manager.showRewardAd(callback);
        manager.initMiMoSdk();

        assertEquals(Arrays.asList(2, 1), Arrays.asList(next(), next()));
    }

    @Test
    public void noUnitLoadingReportsZeroAndToasts() throws Exception {
        // Without initMiMoSdk every load fails, so the callback gets 0 and the no-video toast
        // appears.
        manager.showRewardAd(callback);

        assertEquals(Integer.valueOf(0), next());
        assertEquals("暂无视频，请稍后再试...", awaitToast());
    }

    @Test
    public void emptyUnitIdIsSkipped() {
        manager.initMiMoSdk();
        // An empty id is not loaded. The 0 must already be queued when showRewardAd returns,
        // because poll here does not wait.
        AppConfig.adUnitIds = new ArrayList<String>(Arrays.asList(""));
        manager.showRewardAd(callback);

        assertEquals(Integer.valueOf(0), results.poll());
    }

    @Test
    public void releasedAdIsReplacedByFreshLoad() throws Exception {
        manager.initMiMoSdk();
        manager.showRewardAd(callback);
        assertEquals(Arrays.asList(2, 1), Arrays.asList(next(), next()));

        manager.releaseRewardAd();
        // With the unit list emptied, only a kept ad could be shown. The 0 proves the release
        // dropped the earlier ad and that a new load was attempted.
        AppConfig.adUnitIds = new ArrayList<String>();
        manager.showRewardAd(callback);

        assertEquals(Integer.valueOf(0), next());
    }

    @Test
    public void adErrorWhileShowingToastsAndReportsZero() throws Exception {
        manager.initMiMoSdk();
        RewardVideoManager rewardVideo = new RewardVideoManager(activity);
        // The stub's destroyed ad answers showAd with onAdError, which must give both 0 and the
        // playback-failure toast.
        rewardVideo.rewardVideoAd.destroy();
        rewardVideo.showRewardVideo(callback);

        assertEquals(Integer.valueOf(0), next());
        assertEquals("奖励视频播放失败，请稍后再试...", awaitToast());
    }

    @Test
    public void nullLoadedAdToastsWithoutCallback() throws Exception {
        RewardVideoManager rewardVideo = new RewardVideoManager(activity);
        // The load listener is called directly with a null ad; it must show the no-video toast and
        // must not call back.
        new RewardLoadListener(rewardVideo, callback, 0).onRewardVideoAdLoaded(null);
        rewardVideo.destroy();

        assertEquals("暂无视频，请稍后再试...", awaitToast());
        assertNull(results.poll());
    }

    /**
     * Waits up to 5 seconds; a missing value comes back null and then fails the assertEquals that
     * uses it.
     */
    private Integer next() throws InterruptedException {
        return results.poll(5, TimeUnit.SECONDS);
    }

    private String awaitToast() throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 seconds. Toasts posted to the main looper appear only
        // once it is idled, so each round sleeps and then idles it.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
