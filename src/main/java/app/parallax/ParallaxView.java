/*
 * Rajawali renderer for a parallax scene. The constructor sets up two point lights and the default
 * gravity sensor. initScene loads two OBJ models, configures each child's material from markers in
 * its name and adds both models and the lights to the scene. onSensorChanged then moves the first
 * model as the device tilts. Sensor events arrive only between onResume and onPause, which
 * register and unregister this listener, and events that come before initScene has set scene are
 * ignored.
 */
package app.parallax;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import com.telretec.namelux.parallax.R;

import org.rajawali3d.Object3D;
import org.rajawali3d.lights.PointLight;
import org.rajawali3d.loader.LoaderOBJ;
import org.rajawali3d.loader.ParsingException;
import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.methods.DiffuseMethod;
import org.rajawali3d.materials.methods.SpecularMethod;
import org.rajawali3d.renderer.Renderer;

public class ParallaxView extends Renderer implements SensorEventListener {

    /**
     * When true, the depth computed from the sensor is kept at 6 or more.
     */
    public boolean clampDepth = true;

    /**
     * These four values are read only in the constructor, so changing them afterwards doesn't
     * change the lights already built.
     */
    public float shadowSize = 26f;
    public float lightSize = 4f;
    public String shadowColor = "#EBF6DF18";
    public String lightColor = "#ffba42";
    /**
     * Read when onResume registers the listener, so a new value takes effect on the next resume.
     */
    public int sensorDelay = SensorManager.SENSOR_DELAY_GAME;
    public PointLight shadowObj;
    public PointLight lightObj;

    public SensorManager sensorMgr;
    public Sensor accelerometer;
    public Object3D scene;

    public ParallaxView(Context context) {
        super(context);
        setFrameRate(60);

        shadowObj = new PointLight();
        lightObj = new PointLight();

        shadowObj.setPosition(0,0,0);
        lightObj.setPosition(3,11,28);

        shadowObj.setColor(Color.parseColor(shadowColor));
        shadowObj.setPower(shadowSize);
        lightObj.setColor(Color.parseColor(lightColor));
        lightObj.setPower(lightSize);


        sensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The gravity sensor is stored under this name, and it is the sensor onResume registers
        // for.
        accelerometer =  sensorMgr.getDefaultSensor(Sensor.TYPE_GRAVITY);

    }

    @Override
    public void initScene() {

        try {

            // If this parse throws, scene stays null and the catch leaves nothing added to the
            // current scene.
            scene = new LoaderOBJ(this, R.raw.top_ob).parse().getParsedObject();


            for (int i=0; i < scene.getNumChildren(); i++) {
                String name = scene.getChildAt(i).getName();


                // A name such as "part_UV_0.25_0.5" gives the text after the marker, "0.25_0.5",
                // and parseOffset turns that into the first texture's offset (0.25, 0.5).
                if (name.contains("_UV_")) {
                    float[] offsets = parseOffset(name.split("_UV_")[1]);
                    scene.getChildAt(i).getMaterial().getTextureList().get(0).setOffset(offsets[0], offsets[1]);
                }

                // "spec" is tested before "light", so a name containing both gets the specular
                // method as well.
                if (name.contains("spec")) {
                    scene.getChildAt(i).getMaterial().enableLighting(true);
                    Material material = scene.getChildAt(i).getMaterial();
                    material.setDiffuseMethod(new DiffuseMethod.Lambert(2));
                    material.setSpecularMethod(new SpecularMethod.Phong());

                } else if (name.contains("light")) {
                    scene.getChildAt(i).getMaterial().enableLighting(true);
                    scene.getChildAt(i).getMaterial().setDiffuseMethod(new DiffuseMethod.Lambert(2));
                } else {
                    scene.getChildAt(i).getMaterial().enableLighting(false);
                }


                // Children without "notrans" are marked transparent and get ambient and base
                // colour 0, while "notrans" children keep their material colours.
                if (!name.contains("notrans")) {
                    scene.getChildAt(i).setTransparent(true);
                    scene.getChildAt(i).getMaterial().setAmbientColor(0);
                    scene.getChildAt(i).getMaterial().setColor(0);

                }

            }

            // Both models are scaled to a tenth of their size in the file.
            scene.setScale(0.1);


            // The second scene gets the same name rules, but it is scaled before its loop and is
            // added to the scene before the first one.
            Object3D scene2 = new LoaderOBJ(this, R.raw.telretec).parse().getParsedObject();
            scene2.setScale(0.1);

            for (int i=0; i < scene2.getNumChildren(); i++) {
                String name = scene2.getChildAt(i).getName();


                if (name.contains("_UV_")) {
                    float[] offsets = parseOffset(name.split("_UV_")[1]);
                    scene2.getChildAt(i).getMaterial().getTextureList().get(0).setOffset(offsets[0], offsets[1]);
                }

                if (name.contains("spec")) {
                    scene2.getChildAt(i).getMaterial().enableLighting(true);
                    Material material = scene2.getChildAt(i).getMaterial();
                    material.setDiffuseMethod(new DiffuseMethod.Lambert(2));
                    material.setSpecularMethod(new SpecularMethod.Phong());

                } else if (name.contains("light")) {
                    scene2.getChildAt(i).getMaterial().enableLighting(true);
                    scene2.getChildAt(i).getMaterial().setDiffuseMethod(new DiffuseMethod.Lambert(2));
                } else {
                    scene2.getChildAt(i).getMaterial().enableLighting(false);
                }


                if (!name.contains("notrans")) {
                    scene2.getChildAt(i).setTransparent(true);
                    scene2.getChildAt(i).getMaterial().setAmbientColor(0);
                    scene2.getChildAt(i).getMaterial().setColor(0);

                }

            }


            // scene2 is added before scene, and only scene is moved by the sensor, so scene2 stays
            // fixed.
            getCurrentScene().addChild(scene2);
            getCurrentScene().addChild(scene);
            getCurrentScene().addLight(shadowObj);
            getCurrentScene().addLight(lightObj);

            getCurrentCamera().setFarPlane(500.0);
            // The camera sits on the z axis 4.5 units out, and geometry closer than the far plane
            // at 500 is kept.
            getCurrentCamera().setPosition(0, 0, 4.5);

        } catch (ParsingException e) {
            e.printStackTrace();
        }
    }




    @Override
    public void onPause() {
        sensorMgr.unregisterListener(this);
    }

    @Override
    public void onResume() {
        sensorMgr.registerListener(this, accelerometer, sensorDelay);
    }

    @Override
    public void onOffsetsChanged(float offsetX, float offsetY, float stepX, float stepY, int pixelsX, int pixelsY) {

    }

    public float[] parseOffset(String name) {
            // Takes the first two "_"-separated fields as floats, so "0.25_0.5" gives {0.25, 0.5},
            // and any further fields are ignored.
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
            // Axes are flipped and shifted. A device lying flat reports about (0, 0, 9.81), giving
            // position (0, 7, 16.81). Held upright, it reports (0, 9.81, 0), giving (0, -2.81, 7).
            double x = -event.values[0];
            double y = -event.values[1] + 7;
            double z = event.values[2] + 7;

            // Written as !(z >= 6) so that a NaN depth is also replaced. With clamping on, a
            // reading of -2 gives z 5, which is raised to 6.
            if (clampDepth && !(z >= 6)) {
                z = 6;
            }

            scene.setPosition(x, y, z);

        }
    }
}
