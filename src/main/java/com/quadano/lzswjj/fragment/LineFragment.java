/*
 * Lets the user measure a path on a satellite AMap by tapping points. Each tap in onMapClick adds
 * a marker, draws a polyline through all markers and updates the total distance in distanceText
 * and in the newest marker's info window. markers, polylines and lastClickPoint are shared state
 * that onMapClick, undoLastPoint (run when the info window is tapped) and the clear dialog must
 * keep in step. initMap has to run before setupMap, because setupMap and the button handlers
 * dereference aMap. The MapView is kept alive by forwarding the fragment's lifecycle calls to it.
 */
package com.quadano.lzswjj.fragment;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.quadano.adgg.config.AdConfig;
import com.quadano.data.util.PublicUtil;
import com.quadano.data.util.SharePreferenceUtils;
import com.quadano.lzswjj.activity.MapToolActivity;
import com.quadano.lzswjj.dialog.ConfirmDialog;
import com.quadano.lzswjj.base.BaseFragment;
import com.quadano.lzswjj.databinding.FragmentLineBinding;
import com.quadano.lzswjj.util.ToastUtil;
import com.yydd.wxdtgqmf.qjvr.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LineFragment extends BaseFragment<FragmentLineBinding> implements AMap.OnMapClickListener{
    /**
     * Set once from the MapView in initMap and null before that; only onLocateClick checks it for
     * null.
     */
    private AMap aMap = null;
    /**
     * Measured points in tap order: index 0 is the start point, and the last entry is the newest
     * point, whose info window shows the total.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * Gets one polyline per drawRoute call, each running through every marker present at that
     * time, so the entries overlap and the last one is the full route. For example, after three
     * taps it holds lines through 1, 2 and 3 points; undo removes only the last, which leaves the
     * shorter line underneath visible.
     */
    private List<Polyline> polylines = new ArrayList<>();
    private LatLng lastClickPoint;//lastClickPoint 最后点击坐标点 如果是这个坐标
    //点击测试结果才显示，不然就不显示了


    AMap.OnInfoWindowClickListener infoWindowClickListener = marker -> undoLastPoint(marker);


    /**
     * The whole window and its contents come from the same view, so the distance layout replaces
     * the default window frame.
     */
    AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoContents(Marker marker) {
            return buildInfoWindow(marker);
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return buildInfoWindow(marker);
        }
    };

    AMap.OnMyLocationChangeListener myLocationListener = location -> {
        onLocationChanged(location);
    };

    /**
     * The cast requires the host to be MapToolActivity; index 1 is passed to it to switch tools.
     */
    private void onToolClick(View view) {

        ((MapToolActivity) Objects.requireNonNull(getActivity())).setFragmentIndex(1);
    }

    private void onLocateClick(View view) {
        // A map that is not ready, no fix yet, or a fix with zero latitude or longitude all count
        // as no location and only show a toast.
        if (aMap == null || aMap.getMyLocation() == null || aMap.getMyLocation().getLatitude() == 0
                || aMap.getMyLocation().getLongitude() == 0 ) {
            ToastUtil.show("还未获取到定位");
            return;
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMap.getMyLocation().getLatitude(), aMap.getMyLocation().getLongitude()), 15f));

    }

    /**
     * Like onZoomOutClick, this assumes initMap has already set aMap.
     */
    private void onZoomInClick(View view) {
        aMap.moveCamera(CameraUpdateFactory.zoomIn());
    }

    private void onZoomOutClick(View view) {
        aMap.moveCamera(CameraUpdateFactory.zoomOut());
    }

    private void onClearClick(View view) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context,"提示","是否清除当前线路测量数据？","清除");
        builder.setNegativeText("取消");
        builder.setCallback(new ConfirmDialog.ConfirmCallback(){
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    // Markers are destroyed and polylines removed from the map before both lists
                    // are cleared, so no overlay is left on the map without a list entry that
                    // could reach it.
                    for (Marker marker : markers) {
                        marker.destroy();
                    }
                    markers.clear();
                    for (Polyline polyline : polylines) {
                        polyline.remove();
                    }
                    polylines.clear();
                    // Resetting lastClickPoint stops buildInfoWindow from matching any marker
                    // until the next tap sets it again.
                    lastClickPoint = null;
                    binding.distanceText.setText("0.0m");
                }
            });
        builder.show(false);
    }


    private void undoLastPoint(Marker marker) {
        try {
            // Drops the newest list entry while destroying the marker that was tapped. With no
            // markers, remove(-1) throws, and the catch below swallows it with the state
            // unchanged.
            markers.remove(markers.size() - 1);
            marker.destroy();
            // Removes the newest polyline, the one that included the undone point; the previous
            // polyline still traces the remaining markers.
            if (polylines.size() != 0) {
                Polyline p = polylines.get(polylines.size() - 1);
                p.remove();
                polylines.remove(p);
            }
            // With one or zero markers left, the counter resets to "0.0m"; otherwise it is
            // recomputed from the remaining markers.
            binding.distanceText.setText(markers.size() > 1 ? getDistanceText() : "0.0m");
            if (markers.size() != 0) {
                // The new last marker takes over lastClickPoint so that buildInfoWindow will
                // render its window, and showInfoWindow then displays the updated total on it.
                Marker preMaker = markers.get(markers.size() - 1);
                lastClickPoint = preMaker.getPosition();
                preMaker.showInfoWindow();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void onLocationChanged(Location location) {
        // The camera jumps to the user only while the style type is 4, as setupMap sets it. The
        // first usable fix switches the type to 5, so later fixes no longer move the camera.
        if (location != null && binding.mapView.getMap().getMyLocationStyle().getMyLocationType() == 4) {
            // A fix with a zero coordinate is ignored and the type stays at 4, so the next fix
            // tries again.
            if (location.getLongitude() == 0 || location.getLatitude() == 0) {
                return;
            }
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(5);
            binding.mapView.getMap().setMyLocationStyle(myLocationStyle);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15f));
        }
    }

    private void drawRoute() {
        // Only an empty list is skipped. A single marker still gets a one-point polyline, so
        // polylines keeps one entry per marker for undo.
        if (markers.size() < 1) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        for (Marker marker : markers) {
            points.add(marker.getPosition());
        }
        final Polyline p = aMap.addPolyline(new PolylineOptions()
                .addAll(points).width(16).color(Color.argb(255, 14, 101, 231)));
        polylines.add(p);
    }


    private String getDistanceText() {
        // A single point reads as "起点" rather than a distance; onMapClick writes this into
        // distanceText only once two or more points exist.
        if (markers.size() <= 1) {
            return "起点";
        }
        double distance = 0;
        Marker lastMark = null;
        // Sums the straight-line distance between each consecutive pair of markers in tap order,
        // using AMapUtils.calculateLineDistance.
        for (int i = 0; i < markers.size(); i++) {
            if (lastMark == null) {
                lastMark = markers.get(i);
            } else {
                distance += AMapUtils.calculateLineDistance(lastMark.getPosition(), markers.get(i).getPosition());
                lastMark = markers.get(i);
            }
        }
        String distanceText;
        double m = distance / 1000;
        // Totals above 1000 are shown in km, anything else in m, each passed to PublicUtil.round
        // with 1. For example, 1500 gives m = 1.5, so the km branch is taken; exactly 1000 gives m
        // = 1, which is not greater than 1, so it stays in metres.
        if (m > 1) {
            distanceText = PublicUtil.round(m, 1) + "km";
        } else {
            distanceText = PublicUtil.round(distance, 1) + "m";
        }
        return distanceText;

    }

    private void showUsageTipIfFirst() {
        // The key defaults to true and is set to false only in onConfirm, so the tip keeps
        // appearing until the user confirms it.
        if ((boolean) SharePreferenceUtils.get("IS_FIRST_ROUTE_SURVEY", true)) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context, "使用说明", "点击地图上任意多点进行测距", "确定");
            builder.setCallback(new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            SharePreferenceUtils.put("IS_FIRST_ROUTE_SURVEY", false);
                        }
                    });
            builder.show(false);
        }

    }

    @NonNull
    private View buildInfoWindow(Marker marker) {
        // Only a marker whose position is the same object as lastClickPoint, compared by
        // reference, gets the distance window; any other marker gets null.
        if (marker.getPosition() != lastClickPoint) {
            return null;
        }
        // A new view is inflated on each call, so the text always reflects the current total.
        View infoWindow = LayoutInflater.from(context).inflate(R.layout.inforwindow_route_survey, null);
        TextView textView = infoWindow.findViewById(R.id.tvDistance);
        textView.setText(getDistanceText());
        return infoWindow;
    }

    private void setupMap() {
        // Turns on the location layer, hides the default zoom and scale controls, and registers
        // the info-window adapter and the click listeners.
        aMap.setMyLocationEnabled(true);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setLogoPosition(2);
        //显示定位点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_icon));
        myLocationStyle.interval(5000L);
        // Type 4 is the value onLocationChanged waits for before it centres on the first fix.
        myLocationStyle.myLocationType(4);
        aMap.setMyLocationStyle(myLocationStyle);
        //Marker弹出窗口
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        //点击地图添加测距点
        aMap.setOnMapClickListener(this);
        aMap.setOnInfoWindowClickListener(infoWindowClickListener);
        aMap.setOnMyLocationChangeListener(myLocationListener);
    }



    private void initMap(Bundle savedInstanceState) {
        // The MapView must receive onCreate with the saved state before getMap; the later
        // onResume, onPause, onSaveInstanceState and onDestroy forwarding completes its lifecycle.
        binding.mapView.onCreate(savedInstanceState);
        // aMap is fetched only when it is not already set.
        if (aMap == null) {
            aMap = binding.mapView.getMap();
        }

        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
    }

    @Override
    protected void bindClickListeners() {
        binding.returnIcon.setOnClickListener(view -> onCloseClick(view) );
        binding.areaText.setOnClickListener(view -> onToolClick(view) );

        // The ad line is visible only when ads are enabled.
        binding.lineText.setVisibility(AdConfig.isAdEnabled()? View.VISIBLE : View.GONE);
        binding.lineText.setText(AdConfig.getAdText());

        binding.distanceText.setText("0.0m");
        binding.restartLocationCard.setOnClickListener(view -> onLocateClick(view));
        binding.mapNearCard.setOnClickListener(view -> onZoomInClick(view));
        binding.mapFarCard.setOnClickListener(view -> onZoomOutClick(view));
        binding.clearCard.setOnClickListener(view -> onClearClick(view));
    }


    private void onCloseClick(View view) {
        Objects.requireNonNull(getActivity()).finish();
    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
        super.onPrepareData(savedInstanceState);
        initMap(savedInstanceState);
    }

    @Override
    protected void onInitViews() {
        setupMap();
        showUsageTipIfFirst();
    }

    @Override
    public void onDestroyView() {
        // The MapView is destroyed with the fragment's view, before super runs, while binding is
        // still usable.
        binding.mapView.onDestroy();
        super.onDestroyView();

    }
    /**
     * 点击地图时添加测距点并更新总距离。
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // Recorded first so that the new marker's info window, built during showInfoWindow below,
        // matches this point.
        lastClickPoint = latLng;

        // 在指定位置添加 Marker
        MarkerOptions markerOption = new MarkerOptions();
        // The first point gets the start icon; every later point gets the current-point icon.
        if (markers.size() == 0) {
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.play_start_focus));
        } else {
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.route_survey_current_dot_map));
        }
        markerOption.position(latLng);
        markerOption.setInfoWindowOffset(0, 20);
        Marker marker = aMap.addMarker(markerOption);

        // Reads the previous marker before the new one is added. With only the start marker
        // present (size 1) this is skipped, so the start icon stays; from the third tap on, the
        // previous current-point marker becomes a plain dot.
        if (markers.size() > 1) {
            Marker preMaker = markers.get(markers.size() - 1);
            preMaker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.route_survey_dot_map));
        }
        markers.add(marker);
        // Must come after markers.add so that the new polyline includes the new point.
        drawRoute();
        marker.showInfoWindow();

        // The first tap leaves distanceText unchanged, and its info window shows "起点" instead.
        if (markers.size() > 1) {
            binding.distanceText.setText(getDistanceText());
        }

    }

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

    @Override
    public int getLayoutId(
        LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_line;
    }

}
