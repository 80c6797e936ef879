/*
 * Runs the launch screen: it reads device details, binds the splash layout, grants a one-time
 * 100-coin bonus, then starts a download task whose callbacks drive the rest. On success the
 * archive in the app's database folder is unzipped, any version file is compared with the app's
 * version name to decide on an update dialog, and config.txt is parsed. On failure a toast is
 * shown and a config.txt left from an earlier start is parsed instead. Parsing fills AdConfig and
 * Defaults.limit, then requests the intro interstitial and starts a five-second countdown that
 * shows an app-open ad and finally reveals device info and the continue button.
 */
package com.telretec.parallaxa;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import databinding.SplashBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.telretec.namelux.parallax.R;
import com.telretec.parallaxa.tools.ZipUtils;

import common.AdConfig;
import app.parallax.AppUtils;
import app.parallax.Defaults;
import app.parallax.RateDialogHelper;

import app.ui.SplashClickListener;

import ads.AdDispatcher;
import ads.AdmobInterstitialManager;

import e1.a_2;
import e1.b_2;
import e1.d_2;
import e1.e_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/** Splash screen activity **/

public class SplashActivity extends Activity {
    public String databaseUrl = "https://downloads.example/files/database.zip";
    /**
     * Set in onCreate to the database folder under the app's files directory and the archive
     * inside it; the download callbacks and showUpdateDialog read them.
     */
    public File databaseZip,databaseDir;
    public SplashBinding binding;
    public DisplayMetrics screenMetrics;
    /**
     * Shown only once the countdown animation ends; refreshRate keeps just the whole-hertz part.
     */
    public String refreshRate,deviceName;
    /**
     * Stays empty unless readVersionFile finds a file whose name contains "version", and the
     * update check is skipped while it is empty.
     */
    public String installedVersion="";
    /**
     * tickCount and isTransitioning live on the activity rather than in a timer, so if
     * startCountdown runs more than once the count carries over and the flag still limits showAd
     * to a single call.
     */
    public int tickCount = 0;
    public boolean isTransitioning = false;
    public AppClass app;





    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //getting some device info
        screenMetrics = new DisplayMetrics();
        // getRealMetrics gives the full display size including the system bar areas, e.g.
        // 1080x2400, which is later shown as the resolution.
        getWindowManager().getDefaultDisplay().getRealMetrics(screenMetrics);
        refreshRate =getWindowManager().getDefaultDisplay().getRefreshRate()+"";
        // Float text always has a dot, so cutting at the last one drops the fraction: 60.0 becomes
        // "60" and 90.0 becomes "90".
        refreshRate = refreshRate.substring(0,refreshRate.lastIndexOf("."));
        deviceName = Build.MANUFACTURER + " " + Build.MODEL;

        //inflating layout
        View view = getLayoutInflater().inflate(R.layout.splash_act, null, false);
        // id is reassigned before each lookup, so when a view is missing it still names that view
        // for the exception below.
        int id;
        // stops at the first view that is missing from the layout
        missingId: {
            id = R.id.btn_continue;
            Button btnContinue = ViewBindings.findChildViewById(view, id);
            if (btnContinue == null) {
                break missingId;
            }
            id = R.id.device_name;
            TextView deviceNameView = ViewBindings.findChildViewById(view, id);
            if (deviceNameView == null) {
                break missingId;
            }
            id = R.id.dot_lottie;
            LottieAnimationView dotLottie = ViewBindings.findChildViewById(view, id);
            if (dotLottie == null) {
                break missingId;
            }
            id = R.id.final_rel;
            RelativeLayout finalRel = ViewBindings.findChildViewById(view, id);
            if (finalRel == null) {
                break missingId;
            }
            id = R.id.refreshrate;
            TextView refreshrate = ViewBindings.findChildViewById(view, id);
            if (refreshrate == null) {
                break missingId;
            }
            id = R.id.resolution;
            TextView resolution = ViewBindings.findChildViewById(view, id);
            if (resolution == null) {
                break missingId;
            }
            id = R.id.textv_info;
            TextView textvInfo = ViewBindings.findChildViewById(view, id);
            if (textvInfo == null) {
                break missingId;
            }
            id = R.id.tv;
            ImageView tv = ViewBindings.findChildViewById(view, id);
            if (tv == null) {
                break missingId;
            }
            id = R.id.tv0;
            TextView tv0 = ViewBindings.findChildViewById(view, id);
            if (tv0 == null) {
                break missingId;
            }
            id = R.id.tv1;
            TextView tv1 = ViewBindings.findChildViewById(view, id);
            if (tv1 == null) {
                break missingId;
            }
            // Only reached when all ten views were found; any break leaves binding null.
            binding = new SplashBinding((RelativeLayout) view, btnContinue, deviceNameView, dotLottie, finalRel,
                    refreshrate, resolution, textvInfo, tv, tv0, tv1);
        }
        if (binding == null) {
            // getResourceName turns the numeric id into its package:id/name form, so the crash
            // names the layout entry that is missing, such as dot_lottie.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
         setContentView(binding.getRoot());
         // The cast requires the manifest's application class to be AppClass; startCountdown later
         // reads its ad manager and current activity.
         app = (AppClass) getApplication();


        e_2.b_2 configBuilder = new e_2.b_2();
        configBuilder.c = true;
        configBuilder.a = 5000;
        d_2.a(this, configBuilder.a());


        // Getting shared preferences
        SharedPreferences preferences = getSharedPreferences("db", Context.MODE_MULTI_PROCESS);

        // add 100 coins once
        if (!preferences.getBoolean("coins_added", false)) {
            // The flag is written before the coins are added, so the bonus is granted once and
            // later launches skip this block.
            SharedPreferences.Editor editor=preferences.edit();
            editor.putBoolean("coins_added",true);
            editor.apply();
            editor.commit();
            AppUtils.addCoins(this,true, 100);
        }

        // Animating welcome text to look pretty
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade);
        binding.textvInfo.startAnimation(animation);
        binding.textvInfo.setText("Initializing");

        //Downloading database from server
        databaseDir = new File(getFilesDir() + "/database");
        // mkdirs also creates missing parents, so the archive path built below points into an
        // existing folder.
        if (!databaseDir.exists()){
            databaseDir.mkdirs();
        }
        databaseZip = new File(databaseDir.getAbsolutePath(), "database.zip");

        // Built from the URL, the folder path and the file name; that name matches databaseZip,
        // which the success callback unzips.
        l1.d_2 task = new l1.d_2(databaseUrl, databaseDir.getAbsolutePath(), "database.zip");
        l1.a_2 downloadAsyncTask = new l1.a_2(task);
        downloadAsyncTask.d(new b_2() {
            @Override
            public void b() {
                // Runs when the task reports success; the steps below rely on the archive's files
                // being extracted into databaseDir.
                binding.textvInfo.setText("Getting device info");
                try {
                    // An IOException is only logged; the finally block still runs, so version and
                    // config files already in databaseDir, including ones kept from an earlier
                    // start, are used.
                    ZipUtils.unzip(databaseZip, databaseDir, 99999, 999999999);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    readVersionFile(databaseDir);
                    if (!installedVersion.equals("")){
                        // Versions compare as floats: a file named version2.1.txt gives "2.1", and
                        // if getVersionName returns "2.0" then 2.1 > 2.0 and the update dialog
                        // opens.
                        if (Float.parseFloat(installedVersion) > Float.parseFloat(RateDialogHelper.getVersionName(SplashActivity.this))){
                            showUpdateDialog();
                        }
                    }
                    File configFile = new File(databaseDir.getAbsolutePath() + "/config.txt");
                    // Called after the version check, so the update dialog can already be showing
                    // while the ad request and countdown start.
                    loadConfig(configFile);

                }



            }

            @Override
            public void a(a_2 error) {
                Toast.makeText(SplashActivity.this, "Connection Error! please check your internet", Toast.LENGTH_SHORT).show();
                // Goes on with the catalogue of an earlier start, if there is one
                loadConfig(new File(databaseDir.getAbsolutePath() + "/config.txt"));

            }
        });

            // Clicks go through SplashClickListener with code 0; the button only becomes visible
            // when the countdown animation finishes.
            binding.btnContinue.setOnClickListener(new SplashClickListener(this, 0));
        }



    /**
     * Scans the file line by line; each key is found with contains and its value is the line with
     * the "KEY: " prefix removed, e.g. "DASH_BANNER: abc" stores "abc" in AdConfig.dashBanner.
     * Keys absent from the file leave their fields untouched.
     */
    public void loadConfig(File file) {
        String line;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(file));
            while ((line = in.readLine()) != null) {
                {
                    if (line.contains("INTRO_INTERSTITIAL:")) {
                        AdConfig.introInterstitial = line.replace("INTRO_INTERSTITIAL: ", "");
                    }

                    if (line.contains("SPLASH_INTERSTITIAL:")) {
                        line.replace("SPLASH_INTERSTITIAL: ", "");

                    }

                    if (line.contains("DASH_ITEM_CLICK_INTERSTITIAL:")) {
                        AdConfig.dashItemClickInterstitial = line.replace("DASH_ITEM_CLICK_INTERSTITIAL: ", "");
                    }

                    if (line.contains("DOWNLOAD_INTERSTITIAL:")) {
                        AdConfig.downloadInterstitial = line.replace("DOWNLOAD_INTERSTITIAL: ", "");
                    }
                    if (line.contains("LIVE_PREVIEW_INTERSTITIAL:")) {
                        AdConfig.livePreviewInterstitial = line.replace("LIVE_PREVIEW_INTERSTITIAL: ", "");
                    }
                    if (line.contains("OBJ_PREVIEW_BANNER:")) {
                        AdConfig.objPreviewBanner = line.replace("OBJ_PREVIEW_BANNER: ", "");
                    }
                    if (line.contains("DASH_BANNER:")) {
                        AdConfig.dashBanner = line.replace("DASH_BANNER: ", "");
                    }
                    if (line.contains("RECYCLER_VIEW_NATIVE:")) {
                        line.replace("RECYCLER_VIEW_NATIVE: ", "");
                    }

                    if (line.contains("SETWP_PRO_INTERSTITIAL:")) {
                        line.replace("SETWP_PRO_INTERSTITIAL: ", "");
                    }

                    if (line.contains("EDITOR_VIEW_NATIVE:")) {
                        AdConfig.editorViewNative = line.replace("EDITOR_VIEW_NATIVE: ", "");
                    }

                    if (line.contains("GAME_REWARDED:")) {
                        AdConfig.gameRewarded = line.replace("GAME_REWARDED: ", "");
                    }

                    if (line.contains("GAME_CLAIM_INTERSTITIAL:")) {
                        AdConfig.gameClaimInterstitial = line.replace("GAME_CLAIM_INTERSTITIAL: ", "");
                    }
                    if (line.contains("TAX:")) {
                        // The value must be a whole number: "TAX: 20" sets Defaults.limit to 20.
                        Defaults.limit = Integer.parseInt( line.replace("TAX: ", ""));
                    }

                }
            }

        } catch (IOException e) {
            // A missing file raises FileNotFoundException, which is an IOException, so it lands
            // here and the splash still goes on from the finally block.
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }


            //show intro ad and launch intro timer
         showIntroAd();
            // Placed in finally so the countdown starts whether or not reading succeeded, and
            // after parsing so showIntroAd above already saw the new intro id.
            startCountdown();
        }

    }


    /**
     * Takes the first listed name containing "version" and strips "version" and ".txt", e.g.
     * version3.0.txt gives "3.0", then deletes that file so a later start without a fresh archive
     * finds none.
     */
    public final void readVersionFile(File cacheDir) {
        String[] files = cacheDir.list();

        // list returns null when the path is not a readable directory; installedVersion then keeps
        // its current value.
        if (files == null){
            return;
        }

        for (String fileName:files) {
            if (fileName.contains("version")) {
                File file = new File(cacheDir, fileName);
                installedVersion = fileName.replace("version","");
                installedVersion = installedVersion.replace(".txt","");
                file.delete();
                break;
            }
        }
    }

    /**
     * The dialog is not cancelable, so back presses and outside touches do not dismiss it; its
     * update_app button is wired to SplashClickListener with code 1.
     */
    public void showUpdateDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_update);
        dialog.setCancelable(false);
        File image = new File(databaseDir, "update.jpg");
        // An update.jpg from the archive switches to the image layout; setImageURI loads it before
        // it is deleted, so the image is used for one download only.
        if (image.exists()) {
            dialog.setContentView(R.layout.update_app_dialog2);

            ImageView update = (ImageView) dialog.findViewById(R.id.imagev_update);
           update.setImageURI(Uri.fromFile(image));
            image.delete();

        } else {
            dialog.setContentView(R.layout.update_app_dialog);

        }
        // Both layouts must contain update_app, or findViewById returns null here.
        dialog.findViewById(R.id.update_app).setOnClickListener(new SplashClickListener(this, 1));
        dialog.show();
    }


    /**
     * Skipped when no intro id was configured; the listener ignores whether loading succeeded.
     */
    public void showIntroAd(){
        if (!AdConfig.introInterstitial.equals("")) {
            AdmobInterstitialManager.InterstitialLoadListener listener =
                    new AdmobInterstitialManager.InterstitialLoadListener() {
                        @Override
                        public void onResult(boolean loaded) {}
                    };

            AdDispatcher.loadInterstitial(this, AdConfig.introInterstitial, listener);
        }
    }


    /**
     * Five-second timer ticking each second; the third tick requests the app-open ad, and onFinish
     * lets the dot animation end before revealing the device details.
     */
    public final void startCountdown() {
        new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
                tickCount++;
                if (tickCount == 3) {
                    if (!isTransitioning) {
                        isTransitioning = true;
                        app.appOpenAdManager.showAd(app.currentActivity);
                    }
                }
            }

            public void onFinish() {
                binding.textvInfo.setText("Almost there");
                // A repeat count of 0 makes the animation end after the cycle in progress, so
                // onAnimationEnd fires.
                binding.dotLottie.setRepeatCount(0);
                binding.dotLottie.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        binding.finalRel.setVisibility(View.VISIBLE);
                        binding.deviceName.setText(deviceName);
                        binding.resolution.setText(screenMetrics.widthPixels + "x" + screenMetrics.heightPixels);
                        binding.refreshrate.setText(refreshRate + " HZ");
                        // Listeners are dropped here so this reveal runs only once.
                        binding.dotLottie.removeAllAnimatorListeners();
                        binding.dotLottie.cancelAnimation();
                        binding.btnContinue.setVisibility(View.VISIBLE);
                        binding.textvInfo.clearAnimation();
                        // clearAnimation stops the fade started in onCreate before the text is
                        // hidden.
                        binding.textvInfo.setVisibility(View.GONE);
                    }
                });
            }
        }.start();
    }


}
