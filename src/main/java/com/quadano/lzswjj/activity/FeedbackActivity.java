/*
 * Feedback screen. submit trims the typed text and stops with a toast when nothing is left.
 * Otherwise it sends a FeedbackDto through ApiClient.request, and on the success callback it
 * thanks the user and closes.
 */
package com.quadano.lzswjj.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.quadano.data.ApiResponse;
import com.quadano.data.common.dto.FeedbackDto;
import com.quadano.lzswjj.base.BaseActivity;
import com.quadano.lzswjj.databinding.ActivityFeedbackBinding;
import com.quadano.lzswjj.network.ApiClient;
import com.quadano.lzswjj.network.ResponseCallback;
import com.quadano.lzswjj.util.ToastUtil;
import com.yydd.wxdtgqmf.qjvr.R;

/**
 * Sends the typed text to the backend's feedback endpoint.
 */
public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding> {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        viewBinding.ivBack.setOnClickListener(v -> finish());
        viewBinding.btnSubmit.setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = viewBinding.etContent.getText().toString().trim();
        // Input made only of whitespace trims to empty and is refused before any network call.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入反馈内容");
            return;
        }
        // Only onSuccess is overridden here, so the screen closes and the text is dropped only on
        // that callback.
        ApiClient.request(this, true, ApiClient.getApiService().feedback(new FeedbackDto(content)),
                new ResponseCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse result) {
                        ToastUtil.show("感谢您的反馈");
                        finish();
                    }
                });
    }
}
