/*
 * Tests the home map in MainActivity with Baidu's MapView, Robolectric's location shadow and the
 * app's static current point. open optionally grants location permission before the activity is
 * set up, and fix sends GPS fixes spaced 61 s apart so each passes the one-minute update interval.
 * The tests trace the permission request and the first fix, the GPS-off dialog that leads to
 * settings and then to permission, the map-type dialog and the entry buttons, and the VIP limit on
 * zooming. tearDown resets BaseApplication.currentPoi and destroys the activity, because fixes
 * write to that static field.
 */
package com.quadano.lzswjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.quadano.data.CacheUtils;
import com.quadano.data.util.SharePreferenceUtils;
import com.quadano.lzswjj.activity.ChinaMapActivity;
import com.quadano.lzswjj.activity.MainActivity;
import com.quadano.lzswjj.activity.MapToolActivity;
import com.quadano.lzswjj.activity.SearchAddressActivity;
import com.quadano.lzswjj.activity.VistaListActivity;
import com.quadano.lzswjj.base.BaseApplication;
import com.quadano.lzswjj.bean.PoiBean;
import com.quadano.lzswjj.dialog.VipPayDialog;
import com.quadano.lzswjj.util.PermissionUtil;
import com.yydd.wxdtgqmf.qjvr.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Home map: GPS and permission flow, location fixes, map type, VIP zoom limit, entry buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeMapTest {
    private final LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    /**
     * Kept so that tearDown can destroy the activity each test built.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private BaiduMap map;

    /**
     * Granting before setup means the activity already holds the permission when it is created.
     */
    private void open(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.LOCATION_PERMISSIONS);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        map = ((MapView) main.findViewById(R.id.mapView)).getMap();
    }

    @After
    public void tearDown() {
        // Fixes write this static point, so it is reset to keep one test's location from carrying
        // into the next.
        BaseApplication.currentPoi = new PoiBean();
        controller.destroy();
    }

    private void zoomIn(int times) {
        for (int i = 0; i < times; i++) {
            main.findViewById(R.id.ivZoomIn).performClick();
        }
    }

    /** Feeds a GPS fix, n times 61 s into the run (updates are asked for once a minute). */
    private void fix(int n, double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        // For n = 2 the elapsed time is 122,000,000,000 ns, or 122 s, and each fix is 61 s after
        // the one before.
        l.setElapsedRealtimeNanos(n * 61_000_000_000L);
        shadowOf(lm).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstEntryAsksPermissionAndTheFirstFixCentresTheMap() {
        open(false);
        // The map starts in satellite mode before any fix arrives.
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(PermissionUtil.LOCATION_PERMISSIONS[0], request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // 0 is PackageManager.PERMISSION_GRANTED, given for each of the two entries.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});

        // The first fix centres the map at zoom 14, sets the location dot and the current point,
        // and caches both coordinates as strings.
        fix(1, 30.58, 114.27);
        assertEquals(30.58, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(14f, map.getMapStatus().zoom, 0);
        assertEquals(114.27, map.getLocationData().longitude, 1e-9);
        PoiBean poi = BaseApplication.currentPoi;
        assertEquals("我的位置 30.58 114.27", poi.getName() + " " + poi.getLatitude() + " " + poi.getLongitude());
        assertEquals("30.58 114.27", SharePreferenceUtils.get("CACHE_LATITUDE", "") + " " + SharePreferenceUtils.get("CACHE_LONGITUDE", ""));

        // A fix with latitude 0 brings the failure toast and leaves the stored point at 114.27.
        fix(2, 0, 114.3);
        assertEquals("无法获取到位置信息，请检查网络或定位是否打开", ShadowToast.getTextOfLatestToast());
        assertEquals(114.27, poi.getLongitude(), 1e-9);

        // Detaching and reattaching the home tab gives it a new view, and the fix at 183 s must
        // reach that new view's map.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab0");
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow(); // a new view
        fix(3, 31.0, 114.0);
        assertEquals(31.0, ((MapView) home.requireView().findViewById(R.id.mapView)).getMap().getLocationData().latitude, 1e-9);
    }

    @Test
    public void gpsOffAsksToOpenItAndReturningWithGpsOnAsksPermission() {
        // With GPS off, no permission is requested at start; a dialog asks the user to open GPS
        // instead.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        open(false);
        assertNull(shadowOf(main).getLastRequestedPermission());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的GPS未打开，某些功能不能使用，请打开GPS", ((TextView) dialog.findViewById(android.R.id.message)).getText());
        // button1 is the positive button, which starts the location-settings screen for a result.
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Returning from settings with GPS now on leads to the permission request.
        shadowOf(main).receiveResult(settings, 0, null);
        assertEquals(PermissionUtil.LOCATION_PERMISSIONS[0], shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void mapTypeDialogAndEntryButtons() {
        open(true);
        main.findViewById(R.id.ivMapType).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.typeSatellite).isSelected());
        // The dialog is laid out only after the looper idles, so widths are read after it; 48 dp
        // is converted to pixels by the screen density.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.typeNormal, R.id.type3d, R.id.typeSatellite}) { // wide enough to read and tap
            assertTrue(dialog.findViewById(id).getWidth() >= 48 * main.getResources().getDisplayMetrics().density);
        }
        // The 3D option sets the normal map type and tilts the view with an overlook of -30.
        dialog.findViewById(R.id.type3d).performClick();
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.getMapType());
        assertEquals(-30f, map.getMapStatus().overlook, 0);

        // Each entry button is paired by index with the screen it must start.
        int[] buttons = {R.id.search, R.id.tvButton1, R.id.tvButton2, R.id.tvButton3};
        Class<?>[] screens = {SearchAddressActivity.class, ChinaMapActivity.class, VistaListActivity.class, MapToolActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void zoomPast18NeedsVipUnlessPaymentIsOff() {
        open(true);
        // Seven taps leave the zoom at 15 and bring up the VIP dialog with its message.
        zoomIn(7);
        assertEquals(15f, map.getMapStatus().zoom, 0);
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof VipPayDialog && vip.isShowing());
        assertEquals("想要继续放大，请解锁VIP会员", ((TextView) vip.findViewById(R.id.tvContent)).getText());
        // Four more taps neither zoom nor show a second VIP dialog.
        zoomIn(4);
        assertEquals(15f, map.getMapStatus().zoom, 0);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof VipPayDialog).count());

        CacheUtils.setConfigs(Collections.singletonMap("need_pay", "false"));
        // With payment off, the same four taps go from 15 to 19, one level per tap.
        zoomIn(4);
        assertEquals(19f, map.getMapStatus().zoom, 0);
    }
}
