/*
 * Screen filled from the app's own package data: the launcher icon resource and versionName come
 * from PackageInfo, and the label from PublicUtil.getAppName. The back button finishes it.
 */
package com.quadano.lzswjj.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.quadano.data.util.PublicUtil;
import com.quadano.lzswjj.base.BaseActivity;
import com.quadano.lzswjj.databinding.ActivityAboutBinding;
import com.yydd.wxdtgqmf.qjvr.R;

/**
 * App name, version and icon.
 */
public class AboutActivity extends BaseActivity<ActivityAboutBinding> {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        viewBinding.ivBack.setOnClickListener(v -> finish());
        PackageInfo info = PublicUtil.getAppInfo(this);
        viewBinding.ivIcon.setImageResource(info.applicationInfo.icon);
        viewBinding.tvAppName.setText(PublicUtil.getAppName(this));
        viewBinding.tvVersion.setText("版本 " + info.versionName);
    }
}
