/*
 * Shows one map image, read from the launching intent's JSON, in a zoomable view and lets the user
 * copy it to external storage. Zooming in at least 0.4 past the first reported scale slides the
 * top panel up out of sight, and zooming back below that slides it back. The save button opens a
 * confirmation dialog whose buttons both go to onDialogAction. A positive answer checks
 * entitlement, then asks for storage permission, and only then runs saveImage on a background
 * thread. That thread posts its toasts back through the image view, so they run on the UI thread.
 */
package com.quadano.lzswjj.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.quadano.data.CacheUtils;
import com.quadano.data.constants.FeatureEnum;
import com.quadano.data.util.GsonUtil;
import com.quadano.data.util.PublicUtil;
import com.quadano.lzswjj.dialog.VipPayDialog;
import com.quadano.lzswjj.base.BaseActivity;
import com.quadano.lzswjj.base.BaseApplication;
import com.quadano.lzswjj.bean.MapGroup;
import com.quadano.lzswjj.databinding.ActivityMapDetailsBinding;
import com.quadano.lzswjj.util.FileUtil;
import com.quadano.lzswjj.util.PermissionUtil;
import com.yydd.wxdtgqmf.qjvr.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MapDetailsActivity extends BaseActivity<ActivityMapDetailsBinding> {

    /**
     * Parsed in initView from the "map" extra; both the displayed image and the file copied by
     * saveImage come from its local storage file.
     */
    private MapGroup.MapSubGroup.MapListBean map;

    /**
     * The map travels as a JSON string under the key "map", which initView reads back with
     * GsonUtil.
     */
    public static void startIntent(Context context, String jsonMapBean) {
        Intent intent = new Intent(context, MapDetailsActivity.class);
        intent.putExtra("map", jsonMapBean);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_map_details;
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            map = GsonUtil.fromJson(getIntent().getStringExtra("map")
                    , MapGroup.MapSubGroup.MapListBean.class);
        }

        // Uses the library's centre pan limit, so the image cannot be dragged fully off screen.
        viewBinding.imageView.setPanLimit(SubsamplingScaleImageView.PAN_LIMIT_CENTER);
        viewBinding.imageView.setImage(ImageSource.uri(map.getLocalStorageFile().getAbsolutePath()));
        viewBinding.backButton.setOnClickListener(v -> onBackClick(v));
        viewBinding.imageView.setOnStateChangedListener(new SubsamplingScaleImageView.OnStateChangedListener() {
            // A value of -1 marks "not yet set", so the first onScaleChanged call records the
            // scale the view starts at.
            float initialScale = -1;//初始的图片缩放比
            float lastScale;
            // The two panel flags stop the same animation from restarting on every small scale
            // step within one zoom gesture.
            boolean scaleUp;//本次图片缩放是不是扩大
            boolean panelHidden;
            boolean panelShown;

            @Override
            public void onScaleChanged(float newScale, int origin) {
                // Example: the initial scale is 1.0 and a pinch reaches 1.5, so 1.5 - 1.0 = 0.5 >=
                // 0.4 and the panel hides. A later zoom out to 1.3 gives 0.3 < 0.4, so the panel
                // shows again.
                if (initialScale == -1) {
                    initialScale = newScale;
                }
                if (newScale != lastScale) {
                    // lastScale starts at 0, so the first call counts as zooming in; its
                    // difference from initialScale is 0, so nothing moves.
                    scaleUp = (newScale - lastScale) > 0;

                    if (scaleUp) {
                        //放大
                        if (newScale - initialScale >= 0.4f && !panelHidden) {
                            panelHidden = true;
                            panelShown = false;
                            // Moves the panel up by its own measured height over 300 ms, leaving
                            // it just above the view.
                            viewBinding.relativeLayout.animate().translationY(-viewBinding.relativeLayout.getHeight()).setDuration(300).start();
                        }
                    } else {
                        //缩小
                        if (newScale - initialScale < 0.4f && !panelShown) {
                            panelHidden = false;
                            panelShown = true;
                            viewBinding.relativeLayout.animate().translationY(0).setDuration(300).start();
                        }
                    }
                }
                // Updated on every call, even when the scale has not changed, so the next
                // comparison is always against the latest value.
                lastScale = newScale;
            }

            @Override
            public void onCenterChanged(PointF newCenter, int origin) {

            }
        });

        // One callback serves both dialog buttons; onDialogAction tells them apart by the action
        // it receives.
        MaterialDialog.SingleButtonCallback saveMapListener = (dialog, which) -> onDialogAction(dialog, which);

        viewBinding.saveButton.setOnClickListener(v -> showSaveDialog(saveMapListener, v));
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onDialogAction(MaterialDialog dialog, DialogAction which) {
        switch (which) {
            case POSITIVE:
                // Saving goes ahead when the MAP_VR feature is usable or no payment is needed.
                // Otherwise the dialog closes and the VIP pay dialog opens instead.
                if (CacheUtils.canUse(FeatureEnum.MAP_VR) || !CacheUtils.isNeedPay()) {
                    PermissionUtil.request(this, PermissionUtil.STORAGE_PERMISSIONS, PermissionUtil.STORAGE_PERMISSION_TIP, new PermissionUtil.SimplePermissionCallback() {
                        @Override
                        public void onGranted() {
                            super.onGranted();
                            // Runs only after the permission callback reports a grant; a refusal
                            // leads to no save.
                            saveImage();
                        }
                    });
                } else {
                    dialog.dismiss();
                    new VipPayDialog(this, 0).show();
                }
                break;
            case NEGATIVE:
                dialog.dismiss();
                break;
        }
    }

    /**
     * The two branches differ only in content. When payment is needed, save_content is filled with
     * a coloured VIP label and a tip and rendered as HTML; otherwise the text is plain. Both
     * branches wire the same listener to both buttons.
     */
    private void showSaveDialog(MaterialDialog.SingleButtonCallback saveMapListener, View v) {
        if (CacheUtils.isNeedPay()) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.theme(Theme.LIGHT);
            builder.title(R.string.save_title);
            String vipText = "<font color='#fd9003'>VIP特权</font>";
            builder.content(Html.fromHtml(getString(R.string.save_content, vipText, "<br/><br/>提示：VIP用户无限次数免费保存!")));
            builder.positiveText("确定");
            builder.negativeText(R.string.cancel);
            builder.positiveColor(Color.parseColor("#0061F9"));
            builder.negativeColor(Color.parseColor("#333333"));
            builder.onPositive(saveMapListener);
            builder.onNegative(saveMapListener);
            builder.build().show();
        } else {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.theme(Theme.LIGHT);
            builder.title(R.string.save_title);
            builder.content("启奏皇上，确定要保存吗？");
            builder.positiveText("确定");
            builder.negativeText("取消");
            builder.positiveColor(Color.parseColor("#0061F9"));
            builder.negativeColor(Color.parseColor("#333333"));
            builder.onPositive(saveMapListener);
            builder.onNegative(saveMapListener);
            builder.build().show();
        }
    }

    private void saveImage() {
        new Thread() {
            public void run() {
                // The target folder is named after the app and sits at the root of external
                // storage; it is created on first use.
                File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                        File.separator + PublicUtil.getAppName(MapDetailsActivity.this));
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }
                // The name comes from the title's hash code, which can be negative (for example
                // "-12345.png"). Equal titles always give the same file, so saving a map again
                // finds the file and skips the copy.
                String mapFileName = map.getTitle().hashCode() + ".png";
                final File appFile = new File(appDir, mapFileName);
                if (appFile.exists()) {
                    //通知用户
                    viewBinding.imageView.post(() -> {
                        showSaveFinishToast(appFile);
                    });
                } else {
                    try (InputStream in = new FileInputStream(map.getLocalStorageFile());
                         OutputStream out = new FileOutputStream(appFile)) {
                        // If the copy throws, the partial file is deleted and a failure toast is
                        // posted instead of the finish toast.
                        FileUtil.copy(in, out);
                    } catch (Exception e) {
                        e.printStackTrace();
                        appFile.delete();
                        viewBinding.imageView.post(() -> Toast.makeText(MapDetailsActivity.this, "保存失败", Toast.LENGTH_SHORT).show());
                        // Returning here skips the success path, so no gallery scan or finish
                        // toast happens after a failed copy.
                        return;
                    }
                    //通知用户
                    viewBinding.imageView.post(() -> {
                        notifyGalleryAndToast(appFile);
                    });
                }
            }

            private void showSaveFinishToast(File appFile) {
                String message = getString(R.string.save_finish) +
                        appFile.getAbsolutePath();
                Toast.makeText(MapDetailsActivity.this
                        , message
                        , Toast.LENGTH_SHORT).show();
            }

            private void notifyGalleryAndToast(File appFile) {
                //通知图库扫描新图片
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(appFile));
                BaseApplication.getContext().sendBroadcast(intent);

                String message = getString(R.string.save_finish) +
                        appFile.getAbsolutePath();
                // Uses the application context rather than the activity for the broadcast and the
                // toast.
                Toast.makeText(BaseApplication.getContext()
                        , message
                        , Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the image view's decoded bitmaps once the activity is destroyed.
        viewBinding.imageView.recycle();
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds the ad container again on each resume, using the adControl inherited from the base
        // class.
        adControl.bind(viewBinding.adLinearLayout, this);
    }
}
