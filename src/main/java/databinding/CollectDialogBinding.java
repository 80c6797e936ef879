/*
 * Holds the five views of the collect_dialog layout as final fields, set once through the
 * constructor, so callers reach them directly. No lookup or null check happens here.
 */
package databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of layout collect_dialog, looked up by CoinsActivity.
 */
public class CollectDialogBinding {

    public final RelativeLayout rootView;
    public final Button claim;
    public final RelativeLayout rel;
    public final LinearLayout lin;
    public final TextView textv;

    public CollectDialogBinding(RelativeLayout rootView, Button claim, RelativeLayout rel, LinearLayout lin,
                                TextView textv) {
        this.rootView = rootView;
        this.claim = claim;
        this.rel = rel;
        this.lin = lin;
        this.textv = textv;
    }
}
