package app.parallax;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import com.telretec.namelux.parallax.R;

import engine.SceneController;
import loader.LoadException;
import loader.SceneLoader;
import material.MeshMaterial;
import objects.RenderObject;
import reflection.ReflectionShader;
import scene.SceneGraph;
import specular.SpecularShader;
import surface.SceneView;

/**
 * Loads two scene files and moves the first one with the device's gravity sensor to give a
 * parallax effect.
 */
public class ParallaxView extends SceneView implements SensorEventListener {

    public boolean clampDepth = true;

    /**
     * These values are read only in the constructor, so changing them later does not restyle
     * shadowObj or lightObj.
     */
    public float shadowSize = 26f;
    public float lightSize = 4f;
    /**
     * Color.parseColor reads an eight-digit value as #AARRGGBB, so the first pair is alpha.
     */
    public String shadowColor = "#EBF6DF18";
    public String lightColor = "#ffba42";
    public int sensorDelay = SensorManager.SENSOR_DELAY_GAME;
    public RenderObject shadowObj;
    public RenderObject lightObj;

    public SensorManager sensorMgr;
    public Sensor accelerometer;
    public SceneGraph scene;

    public ParallaxView(Context context) {
        super(context);
        setFrameRate(60);

        shadowObj = new RenderObject();
        lightObj = new RenderObject();

        shadowObj.setPosition(0,0,0);
        lightObj.setPosition(3,11,28);

        shadowObj.setColor(Color.parseColor(shadowColor));
        shadowObj.size = shadowSize;
        lightObj.setColor(Color.parseColor(lightColor));
        lightObj.size = lightSize;


        sensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The sensor held in accelerometer is the gravity sensor. If the device has none this is
        // null, and no sensor updates move the scene.
        accelerometer =  sensorMgr.getDefaultSensor(Sensor.TYPE_GRAVITY);

    }

    @Override
    public void loadScene() {

        try {

            // The field is set before its children are configured; onSensorChanged only checks for
            // null, so it may position a scene that is still being set up.
            scene = new SceneLoader(this, R.raw.top_ob).parse().root;


            for (int i=0; i < scene.getChildCount(); i++) {
                String name = scene.getChildAt(i).name;


                // Text after "_UV_" gives the offset of texture 0. For example "rock_UV_0.5_-0.25"
                // gives (0.5, -0.25). The child must have at least one texture.
                if (name.contains("_UV_")) {
                    float[] offsets = parseOffset(name.split("_UV_")[1]);
                    scene.getChildAt(i).material.textures.get(0).setOffset(offsets[0], offsets[1]);
                }

                // "spec" is tested before "light", so a name containing both gets the reflection
                // shader as well.
                if (name.contains("spec")) {
                    scene.getChildAt(i).material.lightingEnabled = true;
                    MeshMaterial material = scene.getChildAt(i).material;
                    SpecularShader specular = new SpecularShader(2);
                    if (material.specularShader != specular) {
                        material.specularShader = specular;
                        material.dirty = true;
                    }
                    MeshMaterial reflectiveMaterial = scene.getChildAt(i).material;
                    ReflectionShader reflection = new ReflectionShader();
                    if (reflectiveMaterial.reflectionShader != reflection) {
                        reflectiveMaterial.reflectionShader = reflection;
                        reflectiveMaterial.dirty = true;
                    }

                } else if (name.contains("light")) {
                    scene.getChildAt(i).material.lightingEnabled = true;
                    MeshMaterial material = scene.getChildAt(i).material;
                    SpecularShader specular = new SpecularShader(2);
                    if (material.specularShader != specular) {
                        material.specularShader = specular;
                        material.dirty = true;
                    }
                } else {
                    scene.getChildAt(i).material.lightingEnabled = false;
                }


                // Every child without "notrans" in its name is drawn transparent, with its color
                // and ambient color set to 0.
                if (!name.contains("notrans")) {
                    scene.getChildAt(i).setTransparent(true);
                    scene.getChildAt(i).material.setAmbientColor(0);
                    scene.getChildAt(i).material.setColor(0);

                }

            }

            scene.setScale(0.1);


            // The second scene gets the same name rules, but it is scaled before its loop and is
            // handed to the controller as a queued load task. The first scene is added directly.
            SceneGraph scene2 = new SceneLoader(this, R.raw.telretec).parse().root;
            scene2.setScale(0.1);

            for (int i=0; i < scene2.getChildCount(); i++) {
                String name = scene2.getChildAt(i).name;


                if (name.contains("_UV_")) {
                    float[] offsets = parseOffset(name.split("_UV_")[1]);
                    scene2.getChildAt(i).material.textures.get(0).setOffset(offsets[0], offsets[1]);
                }

                if (name.contains("spec")) {
                    scene2.getChildAt(i).material.lightingEnabled = true;
                    MeshMaterial material = scene2.getChildAt(i).material;
                    SpecularShader specular = new SpecularShader(2);
                    if (material.specularShader != specular) {
                        material.specularShader = specular;
                        material.dirty = true;
                    }
                    MeshMaterial reflectiveMaterial = scene2.getChildAt(i).material;
                    ReflectionShader reflection = new ReflectionShader();
                    if (reflectiveMaterial.reflectionShader != reflection) {
                        reflectiveMaterial.reflectionShader = reflection;
                        reflectiveMaterial.dirty = true;
                    }

                } else if (name.contains("light")) {
                    scene2.getChildAt(i).material.lightingEnabled = true;
                    MeshMaterial material = scene2.getChildAt(i).material;
                    SpecularShader specular = new SpecularShader(2);
                    if (material.specularShader != specular) {
                        material.specularShader = specular;
                        material.dirty = true;
                    }
                } else {
                    scene2.getChildAt(i).material.lightingEnabled = false;
                }


                if (!name.contains("notrans")) {
                    scene2.getChildAt(i).setTransparent(true);
                    scene2.getChildAt(i).material.setAmbientColor(0);
                    scene2.getChildAt(i).material.setColor(0);

                }

            }


            controller.queueTask(new SceneController.SceneLoadTask(controller, scene2));
            controller.addChild(scene);
            controller.addObject(shadowObj);
            controller.addObject(lightObj);

            controller.camera.setFarPlane(500.0);
            controller.camera.setPosition(0, 0, 4.5);

        } catch (LoadException e) {
            e.printStackTrace();
        }
    }




    @Override
    public void onPause() {
        // Updates arrive only between onResume and onPause, which stops the sensor while the view
        // is paused.
        sensorMgr.unregisterListener(this);
    }

    @Override
    public void onResume() {
        // sensorDelay is read here, so a change to it takes effect at the next resume.
        sensorMgr.registerListener(this, accelerometer, sensorDelay);
    }

    @Override
    public void onLayout(float offsetX, float offsetY, float stepX, float stepY, int pixelsX, int pixelsY) {

    }

    /**
     * Reads the first two "_"-separated parts as floats, for example "1.5_-2" gives (1.5, -2). It
     * throws NumberFormatException for non-numbers and ArrayIndexOutOfBoundsException if there are
     * fewer than two parts.
     */
    public float[] parseOffset(String name) {
            return new float[] {Float.parseFloat(name.split("_")[0]), Float.parseFloat(name.split("_")[1])};

    }

    @Override
    public void onTouchEvent(MotionEvent event) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (scene != null) {
            // Gravity values are mirrored and shifted. For example (1, 9.8, 0) places the scene at
            // (-1, -2.8, 7).
            double x = -event.values[0];
            double y = -event.values[1] + 7;
            double z = event.values[2] + 7;

            // The negated test also catches NaN. With clampDepth, z never drops below 6, so a
            // reading of -3 becomes 6 rather than 4.
            if (clampDepth && !(z >= 6)) {
                z = 6;
            }

            scene.setPosition(x, y, z);

        }
    }
}
