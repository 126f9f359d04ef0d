/*
 * Checks the VIP gates and the payment flow against the local BackendServer. Each gate test opens
 * an activity, triggers the gated action and hands off to gate(). gate() asserts either a showing
 * VipPayDialog with the expected text and nothing started, or no dialog and the expected next
 * activity. checkGates runs four gates in turn. It is called once for an unpaid user and again
 * after the server grants MAP_VR and the cached login data is refreshed. The other tests follow
 * the go-VIP button through login into PayActivity, then check the product list and that a payment
 * attempt reports unpaid through a PayResultEvent on EventBus.
 */
package com.quadano.lzswjj;

import static com.quadano.lzswjj.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.map.MapView;
import com.quadano.backend.BackendServer;
import com.quadano.data.CacheUtils;
import com.quadano.data.common.dto.RegisterUserDto;
import com.quadano.data.constants.FeatureEnum;
import com.quadano.data.event.PayResultEvent;
import com.quadano.data.util.SharePreferenceUtils;
import com.quadano.lzswjj.activity.LoginActivity;
import com.quadano.lzswjj.activity.MainActivity;
import com.quadano.lzswjj.activity.MapDetailsActivity;
import com.quadano.lzswjj.activity.MapSummaryActivity;
import com.quadano.lzswjj.activity.PayActivity;
import com.quadano.lzswjj.activity.PoiActivity;
import com.quadano.lzswjj.activity.VistaListActivity;
import com.quadano.lzswjj.activity.WebBaiActivity;
import com.quadano.lzswjj.dialog.VipPayDialog;
import com.quadano.lzswjj.network.ApiClient;
import com.thefinestartist.finestwebview.FinestWebViewActivity;
import com.yydd.wxdtgqmf.qjvr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** VIP prompt and payment: gates, login on the way to paying, the product list, the unpaid billing answer. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Expected dialog texts: BLOCKED for gated actions, ZOOM for zooming past the free limit.
     */
    private static final String BLOCKED = "当前无法操作，请先解锁VIP会员！", ZOOM = "想要继续放大，请解锁VIP会员";
    /**
     * Set by onPayResult while this test is registered on EventBus, and read after the pay click.
     */
    private PayResultEvent payResult;

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @Subscribe
    public void onPayResult(PayResultEvent event) {
        payResult = event;
    }

    /**
     * Runs the queued main-looper tasks, so posted UI work such as showing a dialog or rebinding a
     * row is done before asserting.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View item(RecyclerView list, int position) {
        // Works only once the view holder exists, so callers wait for it or idle first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Unpaid: the VIP dialog with this text shows (关闭 closes it), nothing opens. Paid: no dialog, next opens. */
    private static void gate(Activity activity, boolean paid, String text, Class<?> next) {
        idle(); // on screen before the user taps
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be a showing VipPayDialog exactly when the user is unpaid.
        assertEquals(!paid, dialog instanceof VipPayDialog && dialog.isShowing());
        if (!paid) {
            assertEquals(text, ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
            // Closing must dismiss the dialog; the check below then also requires that nothing was
            // started.
            dialog.findViewById(R.id.close).performClick();
            assertFalse(dialog.isShowing());
        } else if (next != null) {
            // For a paid user the next screen can open after an asynchronous step, so wait until a
            // start is queued.
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        }
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the entry it returns, so each gate also leaves the queue
        // empty for the next one.
        assertEquals(paid && next != null ? next.getName() : null, intent == null ? null : intent.getComponent().getClassName());
    }

    /** Home tab zoomed in from 12 to 19. */
    private static MainActivity zoomedHome() {
        SharePreferenceUtils.put("IS_FIRST_IN_MAIN", false); // no location prompt
        return zoomIn(Robolectric.buildActivity(MainActivity.class).setup().get(), 7);
    }

    private static MainActivity zoomIn(MainActivity main, int steps) {
        while (steps-- > 0) {
            main.findViewById(R.id.ivZoomIn).performClick();
        }
        return main;
    }

    /** Home zoom, map download, VIP spot, panorama. */
    private static void checkGates(boolean paid) {
        MainActivity main = zoomedHome();
        // Zooming opens no activity, so only the dialog is checked.
        gate(main, paid, ZOOM, null);
        // Seven taps from 12 reach 19 when nothing blocks them; unpaid, the zoom stops at 15,
        // where the dialog appeared.
        assertEquals(paid ? 19 : 15, ((MapView) main.findViewById(R.id.mapView)).getMap().getMapStatus().zoom, 0);

        // The map entry is given as JSON in the "map" extra, which MapSummaryActivity reads.
        Intent map = new Intent().putExtra("map", "{title:'天津',groupId:'t',price:5,downloadUrl:'maps/tianjin.png'}");
        MapSummaryActivity summary = Robolectric.buildActivity(MapSummaryActivity.class, map).setup().get();
        // The button first asks for confirmation; clicking the positive action leads on to the
        // gate.
        summary.findViewById(R.id.btn).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        gate(summary, paid, BLOCKED, MapDetailsActivity.class);

        VistaListActivity vista = Robolectric.buildActivity(VistaListActivity.class).setup().get();
        RecyclerView spots = vista.findViewById(R.id.recyclerView);
        // The spot list loads from the server, so wait for its first row to be bound.
        waitFor(() -> spots.findViewHolderForAdapterPosition(0) != null);
        item(spots, 0).performClick(); // 故宫博物院, a VIP spot
        gate(vista, paid, BLOCKED, FinestWebViewActivity.class);

        PoiActivity poi = Robolectric.buildActivity(PoiActivity.class).setup().get();
        poi.findViewById(R.id.panoramaInclude).performClick();
        gate(poi, paid, BLOCKED, WebBaiActivity.class);
    }

    @Test
    public void everyGateAsksAnUnpaidUserAndLetsAMapVrUserThrough() {
        String name = TestSupport.login("gate");
        checkGates(false);
        // Grants MAP_VR on the server until one day (86 400 000 ms) from now; the call must report
        // success.
        assertTrue(BackendServer.grantFeature(name, FeatureEnum.MAP_VR.name(), System.currentTimeMillis() + 86_400_000L));
        // Logs in again so that the cached login data includes the new feature before the gates
        // run a second time.
        CacheUtils.setLoginData(ApiClient.getApiService().login(new RegisterUserDto(name, "pw")).blockingFirst().getData());
        checkGates(true);
    }

    @Test
    public void loggedOutGoVipLogsInAndThenOpensPay() {
        // Registered but not logged in, so going VIP has to pass through login.
        String name = TestSupport.register("vip", "pw");
        MainActivity main = zoomedHome();
        gate(main, false, ZOOM, null);
        // The dialog was closed at 15; more taps retry the blocked zoom.
        zoomIn(main, 4); // back at 15: the same dialog shows again
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Going VIP without a login starts LoginActivity but leaves the dialog up, so the flow can
        // continue after login.
        dialog.findViewById(R.id.cardGoVip).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(dialog.isShowing());

        // Built from the intent the dialog started, so any extras that intent carries reach
        // LoginActivity.
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((TextView) loginActivity.findViewById(R.id.etName)).setText(name);
        ((TextView) loginActivity.findViewById(R.id.etPassword)).setText("pw");
        loginActivity.findViewById(R.id.btnLogin).performClick();
        waitFor(loginActivity::isFinishing);
        // After login succeeds, the host activity starts PayActivity and the dialog is closed.
        assertEquals(PayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void payScreenListsTheProductsAndPayingLeavesTheUserUnpaid() {
        TestSupport.login("pay");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        RecyclerView list = pay.findViewById(R.id.recyclerView);
        // Waiting for position 2 means all three products from the server have been bound.
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        // Each entry is the current price, a space, then the product features.
        String[] products = {"18 1月", "88 1年", "168.5 永久使用全部街景"};
        for (int i = 0; i < 3; i++) {
            assertEquals(products[i], ((TextView) item(list, i).findViewById(R.id.tv_current_price)).getText() + " "
                    + ((TextView) item(list, i).findViewById(R.id.tv_product_features)).getText());
        }
        item(list, 2).performClick(); // the pick moves the marker
        idle();
        assertEquals(View.VISIBLE, item(list, 2).findViewById(R.id.ivMarker).getVisibility());

        // Registered only around the pay click, so onPayResult captures just this payment's event.
        EventBus.getDefault().register(this);
        pay.findViewById(R.id.btnPay).performClick();
        idle();
        EventBus.getDefault().unregister(this);
        // The billing answer says unpaid; its message is toasted, and MAP_VR stays unusable.
        assertFalse(payResult.isPaid());
        assertEquals(payResult.getMessage(), ShadowToast.getTextOfLatestToast());
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
    }
}
