/*
 * Drives ApiClient.requestData against the local BackendServer and checks which of success, error
 * and finish reach the caller, using a callback that records each one. Each test starts the
 * backend in setUp and builds an ExplainActivity. That activity is the context for every request
 * and for the toasts, dialogs and started activities ApiClient produces. Log joins the callbacks
 * into one string, and await pumps the main looper until "end" appears, so each assertion compares
 * the whole trace. The cases cover config caching at startup, login success and failure, a stale
 * token redirecting to login, and an unreachable server both online and offline.
 */
package com.quadano.lzswjj;

import static com.quadano.lzswjj.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quadano.data.BaseDto;
import com.quadano.data.CacheUtils;
import com.quadano.data.DataResponse;
import com.quadano.data.common.dto.RegisterUserDto;
import com.quadano.data.common.vo.LoginVO;
import com.quadano.data.constants.SysConfigEnum;
import com.quadano.data.util.GsonUtil;
import com.quadano.data.util.SharePreferenceUtils;
import com.quadano.lzswjj.activity.ExplainActivity;
import com.quadano.lzswjj.activity.LoginActivity;
import com.quadano.lzswjj.activity.WelcomeActivity;
import com.quadano.lzswjj.network.ApiClient;
import com.quadano.lzswjj.network.ApiException;
import com.quadano.lzswjj.network.ApiService;
import com.quadano.lzswjj.network.ResponseCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Network and data layer: ApiClient's callbacks against the backend stand-in, expired login, offline, transport errors. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * Host activity passed to every requestData call; its shadow reveals which activity ApiClient
     * starts next.
     */
    private ExplainActivity activity;

    /** Writes what reaches the callback: "ok", "code message" for an error, then "end". */
    static class Log<T> extends ResponseCallback<T> {
        /**
         * The stale-token test reads this trace directly, without await, to prove that no callback
         * ran at all.
         */
        final StringBuilder s = new StringBuilder();

        @Override
        public void onSuccess(T data) {
            s.append("ok ");
        }

        @Override
        public void onError(ApiException e) {
            // Code and message are separated by spaces, so a failed login with code 1 records "1
            // <message> " before "end".
            s.append(e.getCode()).append(' ').append(e.getMessage()).append(' ');
        }

        @Override
        public void onFinish() {
            s.append("end");
        }

        /**
         * Idles the main looper until onFinish has run; if it never runs, waitFor throws after 10
         * s instead of hanging.
         */
        String await() {
            waitFor(() -> s.toString().endsWith("end"));
            return s.toString();
        }
    }

    @Before
    public void setUp() {
        // Must run before any ApiClient use, so that requests go to the local server.
        TestSupport.backend();
        activity = Robolectric.buildActivity(ExplainActivity.class).setup().get();
    }

    @Test
    public void startFetchesTheConfigsAndCachesThem() {
        // Stored before the activity is built, so WelcomeActivity already sees it during setup.
        SharePreferenceUtils.put("IS_READ_PRIVACY", true);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Configs arrive asynchronously; the cached MAPVR_CHINA_ID reading 1 shows that the
        // response has been written to CacheUtils.
        waitFor(() -> CacheUtils.getConfigInt(SysConfigEnum.MAPVR_CHINA_ID) == 1);
        // The cached image prefix is expected to start with the backend's own base URL, so it
        // follows whatever port the server uses.
        assertEquals(TestSupport.backend() + "/xly/files/", CacheUtils.getConfig("mapvr_image_url_prefix", ""));
    }

    @Test
    public void registerThenLoginAndAWrongPasswordToastsTheServersMessage() {
        ApiService api = ApiClient.getApiService();
        // The name is the prefix plus System.nanoTime, so each run logs in with a fresh account.
        String name = TestSupport.register("net", "pw");
        Log<DataResponse<LoginVO>> login = new Log<>();
        ApiClient.requestData(activity, false, api.login(new RegisterUserDto(name, "pw")), login);
        assertEquals("ok end", login.await());

        Log<DataResponse<LoginVO>> wrong = new Log<>();
        // Same account with a wrong password; the server answers with error code 1.
        ApiClient.requestData(activity, false, api.login(new RegisterUserDto(name, "bad")), wrong);
        assertEquals("1 用户名或密码错误 end", wrong.await());
        // Besides reaching onError, the server's message is shown to the user as a toast.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownTokenOpensLoginAndStopsThere() {
        // Login data with only a token the server does not recognise.
        CacheUtils.setLoginData(GsonUtil.fromJson("{\"token\":\"stale\"}", LoginVO.class));
        Log<DataResponse<Object>> log = new Log<>();
        ApiClient.requestData(activity, false, ApiClient.getApiService().products(new BaseDto()), log);
        // The redirect comes after the asynchronous response, so wait until an activity start has
        // been queued.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // An empty trace means neither onError nor onFinish ran: handling ends at the login
        // redirect.
        assertEquals("", log.s.toString());
    }

    @Test
    public void aTransportFailureReports404AndOfflineShowsTheNetworkDialog() throws Exception {
        int port;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Uses the same converter and RxJava2 adapter as the app but aims at the closed port, so
        // requests fail at the transport level.
        ApiService closed = new Retrofit.Builder().baseUrl("http://localhost:" + port)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(ApiService.class);
        Log<DataResponse<Object>> online = new Log<>();
        ApiClient.requestData(activity, false, closed.configs(new BaseDto()), online);
        // While a network is available, a connection failure is reported as code 404 with the
        // retry message.
        assertEquals("404 网络出错，请重试 end", online.await());
        assertEquals("网络出错，请重试", ShadowToast.getTextOfLatestToast());
        // Online, the failure only toasts; no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());

        // With no active network, ApiClient treats the device as offline and switches to the
        // not-connected message plus a dialog.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Log<DataResponse<Object>> offline = new Log<>();
        ApiClient.requestData(activity, false, closed.configs(new BaseDto()), offline);
        assertEquals("404 网络未连接 end", offline.await());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("网络未连接，请连接网络后再试", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button dismisses the dialog and opens the wireless settings screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
