/*
 * Screen whose only work is placing one ChinaMapFragment into its container.
 */
package com.quadano.lzswjj.activity;

import android.os.Bundle;

import com.quadano.lzswjj.base.BaseActivity;
import com.quadano.lzswjj.databinding.ActivityChinaMapBinding;
import com.quadano.lzswjj.fragment.ChinaMapFragment;
import com.yydd.wxdtgqmf.qjvr.R;

/** Hosts ChinaMapFragment, the grid of China maps. */
public class ChinaMapActivity extends BaseActivity<ActivityChinaMapBinding> {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_china_map;
    }

    @Override
    protected void initView() {
        // After a restart, the fragment manager has already restored the fragment, and adding it
        // again would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new ChinaMapFragment()).commit();
        }
    }
}
