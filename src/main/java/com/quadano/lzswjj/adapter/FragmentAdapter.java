/*
 * Supplies ViewPager2 pages from a fragment list set through setFragments; the page count is the
 * list size, or 0 when no list has been set.
 */
package com.quadano.lzswjj.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentStateAdapter {

    private List<Fragment> fragments;

    public FragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * Only stores the reference; set it before attaching the adapter, or notify afterwards.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A missing list or an out-of-range position yields a new blank Fragment instead of
        // throwing.
        if (fragments == null || fragments.size() <= position) {
            return new Fragment();
        }
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        if (fragments == null) return 0;
        return fragments.size();
    }
}
