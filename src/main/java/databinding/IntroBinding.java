/*
 * Holds the root and three views of the intro layout. IntroActivity finds them itself and passes
 * them in, so the fields are only as non-null as those lookups. getRoot returns the view given to
 * setContentView.
 */
package databinding;

import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The views of intro_act, looked up by IntroActivity.
 */
public final class IntroBinding {
    public final RelativeLayout rootView;
    public final Button nextButton;
    public final Button skipButton;
    public final ViewPager2 viewPager;

    public IntroBinding(RelativeLayout rootView, Button nextButton, Button skipButton, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.skipButton = skipButton;
        this.viewPager = viewPager;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
