/*
 * Handles clicks for the coins screen and a test screen, with the behaviour picked by an action
 * code fixed at construction. Code 0 offers a rewarded ad for 200 coins behind a confirmation
 * dialog. Code 1 starts a random prize spin and stores the prize in the activity's pendingCoins.
 * Any other code parses two numbers out of the test screen's model name and logs them. The Test
 * constructor always uses code 2.
 */
package app.ui;

import android.app.AlertDialog;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;

import common.AdConfig;
import app.parallax.AppUtils;

import com.telretec.namelux.parallax.R;
import com.telretec.parallaxa.CoinsActivity;
import com.telretec.parallaxa.Test;

import java.util.Objects;
import java.util.Random;

public final class CoinsClickListener implements View.OnClickListener {
    /**
     * The target is a CoinsActivity for codes 0 and 1 and a Test for any other code; a mismatched
     * pair fails with a ClassCastException in onClick.
     */
    public final int action;
    public final Object target;

    public CoinsClickListener(CoinsActivity target, int action) {
        this.action = action;
        this.target = target;
    }

    public CoinsClickListener(Test target) {
        this.action = 2;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                CoinsActivity activity = (CoinsActivity) target;
                Objects.requireNonNull(activity);
                // An empty rewarded network setting counts as no ad, so only a toast appears.
                // Otherwise, Watch Ad dismisses the dialog and then runs the loader.
                if (!AdConfig.gameRewarded.isEmpty()) {
                    RewardedAdLoader adLoader = new RewardedAdLoader(activity);
                    AlertDialog alert = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.alert)).create();
                    alert.setTitle("");
                    alert.setMessage("This Rewarded AD will give you 200 coins");
                    alert.setButton(AlertDialog.BUTTON_POSITIVE, "Watch Ad", new RunnableDialogClickListener(activity, adLoader));
                    alert.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DismissOnClickListener(activity));
                    alert.show();
                } else {
                    AppUtils.showToast(activity, "Not Available try again later");
                }
                break;
            }
            case 1: {
                CoinsActivity activity = (CoinsActivity) target;
                // The animating flag blocks a second spin while one is in progress; this listener
                // only sets it, never clears it.
                if (!activity.animating) {
                    activity.animating = true;
                    // Lottie 6 also reports the end on cancel, which would open the collect dialog
                    // with the last prize; pausing stops the spinner as the older cancel did.
                    activity.spinnerView.pauseAnimation();
                    activity.spinnerView.removeAllLottieOnCompositionLoadedListener();

                    // Dropping the old listeners stops callbacks from an earlier spin from acting
                    // on the new animation.
                    activity.spinnerView.removeAllUpdateListeners();//remove any listener if exist

                    // nextInt(7) yields 0 to 6, and both 0 and 1 give 10 coins, so 10 comes up in
                    // 2 of 7 spins and each other prize in 1 of 7.
                    Random r = new Random();
                    int ran = r.nextInt(7);
                    switch (ran) {
                        case 0:
                        case 1:
                        default: {
                            activity.spinnerView.setAnimation(R.raw.lottie_10);
                            activity.spinnerView.playAnimation();
                            // pendingCoins holds the prize that matches the animation just
                            // started, so the two must change together.
                            activity.pendingCoins = 10;

                            break;
                        }
                        case 2: {
                            activity.spinnerView.setAnimation(R.raw.lottie_25);
                            activity.spinnerView.playAnimation();
                            activity.pendingCoins = 25;
                            break;
                        }
                        case 3: {
                            activity.spinnerView.setAnimation(R.raw.lottie_35);
                            activity.spinnerView.playAnimation();
                            activity.pendingCoins = 35;
                            break;
                        }
                        case 4: {
                            activity.spinnerView.setAnimation(R.raw.lottie_45);
                            activity.spinnerView.playAnimation();
                            activity.pendingCoins = 45;
                            break;
                        }
                        case 5: {
                            activity.spinnerView.setAnimation(R.raw.lottie_5);
                            activity.spinnerView.playAnimation();
                            activity.pendingCoins = 5;
                            break;
                        }
                        case 6: {
                            activity.spinnerView.setAnimation(R.raw.lottie_55);
                            activity.spinnerView.playAnimation();
                            activity.pendingCoins = 55;
                            break;
                        }
                    }
                }
                break;
            }
            default:
                // Expects a name with "_UV_", then two underscore-separated numbers, then "_NUV_";
                // for example, "box_UV_1.5_2.0_NUV_x" yields 1.5 and 2.0. A name without "_UV_"
                // throws ArrayIndexOutOfBoundsException, and a part that is not a number throws
                // NumberFormatException.
                String name = ((Test) target).modelName;
                String str = name.split("_UV_")[1];
                str = str.split("_NUV_")[0];
                float[] arr = {Float.parseFloat(str.split("_")[0]), Float.parseFloat(str.split("_")[1])};
                for (int i = 0; i < 2; i++) {
                    Log.e("NUV", arr[i] + "");
                }
        }
    }
}
