package app.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.rajawali3d.math.vector.Vector3;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Turns gravity or accelerometer events into three-value readings fed to MotionFilter.
 */
public class ParallaxSensorListener implements SensorEventListener {

    public boolean invert;
    public float[] gravity;
    public SensorManager mSensorManager;
    public Sensor rotationVector;

    public Vector3 motionFilter = new Vector3();

    public boolean alternateMode = false;

    public boolean extendedOutput = false;

    public ParallaxSensorListener(SensorManager sensorManager, boolean invert) {
        new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).setMaximumFractionDigits(3);
        this.mSensorManager = sensorManager;
        this.invert = invert;
        this.gravity = new float[3];

        // Prefer the rotation vector sensor, fall back to the accelerometer
        if (mSensorManager.getSensorList(9).size() > 0) {
            rotationVector = mSensorManager.getDefaultSensor(9);
        } else {
            rotationVector = mSensorManager.getDefaultSensor(1);
        }

    }

    public void applyReading(float f, float f2, float f3) {
        this.motionFilter.setAll(f, f2, f3);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == 9) {
            if (invert) {
                float f11;
                float f13 = -sensorEvent.values[0];
                // Offsets of 7 shift y and z. z is floored at 5 below.
                float f14 = -sensorEvent.values[1] + 7.0f;
                float f15 = 7.0f + sensorEvent.values[2];
                String valueOf = String.valueOf(f13);
                String substring = valueOf.substring(0, valueOf.indexOf(".") + 2);
                // Clamp the horizontal value to [-6, 6]
                if (substring.contains("-")) {
                    if (Float.parseFloat(substring.replace("-", "")) > 6.0f) {
                        f13 = -6.0f;
                    }
                    f11 = f13;
                } else if (f13 > 6.0f) {
                    f11 = 6.0f;
                } else {
                    f11 = f13;
                }
                // Example: x = -8.3 gives f13 = 8.3, clamped to 6, so the first value is 6/5 + 6 =
                // 7.2. y = 2 gives 5.
                applyReading(((f11 / 5.0f) + f11), f14, f15 < 5.0f ? 5.0f : f15);
                // Extended output feeds a second reading right after the first, with a fixed third
                // value of 15 or 23.
                if (this.extendedOutput) {
                    if (alternateMode){
                        applyReading((f11 / 2.0f) + f11, (f14 / 2.0f) + 0.1f, 15.0f);
                        return;
                    }
                    applyReading((f11 / 2.0f) + f11, (f14 / 5.0f) + 0.03f, 23.0f);
                    return;
                }
            } else {
                applyReading(-sensorEvent.values[0], -sensorEvent.values[1] + 7.0f, sensorEvent.values[2]);
            }
        } else {
            // Low-pass filter to isolate gravity from the accelerometer readings
            float[] fArr2 = this.gravity;
            // 0.100000024f equals 1f - 0.9f in float arithmetic, so the weights sum to one.
            // Gravity starts at zero, so a steady 9.8 reaches about 6.4 after ten events.
            fArr2[0] = (fArr2[0] * 0.9f) + (sensorEvent.values[0] * 0.100000024f);
            fArr2[1] = (fArr2[1] * 0.9f) + (sensorEvent.values[1] * 0.100000024f);
            fArr2[2] = (fArr2[2] * 0.9f) + (sensorEvent.values[2] * 0.100000024f);
            float f3 = sensorEvent.values[0] - (this.gravity[0] * 7.0f);
            float f4 = sensorEvent.values[1] - (this.gravity[1] * 7.0f);
            float f5 = this.gravity[2] * 7.0f;
            // The third value is 7 times the filtered z gravity, floored at 35. At rest with 9.8
            // filtered, that gives 68.6.
            if (f5 >= 35.0f) {
                applyReading(f3, 40.0f + f4, f5);
            } else {
                applyReading(f3, 40.0f + f4, 35.0f);
            }

            if (this.extendedOutput) {
                if (alternateMode){
                    applyReading((f3 / 2.0f) + f3, (f4 / 2.0f) + 0.05f, 20.0f);
                    return;
                }
                applyReading((f3 / 2.0f) + f3, (f4 / 6.0f) + 0.03f, 23.0f);
            }
        }
    }
}
