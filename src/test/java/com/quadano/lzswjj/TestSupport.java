package com.quadano.lzswjj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quadano.backend.BackendServer;
import com.quadano.data.ApiResponse;
import com.quadano.data.CacheUtils;
import com.quadano.data.common.dto.RegisterUserDto;
import com.quadano.lzswjj.network.ApiClient;

import java.util.function.BooleanSupplier;

/** Test helpers: the backend stand-in, and waiting for work that ends on the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the backend stand-in once per JVM and points the app at it (before ApiClient loads). */
    public static String backend() {
        return BackendServer.ensureRunning();
    }

    /** Registers a new account with a unique name on the backend stand-in and returns the name. */
    public static String register(String prefix, String password) {
        String name = prefix + System.nanoTime();
        ApiResponse response = ApiClient.getApiService().register(new RegisterUserDto(name, password)).blockingFirst();
        if (!response.success()) {
            throw new AssertionError(response.getMessage());
        }
        return name;
    }

    /** Registers and logs in a new account, storing the login data as the app does. */
    public static String login(String prefix) {
        String name = register(prefix, "pw");
        CacheUtils.setLoginData(ApiClient.getApiService().login(new RegisterUserDto(name, "pw")).blockingFirst().getData());
        CacheUtils.setUserNamePassword(name, "pw");
        return name;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
