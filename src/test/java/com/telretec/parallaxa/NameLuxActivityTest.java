/*
 * Tests NameLuxActivity, the editor, opened on proj1's model.obj the way DownloaderActivity leaves
 * it. setUp extracts the project and sets Rajawali's Capabilities statics by reflection, because
 * Robolectric has no EGL. open() builds the activity, then registers the renderer and calls
 * initScene on the main thread, in the order the GL thread would. The tests cover the scene's
 * children and textures, and the name editor rendering text into fnt.png. They also cover the
 * overlay's photo or native ad, and picking and removing a photo. The apply flow charges coins in
 * the "db" preferences against the cost taken from Defaults.limit.
 */
package com.telretec.parallaxa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.telretec.namelux.parallax.R;
import com.telretec.parallaxa.services.WpService;
import com.telretec.parallaxa.tools.ZipUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.rajawali3d.Object3D;
import org.rajawali3d.materials.MaterialManager;
import org.rajawali3d.util.Capabilities;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import ads.AdmobInterstitialManager;
import ads.AdmobNativeManager;
import app.parallax.Defaults;
import common.AdConfig;
import databinding.EditorContentBinding;

/** Issue 8: the editor as DownloaderActivity opens it, on the stand-in server's proj1 project. */
@RunWith(RobolectricTestRunner.class)
public class NameLuxActivityTest {
    /**
     * The Robolectric application; every file and preference path in these tests is resolved
     * against it.
     */
    private Application app;
    /**
     * The "db" preferences, where the activity keeps coins, paths and rating flags; tests seed
     * them before open() and read them afterwards.
     */
    private SharedPreferences db;
    /**
     * Absolute path of the extracted model.obj, passed as the "path" extra and expected back in
     * preferences and broadcasts.
     */
    private File model;

    @Before
    public void setUp() throws Exception {
        // No EGL here: Rajawali gets the GLES version a device reports (BUILD.md, host behaviours)
        field(Capabilities.class, "sGLChecked").set(null, true);
        // Marking the GL check done and setting major version 2 keeps Rajawali from querying a GL
        // context.
        field(Capabilities.class, "mGLESMajorVersion").set(null, 2);
        // and the 8 texture units every GLES 2 device has (Material asks for them).
        Object capabilities = ((sun.misc.Unsafe) field(sun.misc.Unsafe.class, "theUnsafe").get(null))
                .allocateInstance(Capabilities.class);
        // The instance above was made with Unsafe.allocateInstance, which skips the constructor;
        // only the texture unit count is filled in.
        field(Capabilities.class, "mMaxTextureImageUnits").set(capabilities, 8);
        // Installs that object as Capabilities' singleton, so Material reads 8 units from it.
        field(Capabilities.class, "instance").set(null, capabilities);
        app = RuntimeEnvironment.getApplication();
        // The same "db" file the activity writes, so assertions see its commits.
        db = app.getSharedPreferences("db", Context.MODE_MULTI_PROCESS);
        // Sets the wallpaper cost to 30: previewBuildsTheModelsScene reads it back as
        // wallpaperCost, and the coin tests charge it.
        Defaults.limit = 30;
        // Interstitial and native placements are off unless a test sets them to "ADMOB".
        AdConfig.livePreviewInterstitial = "";
        AdConfig.editorViewNative = "";
        AdmobInterstitialManager.interstitialAd = null;
        AdmobNativeManager.nativeAd = null;
        // The project as DownloaderActivity leaves it: proj1.zip unzipped into data/telretec.
        File dir = new File(app.getExternalFilesDir("data"), "telretec");
        // The last two arguments are entry and byte limits; the ZipUtils test in
        // SplashActivityTest shows unzip throws IOException when a limit is passed.
        ZipUtils.unzip(new File("stubs/server/projects/proj1.zip"), dir, 99999, 999999999);
        model = new File(dir, "model.obj");
    }

    /**
     * getDeclaredField finds only fields declared on that exact class, not inherited ones;
     * setAccessible lets the private statics be written.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** DownloaderActivity.openEditor's intent; then the scene is built as the GL thread does. */
    private NameLuxActivity open() {
        Intent intent = new Intent(app, NameLuxActivity.class).putExtra("path", model.getAbsolutePath());
        NameLuxActivity activity = Robolectric.buildActivity(NameLuxActivity.class, intent).setup().get();
        // Registration must come before initScene, because building the scene creates textures and
        // materials that go through these managers.
        activity.renderer.getTextureManager().registerRenderer(activity.renderer);
        MaterialManager.getInstance().registerRenderer(activity.renderer);
        activity.renderer.initScene();
        // Runs main-thread work posted while the activity and scene were set up.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first texture on the named child's material. It throws if the child or its texture list
     * is missing.
     */
    private static Object texture(Object3D scene, String child) {
        return scene.getChildByName(child).getMaterial().getTextureList().get(0);
    }

    private static String textureName(Object3D scene, String child) {
        return scene.getChildByName(child).getMaterial().getTextureList().get(0).getTextureName();
    }

    @Test
    public void previewBuildsTheModelsScene() {
        NameLuxActivity activity = open();
        // Opening the editor records the model's path under "path2".
        assertEquals(model.getAbsolutePath(), db.getString("path2", ""));
        // proj1's model yields three children, and the "gfx" child starts with a texture named
        // "gfx".
        assertEquals(3, activity.renderer.scene.getNumChildren());
        assertEquals("gfx", textureName(activity.renderer.scene, "gfx"));
        assertNotNull(activity.renderer.staticScene);
        // Equals Defaults.limit, which setUp set to 30.
        assertEquals(30, activity.wallpaperCost);
    }

    @Test
    public void nameTextTakesFontSizeColourAndIsRenderedOnDone() {
        AdConfig.livePreviewInterstitial = "ADMOB";
        NameLuxActivity activity = open();
        EditorContentBinding ed = activity.binding.editorContent;
        // With the live-preview placement on, an interstitial is pending from the moment the
        // editor opens.
        assertTrue(activity.interstitialPending);
        activity.binding.editButton.performClick();
        idle();
        TextView name = ed.nameText;
        // Font list position 2 is expected to apply R.font.f3 to the name text.
        ed.fontList.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(ResourcesCompat.getFont(activity, R.font.f3), name.getTypeface());
        // A progress of 40 gives a text size of 40 sp, converted to pixels with the display
        // metrics.
        ed.fontSize.setProgress(40);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40,
                activity.getResources().getDisplayMetrics()), name.getTextSize(), 0.01f);
        ed.colorButton.performClick();
        idle();
        // The color picker is a dialog fragment found by the "color" tag. onColorChanged followed
        // by the positive button applies the colour, and the idle lets the dialog's callbacks run.
        ColorPickerDialog picker = (ColorPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("color");
        picker.onColorChanged(Color.RED);
        ((androidx.appcompat.app.AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.RED, name.getCurrentTextColor());

        // A name of two or more characters is rendered: done writes fnt.png to internal files,
        // stores its path under "fnt" and gives the "fnt" child a texture named "fntt".
        name.setText("Anna");
        ed.doneButton.performClick();
        File fnt = new File(activity.getFilesDir(), "fnt.png");
        assertTrue(fnt.exists());
        assertEquals(fnt.getAbsolutePath(), db.getString("fnt", ""));
        assertEquals("fntt", textureName(activity.renderer.scene, "fnt"));
        assertEquals(View.VISIBLE, ed.progressBar.getVisibility());
        // Advancing 1.5 s runs the loader's delayed step: the pending interstitial is shown and
        // dismissed, the overlay closes and done is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The pending interstitial was shown and dismissed, then the overlay closed.
        assertFalse(activity.interstitialPending);
        assertEquals(View.GONE, activity.binding.editorOverlay.getVisibility());
        assertTrue(ed.doneButton.isEnabled());
    }

    @Test
    public void overlayShowsGfxJpgOrElseTheNativeAd() {
        NameLuxActivity activity = open();
        activity.binding.editButton.performClick();
        // proj1 ships gfx.jpg, so the overlay shows it in photoView and keeps the ad container
        // hidden.
        assertEquals(View.VISIBLE, activity.binding.editorOverlay.getVisibility());
        assertEquals(View.GONE, activity.binding.editorContent.adContainer.getVisibility());
        assertNotNull(activity.binding.editorContent.photoView.getDrawable());

        // Without gfx.jpg and with the native placement on, a freshly opened editor hides the
        // photo placeholder and puts a NativeAdView in the ad container.
        new File(model.getParent(), "gfx.jpg").delete();
        AdConfig.editorViewNative = "ADMOB";
        activity = open();
        activity.binding.editButton.performClick();
        EditorContentBinding ed = activity.binding.editorContent;
        assertEquals(View.GONE, ed.photoPlaceholder.getVisibility());
        assertEquals(View.VISIBLE, ed.adContainer.getVisibility());
        assertTrue(ed.adContainer.getChildAt(0) instanceof NativeAdView);
    }

    @Test
    public void photoIsPickedOntoTheSceneAndRemoved() throws Exception {
        NameLuxActivity activity = open();
        EditorContentBinding ed = activity.binding.editorContent;
        // A 16x16 PNG in the cache directory acts as the picked image, returned as a file Uri.
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ed.pickPhotoButton.performClick();
        // The pick button starts an ACTION_GET_CONTENT request for a result, which is answered
        // with RESULT_OK below.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, NameLuxActivity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The pick is saved as photo.jpg, its path is stored under "photo", the "gfx" child gets a
        // texture named "gfxt" and the remove button appears.
        File photo = new File(activity.getFilesDir(), "photo.jpg");
        assertTrue(photo.exists());
        assertEquals(photo.getAbsolutePath(), db.getString("photo", ""));
        assertEquals("gfxt", textureName(activity.renderer.scene, "gfx"));
        assertEquals(View.VISIBLE, ed.removePhotoButton.getVisibility());

        Object photoTexture = texture(activity.renderer.scene, "gfx");
        // Removing sets "photo" to an empty string, clears the photo view's bitmap, hides the
        // button and swaps in a different gfx texture object.
        ed.removePhotoButton.performClick();
        assertEquals("", db.getString("photo", "x"));
        assertNull(((BitmapDrawable) ed.photoView.getDrawable()).getBitmap());
        assertEquals(View.GONE, ed.removePhotoButton.getVisibility());
        assertNotSame(photoTexture, texture(activity.renderer.scene, "gfx"));
    }

    @Test
    public void applyWithEnoughCoinsOpensTheChooserOrUpdatesTheRunningWallpaper() {
        db.edit().putInt("coins", 100).commit();
        NameLuxActivity activity = open();
        activity.binding.applyButton.performClick();
        // 100 - 30 = 70: the cost is taken when apply is clicked, before the chooser returns.
        assertEquals(70, db.getInt("coins", 0));
        // With WpService not running, apply opens the live wallpaper chooser preset to WpService's
        // component.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(activity, WpService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // A RESULT_OK from the chooser gives the "Wallpaper Applied" toast and a rating dialog.
        shadowOf(activity).receiveResult(chooser, NameLuxActivity.RESULT_OK, null);
        assertEquals("Wallpaper Applied", ShadowToast.getTextOfLatestToast());
        // Five stars set both "rate" and "isRated" and start an ACTION_VIEW intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.star5).performClick();
        assertTrue(db.getBoolean("rate", false) && db.getBoolean("isRated", false));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        // WpService running: the loader, "UPDATE" with the model's path, then "Wallpaper Applied"
        // and, now that "rate" is stored, no rating dialog.
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        // Once the activity manager reports WpService running, apply takes a second path: it shows
        // a loader, broadcasts UPDATE with the model path and skips the chooser.
        service.service = new ComponentName(activity, WpService.class);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(service));
        activity.binding.applyButton.performClick();
        Dialog loader = ShadowDialog.getLatestDialog();
        assertEquals("Applying wallpaper..", ((TextView) loader.findViewById(R.id.tv_title)).getText().toString());
        Intent update = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("UPDATE", update.getAction());
        assertEquals(model.getAbsolutePath(), update.getStringExtra("path"));
        // Clears the first apply's toast, so the next assertion can only pass on a toast from this
        // apply.
        ShadowToast.reset();
        // After 2.8 s the toast has appeared. The loader is still the latest dialog, so no rating
        // dialog followed, because "rate" is already stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2800));
        assertEquals("Wallpaper Applied", ShadowToast.getTextOfLatestToast());
        assertSame(loader, ShadowDialog.getLatestDialog());
        assertEquals(40, db.getInt("coins", 0)); // 100 - 30 - 30: each apply took the cost once
    }

    @Test
    public void applyShortOfCoinsOffersTheCoinStoreAndChargesNothing() {
        // 29 is one coin short of the 30 cost.
        db.edit().putInt("coins", 29).commit();
        NameLuxActivity activity = open();
        activity.binding.applyButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You don't have enough coins to set this wallpaper", shadowOf(dialog).getMessage().toString());
        // The positive button opens CoinsActivity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(CoinsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.binding.applyButton.performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only dismisses. Across both refusals nothing is charged, so coins
        // stay at 29.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(29, db.getInt("coins", 0));
    }

    @Test
    public void rules() {
        // A balance equal to the cost is enough, and exactly the cost is taken.
        db.edit().putInt("coins", 30).commit();
        NameLuxActivity activity = open();
        activity.binding.applyButton.performClick();
        assertEquals(0, db.getInt("coins", -1));
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());

        // A name of one character renders nothing; the loader still runs and closes the overlay.
        activity.binding.editButton.performClick();
        // A one-character name writes no fnt.png and leaves the "fnt" texture named "tex". The 1.5
        // s loader still runs and closes the overlay.
        activity.binding.editorContent.nameText.setText("A");
        activity.binding.editorContent.doneButton.performClick();
        assertFalse(new File(activity.getFilesDir(), "fnt.png").exists());
        assertEquals("tex", textureName(activity.renderer.scene, "fnt"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, activity.binding.editorOverlay.getVisibility());
    }
}
