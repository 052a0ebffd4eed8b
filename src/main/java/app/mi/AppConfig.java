/*
 * Holds the mediation app id and the ordered reward-video ad unit ids that are tried in turn when
 * loading.
 */
package app.mi;

import java.util.ArrayList;
import java.util.Arrays;

public class AppConfig {
    public static String appId = "YOUR_MI_APP_ID";
    public static ArrayList<String> adUnitIds = new ArrayList<String>(Arrays.asList(
            "YOUR_REWARD_VIDEO_AD_UNIT_ID"
    ));
}
