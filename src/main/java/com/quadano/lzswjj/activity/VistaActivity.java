/*
 * Shows one street-view source: the int extra "type" picks both the title from the vista_titles
 * array and the VistaFragment placed in the container.
 */
package com.quadano.lzswjj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quadano.lzswjj.base.BaseActivity;
import com.quadano.lzswjj.databinding.ActivityVistaBinding;
import com.quadano.lzswjj.fragment.VistaFragment;
import com.yydd.wxdtgqmf.qjvr.R;

/**
 * One source's street views (VistaFragment) under a title bar with a back button.
 */
public class VistaActivity extends BaseActivity<ActivityVistaBinding> {

    /**
     * @param type 0 Baidu, 1 Google, 2 720yun, 3 local
     */
    public static void startActivity(Context context, int type) {
        context.startActivity(new Intent(context, VistaActivity.class).putExtra("type", type));
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_vista;
    }

    @Override
    protected void initView() {
        // The type indexes the string array directly, so it must lie within the array's bounds. A
        // missing extra gives 0, which selects the first title.
        int type = getIntent().getIntExtra("type", 0);
        viewBinding.tvTitle.setText(getResources().getStringArray(R.array.vista_titles)[type]);
        viewBinding.ivBack.setOnClickListener(v -> finish());
        // Adding only into an empty container stops a recreated activity from stacking a second
        // fragment over the restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, VistaFragment.newInstance(type)).commit();
        }
    }
}
