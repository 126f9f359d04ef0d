/*
 * Exercises SearchAddressActivity and PoiActivity, with the search activity's Geocoder answering a
 * single Address through its shadow. search() builds a fresh search activity, sets that answer,
 * types the text, optionally switches to world mode and presses search. open() taps the only
 * result and builds a PoiActivity from the intent that tap started. The first test checks the
 * result row, the page's marker and map status, and the heading dot turned by a rotation-vector
 * sensor event. It also checks navigation with no map app, the VIP dialog on the panorama, and the
 * converted coordinates sent to WebBaiActivity once payment is off. The second test covers an
 * empty query and a foreign place searched in China mode and then in world mode.
 */
package com.quadano.lzswjj;

import static com.quadano.lzswjj.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.quadano.data.CacheUtils;
import com.quadano.lzswjj.activity.PoiActivity;
import com.quadano.lzswjj.activity.SearchAddressActivity;
import com.quadano.lzswjj.activity.WebBaiActivity;
import com.quadano.lzswjj.base.BaseApplication;
import com.quadano.lzswjj.dialog.VipPayDialog;
import com.quadano.lzswjj.event.PanoramaEvent;
import com.yydd.wxdtgqmf.qjvr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Locale;

/** Address search and the POI page, with the platform Geocoder's answer fed in. */
@RunWith(RobolectricTestRunner.class)
public class PoiTest {
    private SearchAddressActivity search;
    /**
     * Stays null until onPanorama runs; the second test polls it.
     */
    private volatile PanoramaEvent answer;

    /** Hears the panorama answer after PoiFragment, on the main thread. */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = -1)
    public void onPanorama(PanoramaEvent event) {
        answer = event;
    }

    /** Searches text in China or the world with the Geocoder answering one place; returns the result list. */
    private ListView search(String text, Address place, boolean world) {
        search = Robolectric.buildActivity(SearchAddressActivity.class).setup().get();
        // The activity keeps its Geocoder in a private field, read here by reflection so that its
        // shadow can be given the answer.
        Geocoder geocoder = ReflectionHelpers.getField(search, "geocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(place));
        ((TextView) search.findViewById(R.id.etSearch)).setText(text);
        // Without this click the search runs in China mode.
        if (world) {
            search.findViewById(R.id.rbWorld).performClick();
        }
        search.findViewById(R.id.btnSearch).performClick();
        return search.findViewById(R.id.listView);
    }

    private static Address place(String name, String country, double lat, double lng) {
        Address a = new Address(Locale.CHINA);
        a.setFeatureName(name);
        a.setAddressLine(0, name + "路1号");
        a.setCountryCode(country);
        a.setLatitude(lat);
        a.setLongitude(lng);
        return a;
    }

    /** Taps the first result and opens the POI page it starts. */
    private PoiActivity open(ListView list) {
        // Results arrive asynchronously, and exactly one row is expected because the Geocoder
        // returns one place.
        waitFor(() -> list.getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The intent started by the tap carries the chosen place to the POI page.
        return Robolectric.buildActivity(PoiActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void searchListsThePlaceAndItsPageShowsMarkerPanoramaAndNavigation() {
        ListView list = search("天安门", place("天安门", "CN", 39.908, 116.397), false);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The rotation-vector sensor is added before the page opens, so the page can find it and
        // listen to it.
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensors).addSensor(rotation);
        // currentPoi holds the user's fix, where the heading dot is drawn; it is set before
        // opening so the page sees 39.9, 116.3.
        BaseApplication.currentPoi.setLatitude(39.9);
        BaseApplication.currentPoi.setLongitude(116.3);
        PoiActivity poi = open(list);
        BaseApplication.currentPoi.setLatitude(0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("天安门 天安门路1号", text(row, android.R.id.text1) + " " + text(row, android.R.id.text2));
        View page = poi.findViewById(R.id.poiContainer);
        assertEquals("天安门 天安门路1号", text(page, R.id.poiName) + " " + text(page, R.id.poiAddress));
        BaiduMap map = ((MapView) page.findViewById(R.id.mapView)).getMap();
        // The first overlay is the marker at the searched place, while the map is centred on that
        // place at zoom 12.
        Marker marker = (Marker) map.getOverlays().get(0);
        assertEquals(116.397, marker.getPosition().longitude, 1e-9);
        assertEquals(39.908, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(12f, map.getMapStatus().zoom, 0);
        // The heading dot at the user's fix turns with the device: a flat turn of 90° clockwise.
        float half = (float) Math.toRadians(45);
        // The quaternion (0, 0, -sin 45°, cos 45°), in x, y, z, w order, is a -90° rotation about
        // the z axis, which the page turns into a heading of 90°.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, new float[]{0, 0, (float) -Math.sin(half), (float) Math.cos(half)}).build());
        // The dot stays at the user's fix, longitude 116.3, not at the searched place.
        assertEquals(116.3, map.getLocationData().longitude, 1e-9);
        assertEquals(90f, map.getLocationData().direction, 0.1f);
        // Street-view availability comes back asynchronously; once ivVista1 is visible, the
        // panorama entry must be visible too.
        waitFor(() -> poi.findViewById(R.id.ivVista1).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, poi.findViewById(R.id.panoramaInclude).getVisibility());

        poi.findViewById(R.id.ivNavi).performClick();
        // With no map app installed, the navigation tap only shows a toast.
        assertEquals("没有安装地图应用", ShadowToast.getTextOfLatestToast());

        // Payment needed and no MAP_VR: the pay dialog instead of the panorama.
        poi.findViewById(R.id.ivVista1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VipPayDialog);
        assertEquals("当前无法操作，请先解锁VIP会员！", text(dialog.getWindow().getDecorView(), R.id.tvContent));
        // While the dialog is shown, nothing is started.
        assertNull(shadowOf(poi).getNextStartedActivity());

        // Setting need_pay to "false" in the cached configs lifts the gate without granting
        // MAP_VR.
        CacheUtils.setConfigs(Collections.singletonMap("need_pay", "false"));
        poi.findViewById(R.id.ivVista).performClick();
        Intent web = shadowOf(poi).getNextStartedActivity();
        assertEquals(WebBaiActivity.class.getName(), web.getComponent().getClassName());
        // GCJ-02 39.908,116.397 in BD-09.
        assertEquals(39.914342, web.getDoubleExtra("lat", 0), 1e-6);
        assertEquals(116.403374, web.getDoubleExtra("lng", 0), 1e-6);
    }

    @Test
    public void emptyFieldForeignPlaceInChinaAndWorldPlaceWithoutStreetView() {
        // Whitespace-only text counts as empty, and the search stops with a toast.
        search("  ", null, false);
        assertEquals("请输入要搜索的地址", ShadowToast.getTextOfLatestToast());
        Address louvre = place("Louvre", "FR", 48.861, 2.336);
        // In China mode the French place is left out, giving an empty list and a not-found toast.
        ListView list = search("Paris", louvre, false);
        waitFor(() -> "没有找到相关地点".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getCount());

        list = search("Paris", louvre, true);
        // Registered before opening, so the panorama answer for this page is caught.
        EventBus.getDefault().register(this);
        PoiActivity poi = open(list);
        waitFor(() -> answer != null);
        EventBus.getDefault().unregister(this);
        // Abroad the page opens at zoom 8 instead of 12, and with no street view both panorama
        // entries stay hidden.
        assertEquals(8f, ((MapView) poi.findViewById(R.id.mapView)).getMap().getMapStatus().zoom, 0);
        assertEquals(View.GONE, poi.findViewById(R.id.ivVista1).getVisibility());
        assertEquals(View.GONE, poi.findViewById(R.id.panoramaInclude).getVisibility());
    }
}
