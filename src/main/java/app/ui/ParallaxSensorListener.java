/*
 * Converts gravity or accelerometer events into x, y and z values stored in one shared Vector3,
 * position, for other code to read. The constructor only picks the sensor and does not register
 * the listener. Gravity events either pass through with offsets or, when invert is set, are
 * clamped and scaled. Accelerometer events go through a low-pass filter first. When extendedOutput
 * is set, a second reading overwrites the first, and alternateMode chooses its fixed z.
 */
package app.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.rajawali3d.math.vector.Vector3;

/**
 * Turns gravity or accelerometer events into three-value readings held in position.
 */
public class ParallaxSensorListener implements SensorEventListener {

    /**
     * Only the gravity branch reads invert; accelerometer events ignore it.
     */
    public boolean invert;
    /**
     * Running low-pass gravity estimate for the accelerometer branch, starting at zero.
     */
    public float[] gravity;
    public SensorManager mSensorManager;
    public Sensor sensor;

    public Vector3 position = new Vector3();

    public boolean alternateMode = false;

    public boolean extendedOutput = false;

    public ParallaxSensorListener(SensorManager sensorManager, boolean invert) {
        this.mSensorManager = sensorManager;
        this.invert = invert;
        this.gravity = new float[3];

        // Prefer the gravity sensor, fall back to the accelerometer
        if (mSensorManager.getSensorList(Sensor.TYPE_GRAVITY).size() > 0) {
            sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        } else {
            sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

    }

    public void applyReading(float x, float y, float z) {
        // Overwrites the shared vector in place, so readers see the values from the most recent
        // call.
        this.position.setAll(x, y, z);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_GRAVITY) {
            if (invert) {
                float clamped;
                float horizontal = -sensorEvent.values[0];
                float vertical = -sensorEvent.values[1] + 7.0f;
                float depth = 7.0f + sensorEvent.values[2];
                String text = String.valueOf(horizontal);
                // The value is cut to one decimal only for the sign and size test; when the test
                // does not clamp, the full float is kept.
                String oneDecimal = text.substring(0, text.indexOf(".") + 2);
                // Clamp the horizontal value to [-6, 6]
                if (oneDecimal.contains("-")) {
                    if (Float.parseFloat(oneDecimal.replace("-", "")) > 6.0f) {
                        horizontal = -6.0f;
                    }
                    clamped = horizontal;
                } else if (horizontal > 6.0f) {
                    clamped = 6.0f;
                } else {
                    clamped = horizontal;
                }
                // Example: x = -8.3 gives horizontal = 8.3, clamped to 6, so the first value is 6/5 + 6 =
                // 7.2. y = 2 gives 5.
                applyReading(((clamped / 5.0f) + clamped), vertical, depth < 5.0f ? 5.0f : depth);
                // extendedOutput replaces the reading just stored, with alternateMode using a z of
                // 15 and the other path 23.
                if (this.extendedOutput) {
                    if (alternateMode){
                        applyReading((clamped / 2.0f) + clamped, (vertical / 2.0f) + 0.1f, 15.0f);
                        return;
                    }
                    applyReading((clamped / 2.0f) + clamped, (vertical / 5.0f) + 0.03f, 23.0f);
                    return;
                }
            } else {
                // Without invert, the gravity values pass through negated, with y shifted by 7 and
                // z unchanged.
                applyReading(-sensorEvent.values[0], -sensorEvent.values[1] + 7.0f, sensorEvent.values[2]);
            }
        } else {
            // Low-pass filter to isolate gravity from the accelerometer readings
            // 0.100000024f equals 1f - 0.9f in float arithmetic, so the weights sum to one.
            // Gravity starts at zero, so a steady 9.8 reaches about 6.4 after ten events.
            gravity[0] = (gravity[0] * 0.9f) + (sensorEvent.values[0] * 0.100000024f);
            gravity[1] = (gravity[1] * 0.9f) + (sensorEvent.values[1] * 0.100000024f);
            gravity[2] = (gravity[2] * 0.9f) + (sensorEvent.values[2] * 0.100000024f);
            float horizontal = sensorEvent.values[0] - (this.gravity[0] * 7.0f);
            float vertical = sensorEvent.values[1] - (this.gravity[1] * 7.0f);
            float depth = this.gravity[2] * 7.0f;
            // z is floored at 35. For example, a first event with z = 9.8 gives a gravity of 0.98
            // and a depth of 6.86, so 35 is used.
            if (depth >= 35.0f) {
                applyReading(horizontal, 40.0f + vertical, depth);
            } else {
                applyReading(horizontal, 40.0f + vertical, 35.0f);
            }

            if (this.extendedOutput) {
                if (alternateMode){
                    applyReading((horizontal / 2.0f) + horizontal, (vertical / 2.0f) + 0.05f, 20.0f);
                    return;
                }
                applyReading((horizontal / 2.0f) + horizontal, (vertical / 6.0f) + 0.03f, 23.0f);
            }
        }
    }
}
