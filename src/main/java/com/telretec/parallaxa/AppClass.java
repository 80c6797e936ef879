/*
 * At start-up the application sets privacy flags and settings for several ad SDKs, initializes
 * them and preloads an app-open ad. It also registers itself for activity callbacks and for
 * process lifecycle events. currentActivity holds the most recently created or resumed activity.
 * When the process moves to the foreground (ON_START), the ad is shown over that activity unless
 * it is a SplashActivity. The nested AppOpenAdManager holds at most one loaded ad plus the
 * isLoading and isShowing flags, which allow only one load at a time and start a new load after
 * each dismissal or pause.
 */
package com.telretec.parallaxa;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import ads.AdManager;
import ads.AdConfig;

import app.ui.AdInitListener;

/** Application class that initializes, loads and show ads when activities change states. */
public class AppClass extends Application
      implements Application.ActivityLifecycleCallbacks, LifecycleEventObserver {

   public AppOpenAdManager appOpenAdManager;
   public Activity currentActivity;

   @Override
   public void onCreate() {
      Logger.d("SafeDK|SafeDK: App> Lcom/telretec/parallaxa/AppClass;->onCreate()V");
      DexBridge.appClassOnCreateBefore(this);
      super.onCreate();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
         String processName = Application.getProcessName();

         // In a process whose name contains "nmlx", the rest of onCreate is skipped: no callbacks
         // are registered, no SDK is initialized and no ad is loaded.
         if (processName.toLowerCase().contains("nmlx")) return;

         // From API 28, processes cannot share a WebView data directory, so any process other than
         // the main one uses a suffixed directory.
         if (!getPackageName().equals(processName)) {
            WebView.setDataDirectorySuffix(getPackageName());
         }
      }
      registerActivityLifecycleCallbacks(this);
      // Attach observer to get event when app is transitioned to foreground.
      ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
      AppLovinPrivacySettings.setHasUserConsent(true, this);
      AppLovinPrivacySettings.setDoNotSell(false, this);
      AppLovinPrivacySettings.setIsAgeRestrictedUser(true, this);
      AppLovinSdkSettings settings = new AppLovinSdkSettings(this);
      settings.setCreativeDebuggerEnabled(false);
      settings.setVerboseLogging(false);
      AppLovinSdk sdk = AppLovinSdk.getInstance(settings, this);
      sdk.setMediationProvider("max");
      // onStateChanged and onActivityPaused both use appOpenAdManager, which is first assigned
      // here.
      appOpenAdManager = new AppOpenAdManager();
      AdConfig.AdConfigBuilder configBuilder = new AdConfig.AdConfigBuilder();
      configBuilder.debugMode = false;
      configBuilder.timeout = 12000;
      AdConfig config = configBuilder.build();
      AdManager.init(this, config);
      MobileAds.initialize(this);
      sdk.initializeSdk(new SdkInitListener(this));
      // The Audience Network settings and initialization run only when that SDK is not initialized
      // yet.
      if (!AudienceNetworkAds.isInitialized(this)) {
         AdSettings.setTestMode(false);
         AdSettings.setMixedAudience(true);
         AdSettings.setDataProcessingOptions(new String[]{ });
         AudienceNetworkAds.buildInitSettings(this).withInitListener(new AdInitListener()).initialize();
      }
      // Preloading here lets an ad be ready by the first foreground event.
      appOpenAdManager.loadAd(this);
   }

   @Override
   protected void attachBaseContext(Context base) {
      super.attachBaseContext(base);
      // MultiDex must be installed before any class from a secondary dex file loads, which is why
      // this happens in attachBaseContext, ahead of onCreate.
      MultiDex.install(this);
   }

   @Override
   public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
      // For ProcessLifecycleOwner, ON_START marks the whole app coming to the foreground, not a
      // single activity starting.
      if (event.equals(Lifecycle.Event.ON_START)) {
         if (!(currentActivity instanceof SplashActivity)) {
            appOpenAdManager.showAd(currentActivity);
         }
      }
   }

   @Override
   public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
      currentActivity = activity;
   }

   @Override
   public void onActivityStarted(@NonNull Activity activity) {

   }

   @Override
   public void onActivityResumed(@NonNull Activity activity) {
      currentActivity = activity;
   }

   @Override
   public void onActivityPaused(@NonNull Activity activity) {
      // Every pause asks for a load. loadAd returns early while a load is running or an ad is
      // held, so repeated pauses send no extra requests.
      appOpenAdManager.loadAd(this);
   }

   @Override
   public void onActivityStopped(@NonNull Activity activity) {
   }

   @Override
   public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
   }

   @Override
   public void onActivityDestroyed(@NonNull Activity activity) {
   }

   /** Inner class that loads and shows app open ads. */
   public class AppOpenAdManager {
      /**
       * Holds the loaded ad until it is shown or fails to show; null means none is ready.
       */
      public AppOpenAd appOpenAd = null;
      public boolean isLoading = false;
      public boolean isShowing = false;

      public final void loadAd(Context context) {
         // This guard keeps at most one request in flight and stops a held ad from being replaced.
         if (isLoading || appOpenAd != null) {
            return;
         }
         isLoading = true;
         AdRequest request = new AdRequest.Builder().build();
         AppOpenAd.load(
               context,
               "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
               request,
               new AppOpenAd.AppOpenAdLoadCallback() {
                  @Override
                  public void onAdLoaded(@NonNull AppOpenAd ad) {
                     appOpenAd = ad;
                     isLoading = false;
                  }

                  @Override
                  public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                     // appOpenAd stays null, so the next loadAd call tries again.
                     isLoading = false;
                  }
               });
      }

      public void showAd(@NonNull Activity activity) {
         if (isShowing) {
            return;
         }
         // With no ad ready, the call only starts a load and shows nothing now; the loaded ad
         // appears on a later showAd.
         if (appOpenAd == null) {
            loadAd(activity);
            return;
         }
         appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
               super.onAdDismissedFullScreenContent();
               // After dismissal, the used ad is cleared and a replacement is requested at once
               // for the next foreground event.
               appOpenAd = null;
               isShowing = false;
               loadAd(activity);
            }

            @Override
            public void onAdShowedFullScreenContent() {
               super.onAdShowedFullScreenContent();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
               super.onAdFailedToShowFullScreenContent(adError);
               // After a failed show, the ad is cleared without reloading; the next load comes
               // from a pause or a later showAd.
               appOpenAd = null;
               isShowing = false;
            }

            @Override
            public void onAdImpression() {
               super.onAdImpression();
            }
         });
         // isShowing is set before show() so that another ON_START during the display returns
         // early.
         isShowing = true;
         appOpenAd.show(activity);
      }
   }
}
