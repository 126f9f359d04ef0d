package com.quadano.data;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
    private static final Executor NETWORK_IO = Executors.newCachedThreadPool();

    /** Runs blocking network work off the main thread. */
    public static void runNetworkIO(Runnable task) {
        NETWORK_IO.execute(task);
    }
}
