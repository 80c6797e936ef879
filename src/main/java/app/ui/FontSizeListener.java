/*
 * Maps the seek bar's progress straight to the editor name text size in sp on every change,
 * whether it comes from the user or from code. The touch start and stop callbacks do nothing.
 */
package app.ui;

import android.util.TypedValue;
import android.widget.SeekBar;

import com.telretec.parallaxa.NameLuxActivity;

public class FontSizeListener implements SeekBar.OnSeekBarChangeListener {

    public final NameLuxActivity activity;

    public FontSizeListener(NameLuxActivity activity){
        this.activity =activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 24 gives 24sp text. Progress 0 gives size zero.
        this.activity.binding.editorContent.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
