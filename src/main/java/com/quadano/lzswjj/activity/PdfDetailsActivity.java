package com.quadano.lzswjj.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import com.quadano.lzswjj.base.BaseActivity;
import com.quadano.lzswjj.databinding.ActivityPdfDetailsBinding;
import com.quadano.lzswjj.util.ToastUtil;
import com.yydd.wxdtgqmf.qjvr.R;

import java.io.File;

/** Shows a downloaded PDF guide, one image per page, rendered with the platform's PdfRenderer. */
public class PdfDetailsActivity extends BaseActivity<ActivityPdfDetailsBinding> {

    public static void startIntent(Context context, String path) {
        context.startActivity(new Intent(context, PdfDetailsActivity.class).putExtra("path", path));
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_pdf_details;
    }

    @Override
    protected void initView() {
        viewBinding.backButton.setOnClickListener(v -> finish());
        File file = new File(getIntent().getStringExtra("path"));
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(this);
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    viewBinding.pages.addView(image);
                }
            }
        } catch (Exception e) {
            ToastUtil.show("无法打开文件：" + file.getName());
        }
    }
}
