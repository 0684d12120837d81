package com.valrobex.fonts.ui.fragment.fontTab;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valrobex.fonts.base.BaseFragment;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each, in list order. Only the page on screen is resumed;
 * the others are kept at STARTED.
 */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> fragments;

    public ViewPagerFragmentAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
