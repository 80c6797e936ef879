/*
 * First-run walkthrough: four intro images are paged in a ViewPager2, and the skip and next
 * buttons are handled by IntroClickListener. endIntro records in shared preferences that the intro
 * was seen, then moves on to the dashboard.
 */
package com.telretec.parallaxa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import databinding.IntroBinding;

import com.telretec.namelux.parallax.R;

import app.preview.IntroAdapter;

import app.ui.IntroClickListener;

/** Intro pages shown once, before the dashboard **/

public class IntroActivity extends Activity {
    public IntroBinding binding;
    public int currentPage = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; its views are then wrapped by hand into IntroBinding.
        RelativeLayout view = (RelativeLayout) getLayoutInflater().inflate(R.layout.intro_act, null, false);
        binding = new IntroBinding(view, (Button) view.findViewById(R.id.next_button),
                (Button) view.findViewById(R.id.skip_button), (ViewPager2) view.findViewById(R.id.view_pager));
        setContentView(binding.getRoot());

        int[] images = {R.drawable.intro1, R.drawable.intro2, R.drawable.intro3, R.drawable.intro4};
        binding.viewPager.setAdapter(new IntroAdapter(images, this));
        // Code 0 is given to the skip button and 1 to next; IntroClickListener acts on these
        // codes.
        binding.skipButton.setOnClickListener(new IntroClickListener(this, 0));
        binding.nextButton.setOnClickListener(new IntroClickListener(this, 1));
    }

    /**
     * Marks the intro as seen, so the splash goes straight to the dashboard from now on.
     */
    public void endIntro() {
        getSharedPreferences("db", Context.MODE_MULTI_PROCESS).edit().putBoolean("INTRO_DONE", true).apply();
        startActivity(new Intent(this, DashActivity.class));
        // Finishing here means back from the dashboard does not reopen the intro.
        finish();
    }
}
