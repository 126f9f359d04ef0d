/*
 * Shows one place of interest, passed in as a PoiBean argument, as a marker on a satellite Baidu
 * map, with a location dot whose heading follows an orientation sensor. Once the views are ready
 * it hides the zoom controls, sets up the map and sensor, adds the marker, and starts a
 * street-panorama lookup off the calling thread. The lookup result returns as a PanoramaEvent over
 * EventBus, which shows or hides the panorama entry views. Zooming past level 17 and opening the
 * panorama are both gated by CacheUtils checks that open a VipPayDialog instead. The map view,
 * location layer and sensor follow the fragment's pause, resume and destroy calls.
 */
package com.quadano.lzswjj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ZoomControls;

import androidx.annotation.Nullable;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.blankj.utilcode.util.LogUtils;
import com.quadano.adgg.config.AdConfig;
import com.quadano.data.AppExecutors;
import com.quadano.data.CacheUtils;
import com.quadano.data.constants.FeatureEnum;
import com.quadano.lzswjj.activity.WebBaiActivity;
import com.quadano.lzswjj.dialog.NaviDialog;
import com.quadano.lzswjj.dialog.ConfirmDialog;
import com.quadano.lzswjj.dialog.VipPayDialog;
import com.quadano.lzswjj.base.BaseApplication;
import com.quadano.lzswjj.base.BaseFragment;
import com.quadano.lzswjj.bean.PoiBean;
import com.quadano.lzswjj.sensor.OrientationSensor;
import com.quadano.lzswjj.databinding.FragmentPoiBinding;
import com.quadano.lzswjj.util.ToastUtil;
import com.quadano.lzswjj.event.PanoramaEvent;
import com.yydd.wxdtgqmf.qjvr.R;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PoiFragment extends BaseFragment<FragmentPoiBinding> implements OrientationSensor.OnOrientationListener, View.OnClickListener {


    /**
     * True until centerOnPoi first runs; only that first call sets a zoom level.
     */
    private boolean isFirstCenter = true;
    private BaiduMap baiduMap;
    private PoiBean poiBean;
    private OrientationSensor orientationSensor;
    /**
     * Copied from poiBean in onPrepareData; stays 0 when there is no poiBean.
     */
    private double latitude;
    private double longitude;
    /**
     * Created lazily by showPayDialog and reused, so repeated zoom events do not open several
     * dialogs; onDestroy dismisses it.
     */
    private VipPayDialog payDialog;

    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            LogUtils.d("map.zoom = "+mapStatus.zoom);
            // Only a zoom that ends above level 17 is checked. When the feature is locked, the map
            // animates back to 12, which is below the threshold, so the next finish event does not
            // trigger the check again.
            if (mapStatus.zoom > 17) {
                try {
                    if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(12f));
                        showPayDialog();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    private void hideZoomControls() {
        // 隐藏地图自带的缩放控件
        View zoomControls = binding.mapView.getChildAt(1);
        if (zoomControls != null && (zoomControls instanceof ImageView || zoomControls instanceof ZoomControls)) {
            zoomControls.setVisibility(View.INVISIBLE);
        }
        binding.mapView.showZoomControls(false);
    }


    private void fetchPanoramaInfo() {
        LogUtils.d("mLnt = " + longitude + ", mLat = " + latitude);
        PanoramaRequest panoramaRequest = PanoramaRequest.getInstance(getContext());
        // Called only inside the task handed to AppExecutors.runNetworkIO by fetchPanoramaAsync.
        BaiduPanoData baiduPanoData = panoramaRequest.getPanoramaInfoByLatLon(longitude, latitude);
        if (baiduPanoData.hasStreetPano()) {
            LogUtils.d("有街景 = " + baiduPanoData);
        } else {
            LogUtils.d("无街景");
        }
        // The result is posted rather than applied here, and panoramaEvent receives it on the main
        // thread through ThreadMode.MAIN. success mirrors hasStreetPano, and result carries
        // getPid.
        PanoramaEvent messageEvent = new PanoramaEvent();
        messageEvent.success = baiduPanoData.hasStreetPano();
        messageEvent.result = baiduPanoData.getPid();
        EventBus.getDefault().post(messageEvent);
    }

    private void centerOnPoi() {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(poiBean.getLatitude(), poiBean.getLongitude()));
        // The first centring zooms to 8 for a world POI and 12 otherwise; later calls keep the
        // user's zoom and only move the target.
        if (isFirstCenter) {
            if (poiBean.isWorld()) {
                builder.zoom(8);
            } else {
                builder.zoom(12);
            }
            isFirstCenter = false;
        }
        MapStatus mapStatus = builder.build();
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    /**
     * onPrepareData reads "poiBean" back from these arguments.
     */
    public static  PoiFragment newInstance(PoiBean poiBean,boolean isSearchWorld){
        PoiFragment poiFragment = new PoiFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("poiBean",poiBean);
        bundle.putBoolean("isSearchWorld",isSearchWorld);
        poiFragment.setArguments(bundle);
        return poiFragment;
    }

    private void openPanorama() {

        // When CacheUtils says the feature cannot be used and payment is needed, a new
        // VipPayDialog with argument 0 opens instead; the shared dialog from showPayDialog uses 1.
        if (!CacheUtils.canUse(FeatureEnum.MAP_VR) && CacheUtils.isNeedPay()) {
            new VipPayDialog(context, 0).show();
            return;
        }

        // Converts the stored coordinates from the COMMON type before passing them to
        // WebBaiActivity; a null result shows a toast and opens nothing.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(new LatLng(latitude, longitude));
        LatLng srcLatlng = converter.convert();
        if (srcLatlng != null) {
            WebBaiActivity.start(getContext(), srcLatlng.latitude, srcLatlng.longitude);
        } else {
            ToastUtil.show("坐标转换失败");
        }
    }

    private void fetchPanoramaAsync() {
        AppExecutors.runNetworkIO(()->fetchPanoramaInfo());
    }

    private void showPayDialog() {
        if (payDialog == null) {
            payDialog = new VipPayDialog(context, 1);
        }
        // Returning while the dialog is showing prevents a second show() during repeated map
        // status events.
        if (payDialog.isShowing()) {
            return;
        }
        payDialog.show();
    }

    public void zoomIn() {
        // Zooms in only while below the maximum level (zoomOut mirrors this at the minimum), so
        // taps at the limit do nothing.
        if (baiduMap.getMaxZoomLevel() > baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    public void zoomOut() {
        if (baiduMap.getMinZoomLevel() < baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    @Override
    public void onOrientationChanged(float degree) {
        // Without location data there is nothing to rotate; setupMapAndSensor sets that data only
        // when currentPoi has a non-zero latitude.
        if (baiduMap != null && baiduMap.getLocationData() != null) {
            // Rebuilds the data with the new direction and copies latitude, longitude and accuracy
            // from the current data, because setMyLocationData takes a whole record.
            MyLocationData locData = new MyLocationData.Builder()
                    .direction(degree)
                    .latitude(baiduMap.getLocationData().latitude)
                    .longitude(baiduMap.getLocationData().longitude)
                    .accuracy(baiduMap.getLocationData().accuracy)
                    .build();
            baiduMap.setMyLocationData(locData);
        }
    }

    @Override
    protected void onPrepareData(Bundle bundle) {
        super.onPrepareData(bundle);
        // Without arguments poiBean stays null, and latitude and longitude keep 0.
        if (getArguments() != null) {
            poiBean = getArguments().getParcelable("poiBean");
        }
        if (poiBean != null) {
            latitude = poiBean.getLatitude();
            longitude = poiBean.getLongitude();
            // A zero latitude or longitude only brings up a warning dialog; loading continues with
            // those coordinates.
            if (latitude == 0 || longitude == 0) {
                new ConfirmDialog.Builder(this.context, "温馨提示", "您抱歉，没有查到该位置的地理信息", "我知道了").show(false);
            }
        }
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so panoramaEvent can receive what
        // fetchPanoramaInfo posts.
        EventBus.getDefault().register(this);

        binding.adText.setVisibility(AdConfig.isAdEnabled()? View.VISIBLE : View.GONE);
        binding.adText.setText(AdConfig.getAdText());

        // setupMapAndSensor and the click handlers dereference baiduMap, so it must be set here
        // first.
        baiduMap = binding.mapView.getMap();
        binding.locationButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        binding.mapTypeButton.setOnClickListener(this);
        binding.naviButton.setOnClickListener(this);
        binding.vistaButton.setOnClickListener(this);
        binding.zoomInButton.setOnClickListener(this);
        binding.panoramaView.setOnClickListener(this);
        binding.panoramaInclude.setOnClickListener(this);
    }


    @Override
    protected void onInitViews() {
        if (poiBean != null) {
            binding.poiName.setText(poiBean.getName());
            binding.poiAddress.setText(poiBean.getAddress());

        }
        // Controls are hidden, then the map and sensor are set up, then the lookup starts; onPause
        // and onResume depend on the sensor that setupMapAndSensor creates.
        hideZoomControls();
        setupMapAndSensor();
        fetchPanoramaAsync();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both panorama entry views and the two vista ids open the panorama.
            case R.id.panoramaInclude:
            case R.id.ivVista:
            case R.id.ivVista1:
                openPanorama();
                break;
            case R.id.btn_location:
                centerOnPoi();
                break;
            case R.id.ivZoomOut:
                zoomOut();
                break;
            case R.id.ivZoomIn:
                zoomIn();
                break;
            case R.id.ivMapType:
                // Cycles the type by subtracting 1: satellite (2) becomes normal (1), and normal
                // wraps back to satellite.
                int type = baiduMap.getMapType() - 1;
                if (type <= 0) {
                    type = BaiduMap.MAP_TYPE_SATELLITE;
                }
                baiduMap.setMapType(type);
                break;
            case R.id.ivBack:
                Objects.requireNonNull(getActivity()).finish();
                break;
            case R.id.ivNavi:
                // poiBean is passed as it is, which is null if the fragment had no arguments.
                NaviDialog naviDialog = new NaviDialog(context);
                naviDialog.setPoiBean(poiBean);
                naviDialog.show();
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The panorama manager is initialised with the application context before super.onCreate
        // runs; the init callback ignores its result.
        BMapManager bMapManager = new BMapManager(Objects.requireNonNull(getContext()).getApplicationContext());
        bMapManager.init(result -> {
        });
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initViews.
        EventBus.getDefault().unregister(this);
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        if(binding.mapView != null) {
            binding.mapView.onDestroy();
        }

    }

    @Override
    public void onPause() {
        // While paused, the location layer is off and the sensor stopped, so no heading updates
        // arrive; onResume turns both back on.
        binding.mapView.onPause();
        baiduMap.setMyLocationEnabled(false);
        orientationSensor.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        binding.mapView.onResume();
        baiduMap.setMyLocationEnabled(true);
        // The zoom controls are hidden again on every resume.
        hideZoomControls();
        orientationSensor.start();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.mapView.onSaveInstanceState(outState);
    }


    public void addPoiMarker() {
        if (poiBean != null) {
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.location_icon);
            LatLng latLng = new LatLng(poiBean.getLatitude(), poiBean.getLongitude());
            MarkerOptions option = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmap);
            // clear() removes every existing overlay first, so repeated calls leave a single POI
            // marker.
            baiduMap.clear();
            baiduMap.addOverlay(option);
            // Centres after the marker is added; on the first call this also applies the initial
            // zoom.
            centerOnPoi();
        }
    }

    @Override
    public int getLayoutId(
        LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_poi;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void panoramaEvent(PanoramaEvent panoramaEvent) {
        boolean success = panoramaEvent.success;
        // The two panorama entry views share the lookup's outcome and are shown only when a street
        // panorama exists.
        binding.panoramaView.setVisibility(success ? View.VISIBLE : View.GONE);
        binding.panoramaInclude.setVisibility(success ? View.VISIBLE : View.GONE);
    }

    public void setupMapAndSensor(){
        orientationSensor = new OrientationSensor(getActivity());
        orientationSensor.setOnOrientationListener(this);
        binding.mapView.showZoomControls(false);
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        // NORMAL mode, direction drawing enabled, and a null custom marker so the default location
        // icon is used.
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        baiduMap.setMyLocationConfiguration(config);
        // Starts on satellite; the map-type button cycles from here.
        baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        // The heading dot stands at the user's own position, the home map's last fix.
        if (BaseApplication.currentPoi.getLatitude() != 0) {
            baiduMap.setMyLocationData(new MyLocationData.Builder()
                    .latitude(BaseApplication.currentPoi.getLatitude())
                    .longitude(BaseApplication.currentPoi.getLongitude()).build());
        }
        // The marker is added last, after the map is configured.
        addPoiMarker();

    }


}
