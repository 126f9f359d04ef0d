/*
 * start registers this listener, preferring the rotation vector sensor and falling back to
 * accelerometer plus magnetometer only when that registration fails. Each event fills the shared
 * rotation matrix, which getOrientation turns into an azimuth; that azimuth is reported rounded.
 * In fallback mode both readings must have arrived before any heading is produced. stop clears
 * those flags, so a restart waits for fresh data from both sensors.
 */
package com.quadano.lzswjj.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

/**
 * Reports the device heading (degrees clockwise from north, 0..360 in steps of 0.1, corrected for the
 * display rotation) from the rotation vector sensor, or from accelerometer + magnetometer where there
 * is none, between start() and stop().
 */
public class OrientationSensor implements SensorEventListener {

    public interface OnOrientationListener {
        void onOrientationChanged(float degree);
    }

    private final SensorManager sensorManager;
    private final WindowManager windowManager;
    /**
     * Reused buffers: gravity and magnetic hold the latest fallback readings, rotation the 3x3
     * matrix, and angles azimuth, pitch and roll in radians.
     */
    private final float[] gravity = new float[3], magnetic = new float[3], rotation = new float[9], angles = new float[3];
    /**
     * Each flag is set once its reading type has arrived since the last stop.
     */
    private boolean hasGravity, hasMagnetic;
    private OnOrientationListener listener;

    public OrientationSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        this.listener = listener;
    }

    public void start() {
        // register returns false when the device lacks the sensor or the registration fails.
        if (!register(Sensor.TYPE_ROTATION_VECTOR)) {
            register(Sensor.TYPE_ACCELEROMETER);
            register(Sensor.TYPE_MAGNETIC_FIELD);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
        hasGravity = hasMagnetic = false;
    }

    private boolean register(int type) {
        Sensor sensor = sensorManager.getDefaultSensor(type);
        // Short-circuits, so a null sensor is never passed to registerListener.
        return sensor != null && sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(rotation, event.values);
        } else {
            boolean isGravity = type == Sensor.TYPE_ACCELEROMETER;
            // Only x, y and z are kept, in the buffer that matches the event's sensor.
            System.arraycopy(event.values, 0, isGravity ? gravity : magnetic, 0, 3);
            // The |= keeps a flag true once set, and each event raises only the flag of its own
            // sensor.
            hasGravity |= isGravity;
            hasMagnetic |= !isGravity;
            // getRotationMatrix returns false when the readings give no usable matrix, for example
            // in free fall; nothing is reported then.
            if (!hasGravity || !hasMagnetic || !SensorManager.getRotationMatrix(rotation, null, gravity, magnetic)) {
                return;
            }
        }
        SensorManager.getOrientation(rotation, angles);
        // Azimuth of the device's y axis, turned to the screen's top edge.
        double degree = Math.toDegrees(angles[0]) + 90 * windowManager.getDefaultDisplay().getRotation();
        if (listener != null) {
            // Adding 720 keeps the dividend positive even with a negative azimuth plus rotation.
            // For example, an azimuth of -30.04 at rotation 0 gives 689.96 % 360 = 329.96, then
            // ×10 = 3299.6, rounded to 3300, then /10 = 330.0.
            listener.onOrientationChanged(Math.round((degree + 720) % 360 * 10) / 10f);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
