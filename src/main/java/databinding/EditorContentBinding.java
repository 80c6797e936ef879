/*
 * View binding for the editor overlay's content layout. bind looks up eleven child views by id
 * under a given root and returns a binding holding all of them with the root, or throws naming the
 * first id it could not find. NameLuxActBinding.bind calls it on the included editor_content view,
 * and NameLuxActivity reaches the controls through binding.editorContent.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.telretec.namelux.parallax.R;

/**
 * Binding for layout editor_content: the name text, its font, size and colour controls, and the
 * photo area of the editor overlay.
 */
public final class EditorContentBinding {
    public final LinearLayout rootView;
    public final FrameLayout adContainer;
    public final Button colorButton;
    public final Button doneButton;
    public final RecyclerView fontList;
    public final SeekBar fontSize;
    public final EditText nameText;
    public final RelativeLayout photoPlaceholder;
    public final ImageView photoView;
    public final Button pickPhotoButton;
    public final ProgressBar progressBar;
    public final Button removePhotoButton;

    /**
     * The constructor stores its arguments as given; only bind makes sure that none of them is
     * null.
     */
    public EditorContentBinding(LinearLayout rootView, FrameLayout adContainer, Button colorButton,
                                Button doneButton, RecyclerView fontList, SeekBar fontSize,
                                EditText nameText, RelativeLayout photoPlaceholder, ImageView photoView,
                                Button pickPhotoButton, ProgressBar progressBar, Button removePhotoButton) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.colorButton = colorButton;
        this.doneButton = doneButton;
        this.fontList = fontList;
        this.fontSize = fontSize;
        this.nameText = nameText;
        this.photoPlaceholder = photoPlaceholder;
        this.photoView = photoView;
        this.pickPhotoButton = pickPhotoButton;
        this.progressBar = progressBar;
        this.removePhotoButton = removePhotoButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Searches only below rootView, and the root itself must be a LinearLayout or the cast before
     * the return throws ClassCastException.
     */
    public static EditorContentBinding bind(View rootView) {
        // Holds the id currently being looked up, so when a lookup fails the exception can still
        // name that view.
        int id;
        // stops at the first view that is missing from the layout
        missingId: {
            // The order of the lookups decides which missing view is reported. If both font_list
            // and photo_view are absent, only font_list is named.
            id = R.id.ad_container;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.color_button;
            Button colorButton = ViewBindings.findChildViewById(rootView, id);
            if (colorButton == null) {
                break missingId;
            }
            id = R.id.done_button;
            Button doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }
            id = R.id.font_list;
            RecyclerView fontList = ViewBindings.findChildViewById(rootView, id);
            if (fontList == null) {
                break missingId;
            }
            id = R.id.font_size;
            SeekBar fontSize = ViewBindings.findChildViewById(rootView, id);
            if (fontSize == null) {
                break missingId;
            }
            id = R.id.name_text;
            EditText nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.photo_placeholder;
            RelativeLayout photoPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (photoPlaceholder == null) {
                break missingId;
            }
            id = R.id.photo_view;
            ImageView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }
            id = R.id.pick_photo_button;
            Button pickPhotoButton = ViewBindings.findChildViewById(rootView, id);
            if (pickPhotoButton == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.remove_photo_button;
            Button removePhotoButton = ViewBindings.findChildViewById(rootView, id);
            if (removePhotoButton == null) {
                break missingId;
            }
            return new EditorContentBinding((LinearLayout) rootView, adContainer, colorButton, doneButton,
                    fontList, fontSize, nameText, photoPlaceholder, photoView, pickPhotoButton, progressBar,
                    removePhotoButton);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the missing view rather than giving a number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
