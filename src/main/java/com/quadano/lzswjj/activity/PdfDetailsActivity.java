/*
 * Renders the PDF named by the "path" extra, which startIntent sets, into a vertical stack of
 * ImageViews. The resource loader is initialised first. Each page is rasterised at a scale that
 * makes its crop box as wide as the screen. Any exception ends in a toast naming the file.
 */
package com.quadano.lzswjj.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.quadano.lzswjj.base.BaseActivity;
import com.quadano.lzswjj.databinding.ActivityPdfDetailsBinding;
import com.quadano.lzswjj.util.ToastUtil;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;
import com.yydd.wxdtgqmf.qjvr.R;

import java.io.File;

/** Shows a downloaded PDF guide, one image per page, rendered with pdfbox-android. */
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
        PDFBoxResourceLoader.init(getApplicationContext());
        // try-with-resources closes the document once the loop ends or fails; the bitmaps already
        // made stay in their views.
        try (PDDocument document = PDDocument.load(file)) {
            PDFRenderer renderer = new PDFRenderer(document);
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                // The scale is screen pixels over crop-box points: 1080 over a 612-point page
                // gives about 1.76, so the bitmap comes out about 1080 px wide.
                Bitmap bitmap = renderer.renderImage(i, width / document.getPage(i).getCropBox().getWidth());
                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                image.setImageBitmap(bitmap);
                viewBinding.pages.addView(image);
            }
        } catch (Exception e) {
            // Pages rendered before the failure stay on screen.
            ToastUtil.show("无法打开文件：" + file.getName());
        }
    }
}
