/*
 * Editor screen for a downloaded model. onCreate reads the model path from the intent, stores it
 * for the scene, attaches the 3D renderer to the surface view and wires each editor control to its
 * listener, then requests the interstitial and the first native ad. The listeners reach back into
 * this activity's public fields such as binding, prefs, renderer and outputDir. onActivityResult
 * handles two results: a picked photo, which is saved, previewed and given to the renderer, and
 * the return from request 107, which runs WallpaperAppliedTask.
 */
package com.telretec.parallaxa;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.telretec.parallaxa.tools.NameLuxScene;

import common.AdConfig;
import app.parallax.Defaults;
import app.parallax.PrefsWriter;
import app.preview.FontPreviewAdapter;
import app.preview.PreviewHost;
import app.ui.ActionClickListener;
import app.ui.FontSizeListener;
import app.ui.TextColorListener;
import app.ui.WallpaperAppliedTask;

import databinding.NameLuxActBinding;

import ads.AdDispatcher;
import ads.AdmobNativeManager;
import ads.AppLovinNativeManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Editor for one downloaded model: a 3D preview of it, the name text (font, size, colour), the
 * photo on the model's gfx parts, and applying it as the live wallpaper for wallpaperCost coins.
 */
public class NameLuxActivity extends AppCompatActivity implements PreviewHost {
    public NameLuxActBinding binding;
    // The model file the downloader passes in the "path" extra
    public File wallpaperFile;
    // Where fnt.png and the picked photo are saved
    public File outputDir;
    /**
     * Taken from Defaults.limit each time the screen opens.
     */
    public int wallpaperCost;
    public PrefsWriter prefs;
    public NameLuxScene renderer;
    /**
     * Request code for the photo picker, matched again in onActivityResult.
     */
    public int pickImageRequestCode = 101;
    public boolean interstitialPending = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NameLuxActBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        prefs = new PrefsWriter(this);
        // The "path" extra must be present, because a null string makes the File constructor throw
        // a NullPointerException.
        wallpaperFile = new File(getIntent().getStringExtra("path"));
        // App-private internal storage.
        outputDir = getFilesDir();
        wallpaperCost = Defaults.limit;

        // The scene (preview here, and the wallpaper service) loads the model stored as "path2"
        prefs.putText("path2", wallpaperFile.getAbsolutePath());
        renderer = new NameLuxScene(this, false);
        binding.surfaceView.setSurfaceRenderer(renderer);

        // Codes 0 to 4 tell ActionClickListener which button was pressed: edit, apply, done, pick
        // photo and remove photo.
        binding.editButton.setOnClickListener(new ActionClickListener(this, 0));
        binding.applyButton.setOnClickListener(new ActionClickListener(this, 1));
        binding.editorContent.doneButton.setOnClickListener(new ActionClickListener(this, 2));
        binding.editorContent.pickPhotoButton.setOnClickListener(new ActionClickListener(this, 3));
        binding.editorContent.removePhotoButton.setOnClickListener(new ActionClickListener(this, 4));
        // Fonts scroll in a single horizontal row.
        binding.editorContent.fontList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.editorContent.fontList.setAdapter(new FontPreviewAdapter(this, this));
        binding.editorContent.fontSize.setOnSeekBarChangeListener(new FontSizeListener(this));
        binding.editorContent.colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built for each press, with the picker's default settings.
                ColorPickerDialog dialog = ColorPickerDialog.newBuilder().create();
                dialog.setColorPickerDialogListener(new TextColorListener(NameLuxActivity.this));
                dialog.show(getSupportFragmentManager(), "color");
            }
        });

        // The interstitial is shown when the name text is done (HideLoaderTask)
        AdDispatcher.loadInterstitial(this, AdConfig.livePreviewInterstitial, null);
        // Records that an interstitial was requested for this session.
        interstitialPending = true;
        // The first native ad for the editor overlay; ActionClickListener schedules the reloads
        switch (AdConfig.editorViewNative) {
            case "ADMOB":
                AdmobNativeManager.loadNativeAd(this, null);
                break;
            case "MAX":
                AppLovinNativeManager.loadNativeAd(this, null, true);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or chooser returns here, so the saved photo and the rest of the state
        // stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == pickImageRequestCode) {
            try {
                // The full-size decoded image is used for the saved file, the preview and the
                // texture.
                Bitmap photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                File photoFile = new File(outputDir, "photo.jpg");
                // false truncates photo.jpg, so each pick replaces the previous photo instead of
                // adding to it.
                FileOutputStream fos = new FileOutputStream(photoFile, false);
                // The image is re-encoded as JPEG at quality 90, whatever format the picked file
                // had.
                photo.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.close();
                // The path is stored under "photo" only after the file has been written and
                // closed.
                prefs.putText("photo", photoFile.getAbsolutePath());
                binding.editorContent.photoView.setImageBitmap(photo);
                renderer.setPhotoTexture(photo);
                // The remove button appears once there is a photo to remove.
                binding.editorContent.removePhotoButton.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                // On a read or write failure the error is only printed, and the preview, texture
                // and stored path are left as they were.
                e.printStackTrace();
            }
        } else if (requestCode == 107) {
            // The live-wallpaper chooser set WpService
            new WallpaperAppliedTask(this).run();
        }
    }
}
