/*
 * Robolectric tests that drive the real MainActivity settings tab; setUp calls TestSupport.backend
 * before each test. openSettings builds MainActivity, switches to tab 3, idles the main looper so
 * the fragment's view exists, and keeps that view as root for the helpers. tap clicks a view and
 * returns the intent it started. Flows that depend on the backend poll with waitFor, either for a
 * finishing screen or for the shown name. Generated names carry System.nanoTime so that repeated
 * runs never reuse an account.
 */
package com.quadano.lzswjj;

import static com.quadano.lzswjj.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quadano.backend.BackendServer;
import com.quadano.data.CacheUtils;
import com.quadano.data.common.dto.RegisterUserDto;
import com.quadano.lzswjj.activity.AboutActivity;
import com.quadano.lzswjj.activity.ExplainActivity;
import com.quadano.lzswjj.activity.FeedbackActivity;
import com.quadano.lzswjj.activity.LoginActivity;
import com.quadano.lzswjj.activity.MainActivity;
import com.quadano.lzswjj.activity.ProtocolActivity;
import com.quadano.lzswjj.activity.RegisterActivity;
import com.quadano.lzswjj.activity.ShareActivity;
import com.quadano.lzswjj.network.ApiClient;
import com.yydd.wxdtgqmf.qjvr.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings tab: login and register screens, avatar, logout, account deletion, the rows' screens, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Set by openSettings; the view helpers below need it to have run first.
     */
    private MainActivity main;
    private View root;

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /** Opens MainActivity on the settings tab. */
    private void openSettings() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showTab(3);
        // Runs pending main-looper work so the tab fragment is attached and its view created
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // Tab fragments are found by the tag "tab" plus their index.
        root = main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
    }

    private Intent tap(int id) {
        root.findViewById(id).performClick();
        // Returns null when the click started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    private String shownName() {
        return ((TextView) root.findViewById(R.id.tvUserName)).getText().toString();
    }

    private int avatar() {
        // Compares the drawable's source resource id, so the assertions can check which icon the
        // login state selected.
        return shadowOf(((ImageView) root.findViewById(R.id.ivHead)).getDrawable()).getCreatedFromResId();
    }

    private static void submit(Activity screen, String name, String password, int button) {
        ((EditText) screen.findViewById(R.id.etName)).setText(name);
        ((EditText) screen.findViewById(R.id.etPassword)).setText(password);
        screen.findViewById(button).performClick();
    }

    @Test
    public void registerThenLoginThroughTheScreensShowsTheName() {
        openSettings();
        // With no stored login, the name row invites the user to log in.
        assertEquals("点击登录", shownName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, tap(R.id.tvUserName)).setup().get();
        // An empty password is refused with a toast before any login goes through.
        submit(login, "someone", "", R.id.btnLogin);
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.tvRegister).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        String name = "acc" + System.nanoTime();
        submit(register, name, "pw", R.id.btnRegister);
        // The test waits until the register screen finishes before it logs in.
        waitFor(register::isFinishing);
        // The login activity is reused with the new credentials.
        submit(login, name, "pw", R.id.btnLogin);
        waitFor(login::isFinishing);
        assertEquals(name, shownName());
        // A user holding no feature gets the login_status_icon avatar.
        assertEquals(R.drawable.login_status_icon, avatar());
    }

    @Test
    public void logoutAsksThenShowsClickToLogin() {
        String name = TestSupport.register("vip", "pw");
        // Grants MAP_VR for one minute, long enough for the settings tab to show the VIP avatar.
        BackendServer.grantFeature(name, "MAP_VR", System.currentTimeMillis() + 60_000);
        // Logs in directly through the API service and stores the result as the cached login,
        // bypassing the login screen.
        CacheUtils.setLoginData(ApiClient.getApiService().login(new RegisterUserDto(name, "pw")).blockingFirst().getData());
        CacheUtils.setUserNamePassword(name, "pw");
        openSettings();
        assertEquals(R.drawable.login_vip_icon, avatar());

        root.findViewById(R.id.llExit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否退出登录？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The login remains until the positive button is clicked.
        assertTrue(CacheUtils.isLogin());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout may finish after the click, so the test polls for the name to change back.
        waitFor(() -> "点击登录".equals(shownName()));
        assertFalse(CacheUtils.isLogin());
        assertEquals(R.drawable.not_login_icon, avatar());
    }

    @Test
    public void deletingTheAccountMakesALaterLoginFail() {
        String name = TestSupport.login("del");
        openSettings();
        // Opens the delete confirmation; the latest dialog's positive button confirms it.
        root.findViewById(R.id.llDeleteAccount).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "点击登录".equals(shownName()));
        // Checks the backend directly: the deleted account must no longer be able to log in.
        assertFalse(ApiClient.getApiService().login(new RegisterUserDto(name, "pw")).blockingFirst().success());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachRowOpensItsScreenAndEmptyFeedbackIsRefused() throws Exception {
        openSettings();
        // rows and screens are parallel arrays, so each row must start the screen at the same
        // index.
        int[] rows = {R.id.llUserAgreement, R.id.llPrivacy, R.id.ivExplain, R.id.llAbout, R.id.llShare, R.id.llFeedback};
        Class<?>[] screens = {ProtocolActivity.class, ProtocolActivity.class, ExplainActivity.class, AboutActivity.class,
                ShareActivity.class, FeedbackActivity.class};
        Activity screen = null;
        for (int i = 0; i < rows.length; i++) {
            Intent intent = tap(rows[i]);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // The first two rows share ProtocolActivity and differ only by the "type" extra: 1 for
            // the user agreement, 2 for privacy.
            if (i < 2) {
                assertEquals(i + 1, intent.getIntExtra("type", 0));
            }
            // Every screen is built, but only the last one, FeedbackActivity, remains in screen
            // for the checks below.
            screen = Robolectric.buildActivity((Class<Activity>) screens[i], intent).setup().get();
        }

        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        String text = "好用" + System.nanoTime();
        ((EditText) screen.findViewById(R.id.etContent)).setText(text);
        screen.findViewById(R.id.btnSubmit).performClick();
        // The screen finishes once the feedback has gone through; the backend's stored feedback
        // must then contain the unique text.
        waitFor(screen::isFinishing);
        assertTrue(BackendServer.feedback().contains(text));
    }
}
