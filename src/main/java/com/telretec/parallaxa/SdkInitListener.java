/*
 * Initialization callback passed to AppLovinSdk.initializeSdk. Its constructor and
 * onSdkInitialized ignore their arguments and do nothing.
 */
package com.telretec.parallaxa;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class SdkInitListener implements AppLovinSdk.SdkInitializationListener {
   public SdkInitListener(AppClass appClass) {
   }

   @Override
   public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
   }
}
