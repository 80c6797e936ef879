package com.telretec.parallaxa.tools;

import android.content.Context;

import androidx.annotation.NonNull;

public class MyGlide extends w0.a_2 {
    @Override
    public void a(@NonNull Context context, @NonNull com.bumptech.glide.d_2 builder) {
    }
}
