/*
 * Detects shakes from accelerometer samples and notifies a ShakeListener. startListening and
 * stopListening register and unregister this object with SensorManager. onSensorChanged compares
 * each sample with the previous one, counts fast movements and fires onShake after three close
 * together, at most once per second.
 */
package app.mirroring.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
    private Context context;
    private ShakeListener listener;
    private SensorManager sensorManager;
    private Sensor accelerometer;

    private long lastShakeTime, lastMotionTime, lastSampleTime;
    /**
     * These start at -1, so the first sample's speed is measured against that fixed baseline.
     */
    private float lastX = -1.0f, lastY = -1.0f, lastZ = -1.0f;

    private int shakeCount = 0;

    public void stopListening() {
        sensorManager.unregisterListener(this);
    }

    public void startListening() {
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public interface ShakeListener {
        void onShake();
    }

    public void setShakeListener(ShakeListener listener) {
        this.listener = listener;
    }

    public ShakeDetector(Context context) {
        this.context = context;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        } else {
            // Throws only when there is no sensor service. accelerometer can still be null if the
            // device has no such sensor.
            throw new UnsupportedOperationException("Sensors not supported");
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        float axisX = event.values[0];
        float axisY = event.values[1];
        float axisZ = event.values[2];
        long now = System.currentTimeMillis();
        // More than 500 ms since the last fast movement resets the count, so all three movements
        // must follow one another closely.
        if ((now - lastMotionTime) > 500) {
            shakeCount = 0;
        }
        // Samples less than 100 ms after the last accepted one are skipped and do not update the
        // stored values.
        if ((now - lastSampleTime) > 100) {
            // Speed is the change in the summed axes per millisecond, scaled by 10000. For
            // example, a change of 4 over 100 ms gives 400, which is above 350.
            float speed = Math.abs((axisX + axisY + axisZ) - lastX - lastY - lastZ) / (now - lastSampleTime) * 10000;
            if (speed > 350) {
                // Trace: the third fast movement with gaps under 500 ms fires onShake if more than
                // 1000 ms have passed since the last shake. Otherwise the count keeps growing and
                // the next fast movement can fire.
                if (++shakeCount >= 3 && (now - lastShakeTime) > 1000) {
                    lastShakeTime = now;
                    shakeCount = 0;
                    if (listener != null) {
                        listener.onShake();
                    }
                }
                lastMotionTime = now;
            }
            lastSampleTime = now;
            lastX = axisX;
            lastY = axisY;
            lastZ = axisZ;
        }
    }
}
