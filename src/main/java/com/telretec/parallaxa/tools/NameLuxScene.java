/*
 * Builds and animates a wallpaper scene from one folder on disk. initScene takes the main model
 * path from the "path2" preference unless one is already set. It reads fx.txt for camera, sensor
 * and light settings and lux.txt for extra lights, and loads an optional static.telretec model. It
 * attaches gif1 to gif6 textures to children named with those tags, applies preference-chosen
 * photo and font bitmaps, and fills the current scene. Each frame onRender advances the GIFs and
 * onRenderFrame moves the main model to the sensor position. When an UPDATE broadcast names a new
 * file, Receiver clears everything and reruns initScene on the GL thread.
 */
package com.telretec.parallaxa.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;

import app.parallax.SceneEffects;

import app.ui.ParallaxSensorListener;

import org.rajawali3d.Object3D;
import org.rajawali3d.lights.ALight;
import org.rajawali3d.lights.PointLight;
import org.rajawali3d.loader.LoaderOBJ;
import org.rajawali3d.loader.ParsingException;
import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.materials.textures.Texture;
import org.rajawali3d.renderer.AFrameTask;
import org.rajawali3d.renderer.Renderer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Wallpaper scene that loads a 3D object from a .telretec file together with its lights and animated GIF textures.
 */
public class NameLuxScene extends Renderer {
    // Default lights; fx.txt may change their position, colour and power.
    public PointLight light1;
    /**
     * The main model file; its parent folder is where fx.txt, lux.txt, static.telretec and the
     * gifN.gif files are looked for.
     */
    public File sceneFile;
    /**
     * Each gifN texture stays null unless a model has a child named with that tag; onRender and
     * Receiver skip the null ones.
     */
    public GifTexture gif1Texture;
    public GifTexture gif2Texture;
    public GifTexture gif3Texture;
    public GifTexture gif4Texture;
    public GifTexture gif5Texture;
    public GifTexture gif6Texture;
    /**
     * Created once in the constructor and kept across reloads; its position drives the main model
     * every frame.
     */
    public ParallaxSensorListener sensorListener;
    /**
     * Main model, null until initScene finds the scene file; setPhotoTexture and setFontTexture
     * walk its children, so they need it loaded.
     */
    public Object3D scene;
    public Object3D staticScene;
    /**
     * Starts true, which the constructor hands to the sensor listener; initScene later copies the
     * final value into sensorListener.invert.
     */
    public boolean limitOn = true;
    /**
     * Starting power for both default lights; the fx.txt keys power: and power2: override them
     * separately.
     */
    public float power = 5f;
    public float cameraDistance = 15f;
    public final Context context;
    public final boolean receiveUpdates;
    public Receiver receiver;
    public PointLight light2;
    public String color1 = "#ffffff";
    public String color2 = "#ffffff";
    public int ratioY = 1;
    public int ratioX = 1;
    /**
     * After initScene, entries 0 and 1 are always light1 and light2, followed by any lux.txt
     * lights; fx.txt parsing reaches the first two by index.
     */
    public List<ALight> lights = new ArrayList<>();
    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs the
     * renderer, and the sensor task runs there.
     */
    public final Handler handler = new Handler();
    /**
     * Posted by onResume and cancelled by onPause, so a pause that arrives within the delay leaves
     * the sensor unregistered.
     */
    public final Runnable sensorRegistrationTask = new Runnable() {
        @Override
        public void run() {
            sensorListener.mSensorManager.registerListener(sensorListener, sensorListener.sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    };

    /**
     * Creates the scene; with receiveUpdates set it reloads itself on UPDATE broadcasts.
     */
    public NameLuxScene(final Context context, final boolean receiveUpdates) {
        super(context);
        this.context = context;
        setFrameRate(60);
        this.receiveUpdates = receiveUpdates;
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        // Receives limitOn's initial true; fx.txt can change the listener only afterwards, through
        // its fields.
        sensorListener = new ParallaxSensorListener(sensorManager, limitOn);
    }

    /**
     * Touches forwarded by the engine are ignored.
     */
    @Override
    public void onTouchEvent(MotionEvent motionEvent) {
    }

    @Override
    public void onRenderFrame(GL10 unused) {
        super.onRenderFrame(unused);
        if (scene != null) {
            // Only the main model follows the sensor; staticScene is never moved, so it stays
            // fixed while the main model shifts.
            scene.setPosition(sensorListener.position);
        }
    }

    @Override
    public void initScene() {
        // MODE_MULTI_PROCESS makes the platform reread the file if another process of the app has
        // changed it.
        SharedPreferences cfg = mContext.getSharedPreferences("db", Context.MODE_MULTI_PROCESS);
        // Receiver sets sceneFile before calling initScene, so a broadcast path takes precedence
        // over the stored one.
        if (sceneFile == null)
            sceneFile = new File(cfg.getString("path2", ""));

        light1 = new PointLight();
        light2 = new PointLight();

        light1.setPosition(-3, 5, -2);

        light2.setPosition(3, -2, 8);

        light1.setColor(Color.parseColor(this.color1));
        light1.setPower(this.power);
        light2.setColor(Color.parseColor(this.color2));
        light2.setPower(this.power);

        // A reload finds the previous lights here; clearing them keeps light1 and light2 at
        // indexes 0 and 1.
        if (lights.size() > 1)
            lights.clear();
        lights.add(light1);
        lights.add(light2);
        File f = new File(sceneFile.getParent() + "/fx.txt");
        if (f.exists()) {
            try (BufferedReader br = new BufferedReader(new FileReader(f))) {
                while (true) {
                    String line = br.readLine();
                    if (line == null) break;
                    // Keys are found with contains, not as prefixes, and each line is tested
                    // against every key; a malformed number throws NumberFormatException, which
                    // the IOException handler does not catch.
                    if (line.contains("camera:"))
                        this.cameraDistance = Float.parseFloat(line.replace("camera:", ""));
                    if (line.contains("ratio:")) {
                        // The line ratio:16,9 gives ratioX 16 and ratioY 9; a line with no comma
                        // makes ratio[1] throw ArrayIndexOutOfBoundsException.
                        String[] ratio = line.replace("ratio:", "").split(",");
                        this.ratioX = Integer.parseInt(ratio[0]);
                        this.ratioY = Integer.parseInt(ratio[1]);
                    }
                    if (line.contains("limit:")) {
                        // For example, limit:on lock2 keeps limitOn true, sets invert, and turns
                        // on both extendedOutput (the line contains lock) and alternateMode;
                        // limit:off clears limitOn and leaves both flags false.
                        this.limitOn = !line.contains("off");
                        if (this.limitOn)
                            sensorListener.invert = true;
                        sensorListener.extendedOutput = line.contains("lock");
                        sensorListener.alternateMode = line.contains("lock2");
                    }
                    if (line.contains("power:"))
                        this.lights.get(0).setPower(Float.parseFloat(line.replace("power:", "")));
                    if (line.contains("power2:"))
                        this.lights.get(1).setPower(Float.parseFloat(line.replace("power2:", "")));
                    // Colours are only stored here and applied after the loop, so these lines may
                    // appear anywhere in the file.
                    if (line.contains("color1:"))
                        this.color1 = line.replace("color1:", "");
                    if (line.contains("color2:"))
                        this.color2 = line.replace("color2:", "");
                    // The line light1:1,2,3 places light1 at (1, 2, 3); coordinates are parsed as
                    // integers.
                    if(line.contains("light1")) {
                        String[] cords = line.replace("light1:", "").split(",");
                        this.lights.get(0).setPosition(Integer.parseInt(cords[0]), Integer.parseInt(cords[1]), Integer.parseInt(cords[2]));
                    }
                    if(line.contains("light2")) {
                        String[] cords = line.replace("light2:", "").split(",");
                        this.lights.get(1).setPosition(Integer.parseInt(cords[0]), Integer.parseInt(cords[1]), Integer.parseInt(cords[2]));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Runs only when fx.txt exists; otherwise the colours set before parsing stand.
            this.lights.get(0).setColor(Color.parseColor(this.color1));
            this.lights.get(1).setColor(Color.parseColor(this.color2));

        }
        f = new File(sceneFile.getParent() + "/lux.txt");
        if (f.exists()) {
            try (BufferedReader br = new BufferedReader(new FileReader(f))) {
                while (true) {
                    String line = br.readLine();
                    if (line == null) break;
                    // The format is light:x,y,z,power,colour, so light:0,4,6,3,#ff0000 adds a
                    // PointLight at (0, 4, 6) with power 3 and colour #ff0000, after light1 and
                    // light2.
                    if(line.contains("light:")) {
                        PointLight light =new PointLight();
                        String[] cords = line.replace("light:", "").split(",");
                        light.setPower(Integer.parseInt(cords[3]));
                        light.setPosition(Integer.parseInt(cords[0]), Integer.parseInt(cords[1]), Integer.parseInt(cords[2]));
                        light.setColor( Color.parseColor(cords[4]));
                        this.lights.add(light);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // Replaces the conditional invert set while parsing: limit:off ends with invert false, and
        // without a limit line limitOn keeps its default and reload value true, so invert becomes
        // true.
        sensorListener.invert = this.limitOn;
        File st = new File(sceneFile.getParent(), "static.telretec");
        if (st.exists()) {
            try {
                this.staticScene = new LoaderOBJ(this, st).parse().getParsedObject();
            } catch (ParsingException e) {
                e.printStackTrace();
                // An empty model stands for one that fails to parse, so the rest still builds.
                this.staticScene = new Object3D();
            }
            // Scaled like the main model below, so both models share units.
            this.staticScene.setScale(0.1);
            if (this.staticScene.getNumChildren() > 0) {
                for (int ic = 0; ic < this.staticScene.getNumChildren(); ic++) {
                    final String n = this.staticScene.getChildAt(ic).getName();
                    // Only gif6 is supported on the static model; creating it here lets the main
                    // model reuse the same texture.
                    if (n.contains("gif6")) {
                        this.gif6Texture = new GifTexture("gif6", 1024, this.sceneFile.getParent() + "/gif6.gif");
                        try {
                            this.staticScene.getChildByName(n).getMaterial().addTexture(this.gif6Texture);
                        } catch (ATexture.TextureException textureException) {
                            textureException.printStackTrace();
                        }
                    }
                }
                SceneEffects.applyEffects(this.sceneFile, this.staticScene);
            }
        }
        // With no scene file nothing reaches the current scene, not even the static model, lights
        // or camera settings prepared above.
        if (this.sceneFile.exists()) {
            try {
                scene = new LoaderOBJ(this, this.sceneFile).parse().getParsedObject();
            } catch (ParsingException e) {
                e.printStackTrace();
                scene = new Object3D();
            }
            try {
                // Names are collected first and then looked up by name; the continue statements
                // give a name matching several tags only the lowest-numbered one, and a
                // TextureException stops the remaining attachments.
                ArrayList<String> names = new ArrayList<>();
                for (int ic = 0; ic < scene.getNumChildren(); ic++) {
                    if (scene.getChildAt(ic).getName().contains("gif")) {
                        names.add(scene.getChildAt(ic).getName());
                    }
                }
                if (names.size() > 0) {
                    for (String n : names) {
                        if (n.contains("gif1")) {
                            this.gif1Texture = new GifTexture("gif1", 1024, this.sceneFile.getParent() + "/gif1.gif");
                            this.scene.getChildByName(n).getMaterial().addTexture(this.gif1Texture);
                            continue;
                        }
                        if (n.contains("gif2")) {
                            this.gif2Texture = new GifTexture("gif2", 1024, this.sceneFile.getParent() + "/gif2.gif");
                            this.scene.getChildByName(n).getMaterial().addTexture(this.gif2Texture);
                            continue;
                        }
                        if (n.contains("gif3")) {
                            this.gif3Texture = new GifTexture("gif3", 1024, this.sceneFile.getParent() + "/gif3.gif");
                            this.scene.getChildByName(n).getMaterial().addTexture(this.gif3Texture);
                            continue;
                        }
                        if (n.contains("gif4")) {
                            this.gif4Texture = new GifTexture("gif4", 1024, this.sceneFile.getParent() + "/gif4.gif");
                            this.scene.getChildByName(n).getMaterial().addTexture(this.gif4Texture);
                            continue;
                        }
                        if (n.contains("gif5")) {
                            this.gif5Texture = new GifTexture("gif5", 1024, this.sceneFile.getParent() + "/gif5.gif");
                            this.scene.getChildByName(n).getMaterial().addTexture(this.gif5Texture);
                            continue;
                        }
                        if (n.contains("gif6")) {
                            // The static scene's gif6 texture is shared, not replaced.
                            if (this.gif6Texture == null)
                                this.gif6Texture = new GifTexture("gif6", 1024, this.sceneFile.getParent() + "/gif6.gif");
                            this.scene.getChildByName(n).getMaterial().addTexture(this.gif6Texture);
                        }
                    }
                }
            } catch (ATexture.TextureException e) {
                e.printStackTrace();
            }

            SceneEffects.applyEffects(this.sceneFile, scene);

            scene.setScale(0.1);

            // Runs only when a photo path has been stored; the decoded bitmap replaces the first
            // texture of each gfx child.
            if (!cfg.getString("photo", "").equals("")) {
                this.setPhotoTexture(BitmapFactory.decodeFile(cfg.getString("photo", "")));
            }
            if (!cfg.getString("fnt", "").equals("")) {
                this.setFontTexture(BitmapFactory.decodeFile(cfg.getString("fnt", "")));
            }


            getCurrentScene().addChild(scene);

            // If there is a static scene, add it as well.
            if (staticScene != null) {
                getCurrentScene().addChild(staticScene);
            }

            // Add all lights to the scene.
            for (ALight light : this.lights) {
                getCurrentScene().addLight(light);
            }

            // Set up the default camera.
            getCurrentCamera().setFarPlane(500.0);

            // The camera stands on the z axis at cameraDistance, which is 15 unless fx.txt has a
            // camera: line.
            getCurrentCamera().setPosition(0, 0, this.cameraDistance);
        }

    }

    /**
     * Advances every GIF before super.onRender draws, so each frame shows current images; gif6,
     * when shared by both models, advances once, and a TextureException skips the GIFs after it
     * for that frame.
     */
    @Override
    public void onRender(long elapsedRealtime, double deltaTime) {
        try {
            if (gif1Texture != null)
                gif1Texture.advanceFrame();
            if (gif2Texture != null)
                gif2Texture.advanceFrame();
            if (gif3Texture != null)
                gif3Texture.advanceFrame();
            if (gif4Texture != null)
                gif4Texture.advanceFrame();
            if (gif5Texture != null)
                gif5Texture.advanceFrame();
            if (gif6Texture != null)
                gif6Texture.advanceFrame();

        } catch (ATexture.TextureException textureException) {
            textureException.printStackTrace();
        }
        super.onRender(elapsedRealtime, deltaTime);
    }

    public void unregisterSensors() {
        sensorListener.mSensorManager.unregisterListener(sensorListener);
    }

    /**
     * One Texture object is shared by every child whose name contains gfx; remove(0) requires each
     * such material to hold a texture already, or it throws IndexOutOfBoundsException.
     */
    public void setPhotoTexture(Bitmap bmp) {
        Texture tex = new Texture("gfxt", bmp);
        try {
            for (int i = 0; i < scene.getNumChildren(); i++) {
                if (scene.getChildAt(i).getName().contains("gfx")) {
                    scene.getChildAt(i).getMaterial().getTextureList().remove(0);
                    scene.getChildAt(i).getMaterial().addTexture(tex);
                }
            }
        } catch (ATexture.TextureException textureException) {
            textureException.printStackTrace();
        }
    }

    /**
     * Same replacement as setPhotoTexture, for fnt children, and it covers the static model as
     * well.
     */
    public void setFontTexture(Bitmap bmp) {
        Texture tex = new Texture("fntt", bmp);
        try {
            for (int i = 0; i < scene.getNumChildren(); i++) {
                if (scene.getChildAt(i).getName().contains("fnt")) {
                    scene.getChildAt(i).getMaterial().getTextureList().remove(0);
                    scene.getChildAt(i).getMaterial().addTexture(tex);
                }
            }
            if (staticScene != null) {
                for (int ic = 0; ic < staticScene.getNumChildren(); ic++) {
                    if (staticScene.getChildAt(ic).getName().contains("fnt")) {
                        staticScene.getChildAt(ic).getMaterial().getTextureList().remove(0);
                        staticScene.getChildAt(ic).getMaterial().addTexture(tex);
                    }
                }
            }
        } catch (ATexture.TextureException textureException) {
            textureException.printStackTrace();
        }
    }

    /**
     * Empty, so home-screen paging forwarded by the engine leaves the scene still.
     */
    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {}

    @Override
    public void onRenderSurfaceCreated(EGLConfig config, GL10 gl10, int width, int height) {
        // The null check prevents a second registration while one receiver is active; with
        // receiveUpdates false, registration is skipped altogether.
        if (receiver == null && receiveUpdates) {
            receiver = new Receiver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                context.registerReceiver(receiver, new IntentFilter("UPDATE"), Context.RECEIVER_NOT_EXPORTED);
            else
                // Only holders of the app's own signature permission can send it
                context.registerReceiver(receiver, new IntentFilter("UPDATE"), context.getPackageName() + ".UPDATE", null);
        }
        super.onRenderSurfaceCreated(config, gl10, width, height);
    }

    @Override
    public void onRenderSurfaceDestroyed(final SurfaceTexture surface) {
        unregisterSensors();
        // Clearing receiver lets the next onRenderSurfaceCreated register again.
        if (receiver != null && receiveUpdates) {
            try {
                context.unregisterReceiver(receiver);
                receiver = null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        super.onRenderSurfaceDestroyed(null);
    }

    @Override
    public void onPause() {
        // Cancels a registration still waiting from onResume, which would otherwise run after the
        // pause.
        handler.removeCallbacks(sensorRegistrationTask);
        unregisterSensors();
    }

    @Override
    public void onResume() {
        // Sensor registration is deferred by 200 ms through the handler, and onPause can still
        // cancel it.
        handler.postDelayed(sensorRegistrationTask, 200);
    }


    // Reloads the scene from the path sent with an UPDATE broadcast.
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("UPDATE")) {
                // The reload runs on the GL thread before its next frame, where the scene is read
                internalOfferTask(new AFrameTask() {
                    @Override
                    protected void doTask() {
                        // Order matters: sensors stop, GIF textures free their bitmaps and leave
                        // TextureManager, the managers reset, the scene is destroyed and rendering
                        // stops before anything is rebuilt.
                        unregisterSensors();
                        try {
                            if (gif1Texture != null)
                                gif1Texture.releaseResources();
                            if (gif2Texture != null)
                                gif2Texture.releaseResources();
                            if (gif3Texture != null)
                                gif3Texture.releaseResources();
                            if (gif4Texture != null)
                                gif4Texture.releaseResources();
                            if (gif5Texture != null)
                                gif5Texture.releaseResources();
                            if (gif6Texture != null)
                                gif6Texture.releaseResources();

                            // Clearing these makes initScene create new GIF textures; for gif6 its
                            // null check would otherwise reuse the released one.
                            gif1Texture = null;
                            gif2Texture = null;
                            gif3Texture = null;
                            gif4Texture = null;
                            gif5Texture = null;
                            gif6Texture = null;
                        } catch (ATexture.TextureException textureException) {
                            textureException.printStackTrace();
                        }

                        if (mTextureManager != null)
                            mTextureManager.taskReset(NameLuxScene.this);
                        if (mMaterialManager != null)
                            mMaterialManager.taskReset(NameLuxScene.this);
                        getCurrentScene().destroyScene();
                        stopRendering();
                        // Nulled so that a new folder without static.telretec doesn't re-add the
                        // old static model, and a missing scene file leaves scene null for
                        // onRenderFrame.
                        staticScene = null;
                        scene = null;
                        // The broadcast must carry a path extra, because new File(null) throws
                        // NullPointerException.
                        sceneFile = new File(intent.getStringExtra("path"));
                        // The new folder's fx.txt may set only some keys: the others start from their defaults
                        color1 = color2 = "#ffffff";
                        cameraDistance = 15f;
                        ratioX = ratioY = 1;
                        limitOn = true;
                        sensorListener.extendedOutput = sensorListener.alternateMode = false;
                        initScene();
                        startRendering();
                        // Registers at once instead of through the delayed task that onResume
                        // uses.
                        sensorListener.mSensorManager.registerListener(sensorListener, sensorListener.sensor, SensorManager.SENSOR_DELAY_GAME);
                    }
                });
            }
        }
    }
}
