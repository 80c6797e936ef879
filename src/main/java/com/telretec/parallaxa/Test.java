/*
 * Shows the test layout and hands clicks on its button to a CoinsClickListener built with this
 * activity.
 */
package com.telretec.parallaxa;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telretec.namelux.parallax.R;

import app.ui.CoinsClickListener;

public class Test extends Activity {
    public String modelName = "Normal1_spec_UV_3_3_NUV_5_3";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.test);

        // The layout must contain R.id.btn, otherwise findViewById returns null and setting the
        // listener throws.
        findViewById(R.id.btn).setOnClickListener(new CoinsClickListener(this));

        }



    }
