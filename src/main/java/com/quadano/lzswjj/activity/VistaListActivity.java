package com.quadano.lzswjj.activity;

import android.os.Bundle;

import com.quadano.lzswjj.base.BaseActivity;
import com.quadano.lzswjj.databinding.ActivityVistaAllBinding;
import com.quadano.lzswjj.fragment.VistaListFragment;
import com.yydd.wxdtgqmf.qjvr.R;

/**
 * Street-view entry screen; VistaListFragment holds the back button, the source buttons and the grid.
 */
public class VistaListActivity extends BaseActivity<ActivityVistaAllBinding> {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_vista_all;
    }

    @Override
    protected void initView() {
        // A recreated activity gets its fragment back from the fragment manager.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new VistaListFragment()).commit();
        }
    }
}
