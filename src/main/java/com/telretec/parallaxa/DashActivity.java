/*
 * Main screen. It starts the ad SDK, binds the landing layout by hand and builds a two-column grid
 * from paths listed in files/database/latest.txt. Lines tagged "thumb:" and "zippath:" fill two
 * separate lists that are handed to DashAdapter. Each of the four buttons shares one click
 * listener, selected by index. On resume the screen refreshes the coin balance and may show a
 * one-time rating dialog driven by a stored "show" flag. Back press exits only through a
 * confirmation dialog.
 */
package com.telretec.parallaxa;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import common.AdConfig;
import app.parallax.AppUtils;
import app.parallax.PrefsWriter;
import app.parallax.RateDialogHelper;
import app.preview.DashAdapter;
import app.ui.DashClickListener;
import app.ui.DialogClickListener;

import databinding.LandingActBinding;
import databinding.RatingDialogBinding;

import com.telretec.namelux.parallax.R;

import setup.AdManager;
import setup.SdkConfig;

import ads.AdDispatcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class DashActivity extends AppCompatActivity {

    public PrefsWriter preferences;
    /**
     * Index file inside the app's private files dir, under database/latest.txt.
     */
    public String latestFilePath;
    /**
     * Filled in file order; each list holds only lines with its own tag, so their lengths can
     * differ.
     */
    public ArrayList<String> zipPaths, thumbPaths;
    public DashAdapter adapter;
    /**
     * Limits the rating dialog to the first onResume of this activity instance.
     */
    public boolean firstRun = true;
    public LandingActBinding binding;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the ad SDK with a default config before this screen makes any ad call.
        AdManager.initialize(this, new SdkConfig.Builder().build());
        View root = getLayoutInflater().inflate(R.layout.landing_act, null, false);
        FrameLayout bannerContainer = ViewBindings.findChildViewById(root, R.id.banner_container);
        TextView coinsCount = ViewBindings.findChildViewById(root, R.id.coins_count);
        Button deleteLast = ViewBindings.findChildViewById(root, R.id.delete_last);
        LinearLayout linCoins = ViewBindings.findChildViewById(root, R.id.lin_coins);
        Button options = ViewBindings.findChildViewById(root, R.id.options);
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, R.id.recycler_view);
        Button test = ViewBindings.findChildViewById(root, R.id.test);
        LinearLayout toolbar = ViewBindings.findChildViewById(root, R.id.toolbar);
        ImageView tv = ViewBindings.findChildViewById(root, R.id.tv);
        // Report the first view missing from the layout
        int missingId = 0;
        if (bannerContainer == null) {
            missingId = R.id.banner_container;
        } else if (coinsCount == null) {
            missingId = R.id.coins_count;
        } else if (deleteLast == null) {
            missingId = R.id.delete_last;
        } else if (linCoins == null) {
            missingId = R.id.lin_coins;
        } else if (options == null) {
            missingId = R.id.options;
        } else if (recyclerView == null) {
            missingId = R.id.recycler_view;
        } else if (test == null) {
            missingId = R.id.test;
        } else if (toolbar == null) {
            missingId = R.id.toolbar;
        } else if (tv == null) {
            missingId = R.id.tv;
        }
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(missingId));
        }
        RelativeLayout rootLayout = (RelativeLayout) root;
        binding = new LandingActBinding(rootLayout, bannerContainer, coinsCount, deleteLast, linCoins, options,
                recyclerView, test, toolbar, tv);
        setContentView(rootLayout);
        preferences = new PrefsWriter(this);
        latestFilePath = this.getFilesDir().getAbsolutePath() + "/database/latest.txt";
        zipPaths = new ArrayList<String>();
        thumbPaths = new ArrayList<String>();
        BufferedReader reader = null;
        File input = new File(latestFilePath);
        // Collect thumbnail and zip paths listed in the latest file
        try {
            String line;
            reader = new BufferedReader(new FileReader(input));
            while ((line = reader.readLine()) != null) {
                // Matching uses "thumb:" but strips "thumb: " with a space, so "thumb: /x/a.png"
                // yields "/x/a.png" while "thumb:/x/a.png" is kept whole. A line holding both tags
                // lands in both lists.
                if (line.contains("thumb:"))
                    thumbPaths.add(line.replace("thumb: ", ""));
                if (line.contains("zippath:"))
                    zipPaths.add(line.replace("zippath: ", ""));
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Closed in finally, so the reader is released whether or not reading failed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        adapter = new DashAdapter(thumbPaths, zipPaths, R.layout.assets_row_layout, this);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(manager);
        // Indices 0 to 3 select each button's action in the shared listener.
        binding.deleteLast.setOnClickListener(new DashClickListener(this, 0));
        binding.test.setOnClickListener(new DashClickListener(this, 1));
        binding.linCoins.setOnClickListener(new DashClickListener(this, 2));
        binding.options.setOnClickListener(new DashClickListener(this, 3));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 5000);

        // The banner is loaded only when a unit id is configured.
        if (!AdConfig.dashBanner.equals("")) {
            AdDispatcher.loadBanner(this, binding.bannerContainer, AdConfig.dashBanner);
        }
    }

    @Override
    public void onResume() {
        // Shows the value AppUtils.addCoins returns for false and 0, refreshed on every resume so
        // coins earned on other screens appear.
        binding.coinsCount.setText("" + AppUtils.addCoins(this, false, 0));
        // The stored "show" flag is cleared right after the dialog opens, so later launches skip
        // it until the flag is set again; firstRun stops repeats within this instance.
        if (preferences.prefs.getBoolean("show", false) && firstRun) {
            firstRun = false;
            Dialog rating = new Dialog(this, R.style.dialog);
            RatingDialogBinding ratingBinding = RatingDialogBinding.inflate(getLayoutInflater());
            rating.setContentView(ratingBinding.root);
            rating.getWindow().setBackgroundDrawableResource(R.color.transp);
            // One listener serves all five stars, close and maybe-later, and it receives the
            // dialog itself.
            DialogClickListener listener = new DialogClickListener(DashActivity.this, rating);
            ratingBinding.star1.setOnClickListener(listener);
            ratingBinding.star2.setOnClickListener(listener);
            ratingBinding.star3.setOnClickListener(listener);
            ratingBinding.star4.setOnClickListener(listener);
            ratingBinding.star5.setOnClickListener(listener);
            ratingBinding.close.setOnClickListener(listener);
            ratingBinding.maybeLater.setOnClickListener(listener);
            rating.setCancelable(false);
            rating.show();
            preferences.putFlag("show", false);
        }

        super.onResume();
    }

    /**
     * Deletes the direct entries of a directory, then the directory itself; for a plain file only
     * the final delete runs.
     */
    public void deleteDirectory(File file) {
        if (file.isDirectory()) {
            for (File f : file.listFiles())
                f.delete();
        }
        file.delete();
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only inside the Runnable passed to the confirm dialog, so the
        // activity stays open unless that action fires.
        RateDialogHelper.showConfirmDialog(this, new Runnable() {
                    @Override
                    public void run() {
                        DashActivity.super.onBackPressed();
                    }
                },
                null, "Exit App", "Do you really want to exit?");
    }
}
