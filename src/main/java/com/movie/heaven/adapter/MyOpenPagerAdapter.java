/*
 * Keeps its own fragment list and serves it to BaseOpenPagerAdapter, using each fragment both as
 * the page and as its data. Each mutator changes the list and then calls notifyDataSetChanged, so
 * the base class looks up each page's new index with indexOf and moves it, or drops it when the
 * fragment is gone.
 */
package com.movie.heaven.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyOpenPagerAdapter extends BaseOpenPagerAdapter<Fragment> {

    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * The given list's elements are added to a new list, so later changes to the caller's list are
     * not seen; null gives an empty pager.
     */
    public MyOpenPagerAdapter(FragmentManager mFragmentManager, List<Fragment> mFragments) {
        super(mFragmentManager);
        this.mFragments.clear();
        if (mFragments != null) {
            this.mFragments.addAll(mFragments);
        }
    }

    public void insertFragment(int position, Fragment fragment) {
        mFragments.add(position, fragment);
        notifyDataSetChanged();
    }

    public void addFragment(Fragment fragment) {
        mFragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public boolean isSameItem(Fragment oldItem, Fragment newItem) {
        // Fragment.equals is identity, so a slot counts as unchanged only if the very same
        // fragment is still there.
        return oldItem.equals(newItem);
    }

    public Fragment findFragment(int position) {
        return getFragmentAt(position);
    }

    public Fragment getCurrentFragment() {
        return getPrimaryFragment();
    }

    @Override
    public int findItemPosition(Fragment item) {
        // Returns -1 for a removed fragment, which the base class turns into POSITION_NONE.
        return mFragments.indexOf(item);
    }

    @Override
    public Fragment getItemData(int position) {
        return mFragments.get(position);
    }

    /**
     * Swapping a position with itself returns early and skips the refresh.
     */
    public void swapFragments(int postion, int tarPosition) {
        if (postion == tarPosition) {
            return;
        }
        Collections.swap(mFragments, postion, tarPosition);
        notifyDataSetChanged();
    }

    public void moveToFront(int position) {
        // Example: [A,B,C] with position 2 becomes [C,A,B].
        Fragment fragment = mFragments.remove(position);
        mFragments.add(0, fragment);
        notifyDataSetChanged();
    }

    public void removeFragment(int i) {
        mFragments.remove(i);
        notifyDataSetChanged();
    }

    public void replaceFragments(List<Fragment> fragments) {
        mFragments.clear();
        mFragments.addAll(fragments);
        notifyDataSetChanged();
    }

}
