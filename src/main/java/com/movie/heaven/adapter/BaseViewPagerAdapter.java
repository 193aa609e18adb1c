/*
 * Serves a fixed list of fragments and optional titles to a ViewPager through
 * FragmentStatePagerAdapter, which destroys off-screen fragments and restores their state when
 * they return.
 */
package com.movie.heaven.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class BaseViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private CharSequence[] titles;

    public BaseViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, CharSequence[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * Without titles, getPageTitle returns null for every page.
     */
    public BaseViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        if (fragments != null)
            return fragments.size();
        else
            return 0;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null)
            return fragments.get(position);
        else
            return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array is indexed directly, so when given it must be at least as long as the
        // fragment list.
        if (titles != null)
            return titles[position];
        else
            return null;
    }
}
