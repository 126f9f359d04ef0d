package com.quadano.lzswjj.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the device heading (0..360 degrees from north) from the rotation vector sensor, or from
 * accelerometer + magnetometer where there is none.
 */
public class OrientationSensor implements SensorEventListener {

    public interface OnOrientationListener {
        void onOrientationChanged(float degree);
    }

    private final SensorManager sensorManager;
    private final float[] gravity = new float[3], magnetic = new float[3], rotation = new float[9], angles = new float[3];
    private boolean hasGravity, hasMagnetic;
    private OnOrientationListener listener;

    public OrientationSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        this.listener = listener;
    }

    public void start() {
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
        return sensor != null && sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(rotation, event.values);
        } else {
            boolean isGravity = type == Sensor.TYPE_ACCELEROMETER;
            System.arraycopy(event.values, 0, isGravity ? gravity : magnetic, 0, 3);
            hasGravity |= isGravity;
            hasMagnetic |= !isGravity;
            if (!hasGravity || !hasMagnetic || !SensorManager.getRotationMatrix(rotation, null, gravity, magnetic)) {
                return;
            }
        }
        SensorManager.getOrientation(rotation, angles);
        if (listener != null) {
            listener.onOrientationChanged(((float) Math.toDegrees(angles[0]) + 360) % 360);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
