/*
 * Drives the China map grid under Robolectric, with the download dialogs tapped through and the
 * resulting files checked byte for byte. setUp binds FileDownloader's service inside the test
 * process before the grid activity is built, and tearDown unbinds it again. The first test
 * downloads a free map, opens it and saves a copy, then saves again after the file is gone. The
 * second shows that a priced map leads to the VIP dialog and that cancelled downloads leave the
 * maps folder empty. The third checks an asset-backed map and a PDF guide whose single page is
 * rendered. until, press and next let each step wait for the looper, tap a dialog button and
 * follow the started intent.
 */
package com.quadano.lzswjj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService;
import com.quadano.data.CacheUtils;
import com.quadano.lzswjj.activity.ChinaMapActivity;
import com.quadano.lzswjj.activity.MapDetailsActivity;
import com.quadano.lzswjj.activity.MapSummaryActivity;
import com.quadano.lzswjj.activity.PdfDetailsActivity;
import com.quadano.lzswjj.base.BaseApplication;
import com.quadano.lzswjj.dialog.VipPayDialog;
import com.quadano.lzswjj.util.PermissionUtil;
import com.yydd.wxdtgqmf.qjvr.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** China maps: the asset's grid, downloads, the VIP rule, cancel, saving, the PDF guide. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class ChinaMapTest {
    /**
     * Shared Robolectric application, used to grant permissions, read assets and register the
     * service binding.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The ChinaMapActivity built in setUp; cell, map and next all read from it.
     */
    private Activity grid;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        BaseApplication.getInstance().initAfterPrivacy();
        // Robolectric does not start services on its own, so the service is created directly and
        // its binder is registered for this intent's component. A later bindService from
        // FileDownloader then gets that binder in the same process.
        Intent bind = new Intent(app, SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(SeparateProcessService.class).create().get().onBind(bind));
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate()); // one process: the service took the app's receiver
        grid = Robolectric.buildActivity(ChinaMapActivity.class).setup().get();
        // The grid fills in asynchronously, and cell would find no view before its first child
        // exists.
        until(() -> ((RecyclerView) grid.findViewById(R.id.recyclerView)).getChildCount() > 0);
    }

    /** liulishuo's proxy outlives the test: unbinding makes the next test bind its own service. */
    @After
    public void tearDown() {
        FileDownloader.getImpl().unBindService();
    }

    /**
     * findViewsWithText matches text case-insensitively and by containment, and the first match's
     * parent is taken as the cell holding the title and its image. An absent title throws
     * IndexOutOfBoundsException.
     */
    private View cell(String title) {
        ArrayList<View> found = new ArrayList<>();
        grid.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        return (View) found.get(0).getParent();
    }

    /** Advances the main looper's clock (liulishuo posts with delays) until the condition holds. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // The loop gives up after 500 rounds. Each round advances the looper clock by 20 ms and
        // also sleeps 20 ms of real time, so about 10 s of each. The real sleep lets the download
        // threads make progress between looper steps.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("condition not reached", i < 500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /**
     * The cast fails if the newest dialog is not a MaterialDialog. The dialog is returned so that
     * callers can check whether the tap closed it.
     */
    private static MaterialDialog press(DialogAction action) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(action).performClick();
        return dialog;
    }

    /** Taps 下载 in the download dialog and waits for the dialog to close. */
    private static void download() throws InterruptedException {
        MaterialDialog dialog = press(DialogAction.POSITIVE);
        until(() -> !dialog.isShowing());
    }

    /**
     * Downloads land under filesDir/maps, and the file name carries a numeric prefix such as "1_".
     * A missing file makes this throw NoSuchFileException.
     */
    private byte[] map(String name) throws IOException {
        return Files.readAllBytes(new File(grid.getFilesDir(), "maps/" + name).toPath());
    }

    /**
     * getNextStartedActivity consumes the intent, so each started screen can be checked only once.
     * The new activity is built with that intent so that it receives its extras.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void gridListsTheAssetAndAFreeMapDownloadsOpensAndSaves() throws Exception {
        // The 900dp-high screen from @Config keeps all five cells laid out as children, so each
        // one can be checked.
        for (String title : new String[]{"中国地形图", "中国政区图", "北京市地图", "天津市地图", "北京旅游指南"}) {
            assertTrue(title, cell(title).findViewById(R.id.image).isShown());
        }
        cell("中国政区图").performClick();
        download();
        // The bytes the test backend served come from the test resources, and the downloaded file
        // must equal them exactly.
        byte[] served = getClass().getResourceAsStream("/com/quadano/backend/files/china_admin.png").readAllBytes();
        assertArrayEquals(served, map("1_中国政区图.png"));
        MapDetailsActivity details = next(grid, MapDetailsActivity.class);
        // The source width of 600 px is only known once the view has decoded the saved file.
        until(() -> ((SubsamplingScaleImageView) details.findViewById(R.id.imageView)).getSWidth() == 600); // read from the file

        // Payment is switched off and storage permission is granted first, so that the save goes
        // straight to its confirm dialog.
        CacheUtils.setConfigs(Collections.singletonMap("need_pay", "false"));
        shadowOf(app).grantPermissions(PermissionUtil.STORAGE_PERMISSIONS);
        details.findViewById(R.id.saveButton).performClick();
        press(DialogAction.POSITIVE);
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已保存到："));
        // The toast's prefix "已保存到：" is five characters long, so substring(5) leaves the saved
        // file's path.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring(5));
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));

        cell("中国政区图").performClick(); // downloaded already: straight to its details
        // This consumes the intent from the second click; no new activity is checked here.
        next(grid, MapDetailsActivity.class);
        // Both deletes must succeed, or the failure case below would not be set up.
        assertTrue(saved.delete() && new File(grid.getFilesDir(), "maps/1_中国政区图.png").delete());
        details.findViewById(R.id.saveButton).performClick(); // the map file is gone: the copy fails
        press(DialogAction.POSITIVE);
        until(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed copy leaves no partial file at the old path.
        assertFalse(saved.exists());
    }

    @Test
    public void pricedMapNeedsVipAndCancelLeavesNoFile() throws Exception {
        // A priced map opens its summary screen instead of the download dialog.
        cell("北京市地图").performClick();
        MapSummaryActivity summary = next(grid, MapSummaryActivity.class);
        summary.findViewById(R.id.btn).performClick();
        MaterialDialog dialog = press(DialogAction.POSITIVE);
        // The VIP dialog is now the latest dialog, while the confirm dialog beneath it stays
        // showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipPayDialog && dialog.isShowing());

        // For each free map, the download is started and then cancelled with the negative button,
        // which must close the dialog.
        for (String free : new String[]{"中国政区图", "天津市地图"}) {
            cell(free).performClick();
            press(DialogAction.POSITIVE);
            assertFalse(press(DialogAction.NEGATIVE).isShowing());
        }
        // The 3 s wait stays well inside until's 10 s limit.
        long end = System.currentTimeMillis() + 3000; // the transfers run on after a cancel
        until(() -> System.currentTimeMillis() > end);
        // Arrays.toString of a null list prints "null", so this also requires the maps folder to
        // exist and be empty.
        assertEquals("[]", Arrays.toString(new File(grid.getFilesDir(), "maps").list()));
    }

    /** The asset map takes the project's own FileDownloader; the PDF guide opens in PdfDetailsActivity. */
    @Test
    public void assetMapAndPdfGuideDownloadAndOpen() throws Exception {
        cell("天津市地图").performClick();
        download();
        // This map's bytes come from the app's own assets, and it is saved with the prefix "2_".
        assertArrayEquals(app.getAssets().open("maps/tianjin.png").readAllBytes(), map("2_天津市地图.png"));
        next(grid, MapDetailsActivity.class);

        cell("北京旅游指南").performClick();
        MapSummaryActivity summary = next(grid, MapSummaryActivity.class);
        summary.findViewById(R.id.btn).performClick();
        download();
        // The PDF screen is started from the summary screen, not from the grid.
        LinearLayout pages = next(summary, PdfDetailsActivity.class).findViewById(R.id.pages);
        assertEquals(1, pages.getChildCount());
        Bitmap page = ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(300f / 200f, (float) page.getWidth() / page.getHeight(), 0.02f); // the PDF page is 300 × 200 points
        assertTrue(page.getPixel(2, 2) != Color.WHITE); // its background is drawn
    }
}
