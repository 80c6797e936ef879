/*
 * Receives the ad network's initialization result and does nothing with it.
 */
package app.ui;

import com.facebook.ads.AudienceNetworkAds;

public class AdInitListener implements AudienceNetworkAds.InitListener {
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {

    }
}
