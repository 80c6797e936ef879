/*
 * Plain holder for ten views of the dashboard layout, each a final field set once by the
 * constructor. Unlike the bindings that have bind, it does no lookup or null check.
 */
package databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of layout landing_act, looked up by DashActivity.
 */
public class LandingActBinding {

    public final RelativeLayout rootView;
    public final FrameLayout bannerContainer;
    public final TextView coinsCount;
    public final Button deleteLast;
    public final LinearLayout linCoins;
    public final Button options;
    public final RecyclerView recyclerView;
    public final Button test;
    public final LinearLayout toolbar;
    public final ImageView tv;

    /**
     * The caller must pass views in this parameter order; two of one type, such as the three
     * buttons or the two linear layouts, can be swapped without any error.
     */
    public LandingActBinding(RelativeLayout rootView, FrameLayout bannerContainer, TextView coinsCount,
                             Button deleteLast, LinearLayout linCoins, Button options,
                             RecyclerView recyclerView, Button test, LinearLayout toolbar, ImageView tv) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.coinsCount = coinsCount;
        this.deleteLast = deleteLast;
        this.linCoins = linCoins;
        this.options = options;
        this.recyclerView = recyclerView;
        this.test = test;
        this.toolbar = toolbar;
        this.tv = tv;
    }
}
