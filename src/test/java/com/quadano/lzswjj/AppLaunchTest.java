/*
 * Robolectric tests of app start, each set up with TestSupport.backend. launch resolves the
 * launcher intent from the package manager, checks that it names WelcomeActivity, and builds that
 * activity. waitForJump waits until the welcome screen finishes and returns the intent it started.
 * The tests follow first-run consent, a run with consent already stored, login from stored
 * credentials, and the privacy dialog's links and disagree button. The first test also prints the
 * dialog texts and, when the screenshot property is given, writes a PNG of the screen with the
 * dialog drawn over it.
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
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.quadano.data.CacheUtils;
import com.quadano.data.util.SharePreferenceUtils;
import com.quadano.lzswjj.activity.MainActivity;
import com.quadano.lzswjj.activity.ProtocolActivity;
import com.quadano.lzswjj.activity.WelcomeActivity;
import com.quadano.lzswjj.dialog.PrivacyDialog;
import com.quadano.lzswjj.fragment.HomeFragment;
import com.yydd.wxdtgqmf.qjvr.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/** Start: the launcher activity from the manifest, privacy consent, auto-login and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /** Launches the manifest's launcher activity, as Android would. */
    private static WelcomeActivity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity from the manifest, so this
        // assertion fails if another activity becomes the launcher.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    /**
     * Returns null if the activity finished without starting another one.
     */
    private static Intent waitForJump(Activity activity) {
        waitFor(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The README's start command: prints the first screen and saves a screenshot when -Dscreenshot is given. */
    @Test
    public void firstRunShowsPrivacyDialogAndAgreeingOpensMainWithHomeTab() throws Exception {
        WelcomeActivity welcome = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The privacy dialog must already be showing once setup completes.
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        String appName = ((TextView) welcome.findViewById(R.id.tvAppName)).getText().toString();
        assertEquals(welcome.getString(R.string.app_name), appName);
        // Prints the app name, title and content, then both button labels in brackets.
        System.out.println("First screen: " + appName + "\n" + text(dialog, R.id.tvTitle) + "\n"
                + text(dialog, R.id.tvContent) + "\n[" + text(dialog, R.id.tvPrimary) + "] [" + text(dialog, R.id.tvSecondary) + "]");
        String screenshot = System.getProperty("screenshot");
        if (screenshot != null) {
            save(welcome, dialog, screenshot);
        }

        // tvPrimary acts as the agree button.
        dialog.findViewById(R.id.tvPrimary).performClick();
        Intent next = waitForJump(welcome);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Agreeing stores consent under the IS_READ_PRIVACY key.
        assertEquals(true, SharePreferenceUtils.get("IS_READ_PRIVACY", false));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Tab 0, tagged "tab0", is the home tab and must be visible right after start.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        assertTrue(home.isVisible());
    }

    @Test
    public void laterRunSkipsTheDialog() throws Exception {
        // Storing consent beforehand makes the welcome screen skip the dialog.
        SharePreferenceUtils.put("IS_READ_PRIVACY", true);
        WelcomeActivity welcome = launch();
        // No dialog at all has been shown in this test.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), waitForJump(welcome).getComponent().getClassName());
    }

    @Test
    public void storedAccountLogsInOnTheBackendAndAWrongOneStillReachesMain() throws Exception {
        SharePreferenceUtils.put("IS_READ_PRIVACY", true);
        String name = TestSupport.register("launch", "pw1");
        // A wrong stored password must still lead to MainActivity, but logged out.
        CacheUtils.setUserNamePassword(name, "wrong");
        assertEquals(MainActivity.class.getName(), waitForJump(launch()).getComponent().getClassName());
        assertFalse(CacheUtils.isLogin());

        // With the right password, the next launch logs in and caches the user name.
        CacheUtils.setUserNamePassword(name, "pw1");
        assertEquals(MainActivity.class.getName(), waitForJump(launch()).getComponent().getClassName());
        assertTrue(CacheUtils.isLogin());
        assertEquals(name, CacheUtils.getUserPassword().getUserName());
    }

    @Test
    public void dialogLinksOpenTheAgreementsAndDisagreeCloses() throws Exception {
        WelcomeActivity welcome = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.tvContent);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // The content must hold exactly two clickable spans; their order maps to types 1 and 2.
        assertEquals(2, links.length);
        for (int type = 1; type <= 2; type++) {
            // Calls the span's onClick directly, as the text view would on a tap.
            links[type - 1].onClick(content);
            Intent started = shadowOf(welcome).getNextStartedActivity();
            assertEquals(ProtocolActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(type, started.getIntExtra("type", 0));
        }
        // tvSecondary acts as disagree: it finishes the welcome screen and starts nothing.
        dialog.findViewById(R.id.tvSecondary).performClick();
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void save(Activity activity, Dialog dialog, String path) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        View dialogView = dialog.getWindow().getDecorView();
        // Centres the dialog's window over the activity drawing. For example, a 1080x1920 screen
        // with a 900x600 dialog gives an offset of 90, 660.
        canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
        dialogView.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + path);
    }
}
