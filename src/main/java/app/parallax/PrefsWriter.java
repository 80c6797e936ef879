/*
 * Writes single booleans or strings to the "db" preferences file, the one addCoins uses. Each call
 * opens a fresh editor and leaves it in the public editor field, which RatingClickListener reuses
 * to write an int.
 */
package app.parallax;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsWriter {

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PrefsWriter(Context activity) {
        prefs = activity.getSharedPreferences("db", Context.MODE_MULTI_PROCESS);
    }

    public void putFlag(String flag, boolean state) {
        editor = prefs.edit();
        editor.putBoolean(flag, state);
        editor.apply();
        editor.commit();
    }

    public void putText(String source, String text) {
        editor = prefs.edit();
        editor.putString(source, text);
        editor.apply();
        editor.commit();
    }

}
