/*
 * Builds the About screen from an inflated layout and checks that its four buttons, image view and
 * text view all exist. Only then does it show the layout and give each button an
 * AboutClickListener with its own index. Because the lookup and the check come before
 * setContentView, a layout that lacks a view fails with a NullPointerException naming that view,
 * and no partial screen is shown.
 */
package com.telretec.parallaxa;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telretec.namelux.parallax.R;

import app.ui.AboutClickListener;

public class AboutActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated with no parent, and the result is later cast to ConstraintLayout.
        View view = getLayoutInflater().inflate(R.layout.layout, null, false);

        Button btnMoreapps = ViewBindings.findChildViewById(view, R.id.btn_moreapps);
        Button btnPrivacy = ViewBindings.findChildViewById(view, R.id.btn_privacy);
        Button btnShare = ViewBindings.findChildViewById(view, R.id.btn_share);
        Button btnTerms = ViewBindings.findChildViewById(view, R.id.btn_terms);
        ImageView imageView = ViewBindings.findChildViewById(view, R.id.imageView);
        TextView textView = ViewBindings.findChildViewById(view, R.id.textView);

        // Report the first required view that the layout lacks.
        int missingId = 0;
        if (btnMoreapps == null) {
            missingId = R.id.btn_moreapps;
        } else if (btnPrivacy == null) {
            missingId = R.id.btn_privacy;
        } else if (btnShare == null) {
            missingId = R.id.btn_share;
        } else if (btnTerms == null) {
            missingId = R.id.btn_terms;
        } else if (imageView == null) {
            missingId = R.id.imageView;
        } else if (textView == null) {
            missingId = R.id.textView;
        }
        // 0 is never a valid resource ID, so it can stand for "every view was found".
        if (missingId != 0) {
            // The message names the resource, e.g. "com.telretec.namelux.parallax:id/btn_share",
            // and the throw comes before any listener is attached.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The cast assumes the layout's root element is a ConstraintLayout; any other root throws
        // ClassCastException here.
        ConstraintLayout root = (ConstraintLayout) view;

        setContentView(root);

        // The index differs per button: more apps 0, share 1, privacy 2, terms 3. Share is looked
        // up third but gets index 1.
        btnMoreapps.setOnClickListener(new AboutClickListener(this, 0));
        btnShare.setOnClickListener(new AboutClickListener(this, 1));
        btnPrivacy.setOnClickListener(new AboutClickListener(this, 2));
        btnTerms.setOnClickListener(new AboutClickListener(this, 3));
    }
}
