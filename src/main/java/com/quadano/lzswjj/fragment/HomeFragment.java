/*
 * Home map screen: it shows a Baidu map, gets GPS and location permission, runs a repeating
 * location client, and sends toolbar taps to map actions or other screens. initData sets up the
 * map, then either runs the full GPS-and-permission flow (first launch only, tracked in shared
 * preferences) or starts location silently if permission is already held. getLocation saves its
 * callback in a field, because when GPS is off the flow leaves for system settings and
 * onActivityResult picks it up again with that saved callback. Each fix goes to handleLocation,
 * which updates the shared current position and cache, and centres the camera only once. Zooming
 * past 18 runs a payment check that can zoom the map back out.
 */
package com.quadano.lzswjj.fragment;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.annotation.Nullable;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.LogUtils;
import com.quadano.adgg.config.AdConfig;
import com.quadano.data.CacheUtils;
import com.quadano.data.constants.FeatureEnum;
import com.quadano.data.util.SharePreferenceUtils;
import com.quadano.lzswjj.activity.ChinaMapActivity;
import com.quadano.lzswjj.activity.MapToolActivity;
import com.quadano.lzswjj.activity.SearchAddressActivity;
import com.quadano.lzswjj.activity.VistaListActivity;
import com.quadano.lzswjj.dialog.MapTypeDialog;
import com.quadano.lzswjj.dialog.ConfirmDialog;
import com.quadano.lzswjj.dialog.VipPayDialog;
import com.quadano.lzswjj.base.BaseApplication;
import com.quadano.lzswjj.base.BaseFragment;
import com.quadano.lzswjj.bean.CacheConfig;
import com.quadano.lzswjj.bean.PoiBean;
import com.quadano.lzswjj.databinding.FragmentHomeBinding;
import com.quadano.lzswjj.util.PermissionUtil;
import com.quadano.lzswjj.event.LocationPermissionAwardEventBus;
import com.yydd.wxdtgqmf.qjvr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 *
 */
public class HomeFragment extends BaseFragment<FragmentHomeBinding> implements View.OnClickListener {

    /**
     * Null until startLocation builds it; startLocation uses it as a guard so only one client
     * runs, and onDestroyView resets it to null so a recreated view can start again.
     */
    private LocationClient locationClient;
    /**
     * Set in initMap; every zoom, location and map-type method assumes initMap has already run.
     */
    private BaiduMap baiduMap;
    /**
     * Only the first valid fix moves the camera; later fixes, one a minute, only move the location
     * marker, so the user's own panning is not undone.
     */
    private boolean firstLocate = true;
    /**
     * Created lazily and reused, so repeated zoom checks reuse one dialog.
     */
    private VipPayDialog vipDialog;
    //定位权限请求回调
    private PermissionUtil.PermissionCallback locationCallback;
    /**
     * 0-平面
     * 1-3d
     * 2-卫星
     */
    private int mapType = 2;

    /**
     * 请求定位权限
     */
    private void getLocation(PermissionUtil.PermissionCallback callback){
        // Saved so that onActivityResult can finish the permission step with the same callback
        // after the user returns from GPS settings.
        locationCallback = callback;
        // Below API 23 the GPS check is skipped and permission is requested directly.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean open = isGpsEnabled(context);
            //判断GPS是否正常启动
            if (!open) {
                // If the user cancels, the flow ends here: no permission is requested and the
                // callback is never called.
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context, "提示", "您的GPS未打开，某些功能不能使用，请打开GPS", "打开");
                builder.setNegativeText("取消");
                builder.setCallback(new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        //跳转GPS设置界面
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Request code 2002 is matched in onActivityResult, which continues only
                        // if GPS is now on.
                        startActivityForResult(intent, 2002);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                builder.show(false);
            } else {
                //GPS已经开启，走定位
                requestLocationPermission(callback);
            }
        } else {
            //走定位
            requestLocationPermission(callback);
        }
    }

    /**
     * Wraps the caller's callback so that location starts before the caller's onGranted runs; a
     * denial is passed straight through.
     */
    private void requestLocationPermission(PermissionUtil.PermissionCallback callback) {
        PermissionUtil.requestPermissions(this, PermissionUtil.LOCATION_RATIONALE,PermissionUtil.LOCATION_PERMISSIONS, new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {
                startLocation();
                // The callback must be non-null; every caller passes a new
                // SimplePermissionCallback or the field saved by getLocation.
                callback.onGranted();
            }

            @Override
            public void onDenied() {
                callback.onDenied();
            }
        });
    }

    private void initMap() {
        binding.tvTip.setVisibility(AdConfig.isShowTip()?View.VISIBLE:View.GONE);
        binding.tvTip.setText(AdConfig.getTipText());
        baiduMap = binding.mapView.getMap();
        // Starts on satellite, which matches the default mapType of 2 used to preselect the
        // map-type dialog.
        setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setIndoorEnable(false);
        // The listener field is set when the fragment is constructed, so it is already non-null
        // here.
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
    }

    //判断GPS是否开启
    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-only location still counts as off and
        // triggers the dialog.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Hides the map's second child view if it is an ImageView or ZoomControls, then also turns off
     * the built-in zoom controls, leaving only the custom zoom buttons.
     */
    private void hideZoomControls() {
        //隐藏缩放控件
        View child = binding.mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        binding.mapView.showZoomControls(false);
    }

    /**
     * 处理定位结果
     */
    private void handleLocation(BDLocation location) {
        if (location == null)
            return;
        // A fix with a zero or Double.MIN_VALUE coordinate counts as a failed fix: the user sees a
        // toast and no shared state or map marker changes.
        if(location.getLatitude()==0
                || location.getLongitude()==0
                || location.getLatitude()==Double.MIN_VALUE
                || location.getLongitude()==Double.MIN_VALUE){
            Toast.makeText(rootView.getContext(), "无法获取到位置信息，请检查网络或定位是否打开", Toast.LENGTH_SHORT).show();
            return;
        }
        // currentPoi is the shared position that moveToMyLocation reads; the name is fixed to "my
        // location" whatever address comes back.
        BaseApplication.currentPoi.setLongitude(location.getLongitude());
        BaseApplication.currentPoi.setLatitude(location.getLatitude());
        BaseApplication.currentPoi.setName("我的位置");
        BaseApplication.currentPoi.setCity(location.getCity());
        BaseApplication.currentPoi.setAddress(location.getAddrStr());

        CacheConfig.setCity(location.getCity());
        CacheConfig.setLatitude(location.getLatitude());
        CacheConfig.setLongitude(location.getLongitude());

        // This camera target is only used in the firstLocate branch below; the marker data is
        // applied on every valid fix.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(location.getLatitude(), location.getLongitude()));
        builder.zoom(14f);
        MyLocationData locationData = new MyLocationData.Builder()
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .accuracy(location.getRadius())
                .build();
        baiduMap.setMyLocationData(locationData);
        if (firstLocate) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            firstLocate = false;
        }
    }

    private void showVipDialog() {
        if (vipDialog == null) {
            vipDialog = new VipPayDialog(context, 1);
        }
        // Stops the dialog from opening twice when several zoom gestures finish while it is
        // already showing.
        if (vipDialog.isShowing()) {
            return;
        }
        vipDialog.show();
    }

    /**
     * 缩放监听
     */
    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            LogUtils.d("map.zoom = " + mapStatus.zoom);
            // Example: a pinch to zoom 19 with payment required and MAP_VR not allowed animates
            // back to 15 and shows the VIP dialog; that animation ends at 15, which is at most 18,
            // so the check does not fire again.
            if (mapStatus.zoom > 18) {
                try {

                    if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(15));
                        showVipDialog();
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    //放大地图
    public void zoomIn() {
        // Zooms in only while below the maximum level; at the maximum the button does nothing, and
        // zoomOut below works the same way against the minimum.
        if (baiduMap.getMaxZoomLevel() > baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    //缩小地图
    public void zoomOut() {
        if (baiduMap.getMinZoomLevel() < baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    @Override
    protected void bindClickListeners(){
        super.bindClickListeners();
        binding.ivMapType.setOnClickListener(this);
        binding.ivZoomIn.setOnClickListener(this);
        binding.ivZoomOut.setOnClickListener(this);
        binding.btnLocation.setOnClickListener(this);
        binding.search.setOnClickListener(this);
        binding.tvButton1.setOnClickListener(this);
        binding.tvButton2.setOnClickListener(this);
        binding.tvButton3.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initMap();
        hideZoomControls();
        // The flag is written as false before any prompt, so the GPS and permission prompts appear
        // on first entry only, even if the user declines; later entries start location only if
        // permission is already granted.
        if((Boolean) SharePreferenceUtils.get("IS_FIRST_IN_MAIN",true)){
            SharePreferenceUtils.put("IS_FIRST_IN_MAIN",false);
            getLocation(new PermissionUtil.SimplePermissionCallback());
        }else{
            PermissionUtil.runIfLocationGranted(this::startLocation);
        }
    }

    /**
     * Runs the full GPS and permission flow again with a no-op callback; startLocation posts this
     * same event, and the repeated path stops at startLocation's null check once a client exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationPermissionAwardEventBus(LocationPermissionAwardEventBus bus) {
        getLocation(new PermissionUtil.SimplePermissionCallback());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from GPS settings: if GPS is still off, nothing happens and the saved callback
        // is not called.
        if (requestCode == 2002) {
            boolean open = isGpsEnabled(context);
            if (open) {
                requestLocationPermission(locationCallback);
            }
        }else if(requestCode==PermissionUtil.REQUEST_CODE){
            if(PermissionUtil.hasPermissions(context,PermissionUtil.LOCATION_PERMISSIONS)){
                startLocation();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_location:
                // Recentres on the last stored position after permission is granted; right after
                // the first grant no fix has arrived yet, so moveToMyLocation may return without
                // moving.
                getLocation(new PermissionUtil.SimplePermissionCallback(){
                    @Override
                    public void onGranted() {
                        super.onGranted();
                        moveToMyLocation();
                    }
                });
                break;
            case R.id.ivMapType:
                getLocation(new PermissionUtil.SimplePermissionCallback(){
                    // Type 0 and type 1 both use the normal map and differ only in tilt (0 versus
                    // -30); type 2 switches to satellite and keeps the current tilt. The chosen
                    // type is stored so the dialog preselects it next time.
                    private void applyMapType(int type){
                        mapType = type;
                        if(type == 0){
                            setMapType(BaiduMap.MAP_TYPE_NORMAL);
                            MapStatusUpdate overlookUpdate = MapStatusUpdateFactory
                                    .newMapStatus(new MapStatus.Builder(baiduMap.getMapStatus())
                                            .overlook(0) // 俯角
                                            .build());
                            baiduMap.animateMapStatus(overlookUpdate);
                        }else if(type == 1){
                            setMapType(BaiduMap.MAP_TYPE_NORMAL);
                            MapStatusUpdate overlookUpdate = MapStatusUpdateFactory
                                    .newMapStatus(new MapStatus.Builder(baiduMap.getMapStatus())
                                            .overlook(-30) // 俯角
                                            .build());
                            baiduMap.animateMapStatus(overlookUpdate);
                        }else if(type == 2){
                            setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                        }
                    }

                    @Override
                    public void onGranted() {
                        super.onGranted();
                        // The map-type dialog opens only after location permission is granted.
                        MapTypeDialog mapTypeDialog = new MapTypeDialog(context);
                        mapTypeDialog.setSelectedType(mapType);
                        mapTypeDialog.setOnMapTypeListener(type -> applyMapType(type));
                        mapTypeDialog.show();
                    }
                });
                break;
            case R.id.ivZoomIn:
                zoomIn();
                break;
            case R.id.ivZoomOut:
                zoomOut();
                break;
            case R.id.search:
                getLocation(new PermissionUtil.SimplePermissionCallback(){
                    @Override
                    public void onGranted() {
                        super.onGranted();
                        startActivity(new Intent(context, SearchAddressActivity.class));
                    }
                });
                break;
            // These three buttons open their screens without any permission or GPS check.
            case R.id.tvButton1:
                startActivity(new Intent(context, ChinaMapActivity.class));
                break;
            case R.id.tvButton2:
                startActivity(new Intent(context, VistaListActivity.class));
                break;
            case R.id.tvButton3:
                startActivity(new Intent(context, MapToolActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The client is stopped and set to null so that startLocation builds a new one for the
        // next view, and the location layer is turned off before the MapView is destroyed.
        if (locationClient != null)
            locationClient.stop();
        locationClient = null;
        baiduMap.setMyLocationEnabled(false);
        binding.mapView.onDestroy();
        // A showing VIP dialog is dismissed so that it does not outlive the view.
        if (vipDialog != null && vipDialog.isShowing()) {
            vipDialog.dismiss();
        }
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        // Passes the pause and resume lifecycle events on to the MapView, as the Baidu map SDK
        // expects.
        binding.mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        binding.mapView.onResume();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map saves its own state into the same bundle after the fragment's state.
        binding.mapView.onSaveInstanceState(outState);
    }

    /**
     * Does nothing if a client already exists, so extra calls from the permission callbacks,
     * onActivityResult and the event handler cannot register a second listener.
     */
    public void startLocation() {
        if (locationClient != null) {return;}
        // Privacy consent is set before the client is constructed.
        LocationClient.setAgreePrivacy(true);
        try {
            locationClient = new LocationClient(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();

        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setOpenGps(true);//可选，设置是否使用gps，默认false
        // 60 * 1000 ms means a new fix about every minute, and each one goes through
        // handleLocation.
        option.setScanSpan(60 * 1000);//可选，设置发起定位请求的间隔，int类型，单位ms
        option.setIsNeedAltitude(true);//可选，设置定位同时是否需要返回海拔高度信息，默认false
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setLocationNotify(true);
        option.setNeedDeviceDirect(true);//可选，设置是否需要设备方向结果
        locationClient.setLocOption(option);
        BDAbstractLocationListener myLocationListener = new BDAbstractLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Logs the resolved street address of each fix before it is handled.
                LogUtils.d("HomeFragment","" + bdLocation.getAddress().address);
                handleLocation(bdLocation);
            }
        };
        locationClient.registerLocationListener(myLocationListener);
        locationClient.start();

        // Posts the event that locationPermissionAwardEventBus above listens for.
        EventBus.getDefault().post(new LocationPermissionAwardEventBus());

    }

    public void moveToMyLocation() {
        final PoiBean poi = BaseApplication.currentPoi;
        // A latitude of 0 means no valid fix has been stored yet, because handleLocation never
        // writes a zero coordinate.
        if (poi == null || poi.getLatitude() == 0)
            return;
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(BaseApplication.currentPoi.getLatitude(), BaseApplication.currentPoi.getLongitude()));
        // Uses the same zoom level, 14, as the first-fix camera move in handleLocation.
        builder.zoom(14f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    public void setMapType(int type) {
        baiduMap.setMapType(type);
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Enables event delivery, so locationPermissionAwardEventBus can receive events.
        return true;
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }
}
