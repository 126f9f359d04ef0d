/*
 * Tests two compass fragments, each hosted in a bare FragmentActivity, fed by Robolectric's sensor
 * and location shadows. show registers only the sensors a test passes and then adds the fragment,
 * so the sensors are present when it starts. heading and send deliver synthetic sensor events, and
 * fix simulates one GPS location and then idles the looper. The tests cover the
 * heading-to-dial-and-sector mapping with the lock, location gated on the permission event and
 * restarted for a new view, and the magnetometer readout with map centring. tearDown clears the
 * static geocoder that one test sets on LocationClient.
 */
package com.quadano.lzswjj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.quadano.lzswjj.event.LocationPermissionAwardEventBus;
import com.quadano.lzswjj.fragment.Compass1Fragment;
import com.quadano.lzswjj.fragment.CompassFragment;
import com.quadano.lzswjj.util.PermissionUtil;
import com.quadano.lzswjj.view.CompassView;
import com.yydd.wxdtgqmf.qjvr.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Collections;
import java.util.Locale;

/** Compass screens: heading from the sensors, lock, location details, magnetometer readout. */
@RunWith(RobolectricTestRunner.class)
public class CompassTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadowed sensor manager. The sensors below are only created here and are registered with it
     * by show.
     */
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    private final Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
    private final Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
    private Fragment fragment;

    /**
     * Sensors are added before the fragment is attached so that it can find them when it starts.
     * commitNow makes the view exist before this method returns.
     */
    private void show(Fragment f, Sensor... present) {
        for (Sensor s : present) {
            shadowOf(sensors).addSensor(s);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        fragment = f;
    }

    private String text(int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    /**
     * Joins the direction name and the degree text, for example "北 23°".
     */
    private String reading() {
        return text(R.id.tvDirection) + " " + text(R.id.tvDegree);
    }

    /**
     * Returns the label after the click, which names the action the next click will take.
     */
    private String toggleLock() {
        fragment.requireView().findViewById(R.id.tvLock).performClick();
        return text(R.id.tvLock);
    }

    private float dial() {
        return ((CompassView) fragment.requireView().findViewById(R.id.compassView)).getDegree();
    }

    /**
     * The event goes to every listener registered on the shadow manager for that sensor.
     */
    private void send(Sensor s, float... values) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(s, values).build());
    }

    /** A flat device turned clockwise by degrees: the rotation vector of a turn of -degrees about z. */
    private void heading(double degrees) {
        // A turn by angle θ about z has the quaternion (0, 0, sin θ/2, cos θ/2). For 90 degrees
        // clockwise, θ is -90°, which gives z = -0.7071 and w = 0.7071.
        double half = Math.toRadians(degrees) / 2;
        send(rotation, 0, 0, (float) -Math.sin(half), (float) Math.cos(half));
    }

    /** A GPS fix at 36.0625, 103.8125 (the only one, so its time is free). */
    private void fix() {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(36.0625);
        l.setLongitude(103.8125);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        // The simulated location is delivered on the main looper, so the looper is idled to run
        // the listeners.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // The geocoder is set statically on LocationClient, and clearing it keeps it out of later
        // tests.
        LocationClient.setGeocoder(null);
    }

    @Test
    public void headingTurnsTheDialAndNamesTheSectorAndTheLockFreezesTheTexts() {
        show(new CompassFragment(), rotation);
        // A boundary belongs to the lower sector; moves of half a degree or less (68.1 -> 68.4) are dropped.
        double[] degrees = {22.5, 23.1, 67.5, 68.1, 68.4, 200};
        // 22.5 is shown rounded as 23 but stays 北, because it sits on the boundary. 23.1 moves to
        // 东北, 67.5 stays 东北, 68.1 is 东, and 200 is 南.
        String[] shown = {"北 23°", "东北 23°", "东北 68°", "东 68°", "东 68°", "南 200°"};
        for (int i = 0; i < degrees.length; i++) {
            heading(degrees[i]);
            // Index 4, at 68.4, is only 0.3 from 68.1, so the dial keeps 68.1.
            assertEquals(i == 4 ? 68.1 : degrees[i], dial(), 0.001);
            assertEquals(shown[i], reading());
        }
        // While locked, the dial still turns to 300, but both texts stay at the last reading.
        assertEquals("解锁", toggleLock());
        heading(300);
        assertEquals(300, dial(), 0.001);
        assertEquals("南 200°", reading());
        // Once unlocked, the next heading updates the texts again.
        assertEquals("锁定", toggleLock());
        heading(250);
        assertEquals("西 250°", reading());
    }

    @Test
    public void permissionEventStartsLocationAndTheFixFillsAddressLatitudeAndLongitude() {
        Geocoder geocoder = new Geocoder(app);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "甘肃省兰州市城关区");
        // The shadow geocoder returns this single address for any location lookup.
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        LocationClient.setGeocoder(geocoder);
        show(new CompassFragment());
        fix();
        assertEquals("", text(R.id.tvLatitude)); // no permission yet

        shadowOf(app).grantPermissions(PermissionUtil.LOCATION_PERMISSIONS);
        // No second fix is sent here: the fields fill after the permission event and an idle of
        // the looper.
        EventBus.getDefault().post(new LocationPermissionAwardEventBus());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("甘肃省兰州市城关区", text(R.id.tvAddress));
        assertEquals("36°3'45\"", text(R.id.tvLatitude)); // 0.0625° = 225″
        assertEquals("103°48'45\"", text(R.id.tvLongitude)); // 0.8125° = 2925″

        FragmentManager fm = fragment.getParentFragmentManager();
        fm.beginTransaction().detach(fragment).commitNow();
        fm.beginTransaction().attach(fragment).commitNow(); // a new view, as a pager makes
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("36°3'45\"", text(R.id.tvLatitude)); // location starts again for it
    }

    @Test
    public void magnetometerShowsXYAndTotalAndTheDialTurnsAndAFixCentresTheMap() {
        // Permission is granted before the fragment starts, so location runs from the beginning.
        shadowOf(app).grantPermissions(PermissionUtil.LOCATION_PERMISSIONS);
        show(new Compass1Fragment(), rotation, magnetometer);
        // The total is √(30² + 40²) = 50.
        send(magnetometer, 30, 40, 0);
        assertEquals("30.0uT 40.0uT 50.0uT", text(R.id.tvMagneticX) + " " + text(R.id.tvMagneticY) + " " + text(R.id.tvMagneticTotal));
        heading(90);
        assertEquals(90, dial(), 0.001);
        fix();
        MapStatus status = ((MapView) fragment.requireView().findViewById(R.id.mapView)).getMap().getMapStatus();
        // The map's target must be the simulated fix, shown at zoom 14.
        assertEquals(new LatLng(36.0625, 103.8125).toString(), status.target.toString());
        assertEquals(14f, status.zoom, 0);
    }
}
