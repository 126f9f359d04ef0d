/*
 * A share button builds a plain-text send intent holding the app name, a full-width colon and a
 * share string, then opens it through a chooser with its own title. The back icon closes the
 * screen.
 */
package com.quadano.lzswjj.activity;

import android.content.Intent;
import android.os.Bundle;

import com.quadano.data.util.PublicUtil;
import com.quadano.lzswjj.base.BaseActivity;
import com.quadano.lzswjj.databinding.ActivityShareBinding;
import com.yydd.wxdtgqmf.qjvr.R;

/**
 * Shares a line about the app through the platform's share sheet.
 */
public class ShareActivity extends BaseActivity<ActivityShareBinding> {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_share;
    }

    @Override
    protected void initView() {
        viewBinding.ivBack.setOnClickListener(v -> finish());
        viewBinding.btnShare.setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, PublicUtil.getAppName(this) + "：" + getString(R.string.acc_share_text));
            // createChooser shows the app picker every time, even when the user has set a default
            // app for sending text.
            startActivity(Intent.createChooser(send, getString(R.string.acc_share_to)));
        });
    }
}
