/*
 * Measures an area on a satellite map: each tap adds a marker and a vertex, then the polygon
 * through all vertices is redrawn and its perimeter, area and area in 亩 are shown. initView
 * creates the MapView and fetches aMap, and initData sets up the location layer, tap listener and
 * buttons on it. points, markers and polygon are the shared state: onMapClick grows them and the
 * clear dialog empties them. The fragment's lifecycle calls are forwarded to the MapView.
 */
package com.quadano.lzswjj.fragment;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.quadano.adgg.config.AdConfig;
import com.quadano.data.util.PublicUtil;
import com.quadano.data.util.SharePreferenceUtils;
import com.quadano.lzswjj.activity.MapToolActivity;
import com.quadano.lzswjj.base.BaseFragment;
import com.quadano.lzswjj.databinding.FragmentAreaBinding;
import com.quadano.lzswjj.dialog.ConfirmDialog;
import com.quadano.lzswjj.util.ToastUtil;
import com.yydd.wxdtgqmf.qjvr.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AreaFragment extends BaseFragment<FragmentAreaBinding> implements AMap.OnMapClickListener {

    /**
     * Fetched in initMapView; initMap and the tap, zoom and drawing paths use it without a null
     * check, so initMapView must run first.
     */
    private AMap aMap = null;
    /**
     * Vertices in tap order, the source for the shape, the perimeter and the area.
     */
    private List<LatLng> points = new ArrayList<>();
    private List<Marker> markers = new ArrayList<>();
    /**
     * The shape now on the map; each tap removes it and redrawPolygon adds a new one.
     */
    private Polygon polygon;

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container,
                 @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_area;
    }

    /**
     * Requires a MapToolActivity host: the cast fails under any other activity, and requireNonNull
     * throws once detached.
     */
    private void onMenuClick(View v) {
        ((MapToolActivity) Objects.requireNonNull(getActivity())).setFragmentIndex(0);
    }

    /**
     * No location yet, or a zero latitude or longitude, counts as no fix. Otherwise the camera
     * jumps to the fix at zoom 15.
     */
    private void moveToMyLocation(View v) {
        if (aMap == null || aMap.getMyLocation() == null || aMap.getMyLocation().getLatitude() == 0 || aMap.getMyLocation().getLongitude() == 0) {
            ToastUtil.show("还未获取到定位");
            return;
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(aMap.getMyLocation().getLatitude(), aMap.getMyLocation().getLongitude()), 15));
    }

    private void onZoomIn(View v) {
        aMap.moveCamera(CameraUpdateFactory.zoomIn());
    }

    private void onZoomOut(View v) {
        aMap.moveCamera(CameraUpdateFactory.zoomOut());
    }

    private void showClearDialog(View v) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context, "提示",
                "是否清除当前面积测量数据？", "清除");
        builder.setNegativeText("取消");
        builder.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                // Only the confirm button wipes anything: the shape, the vertices, both readouts
                // back to their default strings and every marker, so the next tap starts a new
                // polygon from one point.
                if (polygon != null) {
                    polygon.remove();
                }
                points.clear();
                binding.perimeterText.setText(getResources().getString(R.string.perimeter_default));
                binding.areaText.setText(getResources().getString(R.string.area_default));
                for (Marker m : markers) {
                    m.destroy();
                }
                markers.clear();
            }
        });
        builder.show(false);
    }

    AMap.OnMyLocationChangeListener myLocationListener = this::onMyLocationChanged;

    /**
     * Acts only while the style is type 4, as initMap sets it; the first fix with nonzero
     * coordinates switches the style to type 5 and centers at zoom 15, so later fixes fail the
     * type check and leave the camera alone.
     */
    private void onMyLocationChanged(Location location) {
        if (location != null
                && binding.mapView.getMap().getMyLocationStyle().getMyLocationType() == 4) {
            if (location.getLongitude() != 0 && location.getLatitude() != 0) {
                MyLocationStyle myLocationStyle = new MyLocationStyle();
                myLocationStyle.myLocationType(5);
                binding.mapView.getMap().setMyLocationStyle(myLocationStyle);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(location.getLatitude(), location.getLongitude()), 15));
            }
        }
    }

    private void onCloseClick(View v) {
        Objects.requireNonNull(getActivity()).finish();
    }

    /**
     * Runs after a vertex was added and the old shape removed, so only one shape is on the map.
     */
    private void redrawPolygon() {
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.addAll(points);
        polygonOptions.strokeWidth(4)
                .strokeColor(Color.argb(255, 3, 169, 244))
                .fillColor(Color.argb(35, 3, 169, 244));
        polygon = aMap.addPolygon(polygonOptions);

        double perimeter = calculatePerimeter();
        float area = AMapUtils.calculateArea(points);
        // The same length is shown in meters and in kilometers, e.g. 2500 m and 2500 / 1000 = 2.5
        // km, each rounded to one decimal.
        String perimeterStr = "周长：" + PublicUtil.round(perimeter, 1) + "m    "
                + PublicUtil.round(perimeter / 1000d, 1) + "km";
        binding.perimeterText.setText(perimeterStr);

        String areaStr;
        // Above one square kilometer the area switches to km², e.g. 2,500,000 m² gives 2.5;
        // exactly 1,000,000 m² is not above 1 and stays in m².
        if ((area / 1000000f) > 1) {
            areaStr = "面积：" + PublicUtil.round(area / 1000000d, 2) + "km²";
        } else {
            areaStr = "面积：" + PublicUtil.round(area, 2) + "m²";
        }
        // 平方米换算为亩
        areaStr += "  " + PublicUtil.round(area * 0.0015, 2) + "亩";
        // The 亩 figure is appended in both branches: 10,000 m² × 0.0015 gives 15.
        binding.areaText.setText(areaStr);
    }

    /**
     * onCreate must reach the MapView before getMap is read.
     */
    private void initMapView(Bundle savedInstanceState) {
        binding.mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = binding.mapView.getMap();
        }
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
    }

    private void addMarker(LatLng latlng) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.planimetering_dot_icon));
        markerOptions.position(latlng);
        markerOptions.setInfoWindowOffset(0, 20);
        Marker marker = aMap.addMarker(markerOptions);
        markers.add(marker);
    }

    /**
     * Location updates every 5000 ms; the built-in zoom controls are hidden while the zoom cards
     * bound in bindListeners move the camera instead.
     */
    private void initMap() {
        aMap.setMyLocationEnabled(true);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setLogoPosition(2);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_icon));
        myLocationStyle.interval(5000);
        myLocationStyle.myLocationType(4);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnMapClickListener(this);
        aMap.setOnMyLocationChangeListener(myLocationListener);
    }

    /**
     * Sums the distances between consecutive points in tap order, closing the polygon from the last
     * point back to the first once there are three. Fewer than two points gives 0.
     */
    private double calculatePerimeter() {
        if (points.size() <= 1) return 0f;
        double perimeter = 0f;
        LatLng lastPoint = null;
        // The first pass only seeds lastPoint; e.g. A, B, C sums AB + BC here and the closing CA
        // below, while A, B gives AB alone.
        for (int i = 0; i < points.size(); i++) {
            if (lastPoint == null) {
                lastPoint = points.get(i);
            } else {
                perimeter += AMapUtils.calculateLineDistance(lastPoint, points.get(i));
                lastPoint = points.get(i);
            }
        }
        if (points.size() >= 3) {
            perimeter += AMapUtils.calculateLineDistance(lastPoint, points.get(0));
        }
        return perimeter;
    }


    /**
     * The flag defaults to true and only the confirm callback stores false, so the note returns on
     * each visit until confirmed.
     */
    private void showFirstUseTip() {
        boolean isFirstPlanimetering = (boolean) SharePreferenceUtils.get("IS_FIRST_PLANIMETERING", true);
        if (isFirstPlanimetering) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context, "使用说明",
                    "点击地图上至少三个点形成面积，可连接多点", "确定");
            builder.setCallback(new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    SharePreferenceUtils.put("IS_FIRST_PLANIMETERING", false);
                }
            });
            builder.show(false);
        }
    }
    private void bindListeners() {
        binding.returnIcon.setOnClickListener(this::onCloseClick);
        binding.lineText.setOnClickListener(this::onMenuClick);
        binding.gaodeNoText.setVisibility(AdConfig.shouldShowGaodeNo() ? View.VISIBLE : View.GONE);
        binding.gaodeNoText.setText(AdConfig.getGaodeNo());
        binding.restartLocationCard.setOnClickListener(this::moveToMyLocation);
        binding.mapNearCard.setOnClickListener(this::onZoomIn);
        binding.mapFarCard.setOnClickListener(this::onZoomOut);
        binding.clearCard.setOnClickListener(this::showClearDialog);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initMapView(savedInstanceState);
    }

    @Override
    protected void initData() {
        initMap();
        showFirstUseTip();
        bindListeners();
    }

    @Override
    public void onDestroyView() {
        binding.mapView.onDestroy();
        super.onDestroyView();
    }

    /**
     * A first tap gives a one-point shape and perimeter 0; the area line appears once the points
     * enclose a surface.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        addMarker(latLng);

        if (polygon != null) {
            polygon.remove();
        }
        points.add(latLng);
        redrawPolygon();
    }

    /**
     * The MapView needs the fragment's pause, resume, save-state and destroy calls to keep its
     * rendering and state in step.
     */
    @Override
    public void onPause() {
        super.onPause();
        binding.mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.mapView.onSaveInstanceState(outState);
    }

}
