/*
 * Tab host. initView collects the four tab views, then finds or creates each tab's fragment in one
 * transaction and commits it before showing tab 0. showTab runs a second transaction that shows
 * one fragment and hides the other three, and it marks and recolours the tab labels to match.
 * onClick turns a clicked view into its index. Both arrays are index-aligned, so position i names
 * the same tab in each.
 */
package com.quadano.lzswjj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quadano.lzswjj.base.BaseActivity;
import com.quadano.lzswjj.databinding.ActivityMainBinding;
import com.quadano.lzswjj.fragment.Compass1Fragment;
import com.quadano.lzswjj.fragment.CompassFragment;
import com.quadano.lzswjj.fragment.HomeFragment;
import com.quadano.lzswjj.fragment.SettingFragment;
import com.yydd.wxdtgqmf.qjvr.R;

/**
 * Main screen: four tabs (map, compass, magnetometer, settings). Each tab's fragment is added
 * once, under the tag "tab" + index, and tabs switch by showing one and hiding the others.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> implements View.OnClickListener {
    /**
     * Slot i holds the fragment for tabs[i]; initView fills all four, as showTab needs.
     */
    private final Fragment[] fragments = new Fragment[4];
    private TextView[] tabs;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        tabs = new TextView[]{viewBinding.tabHome, viewBinding.tabCompass, viewBinding.tabCompass1, viewBinding.tabSetting};
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setOnClickListener(this);
            // After a restart the fragment manager has already restored the tab's fragment.
            fragments[i] = fm.findFragmentByTag("tab" + i);
            if (fragments[i] == null) {
                // Index picks the type: 0 Home, 1 Compass, 2 Compass1, 3 Setting.
                fragments[i] = i == 0 ? new HomeFragment() : i == 1 ? new CompassFragment()
                        : i == 2 ? new Compass1Fragment() : new SettingFragment();
                ft.add(R.id.container, fragments[i], "tab" + i);
            }
        }
        // Committed before showTab's transaction, which runs after it, so show and hide act on
        // fragments already added.
        ft.commit();
        // Tab 0 is shown on every initView, including after a restart.
        showTab(0);
    }

    /** Shows tab index and hides the others. */
    public void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
            tabs[i].setSelected(i == index);
            // The selected tab gets the first colour and all others the second.
            tabs[i].setTextColor(i == index ? 0xFF1E88E5 : 0xFF888888);
        }
        ft.commit();
    }

    @Override
    public void onClick(View view) {
        // A view that is not one of the tabs matches no index and changes nothing.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == view) {
                showTab(i);
            }
        }
    }
}
