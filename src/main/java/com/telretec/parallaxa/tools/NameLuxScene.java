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

import y2.l_2;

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
public class NameLuxScene extends l_2 {
    // Default lights; fx.txt may change their position, colour and power.
    public j2.c_2 light1;
    public File sceneFile;
    public GifTexture gif1Texture;
    public GifTexture gif2Texture;
    public GifTexture gif3Texture;
    public GifTexture gif4Texture;
    public GifTexture gif5Texture;
    public GifTexture gif6Texture;
    public ParallaxSensorListener sensorListener;
    public f2.d_2 scene;
    public f2.d_2 staticScene;
    public boolean limitOn = true;
    public float power = 5f;
    public float cameraDistance = 15f;
    public final Context context;
    public final boolean receiveUpdates;
    public Receiver receiver;
    public j2.c_2 light2;
    public String color1 = "#ffffff";
    public String color2 = "#ffffff";
    public int ratioY = 1;
    public int ratioX = 1;
    public List<j2.a_2> lights = new ArrayList<>();
    public final Handler handler = new Handler();
    public final Runnable sensorRegistrationTask = new Runnable() {
        @Override
        public void run() {
            sensorListener.sensorManager.registerListener(sensorListener, sensorListener.sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    };

    /**
     * Creates the scene; with receiveUpdates set it reloads itself on UPDATE broadcasts.
     */
    public NameLuxScene(final Context context, final boolean receiveUpdates) {
        super(context);
        this.context = context;
        k(60);
        this.receiveUpdates = receiveUpdates;
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        sensorListener = new ParallaxSensorListener(sensorManager, limitOn);
    }

    @Override
    public void onTouchEvent(MotionEvent motionEvent) {
    }

    @Override
    public void c(GL10 unused) {
        super.c(unused);
        if (scene != null) {
            scene.e(sensorListener.motionFilter);
        }
    }

    @Override
    public void f() {
        SharedPreferences cfg = b.getSharedPreferences("db", 0x0004);
        if (sceneFile == null)
            sceneFile = new File(cfg.getString("path2", ""));

        light1 = new j2.c_2();
        light2 = new j2.c_2();

        light1.f(-3, 5, -2);

        light2.f(3, -2, 8);

        light1.h(Color.parseColor(this.color1));
        light1.o = this.power;
        light2.h(Color.parseColor(this.color2));
        light2.o = this.power;

        if (lights.size() > 1)
            lights.clear();
        lights.add(light1);
        lights.add(light2);
        File f = new File(sceneFile.getParent() + "/fx.txt");
        if (f.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(f));
                while (true) {
                    String line = br.readLine();
                    if (line == null) break;
                    if (line.contains("camera:"))
                        this.cameraDistance = Float.parseFloat(line.replace("camera:", ""));
                    if (line.contains("ratio:")) {
                        String[] ratio = line.replace("ratio:", "").split(",");
                        this.ratioX = Integer.parseInt(ratio[0]);
                        this.ratioY = Integer.parseInt(ratio[1]);
                    }
                    if (line.contains("limit:")) {
                        this.limitOn = !line.contains("off");
                        if (this.limitOn)
                            sensorListener.invert = true;
                        sensorListener.extendedOutput = line.contains("lock");
                        sensorListener.alternateMode = line.contains("lock2");
                    }
                    if (line.contains("power:"))
                        this.lights.get(0).o = Float.parseFloat(line.replace("power:", ""));
                    if (line.contains("power2:"))
                        this.lights.get(1).o = Float.parseFloat(line.replace("power2:", ""));
                    if (line.contains("color1:"))
                        this.color1 = line.replace("color1:", "");
                    if (line.contains("color2:"))
                        this.color2 = line.replace("color2:", "");
                    if(line.contains("light1")) {
                        String[] cords = line.replace("light1:", "").split(",");
                        this.lights.get(0).f(Integer.parseInt(cords[0]), Integer.parseInt(cords[1]), Integer.parseInt(cords[2]));
                    }
                    if(line.contains("light2")) {
                        String[] cords = line.replace("light2:", "").split(",");
                        this.lights.get(1).f(Integer.parseInt(cords[0]), Integer.parseInt(cords[1]), Integer.parseInt(cords[2]));
                    }
                }
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            this.lights.get(0).h(Color.parseColor(this.color1));
            this.lights.get(1).h(Color.parseColor(this.color2));

        }
        f = new File(sceneFile.getParent() + "/lux.txt");
        if (f.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(f));
                while (true) {
                    String line = br.readLine();
                    if (line == null) break;
                    if(line.contains("light:")) {
                        j2.c_2 light =new j2.c_2();
                        String[] cords = line.replace("light:", "").split(",");
                        light.o = Integer.parseInt(cords[3]);
                        light.f(Integer.parseInt(cords[0]), Integer.parseInt(cords[1]), Integer.parseInt(cords[2]));
                        light.h( Color.parseColor(cords[4]));
                        this.lights.add(light);
                    }
                }
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        sensorListener.invert = this.limitOn;
        File st = new File(sceneFile.getParent(), "static.telretec");
        if (st.exists()) {
            try {
                this.staticScene = new SceneLoader(this, st).g().d;
            } catch (k2.d_2 e) {
                e.printStackTrace();
            }
            this.staticScene.g(0.1);
            if (this.staticScene.m() > 0) {
                for (int ic = 0; ic < this.staticScene.m(); ic++) {
                    final String n = this.staticScene.k(ic).v;
                    if (n.contains("gif6")) {
                        this.gif6Texture = new GifTexture("gif6", 1024, this.sceneFile.getParent() + "/gif6.gif");
                        try {
                            this.staticScene.l(n).r.b(this.gif6Texture);
                        } catch (u2.d_2.a_2 textureException) {
                            textureException.printStackTrace();
                        }
                    }
                }
                SceneEffects.applyEffects(this.sceneFile, this.staticScene);
            }
        }
        if (this.sceneFile.exists()) {
            try {
                scene = new SceneLoader(this, this.sceneFile).g().d;
            } catch (k2.d_2 e) {
                e.printStackTrace();
            }
            try {
                ArrayList<String> names = new ArrayList<>();
                for (int ic = 0; ic < scene.m(); ic++) {
                    if (scene.k(ic).v.contains("gif")) {
                        names.add(scene.k(ic).v);
                    }
                }
                if (names.size() > 0) {
                    for (String n : names) {
                        if (n.contains("gif1")) {
                            this.gif1Texture = new GifTexture("gif1", 1024, this.sceneFile.getParent() + "/gif1.gif");
                            this.scene.l(n).r.b(this.gif1Texture);
                            continue;
                        }
                        if (n.contains("gif2")) {
                            this.gif2Texture = new GifTexture("gif2", 1024, this.sceneFile.getParent() + "/gif2.gif");
                            this.scene.l(n).r.b(this.gif2Texture);
                            continue;
                        }
                        if (n.contains("gif3")) {
                            this.gif3Texture = new GifTexture("gif3", 1024, this.sceneFile.getParent() + "/gif3.gif");
                            this.scene.l(n).r.b(this.gif3Texture);
                            continue;
                        }
                        if (n.contains("gif4")) {
                            this.gif4Texture = new GifTexture("gif4", 1024, this.sceneFile.getParent() + "/gif4.gif");
                            this.scene.l(n).r.b(this.gif4Texture);
                            continue;
                        }
                        if (n.contains("gif5")) {
                            this.gif5Texture = new GifTexture("gif5", 1024, this.sceneFile.getParent() + "/gif5.gif");
                            this.scene.l(n).r.b(this.gif5Texture);
                            continue;
                        }
                        if (n.contains("gif6")) {
                            this.gif6Texture = new GifTexture("gif6", 1024, this.sceneFile.getParent() + "/gif6.gif");
                            this.scene.l(n).r.b(this.gif6Texture);
                        }
                    }
                }
            } catch (u2.d_2.a_2 e) {
                e.printStackTrace();
            }

            SceneEffects.applyEffects(this.sceneFile, scene);

            scene.g(0.1);

            if (!cfg.getString("photo", "").equals("")) {
                this.setPhotoTexture(BitmapFactory.decodeFile(cfg.getString("photo", "")));
            }
            if (!cfg.getString("fnt", "").equals("")) {
                this.setFontTexture(BitmapFactory.decodeFile(cfg.getString("fnt", "")));
            }


            z.a(scene);

            // If there is a static scene, add it as well.
            if (staticScene != null) {
                a3.c_2.b loadStaticScene = new a3.c_2.b(z, staticScene);
                z.e(loadStaticScene);
            }

            // Add all lights to the scene.
            for (j2.a_2 lights : this.lights) {
                z.b(lights);
            }

            // Set up the default camera.
            z.s.j(500.0);

            z.s.f(0, 0, this.cameraDistance);
        }

    }

    @Override
    public void h(long nonce, double timeDelta) {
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

        } catch (u2.d_2.a_2 textureException) {
            textureException.printStackTrace();
        }
        super.h(nonce, timeDelta);
    }

    public void unregisterSensors() {
        sensorListener.sensorManager.unregisterListener(sensorListener);
    }

    public void setPhotoTexture(Bitmap bmp) {
        u2.k_2 tex = new u2.k_2("gfxt", bmp);
        try {
            for (int i = 0; i < scene.m(); i++) {
                if (scene.k(i).v.contains("gfx")) {
                    scene.k(i).r.t.remove(0);
                    scene.k(i).r.b(tex);
                }
            }
        } catch (u2.d_2.a_2 textureException) {
            textureException.printStackTrace();
        }
    }

    public void setFontTexture(Bitmap bmp) {
        u2.k_2 tex = new u2.k_2("fntt", bmp);
        try {
            for (int i = 0; i < scene.m(); i++) {
                if (scene.k(i).v.contains("fnt")) {
                    scene.k(i).r.t.remove(0);
                    scene.k(i).r.b(tex);
                }
            }
            if (staticScene != null) {
                for (int ic = 0; ic < staticScene.m(); ic++) {
                    if (staticScene.k(ic).v.contains("fnt")) {
                        staticScene.k(ic).r.t.remove(0);
                        staticScene.k(ic).r.b(tex);
                    }
                }
            }
        } catch (u2.d_2.a_2 textureException) {
            textureException.printStackTrace();
        }
    }

    @Override
    public void b(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {}

    @Override
    public void a(EGLConfig config, GL10 gl10, int width, int height) {
        if (receiver == null && receiveUpdates) {
            receiver = new Receiver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                context.registerReceiver(receiver, new IntentFilter("UPDATE"), Context.RECEIVER_NOT_EXPORTED);
            else
                context.registerReceiver(receiver, new IntentFilter("UPDATE"));
        }
        super.a(config, gl10, width, height);
    }

    @Override
    public void d(final SurfaceTexture surface) {
        unregisterSensors();
        if (receiver != null && receiveUpdates) {
            try {
                context.unregisterReceiver(receiver);
                receiver = null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        super.d(null);
    }

    @Override
    public void onPause() {
        unregisterSensors();
    }

    @Override
    public void onResume() {
        handler.postDelayed(sensorRegistrationTask, 200);
    }


    // Reloads the scene from the path sent with an UPDATE broadcast.
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("UPDATE")) {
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

                    gif1Texture = null;
                    gif2Texture = null;
                    gif3Texture = null;
                    gif4Texture = null;
                    gif5Texture = null;
                    gif6Texture = null;
                } catch (u2.d_2.a_2 textureException) {
                    textureException.printStackTrace();
                }

                if (j != null && j.c.size() == 0)
                    j.e();
                if (k != null && k.c.size() == 0)
                    k.c();
                z.d();
                n();
                staticScene = null;
                scene = null;
                sceneFile = new File(intent.getStringExtra("path"));
                f();
                m();
                sensorListener.sensorManager.registerListener(sensorListener, sensorListener.sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }
}
