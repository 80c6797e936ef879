package app.ui;

import com.telretec.parallaxa.NameLuxActivity;

import colorpicker.ColorPickerListener;

public class TextColorListener implements ColorPickerListener {

    public final NameLuxActivity activity;


    public TextColorListener(NameLuxActivity activity){
        this.activity = activity;
    }
    @Override
    public void onColorPicked(int id, int color) {
        // The picker id is ignored. The color is applied as given, alpha included.
        this.activity.binding.editorContent.nameText.setTextColor(color);
    }
}
