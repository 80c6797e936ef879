// Stand-in for Meta Audience Network: ad settings.
package com.facebook.ads;

public class AdSettings {
    public static void setTestMode(boolean testMode) {
    }

    public static void setMixedAudience(boolean mixedAudience) {
    }

    public static void setDataProcessingOptions(String[] options) {
    }
}
