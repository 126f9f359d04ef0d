/*
 * Hosts the line tool and area tool fragments in a pager that can't be swiped. Switching between
 * them happens only through setFragmentIndex, without animation.
 */
package com.quadano.lzswjj.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quadano.lzswjj.adapter.FragmentAdapter;
import com.quadano.lzswjj.base.BaseActivity;
import com.quadano.lzswjj.databinding.ActivityMapToolBinding;
import com.quadano.lzswjj.fragment.AreaFragment;
import com.quadano.lzswjj.fragment.LineFragment;
import com.yydd.wxdtgqmf.qjvr.R;

import java.util.ArrayList;
import java.util.List;

public class MapToolActivity extends BaseActivity<ActivityMapToolBinding> {


    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initView() {
        // The order of adding fixes the indices: 0 is the line tool and 1 is the area tool, which
        // setFragmentIndex relies on.
        fragments.add(new LineFragment());
        fragments.add(new AreaFragment());
        FragmentAdapter fragmentAdapter = new FragmentAdapter(this);
        fragmentAdapter.setFragments(fragments);
        viewBinding.viewPager.setUserInputEnabled(false);
        // Setting the offscreen limit to the fragment count keeps both pages alive, so switching
        // tools keeps their state.
        viewBinding.viewPager.setOffscreenPageLimit(fragments.size());
        viewBinding.viewPager.setAdapter(fragmentAdapter);
        viewBinding.viewPager.setCurrentItem(0, false);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_map_tool;
    }

    /**
     * The index must be 0 or 1 to match the fragment list.
     */
    public void setFragmentIndex(int i) {
        viewBinding.viewPager.setCurrentItem(i, false);
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }
}
