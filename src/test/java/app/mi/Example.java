/*
 * Calls the manager's public methods in the order a game would: it starts the ad SDK, signs in,
 * shows a rewarded ad, reads the OAID off the main thread and releases the ad. Each result is
 * printed.
 */
package app.mi;

import android.app.Activity;
import android.webkit.ValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.device.id.oaid.core.OaidHelper;
import app.mi.login.MiLoginManager;

/**
 * Plays the game's part: run with mvn -B test -Dtest=Example.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume, so the manager and any
        // dialog it opens have a live activity.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiLoginManager manager = MiLoginManager.getInstance(activity);

        manager.initMiMoSdk();
        System.out.println("initMiMoSdk: started");
        manager.login(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean signedIn) {
                System.out.println("login: " + signedIn);
            }
        });
        manager.showRewardAd(new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer state) {
                System.out.println("showRewardAd: " + state);
            }
        });
        // getOaid is refused on the main thread, which runs this test, so a worker thread makes
        // the call and is joined before the ad is released.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                System.out.println("getOaid: " + OaidHelper.getOaid(activity));
            }
        });
        worker.start();
        worker.join();
        manager.releaseRewardAd();
        System.out.println("releaseRewardAd: released");
    }
}
