/*
 * Shows the stored coin balance and lets the user claim coins through a dialog that opens when the
 * spinner animation ends or when an AppLovin MAX rewarded ad closes after a reward. Either ad
 * network's reward callback sets the shared rewarded flag. The claim then takes one of three
 * paths. A reward credits a fixed 200 coins. When adPending is set, the claim interstitial is
 * shown first and coins are credited once it closes or fails. Otherwise coins are credited at
 * once. Each credit calls AppUtils.addCoins and animates the on-screen counter counting up.
 */
package com.telretec.parallaxa;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import common.AdConfig;
import app.parallax.AppUtils;
import app.ui.CoinsClickListener;

import databinding.CollectDialogBinding;

import ads.AdDispatcher;
import ads.AdmobInterstitialManager;
import ads.AppLovinInterstitialManager;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.telretec.namelux.parallax.R;

public class CoinsActivity extends Activity implements OnUserEarnedRewardListener, MaxRewardedAdListener {
    /**
     * Starting value for the counters, and the fallback when no stored balance exists.
     */
    public static final int ZERO_VALUE = 0;
    public Handler handler;
    public TextView coinsCount;
    /**
     * Amount the next claim credits; it is the dialog text and the count-up target, and the reward
     * paths force it to 200.
     */
    public int pendingCoins = ZERO_VALUE;
    public int coins = ZERO_VALUE;
    /**
     * Steps taken by the current count-up; it is reset to zero when it reaches pendingCoins, so
     * the next claim starts fresh.
     */
    public int animatedCount = ZERO_VALUE;
    public boolean animating = false;
    public LottieAnimationView spinnerView;
    public LottieAnimationView coinsLottie;
    public Dialog collectDialog, dialog;
    public CollectDialogBinding binding;
    public LottieAnimationView lottieAnimation;
    /**
     * When true, a claim that is not a reward shows the claim interstitial first; the non-reward
     * paths set it true again after a claim.
     */
    public boolean adPending = false;
    /**
     * Set by either network's reward callback and cleared by the 200-coin claim branch.
     */
    public boolean rewarded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coins_activity);
        // Read from the "db" preferences, 0 when absent; it only seeds the on-screen counter.
        coins = getSharedPreferences("db", Context.MODE_MULTI_PROCESS).getInt("coins", ZERO_VALUE);

        coinsLottie = findViewById(R.id.coins_lottie);
        handler = new Handler();
        coinsCount = findViewById(R.id.coins_count);
        coinsCount.setText("" + coins);
        // Get the Lottie animation view
        spinnerView = findViewById(R.id.spinner);
        // Set the Lottie animation resource
        spinnerView.setAnimation(R.raw.lottie_5);
        // Preloads the claim interstitial so the adPending branch of the claim button can show it.
        AdDispatcher.loadInterstitial(this, AdConfig.gameClaimInterstitial, null);
        // Index 0 drives the watch-ad button and 1 drives the spin button in the shared listener.
        findViewById(R.id.watch_ad).setOnClickListener(new CoinsClickListener(this, 0));
        findViewById(R.id.spin).setOnClickListener(new CoinsClickListener(this, 1));

        // Show the collect dialog once the spinner animation ends
        spinnerView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showCollectDialog();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * Raises the displayed balance by one per tick until pendingCoins ticks have run. The delay
     * between ticks is pendingCoins % 5 ms, so 200 coins tick with a 0 ms delay and 12 coins with
     * 2 ms. The in-memory coins value grows with the display, while crediting the stored balance
     * is left to the AppUtils.addCoins call beside each animateCoins call.
     */
    public void animateCoins() {
        coinsLottie.playAnimation();
        Runnable countUpRunnable = new Runnable() {
            @Override
            public void run() {
                if (animatedCount < pendingCoins) {
                    coins++;
                    coinsCount.setText(coins + "");
                    animatedCount++;
                    handler.postDelayed(this, pendingCoins % 5);
                } else {
                    // Resetting here lets a later claim restart from zero.
                    animatedCount = ZERO_VALUE;
                    animating = false;
                    handler.removeCallbacks(this);
                }
            }
        };
        // Start animation
        handler.post(countUpRunnable);
    }

    public void showCollectDialog() {
        // The dialog and its binding are built once and reused; later calls only refresh the
        // button and text.
        if (collectDialog == null) {
            collectDialog = new Dialog(this, R.style.dialog);
            View root = getLayoutInflater().inflate(R.layout.collect_dialog, null, false);
            Button claim = ViewBindings.findChildViewById(root, R.id.claim);
            LinearLayout lin = ViewBindings.findChildViewById(root, R.id.lin);
            TextView textv = ViewBindings.findChildViewById(root, R.id.textv);
            // Report the first view missing from the layout
            int missingId = 0;
            if (claim == null) {
                missingId = R.id.claim;
            } else if (lin == null) {
                missingId = R.id.lin;
            } else if (textv == null) {
                missingId = R.id.textv;
            }
            // Fails at once with the resource name of the first absent view instead of leaving a
            // null field in the binding.
            if (missingId != 0) {
                throw new NullPointerException("Missing required view with ID: "
                        + root.getResources().getResourceName(missingId));
            }
            RelativeLayout rootLayout = (RelativeLayout) root;
            binding = new CollectDialogBinding(rootLayout, claim, rootLayout, lin, textv);
            collectDialog.setContentView(rootLayout);
            collectDialog.getWindow().setBackgroundDrawableResource(R.color.transp);
            // Not cancelable, so the claim button is the only way to close it.
            collectDialog.setCancelable(false);
            binding.claim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collectDialog.dismiss();
                    // Reward branch: always credits 200 and returns before adPending is touched,
                    // so a reward never shows the interstitial.
                    if (rewarded) {
                        pendingCoins = 200;
                        animateCoins();
                        AppUtils.addCoins(CoinsActivity.this, true, pendingCoins);
                        rewarded = false;
                        return;
                    } else if (adPending) {
                        // Crediting waits for the interstitial to close or fail; on failure
                        // adPending stays true, so the next claim tries the ad again.
                        AdDispatcher.showInterstitial(CoinsActivity.this, AdConfig.gameClaimInterstitial, new AdmobInterstitialManager.InterstitialShowListener() {
                            @Override
                            public void onShowFailed() {
                                adPending = true;
                                animateCoins();
                                AppUtils.addCoins(CoinsActivity.this, true, pendingCoins);
                            }

                            @Override
                            public void onDismissed() {
                                adPending = false;
                                animateCoins();
                                AppUtils.addCoins(CoinsActivity.this, true, pendingCoins);
                            }
                        });
                    } else {
                        animateCoins();
                        AppUtils.addCoins(CoinsActivity.this, true, pendingCoins);
                    }
                    // Reached after the interstitial and direct branches; the next non-reward
                    // claim goes through the ad.
                    adPending = true;

                }
            });
        }
        // Runs on every call, so a reused dialog opens with an enabled button and the current
        // amount, for example "200 COINS".
        binding.claim.setEnabled(true);
        binding.textv.setText(pendingCoins + " COINS");
        collectDialog.show();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    /**
     * When the MAX rewarded ad closes after a reward, this queues 200 coins and opens the claim
     * dialog, leaving rewarded true so the claim takes the reward branch. The shared rewardedAd is
     * destroyed and cleared whether or not a reward came.
     */
    @Override
    public void onAdHidden(MaxAd ad) {
        if (rewarded) {
            pendingCoins = 200;
            showCollectDialog();
        }
        AppLovinInterstitialManager.rewardedAd.destroy();
        AppLovinInterstitialManager.rewardedAd = null;
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {

    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {

    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        // MAX reward; the dialog itself is opened from onAdHidden.
        rewarded = true;
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        // AdMob reward; only sets the flag that the claim handler reads.
        rewarded = true;
    }
}
