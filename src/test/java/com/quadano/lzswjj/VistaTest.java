/*
 * Tests the street-view screens against the local BackendServer: VistaListActivity's entry grid
 * and its four source buttons, VistaActivity's paged list for each source type, VistaFragment's
 * country filter, and tapping a VIP spot versus a free one. list() idles until the adapter holds
 * the expected count, and item() scrolls and idles so that the row's view holder exists before it
 * is read. Paging uses BackendServer.failNextRequest to inject one failure, and
 * SmartRefreshLayout's autoLoadMore and autoRefresh to drive loading.
 */
package com.quadano.lzswjj;

import static com.quadano.lzswjj.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadano.backend.BackendServer;
import com.quadano.data.BaseDto;
import com.quadano.data.CacheUtils;
import com.quadano.lzswjj.activity.VistaActivity;
import com.quadano.lzswjj.activity.VistaListActivity;
import com.quadano.lzswjj.dialog.VipPayDialog;
import com.quadano.lzswjj.fragment.VistaFragment;
import com.quadano.lzswjj.network.ApiClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.thefinestartist.finestwebview.FinestWebViewActivity;
import com.yydd.wxdtgqmf.qjvr.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Street views: entry grid, source lists with paging, country filter, opening a spot. */
@RunWith(RobolectricTestRunner.class)
public class VistaTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /**
     * The type extra selects the source; values 0 to 3 match the Baidu, Google, Yun and Local
     * buttons in that order.
     */
    private static VistaActivity start(int type) {
        return Robolectric.buildActivity(VistaActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    /** Waits until the activity's list (by id) holds n spots. */
    private static RecyclerView list(Activity activity, int id, int n) {
        RecyclerView list = activity.findViewById(id);
        waitFor(() -> list.getAdapter().getItemCount() == n);
        return list;
    }

    private static View item(RecyclerView list, int position) {
        // Scrolling to the position first gets that row bound, since a row that is off screen has
        // no view holder.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) item(list, position).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void entryGridFillsAndEachSourceButtonOpensItsList() {
        VistaListActivity entry = Robolectric.buildActivity(VistaListActivity.class).setup().get();
        assertEquals("故宫博物院", title(list(entry, R.id.recyclerView, 10), 0));
        int[] buttons = {R.id.llBaidu, R.id.llGoogle, R.id.llYun, R.id.llLocal};
        String[] first = {"故宫博物院", "卢浮宫", "九寨沟", "故宫博物院"};
        int[] counts = {10, 5, 6, 10}; // Google lists only free spots
        for (int type = 0; type < 4; type++) {
            entry.findViewById(buttons[type]).performClick();
            // getNextStartedActivity removes the entry it returns, so each iteration reads only
            // the start made by its own click.
            Intent intent = shadowOf(entry).getNextStartedActivity();
            assertEquals(VistaActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(type, intent.getIntExtra("type", -1));
            VistaActivity vista = Robolectric.buildActivity(VistaActivity.class, intent).setup().get();
            assertEquals(first[type], title(list(vista, R.id.recyclerview, counts[type]), 0));
        }
    }

    @Test
    public void loadMoreAppendsTheNextPageThenToastsAndRefreshStartsOver() {
        VistaActivity vista = start(0);
        RecyclerView list = list(vista, R.id.recyclerview, 10);
        SmartRefreshLayout refresh = vista.findViewById(R.id.refresh_layout);
        // The next server request fails, so the first load-more shows the error toast and appends
        // nothing.
        BackendServer.failNextRequest();
        refresh.autoLoadMore();
        waitFor(() -> "网络请求出错，请重试".equals(ShadowToast.getTextOfLatestToast()));
        refresh.autoLoadMore(); // a failed request does not block the next one
        // The second page adds 4 spots to the first 10, giving 14, with the last one at index 13.
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        assertEquals("桂林漓江", title(list, 13));
        assertFalse(refresh.isLoading());
        refresh.autoLoadMore();
        // A further load-more finds no more data: the count stays at 14 and loading ends.
        waitFor(() -> "没有更多街景数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(14, list.getAdapter().getItemCount());
        assertFalse(refresh.isLoading());
        refresh.autoRefresh();
        // Refresh reloads page one, replacing the list with its 10 spots.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void countryFilterChangesWhatTheServerReturns() {
        // Configs are cached first because the China id that the filter compares against comes
        // from them.
        CacheUtils.setConfigs(ApiClient.getApiService().configs(new BaseDto()).blockingFirst().getData());
        VistaActivity vista = start(1);
        // China (the configured id) lists its VIP spots too; elsewhere only free ones.
        String[] first = {"维多利亚港", "卢浮宫"};
        int[] counts = {2, 1};
        for (int country = 1; country <= 2; country++) {
            // commitNow swaps the fragment synchronously, so the list found by id on the next line
            // is the new fragment's list.
            vista.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, VistaFragment.newInstanceByCountry(country)).commitNow();
            // Country 1 is expected to list 2 spots and country 2 only 1, each indexed by country
            // - 1.
            assertEquals(first[country - 1], title(list(vista, R.id.recyclerview, counts[country - 1]), 0));
        }
    }

    @Test
    public void vipSpotShowsThePayDialogAndAFreeSpotOpensItsPage() {
        VistaActivity vista = start(0);
        RecyclerView list = list(vista, R.id.recyclerview, 10);
        // Row 0 is a VIP spot and row 1 a free one, as the vipLayout visibility checks below
        // confirm.
        View vip = item(list, 0), free = item(list, 1);
        assertEquals(View.VISIBLE, vip.findViewById(R.id.vipLayout).getVisibility());
        assertEquals(View.GONE, free.findViewById(R.id.vipLayout).getVisibility());
        vip.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VipPayDialog && dialog.isShowing());
        // The VIP tap shows the dialog and starts nothing.
        assertNull(shadowOf(vista).getNextStartedActivity());

        free.performClick();
        Intent web = shadowOf(vista).getNextStartedActivity();
        assertEquals(FinestWebViewActivity.class.getName(), web.getComponent().getClassName());
        // A free spot opens a web page whose URL ends with the spot page path, followed by the
        // URL-encoded spot name as the fragment.
        assertTrue(web.getStringExtra("url").endsWith("/vista/spot.html#" + Uri.encode("天安门广场")));
    }
}
