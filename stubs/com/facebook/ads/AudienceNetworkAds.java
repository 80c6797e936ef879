// Stand-in for Meta Audience Network: start-up; initialising reports completion on the main looper.
package com.facebook.ads;

import android.content.Context;

import ads.AdManager;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * initialize sets isInitialized at once, before the listener runs; Audience Network
         * reports true only after start-up finishes.
         */
        public void initialize() {
            initialized = true;
            AdManager.onMainLooper(() -> listener.onInitialized(new InitResult()));
        }
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
    }
}
