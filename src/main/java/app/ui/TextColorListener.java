/*
 * Applies each colour chosen in the picker to the editor name text at once. The dialog id is
 * ignored, and dismissing the dialog does nothing.
 */
package app.ui;

import com.telretec.parallaxa.NameLuxActivity;

import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

public class TextColorListener implements ColorPickerDialogListener {

    public final NameLuxActivity activity;


    public TextColorListener(NameLuxActivity activity){
        this.activity = activity;
    }
    @Override
    public void onColorSelected(int id, int color) {
        this.activity.binding.editorContent.nameText.setTextColor(color);
    }

    @Override
    public void onDialogDismissed(int id) {
    }
}
