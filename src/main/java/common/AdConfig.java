package common;

/**
 * The ad settings that SplashActivity.loadConfig reads from the catalogue's config.txt: each holds
 * the provider name that AdDispatcher switches on ("MAX", "ADMOB"), or "" for none.
 */
public class AdConfig {
    public static String introInterstitial = "";
    public static String dashItemClickInterstitial = "";
    public static String downloadInterstitial = "";
    public static String livePreviewInterstitial = "";
    public static String objPreviewBanner = "";
    public static String dashBanner = "";
    public static String editorViewNative = "";
    public static String gameRewarded = "";
    public static String gameClaimInterstitial = "";
}
