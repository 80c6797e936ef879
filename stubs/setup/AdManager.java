// Stand-in for the ad SDK initialiser that DashActivity calls; the call takes no completion listener.
package setup;

import android.content.Context;

public class AdManager {
    public static void initialize(Context context, SdkConfig config) {
    }
}
