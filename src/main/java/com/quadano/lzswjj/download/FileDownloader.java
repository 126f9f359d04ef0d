package com.quadano.lzswjj.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a map that isn't on the web (an asset path, or an absolute file path) to its target on
 * a background thread. Callbacks are posted to the main looper and read the listener when they
 * run, so a listener set right after download() still gets them all.
 */
public class FileDownloader {
    private static FileDownloader instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownloadListener listener;

    private FileDownloader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FileDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new FileDownloader(context);
        }
        return instance;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void download(String url, String path) {
        new Thread(() -> {
            File target = new File(path);
            target.getParentFile().mkdirs();
            try (InputStream in = new File(url).isAbsolute() ? new FileInputStream(url) : context.getAssets().open(url);
                 OutputStream out = new FileOutputStream(target)) {
                int max = in.available(), done = 0;
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    int progress = done += n;
                    post(l -> l.onProgress(progress, Math.max(max, progress)));
                }
            } catch (Exception e) {
                post(l -> l.onFailure(String.valueOf(e.getMessage())));
                return;
            }
            post(DownloadListener::onSuccess);
        }).start();
    }

    private void post(Event event) {
        handler.post(() -> {
            if (listener != null) {
                event.send(listener);
            }
        });
    }

    private interface Event {
        void send(DownloadListener listener);
    }

    public interface DownloadListener {
        void onProgress(int progress, int max);

        void onSuccess();

        void onFailure(String error);
    }
}
