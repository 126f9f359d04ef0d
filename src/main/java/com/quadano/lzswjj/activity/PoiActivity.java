/*
 * Opens a place's detail screen: start packs the chosen PoiBean and a boolean flag into the
 * intent, and initView hands both to a new PoiFragment in the poiContainer slot. The fragment is
 * created only when the container is empty, so the intent extras are read only the first time the
 * activity is created.
 */
package com.quadano.lzswjj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quadano.lzswjj.base.BaseActivity;
import com.quadano.lzswjj.bean.PoiBean;
import com.quadano.lzswjj.databinding.ActivityPoiBinding;
import com.quadano.lzswjj.fragment.PoiFragment;
import com.yydd.wxdtgqmf.qjvr.R;

/**
 * Hosts PoiFragment for the place in extra "poiBean".
 */
public class PoiActivity extends BaseActivity<ActivityPoiBinding> {

    public static void start(Context context, PoiBean poiBean, boolean isSearchWorld) {
        context.startActivity(new Intent(context, PoiActivity.class)
                .putExtra("poiBean", poiBean).putExtra("isSearchWorld", isSearchWorld));
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_poi;
    }

    @Override
    protected void initView() {
        // After a re-creation the restored fragment is kept.
        if (getSupportFragmentManager().findFragmentById(R.id.poiContainer) == null) {
            // Using replace instead of add keeps at most one fragment in the container. A missing
            // isSearchWorld extra counts as false.
            getSupportFragmentManager().beginTransaction().replace(R.id.poiContainer, PoiFragment.newInstance(
                    getIntent().getParcelableExtra("poiBean"), getIntent().getBooleanExtra("isSearchWorld", false))).commit();
        }
    }
}
