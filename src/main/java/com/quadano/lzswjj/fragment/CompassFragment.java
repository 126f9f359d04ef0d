/*
 * Shows a compass over a satellite map, with heading, direction name, address and coordinates.
 * Headings from OrientationSensor are moved onto the UI thread, filtered in updateDegree and drawn
 * on the compass view. The direction and degree text follow the heading only while the compass is
 * unlocked. Location starts when permission is already granted or when the permission event
 * arrives. Each valid fix refreshes the address and coordinate text, but only the first one moves
 * the camera.
 */
package com.quadano.lzswjj.fragment;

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
import com.quadano.lzswjj.databinding.ActivityCompassBinding;
import com.quadano.lzswjj.sensor.OrientationSensor;
import com.quadano.lzswjj.util.PermissionUtil;
import com.quadano.lzswjj.event.LocationPermissionAwardEventBus;
import com.yydd.wxdtgqmf.qjvr.R;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompassFragment extends BaseFragment<ActivityCompassBinding> {
    /**
     * Started in onResume and stopped in onPause; the null checks cover calls made before initData
     * creates it.
     */
    private OrientationSensor orientationSensor;
    /**
     * Last heading drawn; 0 also means nothing drawn yet, so the first reading is never filtered
     * out.
     */
    private float lastDegree;
    /**
     * Non-null while updates run; it guards startLocation against a second start and is cleared in
     * onDestroyView.
     */
    private LocationClient locationClient;
    private BaiduMap baiduMap;
    /**
     * Cleared after the first usable fix, so later fixes update text without moving the camera.
     */
    private boolean firstLocate = true;

    @Override
    protected void initData() {
        // The heading listener is attached before onResume starts the sensor, and the map is ready
        // before any location callback.
        orientationSensor = new OrientationSensor(context);
        orientationSensor.setOnOrientationListener(createDegreeListener());
        initLockToggle();
        initMap();
        hideZoomControls();

        // Runs only if permission is already granted; otherwise the event handler below starts
        // location later.
        PermissionUtil.runIfLocationGranted(() -> {
            startLocation();
        });
    }


    /**
     * Handled on the main thread; a second start is harmless because startLocation returns early
     * when a client exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationPermissionAwardEventBus(LocationPermissionAwardEventBus eventBus) {
        startLocation();
    }

    @Override
    public void onDestroyView() {
        // Location stops before the map view is destroyed; clearing the field lets a recreated
        // view start a fresh client.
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
        // The orientation sensor pauses together with the map, and onResume restarts both.
        binding.mapView.onPause();
        stopOrientation();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapView.onResume();
        startOrientation();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
        // Every heading goes through postDegree before any view is touched.
        return this::postDegree;
    }

    private void initMap() {
        binding.tvMapTip.setVisibility(AdConfig.isShowMapTip() ?  View.VISIBLE : View.GONE);
        binding.tvMapTip.setText(AdConfig.getMapTip());
        baiduMap = binding.mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setIndoorEnable(false);
    }

    public void startLocation() {
        // Repeated calls return here, so one client serves the whole view.
        if (locationClient != null) {
            return;
        }
        // Consent is set on the location library before the client is constructed.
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
        // The value is in milliseconds: one fix every 60 seconds.
        option.setScanSpan(1000 * 60);
        option.setIsNeedAltitude(true);//设置是否需要海拔信息
        option.setIsNeedAddress(true);//设置是否需要地址信息
        option.setLocationNotify(true);//设置是否每次位置更新都提醒
        option.setNeedDeviceDirect(true);//设置是否需要设备方向
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Every fix is logged and passed to moveToLocation, which filters out empty
                // coordinates.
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
        // Fails if the fragment is detached, since getActivity is then null.
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            updateDegree(degree);
        });
    }

    private void onLockClick(View view) {
        // The label shows the action a tap will take: 解锁 (unlock) while locked, 锁定 (lock) while
        // free.
        binding.compassView.setLock(!binding.compassView.isLock());
        binding.tvLock.setText(binding.compassView.isLock() ? "解锁" : "锁定");
    }

    private void updateDegree(float degree) {
        // Filters out changes that round to zero: 45.2 then 45.4 gives Math.round(-0.2) = 0 and
        // returns, while 45.2 then 46.0 redraws.
        if (lastDegree != 0f) {
            if (Math.round(lastDegree - degree) == 0) {
                return;
            }
        }
        lastDegree = degree;
        binding.compassView.setDegree(degree);
        String name = directionName(degree);
        // When locked, the compass view still turns, but the direction and degree text keep their
        // last values. For example, 89.6 shows 东 and 90°.
        if (!binding.compassView.isLock()) {
            binding.tvDirection.setText(name);
            binding.tvDegree.setText(Math.round(degree) + "°");
        }
    }

    private void moveToLocation(BDLocation bdLocation) {
        if (bdLocation == null) {
            return;
        }
        // Zero or Double.MIN_VALUE in either coordinate counts as no fix and is ignored.
        if (bdLocation.getLatitude() != 0 &&
                bdLocation.getLongitude() != 0 &&
                bdLocation.getLatitude() != Double.MIN_VALUE &&
                bdLocation.getLongitude() != Double.MIN_VALUE) {
            binding.tvAddress.setText(bdLocation.getAddrStr());
            // The address and both coordinates refresh on every valid fix, with coordinates
            // formatted by PublicUtil.latLongitudeTransition.
            binding.tvLatitude.setText(PublicUtil.latLongitudeTransition(bdLocation.getLatitude()));
            binding.tvLongitude.setText(PublicUtil.latLongitudeTransition(bdLocation.getLongitude()));
            // Only the first valid fix centres the camera, at zoom 14.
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
        // Hides child index 1 if it is an image or zoom control, then disables the built-in zoom
        // buttons.
        View child = binding.mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        binding.mapView.showZoomControls(false);
    }

    private String directionName(float degree) {
        // Splits the circle into eight 45° sectors centred on each compass point. A boundary
        // belongs to the lower sector, so 22.5 gives 北 and 67.5 gives 东北. 北 also covers 337.5 and
        // up, and anything at or below 22.5, negatives included.
        if (degree <= 22.5 || degree >= 337.5) {
            return "北";
        } else if (22.5 < degree && degree <= 67.5) {
            return "东北";
        } else if (67.5 < degree && degree <= 112.5) {
            return "东";
        } else if (112.5 < degree && degree <= 157.5) {
            return "东南";
        } else if (157.5 < degree && degree <= 202.5) {
            return "南";
        } else if (202.5 < degree && degree <= 247.5) {
            return "西南";
        } else if (247.5 < degree && degree <= 292.5) {
            return "西";
        } else if (292.5 < degree && degree <= 337.5) {
            return "西北";
        }

        // Reached only for NaN, since every other float falls into one of the ranges above.
        return "";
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
        // The binding for this layout supplies the map, compass, lock, direction, degree, address
        // and coordinate views used above.
        return R.layout.activity_compass;
    }

}
