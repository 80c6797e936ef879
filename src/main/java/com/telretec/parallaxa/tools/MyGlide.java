/*
 * An app-level Glide module whose applyOptions leaves every GlideBuilder setting at Glide's
 * defaults.
 */
package com.telretec.parallaxa.tools;

import android.content.Context;

import androidx.annotation.NonNull;

public class MyGlide extends com.bumptech.glide.module.AppGlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder) {
    }
}
