/*
 * Handles editor and wallpaper button taps for NameLuxActivity, with one listener per button and
 * an int action choosing the branch in onClick. Action 0 opens the editor overlay with either the
 * stored photo or a native ad. Action 1 takes coins and applies the live wallpaper. Action 2
 * renders the name text into a PNG texture and starts a timed loader that HideLoaderTask finishes.
 * Action 3 opens an image picker, and any other value removes the photo. Every branch reads and
 * writes the activity's binding, preferences, renderer and files directly, and the ad branches
 * share state through static fields of the ad manager classes.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.safedk.android.utils.Logger;
import com.telretec.namelux.parallax.R;
import com.telretec.parallaxa.NameLuxActivity;
import com.telretec.parallaxa.services.WpService;

import ads.AdmobNativeManager;
import ads.AppLovinNativeLoadTask;
import ads.AppLovinNativeManager;
import ads.NativeAdLoadTask;
import ads.VideoEndCallback;
import common.AdConfig;
import app.parallax.AppUtils;
import app.parallax.DismissClickListener;
import app.parallax.DismissThenRun;
import app.parallax.RunnableClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

public final class ActionClickListener implements View.OnClickListener {


    /**
     * Chooses the onClick branch: 0 to 3 have their own cases, and every other value falls to the
     * photo-removal default.
     */
    public final int action;
    public final NameLuxActivity activity;


    public ActionClickListener(NameLuxActivity activity, int action){
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action){
            case 0:
                NameLuxActivity activity = this.activity;
                    // gfx.jpg sits beside the wallpaper file, and whether it exists decides
                    // between showing the stored photo and filling the empty slot with an ad.
                    File file = new File(activity.wallpaperFile.getParent(), "gfx.jpg");
                    if (!file.exists()) {
                        activity.binding.editorContent.photoPlaceholder.setVisibility(View.GONE);
                        // An empty editorViewNative turns the ad off. Otherwise "MAX" takes the
                        // AppLovin branch, "ADMOB" takes the AdMob branch, and any other value
                        // shows nothing.
                        if (!AdConfig.editorViewNative.equals("")) {
                            FrameLayout frameLayout = activity.binding.editorContent.adContainer;
                            String str = AdConfig.editorViewNative;
                            Objects.requireNonNull(str);
                            if (!str.equals("MAX")) {
                                if (str.equals("ADMOB")) {
                                    // The AdMob ad is bound only when one is loaded and no load is
                                    // in progress; otherwise the container is left as it was.
                                    if (!(AdmobNativeManager.nativeAd == null || AdmobNativeManager.loading)) {
                                        @SuppressLint("InflateParams") NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.admob_new, null);
                                        nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.ad_media));
                                        MediaView mediaView = nativeAdView.getMediaView();
                                        Objects.requireNonNull(mediaView);
                                        mediaView.setMediaContent(AdmobNativeManager.nativeAd.getMediaContent());
                                        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
                                        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
                                        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
                                        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
                                        View headlineView = nativeAdView.getHeadlineView();
                                        Objects.requireNonNull(headlineView);
                                        ((TextView) headlineView).setText(AdmobNativeManager.nativeAd.getHeadline());
                                        // A missing body or call to action is made INVISIBLE, so
                                        // the layout keeps its space, while a missing icon is made
                                        // GONE and frees its space.
                                        if (AdmobNativeManager.nativeAd.getBody() == null) {
                                            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                                        } else {
                                            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                                            ((TextView) nativeAdView.getBodyView()).setText(AdmobNativeManager.nativeAd.getBody());
                                        }

                                        // Call To Action
                                        if (AdmobNativeManager.nativeAd.getCallToAction() == null) {
                                            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                                        } else {
                                            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                                            ((Button) nativeAdView.getCallToActionView()).setText(AdmobNativeManager.nativeAd.getCallToAction());
                                        }

                                        // Icon
                                        if (AdmobNativeManager.nativeAd.getIcon() == null) {
                                            nativeAdView.getIconView().setVisibility(View.GONE);
                                        } else {
                                            ((ImageView) nativeAdView.getIconView()).setImageDrawable(AdmobNativeManager.nativeAd.getIcon().getDrawable());
                                            nativeAdView.getIconView().setVisibility(View.VISIBLE);
                                        }
                                        // Video lifecycle callbacks are attached only when the
                                        // media content actually holds video.
                                        if (AdmobNativeManager.nativeAd.getMediaContent() != null) {
                                            VideoController vc = AdmobNativeManager.nativeAd.getMediaContent().getVideoController();
                                            if (vc.hasVideoContent()) {
                                                vc.setVideoLifecycleCallbacks(new VideoEndCallback());
                                            }

                                        }
                                        nativeAdView.setNativeAd(AdmobNativeManager.nativeAd);
                                        frameLayout.removeAllViews();
                                        frameLayout.setVisibility(View.VISIBLE);
                                        frameLayout.addView(nativeAdView);
                                        AdmobNativeManager.loading = false;
                                        // NativeAdLoadTask is queued 3000 ms later on the
                                        // manager's static handler, so another task is scheduled
                                        // each time the editor opens with an AdMob ad.
                                        AdmobNativeManager.handler.postDelayed(new NativeAdLoadTask(activity), 3000);
                                    }
                                }
                            }else if (AppLovinNativeManager.nativeAdView != null && !AppLovinNativeManager.loading) {
                                // A view can have only one parent, so the shared AppLovin view is
                                // first detached from whatever container held it; otherwise
                                // addView would throw.
                                if (AppLovinNativeManager.nativeAdView.getParent() != null) {
                                    ((FrameLayout) AppLovinNativeManager.nativeAdView.getParent()).removeAllViews();
                                }
                                // loading is set before the view is added, so a repeat tap skips
                                // this branch while the flag stays true.
                                AppLovinNativeManager.loading = true;
                                frameLayout.removeAllViews();
                                frameLayout.setVisibility(View.VISIBLE);
                                AppLovinNativeManager.nativeAdView.setBackgroundResource(R.color.transp);
                                frameLayout.addView(AppLovinNativeManager.nativeAdView);
                                AppLovinNativeManager.handler.postDelayed(new AppLovinNativeLoadTask(activity, true), 2000);
                            }

                        }
                    } else {
                        // With a stored photo the ad container is hidden, and the JPEG is decoded
                        // at full size on the UI thread.
                        activity.binding.editorContent.adContainer.setVisibility(View.GONE);
                        activity.binding.editorContent.photoView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    }
                    // The overlay is shown in both cases, after its content has been chosen.
                    activity.binding.editorOverlay.setVisibility(View.VISIBLE);
                break;

            case 1:
                NameLuxActivity act = this.activity;
                int coinsNeeded = act.wallpaperCost;
                // addCoins with an amount of 0 is used here to read the balance. For example, a
                // balance of 50 against a wallpaperCost of 40 passes, while a balance of 30 does
                // not.
                if (AppUtils.addCoins(act, false, 0) >= coinsNeeded) {
                    // addCoins is called again with the cost before any wallpaper step, so this
                    // call runs even if the chooser is later cancelled.
                    AppUtils.addCoins(act, false, coinsNeeded);

                    // Scans the running services for WpService. The loop never breaks early, and
                    // the branch below runs only once the iterator is exhausted, after which the
                    // method returns.
                    Iterator it = ((ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE).iterator();
                    boolean wallpaperIsRunning = false;
                    while (true) {
                        if (it.hasNext()) {
                            if (WpService.class.getName().equals(((ActivityManager.RunningServiceInfo) it.next()).service.getClassName())) {
                                wallpaperIsRunning = true;
                            }
                        } else {
                            if (wallpaperIsRunning) {
                                // The live wallpaper is already active: just tell it to reload the new image
                                WallpaperAppliedTask wallpaperAppliedTask = new WallpaperAppliedTask(act);
                                // A non-cancelable loader dialog with no dim stays up for 2800 ms,
                                // after which DismissThenRun is given the dialog and
                                // WallpaperAppliedTask.
                                final Dialog dialog = new Dialog(act, R.style.Theme_PhotoFun);
                                dialog.getWindow().setBackgroundDrawableResource(R.color.transp);
                                dialog.setContentView(R.layout.loader_main);
                                dialog.setCancelable(false);
                                dialog.getWindow().setDimAmount(0);
                                ((TextView) dialog.findViewById(R.id.tv_title)).setText("Applying wallpaper..");
                                // The no-argument Handler binds to the current thread's looper,
                                // which here is the UI thread.
                                final Handler handler = new Handler();
                                dialog.show();
                                handler.postDelayed(new DismissThenRun(dialog, wallpaperAppliedTask), 2800);
                                // The broadcast goes out right after the dialog is shown, while
                                // the delayed task is still pending.
                                final Intent intent2 = new Intent("UPDATE");
                                intent2.putExtra("path", act.wallpaperFile.getAbsolutePath());
                                act.sendBroadcast(intent2);
                            } else {
                                Intent wp_intent2 = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                                // The WpService component is built on first use and cached in
                                // AppUtils.launchComponent for later calls.
                                if (AppUtils.launchComponent == null) {
                                    AppUtils.launchComponent = new ComponentName(act, WpService.class);
                                }
                                wp_intent2.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, AppUtils.launchComponent);
                                // setFlags replaces any earlier flags, and addFlags then adds
                                // NO_HISTORY so the chooser keeps no back-stack entry.
                                wp_intent2.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                wp_intent2.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                // Request code 107 identifies the chooser's result when it comes
                                // back to the activity's onActivityResult.
                                startActivityForResultSafely(act, wp_intent2, 107);
                            }
                            return;
                        }
                    }
                } else {
                    // Without enough coins, an alert offers Get Coins, which runs
                    // CoinStoreLauncher through RunnableClickListener, or Cancel.
                    CoinStoreLauncher coinLauncher = new CoinStoreLauncher(act);
                    Context contextThemeWrapper = new ContextThemeWrapper(act, R.style.alert);
                    AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
                    AlertDialog create = builder.create();
                    create.setTitle("");
                    create.setMessage("You don't have enough coins to set this wallpaper");
                    create.setButton(DialogInterface.BUTTON_POSITIVE, "Get Coins",new RunnableClickListener(coinLauncher));
                    create.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DismissClickListener());
                    create.show();
                }
                break;
            case 2:
                // Rendering needs a length of 2 or more, so "Al" is rendered and "A" or empty text
                // is not. The loader below runs either way.
                if (this.activity.binding.editorContent.nameText.length() > 1) {
                    this.activity.binding.editorContent.nameText.clearComposingText();
                    // The text view's drawing cache is the source of the bitmap, and it is
                    // disabled again once the file has been written.
                    this.activity.binding.editorContent.nameText.setDrawingCacheEnabled(true);
                    this.activity.binding.editorContent.nameText.buildDrawingCache();
                    TextView textView = this.activity.binding.editorContent.nameText;
                    Bitmap copy = Bitmap.createBitmap(textView.getDrawingCache());
                    try {
                        FileOutputStream fos;
                        // Any old fnt.png is deleted, and its path is saved under "fnt" before the
                        // write, so the preference is set even if the write fails.
                        File file2 = new File(this.activity.outputDir.getAbsolutePath(), "fnt.png");
                        if (file2.exists()) {
                            file2.delete();
                        }
                        this.activity.prefs.putText("fnt", file2.getAbsolutePath());
                        fos = new FileOutputStream(file2, false);
                        // PNG is lossless, so the quality value 70 has no effect.
                        copy.compress(Bitmap.CompressFormat.PNG, 70, fos);
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    textView.setDrawingCacheEnabled(false);
                    // The texture is read back from the saved file rather than taken from the
                    // bitmap in memory.
                    Bitmap bmp = BitmapFactory.decodeFile(new File(this.activity.outputDir.getAbsolutePath(), "fnt.png").getAbsolutePath());
                    this.activity.renderer.setFontTexture(bmp);
                }
                HideLoaderTask hideLoaderTask = new HideLoaderTask(this.activity);
                // The done button is hidden and disabled while the loader runs, and HideLoaderTask
                // restores both after 1500 ms.
                this.activity.binding.editorContent.doneButton.setVisibility(View.INVISIBLE);
                this.activity.binding.editorContent.doneButton.setEnabled(false);
                this.activity.binding.editorContent.progressBar.setVisibility(View.VISIBLE);
                new Handler().postDelayed(hideLoaderTask, 1500);
                break;

            case 3:
                // The picked image comes back to the activity tagged with its
                // pickImageRequestCode.
                int requestCode = this.activity.pickImageRequestCode;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResultSafely(this.activity, intent, requestCode);
                break;

            default:
                // Every action other than 0 to 3 lands here. gfx.jpg is decoded again (null if it
                // is missing) and sent to the renderer, the preview and the "photo" preference are
                // cleared, and the remove button is hidden.
                Objects.requireNonNull(this.activity);
                File gfxFile = new File(this.activity.wallpaperFile.getParent(), "gfx.jpg");
                this.activity.renderer.setPhotoTexture(BitmapFactory.decodeFile(gfxFile.getAbsolutePath()));
                this.activity.binding.editorContent.photoView.setImageBitmap(null);
                this.activity.prefs.putText("photo", "");
                this.activity.binding.editorContent.removePhotoButton.setVisibility(View.GONE);
        }//switch

    }

    /**
     * Logs a fixed call-trace line, ignores a null intent, and otherwise starts the activity for a
     * result. Actions 1 and 3 both use it.
     */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
