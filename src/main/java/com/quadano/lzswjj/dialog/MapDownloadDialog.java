/*
 * Shows a confirmation dialog for one map entry and, once the user confirms and is allowed to,
 * downloads the map file to its local path. The same dialog then shows progress. URLs starting
 * with http: or https: go through the library's FileDownloader. Any other path goes through the
 * project's own FileDownloader. The Cancel button and each download outcome end in finishDownload,
 * which closes the dialog and reports success or failure to the listener. The flags cancelled and
 * downloading are read by the download callbacks, which may fire after the user has already left.
 */
package com.quadano.lzswjj.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.quadano.data.CacheUtils;
import com.quadano.data.constants.FeatureEnum;
import com.quadano.lzswjj.base.BaseApplication;
import com.quadano.lzswjj.bean.MapGroup;
import com.quadano.lzswjj.download.FileDownloader;
import com.yydd.wxdtgqmf.qjvr.R;

/**
 * Confirm-then-download dialog for one map entry, with the outcome sent to DownloadResultListener.
 * After finishDownload the instance has no dialog, so show does nothing.
 */
public class MapDownloadDialog implements MaterialDialog.SingleButtonCallback {

    /**
     * Built by buildConfirmDialog and set to null by finishDownload, so it is non-null only from
     * create until the first finish.
     */
    public MaterialDialog dialog;

    /**
     * Set only by the Cancel button and never reset. Once true, every download callback skips its
     * UI update and result, and a file that still completes is deleted.
     */
    public boolean cancelled;

    /**
     * Guards against a second start while a download runs. It is cleared in finishDownload.
     */
    private boolean downloading;

    public MapGroup.MapSubGroup.MapListBean mapBean;

    private DownloadResultListener callback;

    /**
     * Runs only from the POSITIVE click once access has been granted, and returns at once if a
     * download is already running.
     */
    private void startDownload() {
        if (downloading) return;//防止重复调用
        downloading = true;

        // Removes any earlier copy, so the target path holds only the new download and a
        // redownload starts from an empty file.
        mapBean.getLocalStorageFile().delete();//如果已存在则先删除！

        String path = mapBean.getDownloadUrl();
        if (path.startsWith("http:") || path.startsWith("https:")) {
            BaseDownloadTask task = com.liulishuo.filedownloader.FileDownloader.getImpl().create(path);
            task.setPath(mapBean.getLocalStorageFile().getAbsolutePath());
            task.setListener(new FileDownloadSampleListener() {
                @Override
                public void completed(BaseDownloadTask task) {
                    if (!cancelled) {
                        finishDownload(true);
                        Toast.makeText(BaseApplication.getContext(), R.string.tip_download_ok, Toast.LENGTH_SHORT).show();
                    } else {
                        // A cancel doesn't stop the transfer, so a map that arrives afterwards is removed.
                        mapBean.getLocalStorageFile().delete();
                    }

                }

                @Override
                public void error(BaseDownloadTask task, Throwable e) {
                    if (!cancelled) {
                        Toast.makeText(BaseApplication.getContext(), "下载失败!", Toast.LENGTH_SHORT).show();
                        finishDownload(false);
                    }
                }

                @Override
                public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    if (!cancelled) {
                        // Multiplying by 1.0 first forces double division. For 512 of 2048 bytes
                        // this gives 0.25 * 100 = 25, where integer division would give 0.
                        dialog.setProgress((int) (1.0 * soFarBytes / totalBytes * 100));
                        dialog.setActionButton(DialogAction.POSITIVE, R.string.tip_download_doing);
                    }
                }
            });
            task.start();
        } else {
            Log.e("doDownloadMap", "path =====" + path);
            FileDownloader downloader = FileDownloader.getInstance(BaseApplication.getContext());
            downloader.download(path, mapBean.getLocalStorageFile().getAbsolutePath());
            downloader.setListener(new FileDownloader.DownloadListener() {
                @Override
                public void onProgress(int progress, int max) {
                    if (!cancelled) {
                        // Raw values are passed with their own max, so this bar is scaled to max
                        // instead of to the 100 set in the builder.
                        dialog.setMaxProgress(max);
                        dialog.setProgress(progress);
                        dialog.setActionButton(DialogAction.POSITIVE, R.string.tip_download_doing);
                    }
                }

                @Override
                public void onSuccess() {
                    if (!cancelled) {
                        finishDownload(true);
                        Toast.makeText(BaseApplication.getContext(), R.string.tip_download_ok, Toast.LENGTH_SHORT).show();
                    } else {
                        mapBean.getLocalStorageFile().delete();
                    }
                }

                @Override
                public void onFailure(String error) {
                    if (!cancelled) {
                        Toast.makeText(BaseApplication.getContext(), "下载失败：" + error, Toast.LENGTH_SHORT).show();
                        finishDownload(false);
                    }
                }
            });
        }
    }

    /**
     * This only builds the dialog. show displays it.
     */
    private void buildConfirmDialog(Context context) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.theme(Theme.LIGHT);
        // Title choice: an already downloaded map gets the redownload title, otherwise a PDF gets
        // the guide title, otherwise the plain download title.
        builder.title(mapBean.isDownloaded() ? R.string.map_redownload : mapBean.isPdf() ? R.string.guide_item_download : R.string.tip_download_title);
        // The content string is formatted with the map title and a readable file size. It ends
        // with a member tag when payment is required and the price is above 0, and with the free
        // label in every other case.
        builder.content(Html.fromHtml(context.getString(mapBean.isDownloaded() ? R.string.tip_download_content2 : R.string.tip_download_content, mapBean.getTitle(), Formatter.formatFileSize(context, mapBean.getSize()))
                + (CacheUtils.isNeedPay() && mapBean.getPrice() > 0 ? "<br><font color='#fd9003'>会员</font>"
                : "<br><font color='#76cb11'>"+context.getString(R.string.free)+"</font>")));

        // A determinate bar with max 100, which matches the percentages from the library listener.
        builder.progress(false, 100);
        builder.positiveText(R.string.download);
        builder.negativeText(R.string.cancel);
        builder.positiveColor(Color.parseColor("#0061F9"));
        builder.negativeColor(Color.parseColor("#333333"));
        // Keeps the dialog open after a button tap, so it can show progress. Only finishDownload
        // dismisses it.
        builder.autoDismiss(false);
        builder.canceledOnTouchOutside(false);
        builder.onNeutral(this);
        builder.onPositive(this);
        builder.onNegative(this);
        dialog = builder.build();
    }

    /**
     * The listener and map are stored before buildConfirmDialog runs, because that method reads
     * mapBean for the title, size and price.
     */
    public static MapDownloadDialog create(Context context, MapGroup.MapSubGroup.MapListBean mapBean, DownloadResultListener callback, int mapType) {


        // The returned dialog is not yet visible. The caller must call show.
        MapDownloadDialog downloadDialog = new MapDownloadDialog();
        downloadDialog.callback = callback;
        downloadDialog.mapBean = mapBean;
        downloadDialog.buildConfirmDialog(context);
        return downloadDialog;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        switch (which) {
            case POSITIVE:
                //开始下载
                if (!downloading) {
                    // Download is allowed if MAP_VR is usable, or payment is not required, or the
                    // map costs 0 or less. Otherwise the VIP dialog opens and this dialog stays as
                    // it is.
                    if (CacheUtils.canUse(FeatureEnum.MAP_VR)
                            || !CacheUtils.isNeedPay()
                            || mapBean.getPrice() <= 0) {
                        this.dialog.setActionButton(DialogAction.POSITIVE, R.string.tip_download_wait);
                        // Stops the back key from closing the dialog mid-download, so Cancel is
                        // the only user exit.
                        this.dialog.setCancelable(false);
                        startDownload();
                    } else {
                        // Mode 0 makes VipPayDialog show its "cannot operate, unlock VIP" text.
                        new VipPayDialog(dialog.getContext(),0).show();
                    }
                }
                break;
            case NEGATIVE:
                //取消下载
                cancelled = true;
                finishDownload(false);
                break;
        }
    }

    /**
     * Closes the dialog, clears the downloading flag and reports to the listener. It is reached on
     * success, on failure and on cancel, and the last two both report false.
     */
    public void finishDownload(boolean success) {
        if (dialog != null) {
            // An exception from dismiss is only printed, so the flag reset and the callback below
            // still run.
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        downloading = false;
        if (callback != null) {
            callback.onResult(success);
        }
        if (success) {
            mapBean.isBuy();
        }
        dialog = null;
    }

    /**
     * Re-applies canceledOnTouchOutside(false) before showing. After finishDownload the dialog is
     * null, so this does nothing.
     */
    public void show(){
        if (dialog!=null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * onResult receives true only after a completed download, and false for both a failure and a
     * user cancel.
     */
    public interface DownloadResultListener {
        void onResult(boolean success);
    }
}
