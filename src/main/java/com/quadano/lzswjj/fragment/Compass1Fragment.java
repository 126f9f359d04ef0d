/*
 * Shows a compass over a satellite map, with live magnetic-field readings beside it. Headings from
 * OrientationSensor are moved onto the UI thread, filtered in updateDegree and drawn on the
 * compass view. A separate magnetometer listener writes the X, Y and total field strength to text
 * views. Both sensors run only between onResume and onPause, and the map view receives each
 * matching lifecycle call. Location starts once permission exists, either from initData or when
 * the permission event arrives, and only the first valid fix moves the map camera.
 */
package com.quadano.lzswjj.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ZoomControls;

import androidx.annotation.Nullable;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.LogUtils;
import com.quadano.adgg.config.AdConfig;
import com.quadano.data.util.PublicUtil;
import com.quadano.lzswjj.base.BaseFragment;
import com.quadano.lzswjj.databinding.ActivityCompass1Binding;
import com.quadano.lzswjj.sensor.OrientationSensor;
import com.quadano.lzswjj.util.PermissionUtil;
import com.quadano.lzswjj.event.LocationPermissionAwardEventBus;
import com.yydd.wxdtgqmf.qjvr.R;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Compass1Fragment extends BaseFragment<ActivityCompass1Binding> {
    /**
     * Created in initData and started or stopped from onResume and onPause; the null checks in the
     * helpers cover calls made before initData.
     */
    private OrientationSensor orientationSensor;
    /**
     * Last heading sent to the compass view; 0 also means nothing shown yet, so updateDegree never
     * skips while it holds 0.
     */
    private float lastDegree;
    /**
     * Non-null while location updates run; startLocation uses it as a guard, and onDestroyView
     * clears it so a new view can start again.
     */
    private LocationClient locationClient;
    private BaiduMap baiduMap;
    /**
     * Set to false after the first usable fix, so the camera moves only once for this fragment
     * instance.
     */
    private boolean firstLocate = true;
    /**
     * Set in initData; the register and unregister helpers do nothing while it is still null.
     */
    private SensorManager sensorManager;
    /**
     * Receives magnetometer samples at UI rate; the type check ignores events from any other
     * sensor type.
     */
    private final SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                // 计算合磁场强度
                double magneticStrength = Math.sqrt(
                        event.values[0] * event.values[0] +
                                event.values[1] * event.values[1] +
                                event.values[2] * event.values[2]
                );
                // X and Y are rounded to one decimal place; the total uses all three axes, so
                // readings of 30, 40 and 0 µT show a total of 50.0 even though Z itself is never
                // displayed.
                binding.tvMagneticX.setText(PublicUtil.round(event.values[0], 1) + "uT");
                binding.tvMagneticY.setText(PublicUtil.round(event.values[1], 1) + "uT");
                binding.tvMagneticTotal.setText(PublicUtil.round(magneticStrength, 1) + "uT");
            }
        }

        // Accuracy changes are ignored, so readings are shown whatever the calibration state.
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }


    };


    /**
     * Called from onResume so field updates arrive only while the fragment is in the foreground.
     */
    private void registerSensorListener() {
        if (sensorManager != null) {
            Sensor magneticField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            sensorManager.registerListener(sensorListener,
                    magneticField,
                    SensorManager.SENSOR_DELAY_UI);

        }
    }

    @Override
    protected void initData() {
        // The listener is wired before onResume starts the sensor, and the map is set up before
        // any location fix can try to move it.
        orientationSensor = new OrientationSensor(context);
        orientationSensor.setOnOrientationListener(createDegreeListener());
        sensorManager = (SensorManager) Objects.requireNonNull(getContext()).getSystemService(Context.SENSOR_SERVICE);
        initLockToggle();
        initMap();
        hideZoomControls();

        // Starts location here only if permission is already held; otherwise the permission event
        // below starts it later.
        PermissionUtil.runIfLocationGranted(() -> {
            startLocation();
        });
    }


    /**
     * Delivered on the main thread; the guard in startLocation means nothing happens if location
     * is already running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationPermissionAwardEventBus(LocationPermissionAwardEventBus eventBus) {
        startLocation();
    }

    @Override
    public void onDestroyView() {
        // Stops updates before the map view is destroyed, so no later fix tries to animate a
        // destroyed map.
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
        baiduMap.setMyLocationEnabled(false);
        binding.mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both sensors stop together with the map, and onResume restarts them, so no updates
        // arrive while the fragment is paused.
        binding.mapView.onPause();
        stopOrientation();
        unregisterSensorListener();
    }

    private void unregisterSensorListener() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapView.onResume();
        startOrientation();
        registerSensorListener();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view stores its own state in the same bundle as the fragment.
        binding.mapView.onSaveInstanceState(outState);
    }

    private void stopOrientation() {
        if (orientationSensor != null) {
            orientationSensor.stop();
        }
    }

    private void startOrientation() {
        if (orientationSensor != null) {
            orientationSensor.start();
        }
    }

    private OrientationSensor.OnOrientationListener createDegreeListener() {
        // Routes every heading through postDegree, so it reaches the views only on the UI thread.
        return this::postDegree;
    }

    private void initMap() {
        // The tip's visibility and text come from the ad configuration; the map then shows
        // satellite imagery with the location layer on and indoor maps off.
        binding.tvMapTip.setVisibility(AdConfig.isShowMapTip() ?  View.VISIBLE : View.GONE);
        binding.tvMapTip.setText(AdConfig.getMapTip());
        baiduMap = binding.mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setIndoorEnable(false);
    }

    public void startLocation() {
        // Allows one client per view: repeated calls from initData and the permission event return
        // here.
        if (locationClient != null) {
            return;
        }
        // Privacy consent is set on the location library before the client is built.
        LocationClient.setAgreePrivacy(true);
        try {
            locationClient = new LocationClient(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        // The scan span is in milliseconds, so 1000 * 60 asks for a fix every 60 seconds.
        option.setScanSpan(1000 * 60);
        option.setIsNeedAltitude(true);//设置是否需要海拔信息
        option.setIsNeedAddress(true);//设置是否需要地址信息
        option.setLocationNotify(true);//设置是否每次位置更新都提醒
        option.setNeedDeviceDirect(true);//设置是否需要设备方向
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Logs the address of each fix and passes the fix on; moveToLocation decides
                // whether to use it.
                LogUtils.d("HomeFragment", "" + location.getAddress().address);
                moveToLocation(location);
            }
        });
        locationClient.start();
    }


    private void initLockToggle() {
        binding.tvLock.setOnClickListener(this::onLockClick);
    }

    private void postDegree(float degree) {
        // Throws if the fragment is detached, because getActivity then returns null.
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            updateDegree(degree);
        });
    }

    private void onLockClick(View view) {
        // Flips the compass view's lock. The label then offers the opposite action: 解锁 (unlock)
        // while locked and 锁定 (lock) while free.
        binding.compassView.setLock(!binding.compassView.isLock());
        binding.tvLock.setText(binding.compassView.isLock() ? "解锁" : "锁定");
    }

    private void updateDegree(float degree) {
        // Skips the redraw when the heading moved by about half a degree or less. With last 45.2
        // and new 45.6, Math.round(-0.4) is 0 and the method returns. With 45.8, the result is -1
        // and the view redraws.
        if (lastDegree != 0f) {
            if (Math.round(lastDegree - degree) == 0) {
                return;
            }
        }
        lastDegree = degree;
        binding.compassView.setDegree(degree);
    }

    private void moveToLocation(BDLocation bdLocation) {
        if (bdLocation == null) {
            return;
        }
        // A latitude or longitude of 0 or Double.MIN_VALUE is treated as no fix and ignored.
        if (bdLocation.getLatitude() != 0 &&
                bdLocation.getLongitude() != 0 &&
                bdLocation.getLatitude() != Double.MIN_VALUE &&
                bdLocation.getLongitude() != Double.MIN_VALUE) {
            // Only the first valid fix animates the camera, centring it there at zoom 14; later
            // fixes leave the map where it is.
            if (firstLocate) {
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                builder.zoom(14f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                firstLocate = false;
            }
        }
    }

    private void hideZoomControls() {
        // Hides the map view's second child if it is an image or zoom control, then turns off the
        // built-in zoom buttons.
        View child = binding.mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        binding.mapView.showZoomControls(false);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding for this layout supplies the map, compass, lock and magnetic text views used
        // above.
        return R.layout.activity_compass1;
    }

}
