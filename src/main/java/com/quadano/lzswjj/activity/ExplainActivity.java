/*
 * Static screen: the layout supplies all content, and initView only wires the back button to
 * finish.
 */
package com.quadano.lzswjj.activity;

import android.os.Bundle;

import com.quadano.lzswjj.base.BaseActivity;
import com.quadano.lzswjj.databinding.ActivityExplainBinding;
import com.yydd.wxdtgqmf.qjvr.R;

/**
 * How to use the app (static text from the layout).
 */
public class ExplainActivity extends BaseActivity<ActivityExplainBinding> {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_explain;
    }

    @Override
    protected void initView() {
        viewBinding.ivBack.setOnClickListener(v -> finish());
    }
}
