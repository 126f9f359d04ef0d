/*
 * Displays one of two legal texts chosen by the int extra "type", picking the title and the body
 * together so they always belong to the same document; the back control closes the screen.
 */
package com.quadano.lzswjj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quadano.lzswjj.base.BaseActivity;
import com.quadano.lzswjj.databinding.ActivityProtocolBinding;
import com.yydd.wxdtgqmf.qjvr.R;

/** Shows the user agreement (type 1) or the privacy policy (type 2). */
public class ProtocolActivity extends BaseActivity<ActivityProtocolBinding> {

    public static void startIntent(Context context, int type) {
        context.startActivity(new Intent(context, ProtocolActivity.class).putExtra("type", type));
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initView() {
        // Only 2 selects the privacy policy. A missing extra defaults to 1, and any other value,
        // such as 0 or 3, shows the user agreement.
        boolean privacy = getIntent().getIntExtra("type", 1) == 2;
        viewBinding.tvTitle.setText(privacy ? R.string.protocol_privacy_title : R.string.protocol_user_title);
        viewBinding.tvContent.setText(privacy ? R.string.protocol_privacy_content : R.string.protocol_user_content);
        viewBinding.tvBack.setOnClickListener(v -> finish());
    }
}
