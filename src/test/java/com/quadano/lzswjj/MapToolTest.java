/*
 * Tests the map-tool screen, whose ViewPager2 holds a distance page (0) and an area page (1), each
 * with its own AMap. Taps on the map add points, and the text fields show formatted totals checked
 * against the figures worked out by hand above. open builds a new activity and idles the looper.
 * page finds each page's fragment by its pager tag, and click and confirm tap a view or an
 * AlertDialog's positive button and then idle. The tests also cover the first-use tips, undo
 * through marker info windows, clear with confirmation, switching pages, finishing, and the locate
 * card before and after GPS fixes.
 */
package com.quadano.lzswjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.quadano.data.util.SharePreferenceUtils;
import com.quadano.lzswjj.activity.MapToolActivity;
import com.yydd.wxdtgqmf.qjvr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Map tools: distance and area from map taps, tips, undo, clear, tabs and the locate card. */
@RunWith(RobolectricTestRunner.class)
public class MapToolTest {
    /* A and B share a meridian, C is a step east of B, D lies far south-east. Hand figures (haversine and
     * L'Huilier's spherical excess on R = 6,371,008.8 m): AB = R * 0.00898° = 998.53 m, BC = 3.60 m,
     * so A-B-C runs 1002.13 m, and with CA = 998.54 m the triangle's perimeter is 2000.67 m;
     * triangle ABC = 1796.33 m² = 2.69 亩; ABCD = ABC + ACD = 1,349,195 m² = 2023.79 亩. */
    private static final LatLng[] P = {new LatLng(36.0, 103.8), new LatLng(36.00898, 103.8),
            new LatLng(36.00898, 103.80004), new LatLng(36.0, 103.83)};
    /**
     * The activity from the latest open, on which all the helpers act.
     */
    private MapToolActivity activity;

    /**
     * Marking both first-use flags as seen makes the screen open without tip dialogs.
     */
    private void openWithoutTips() {
        SharePreferenceUtils.put("IS_FIRST_ROUTE_SURVEY", false);
        SharePreferenceUtils.put("IS_FIRST_PLANIMETERING", false);
        open();
    }

    private void open() {
        activity = Robolectric.buildActivity(MapToolActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ViewPager2's FragmentStateAdapter tags each fragment "f" plus its item id; a page that has
     * not been created throws here.
     */
    private View page(int i) {
        return activity.getSupportFragmentManager().findFragmentByTag("f" + i).requireView();
    }

    private AMap map(int i) {
        return ((MapView) page(i).findViewById(R.id.mapView)).getMap();
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private void click(int page, int id) {
        page(page).findViewById(id).performClick();
        idle();
    }

    private static void confirm(Dialog d) {
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void lineTapsSumTheDistanceSwitchToKmAndUndoAndClear() {
        open();
        open();
        List<Dialog> tips = ShadowDialog.getShownDialogs();
        assertEquals(4, tips.size()); // both pages' tips, shown again while unconfirmed
        // Confirming the second activity's two tips marks them as seen, so the third open adds
        // none and the count stays 4.
        confirm(tips.get(2));
        confirm(tips.get(3));
        open();
        assertEquals(4, ShadowDialog.getShownDialogs().size());

        AMap map = map(0);
        map.performMapClick(P[0]);
        map.performMapClick(P[1]);
        // 998.53 m is shown with one decimal.
        assertEquals("998.5m", text(page(0), R.id.distanceText));
        map.performMapClick(P[2]);
        // The path is now 1002.13 m, which is shown in km as 1.0.
        assertEquals("1.0km", text(page(0), R.id.distanceText));
        // Marker 2 is the newest point and its info window carries the running total, while marker
        // 1 has switched to the plain dot icon.
        List<Marker> m = map.getMapScreenMarkers();
        assertEquals("1.0km", text(m.get(2).getInfoWindow(), R.id.tvDistance));
        assertEquals(R.drawable.route_survey_dot_map, m.get(1).getOptions().getIcon().getResId()); // was current

        // Tapping the newest marker's info window removes that point, and the total and the info
        // window move back to marker 1. Doing this again leaves a single marker and 0.0m.
        map.performInfoWindowClick(m.get(2));
        assertEquals("998.5m", text(page(0), R.id.distanceText));
        assertEquals("998.5m", text(m.get(1).getInfoWindow(), R.id.tvDistance));
        map.performInfoWindowClick(m.get(1));
        assertEquals("0.0m", text(page(0), R.id.distanceText));
        assertEquals(1, map.getMapScreenMarkers().size());

        map.performMapClick(P[1]);
        click(0, R.id.clearCard);
        // Clearing takes a confirmation, after which all markers and lines are gone.
        confirm(ShadowDialog.getLatestDialog());
        assertEquals("0.0m", text(page(0), R.id.distanceText));
        assertTrue(map.getMapScreenMarkers().isEmpty() && map.getPolylines().isEmpty());
    }

    @Test
    public void areaTapsGiveThePerimeterAndAreaAndClearRestoresTheLabels() {
        openWithoutTips();
        assertNull(ShadowDialog.getLatestDialog());
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        // The area label on page 0 switches the pager to page 1.
        click(0, R.id.areaText);
        assertEquals(1, pager.getCurrentItem());

        AMap map = map(1);
        for (int i = 0; i < 3; i++) {
            map.performMapClick(P[i]);
        }
        // The perimeter is shown as metres with one decimal and also as km, so 2000.67 m becomes
        // 2000.7m and 2.0km.
        assertEquals("周长：2000.7m    2.0km", text(page(1), R.id.perimeterText));
        assertEquals("面积：1796.33m²  2.69亩", text(page(1), R.id.areaText));
        map.performMapClick(P[3]);
        // The fourth point takes the area to 1,349,195 m², which is shown as 1.35 km² with two
        // decimals.
        assertEquals("面积：1.35km²  2023.79亩", text(page(1), R.id.areaText));

        click(1, R.id.clearCard);
        confirm(ShadowDialog.getLatestDialog());
        // Clearing restores both labels to their default strings and removes the markers and the
        // polygon.
        assertEquals(activity.getString(R.string.perimeter_default), text(page(1), R.id.perimeterText));
        assertEquals(activity.getString(R.string.area_default), text(page(1), R.id.areaText));
        assertTrue(map.getMapScreenMarkers().isEmpty() && map.getPolygons().isEmpty());

        click(1, R.id.lineText);
        assertEquals(0, pager.getCurrentItem());
        click(0, R.id.returnIcon);
        // The return icon finishes the activity.
        assertTrue(activity.isFinishing());
    }

    private static void fix(LatLng p, long seconds) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(p.latitude);
        l.setLongitude(p.longitude);
        // Only elapsed time is set; the tests below space fixes by these seconds.
        l.setElapsedRealtimeNanos(seconds * 1_000_000_000L);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        idle();
    }

    private void assertCamera(int page, LatLng target, float zoom) {
        assertEquals(target, map(page).getCameraPosition().target);
        assertEquals(zoom, map(page).getCameraPosition().zoom, 0);
    }

    @Test
    public void locateCardToastsWithoutAFixAndFirstFixRecentresOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openWithoutTips();
        View decor = activity.getWindow().getDecorView(); // drawn once before the first fix
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        decor.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        // Before any fix, the locate card on each page shows a toast, so the count goes to 1 and
        // then to 2.
        for (int i = 0; i < 2; i++) {
            click(i, R.id.restartLocationCard);
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals("还未获取到定位", ShadowToast.getTextOfLatestToast());
        }
        // The first fix, at 100 s, centres both maps on it at zoom 15, and the near card then
        // zooms each in to 16.
        fix(P[0], 100);
        for (int i = 0; i < 2; i++) {
            assertCamera(i, P[0], 15);
            click(i, R.id.mapNearCard);
        }
        fix(P[1], 200); // fixes 5 s or more apart reach the maps
        for (int i = 0; i < 2; i++) {
            // The later fix does not move the camera, which stays at 16 on the first point.
            assertCamera(i, P[0], 16);
            click(i, R.id.restartLocationCard);
            // After the locate card, the camera is on the newer fix, and the far card leaves it at
            // zoom 14.
            click(i, R.id.mapFarCard);
            assertCamera(i, P[1], 14);
        }
    }
}
