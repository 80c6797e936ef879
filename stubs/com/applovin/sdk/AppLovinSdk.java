// Stand-in for the AppLovin SDK: initialising it reports completion on the main looper.
package com.applovin.sdk;

import android.content.Context;

import ads.AdManager;

public class AppLovinSdk {
    public static AppLovinSdk getInstance(AppLovinSdkSettings settings, Context context) {
        return new AppLovinSdk();
    }

    public void setMediationProvider(String provider) {
    }

    public void initializeSdk(SdkInitializationListener listener) {
        AdManager.onMainLooper(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
