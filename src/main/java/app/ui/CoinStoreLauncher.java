package app.ui;

import android.content.Intent;

import com.telretec.parallaxa.CoinsActivity;
import com.telretec.parallaxa.NameLuxActivity;

/**
 * Opens the coin store from the editor's "not enough coins" dialog.
 */
public class CoinStoreLauncher implements Runnable {

    public final NameLuxActivity activity;

    public CoinStoreLauncher(NameLuxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, CoinsActivity.class));
    }
}
