/*
 * Holds the root LinearLayout and the seven buttons of the rating_dialog layout. inflate builds
 * the view tree with no parent, looks each button up by id under that root, and passes them to the
 * constructor, which only stores them in public final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.telretec.namelux.parallax.R;

/**
 * The views of layout rating_dialog: five stars, close and maybe later.
 */
public class RatingDialogBinding {

    public final LinearLayout root;
    public final Button star1, star2, star3, star4, star5;
    public final Button close;
    public final Button maybeLater;

    public RatingDialogBinding(LinearLayout root, Button star1, Button star2, Button star3, Button star4,
                               Button star5, Button close, Button maybeLater) {
        this.root = root;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.close = close;
        this.maybeLater = maybeLater;
    }

    /**
     * Inflating with a null parent and attachToRoot false returns the layout's own top view, which
     * is cast here, so the layout must start with a LinearLayout or the cast throws
     * ClassCastException.
     */
    public static RatingDialogBinding inflate(LayoutInflater inflater) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.rating_dialog, null, false);
        // Arguments follow constructor order: star1 to star5, then close, then the maybelater id
        // for maybeLater.
        return new RatingDialogBinding(root,
                ViewBindings.<Button>findChildViewById(root, R.id.star1),
                ViewBindings.<Button>findChildViewById(root, R.id.star2),
                ViewBindings.<Button>findChildViewById(root, R.id.star3),
                ViewBindings.<Button>findChildViewById(root, R.id.star4),
                ViewBindings.<Button>findChildViewById(root, R.id.star5),
                ViewBindings.<Button>findChildViewById(root, R.id.close),
                ViewBindings.<Button>findChildViewById(root, R.id.maybelater));
    }
}
