/*
 * View binding for the editor screen's layout. inflate builds the layout and hands it to bind,
 * which looks up the apply and edit buttons, the included editor content, the overlay and the 3D
 * surface view, and throws naming the first one missing. The included content is bound through
 * EditorContentBinding.bind, so a missing control inside it fails there with its own message.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.telretec.namelux.parallax.R;

import org.rajawali3d.view.SurfaceView;

/**
 * Binding for layout name_lux_act: the 3D preview, its buttons and the editor overlay.
 */
public final class NameLuxActBinding {
    public final RelativeLayout rootView;
    public final Button applyButton;
    public final Button editButton;
    public final EditorContentBinding editorContent;
    public final RelativeLayout editorOverlay;
    public final SurfaceView surfaceView;

    public NameLuxActBinding(RelativeLayout rootView, Button applyButton, Button editButton,
                             EditorContentBinding editorContent, RelativeLayout editorOverlay,
                             SurfaceView surfaceView) {
        this.rootView = rootView;
        this.applyButton = applyButton;
        this.editButton = editButton;
        this.editorContent = editorContent;
        this.editorOverlay = editorOverlay;
        this.surfaceView = surfaceView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static NameLuxActBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached; the caller passes the root to setContentView.
        return bind(inflater.inflate(R.layout.name_lux_act, null, false));
    }

    public static NameLuxActBinding bind(View rootView) {
        int id;
        // stops at the first view that is missing from the layout
        missingId: {
            id = R.id.apply_button;
            Button applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }
            id = R.id.edit_button;
            Button editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }
            id = R.id.editor_content;
            View editorContent = ViewBindings.findChildViewById(rootView, id);
            if (editorContent == null) {
                break missingId;
            }
            // Runs before the overlay and surface view are checked, so a missing child of the
            // content is reported even if those two are absent as well.
            EditorContentBinding editorContentBinding = EditorContentBinding.bind(editorContent);
            id = R.id.editor_overlay;
            RelativeLayout editorOverlay = ViewBindings.findChildViewById(rootView, id);
            if (editorOverlay == null) {
                break missingId;
            }
            id = R.id.surface_view;
            SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
            if (surfaceView == null) {
                break missingId;
            }
            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new NameLuxActBinding((RelativeLayout) rootView, applyButton, editButton,
                    editorContentBinding, editorOverlay, surfaceView);
        }
        // id still holds the last id tried, which is the missing one.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
