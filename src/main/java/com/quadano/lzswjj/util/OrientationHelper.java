package com.quadano.lzswjj.util;

import android.app.Activity;

import com.quadano.lzswjj.sensor.OrientationSensor;

/** The compass screens' name for OrientationSensor: the device heading, reported to a DegreeListener. */
public class OrientationHelper extends OrientationSensor {
    public interface DegreeListener extends OnOrientationListener {
    }

    public OrientationHelper(Activity activity) {
        super(activity);
    }

    public void setDegreeListener(DegreeListener listener) {
        setOnOrientationListener(listener);
    }
}
