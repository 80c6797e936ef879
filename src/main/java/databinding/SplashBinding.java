/*
 * Carries the splash screen's views as public final fields, all set once by the constructor from
 * views found elsewhere, since the class does no lookup of its own.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The views of splash_act, looked up by SplashActivity.
 */
public final class SplashBinding {
    public final RelativeLayout rootView;
    public final Button btnContinue;
    public final TextView deviceName;
    public final LottieAnimationView dotLottie;
    public final RelativeLayout finalRel;
    public final TextView refreshrate;
    public final TextView resolution;
    public final TextView textvInfo;
    public final ImageView tv;
    public final TextView tv0;
    public final TextView tv1;

    /**
     * Takes the views in field order and stores each as given.
     */
    public SplashBinding(RelativeLayout rootView, Button btnContinue, TextView deviceName,
                         LottieAnimationView dotLottie, RelativeLayout finalRel, TextView refreshrate,
                         TextView resolution, TextView textvInfo, ImageView tv, TextView tv0, TextView tv1) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.deviceName = deviceName;
        this.dotLottie = dotLottie;
        this.finalRel = finalRel;
        this.refreshrate = refreshrate;
        this.resolution = resolution;
        this.textvInfo = textvInfo;
        this.tv = tv;
        this.tv0 = tv0;
        this.tv1 = tv1;
    }

    /**
     * Returns the same RelativeLayout passed in as rootView, the top of the tree these views
     * belong to.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
}
