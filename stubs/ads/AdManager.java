// Stand-in for the ad SDK initialiser that AppClass calls (AdManager.init with an AdConfig).
// failAllLoads: the one test switch of every ad stand-in (AdMob, AppLovin MAX, the app-open ad).
// Only tests set it; while it is true every ad load reports failure instead of success.
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdManager {
    public static boolean failAllLoads;

    public static void init(Context context, AdConfig config) {
    }

    /** How every stand-in load reports: loaded (or failed while failAllLoads is set), on the main looper. */
    public static void reportLoad(Runnable loaded, Runnable failed) {
        new Handler(Looper.getMainLooper()).post(failAllLoads ? failed : loaded);
    }

    /** How every stand-in show and SDK start-up reports: on the main looper. */
    public static void onMainLooper(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
