package com.quadano.lzswjj.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The device heading from SensorManager: the rotation vector when the device has one, else the
 * accelerometer with the magnetometer. Degrees clockwise from magnetic north, 0..360 in steps of 0.1,
 * corrected for the display rotation; reported between start() and stop() on the main thread.
 */
public class OrientationHelper implements SensorEventListener {
    public interface DegreeListener {
        void onDegree(float degree);
    }

    private final Activity activity;
    private final SensorManager sensorManager;
    private final float[] rotation = new float[9], orientation = new float[3];
    private float[] gravity, geomagnetic;
    private DegreeListener degreeListener;

    public OrientationHelper(Activity activity) {
        this.activity = activity;
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setDegreeListener(DegreeListener listener) {
        degreeListener = listener;
    }

    public void start() {
        if (!register(Sensor.TYPE_ROTATION_VECTOR)) {
            register(Sensor.TYPE_ACCELEROMETER);
            register(Sensor.TYPE_MAGNETIC_FIELD);
        }
    }

    private boolean register(int type) {
        Sensor sensor = sensorManager.getDefaultSensor(type);
        return sensor != null && sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(rotation, event.values);
        } else {
            if (type == Sensor.TYPE_ACCELEROMETER) gravity = event.values.clone();
            if (type == Sensor.TYPE_MAGNETIC_FIELD) geomagnetic = event.values.clone();
            if (gravity == null || geomagnetic == null
                    || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) return;
        }
        SensorManager.getOrientation(rotation, orientation);
        // Azimuth of the device's y axis, turned to the screen's top edge.
        double degree = Math.toDegrees(orientation[0]) + 90 * activity.getWindowManager().getDefaultDisplay().getRotation();
        if (degreeListener != null) degreeListener.onDegree(Math.round((degree + 720) % 360 * 10) / 10f);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
