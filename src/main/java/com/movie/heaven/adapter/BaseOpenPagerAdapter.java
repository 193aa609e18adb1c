/*
 * Drives a ViewPager with fragments. It keeps one PageItem per page, pairing the fragment with the
 * data it was built from and its current position. instantiateItem and destroyItem queue adds and
 * removes on one shared FragmentTransaction, which finishUpdate commits, so calls must run as
 * startUpdate, then the item methods, then finishUpdate. On a data change, getItemPosition
 * compares each page's stored data with getItemData at its slot and records a new index from
 * findItemPosition; compactItems then rebuilds mItems so each item sits at that index. saveState
 * and restoreState move saved states and live fragments through a Bundle.
 */
package com.movie.heaven.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public abstract class BaseOpenPagerAdapter<T> extends PagerAdapter {
    private static final String TAG = "FragmentStatePagerAdapt";
    private static final boolean DEBUG = false;

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction = null;

    /**
     * Saved instance state per position, filled when a page is destroyed and handed to the
     * fragment next created at that position; slots may be null.
     */
    private ArrayList<Fragment.SavedState> mSavedStates = new ArrayList<Fragment.SavedState>();

    /**
     * Live pages indexed by position, where a null slot means no page is instantiated there; after
     * getItemPosition an item can sit at a stale index until compactItems runs.
     */
    private ArrayList<BaseOpenPagerAdapter.PageItem<T>> mItems = new ArrayList<BaseOpenPagerAdapter.PageItem<T>>();

    private Fragment mCurrentPrimary = null;

    /**
     * Set by getItemPosition so compactItems rebuilds the list only after a data-change pass.
     */
    private boolean mNeedsRefresh = false;

    @Override
    public void startUpdate(ViewGroup container) {
        // Fragments are added to the container by its id, so a container without one cannot host
        // them.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    /**
     * Return a Fragment associated with a specified position.
     */
    public abstract Fragment getItem(int position);

    /**
     * Whether the two item data are the same.
     */
    public abstract boolean isSameItem(T oldItem, T newItem);

    /**
     * Get position of item.
     */
    public abstract int findItemPosition(T item);

    /**
     * Return data of the item at position
     */
    public abstract T getItemData(int position);

    /**
     * Moves each item to the index held in its position field and drops items with a negative
     * position such as POSITION_NONE; for example slots [A,B] with positions 1 and 0 become [B,A],
     * and an item at position 5 pads the list with nulls up to index 5.
     */
    private void compactItems() {
        if (!mNeedsRefresh) {
            return;
        }
        mNeedsRefresh = false;
        ArrayList<BaseOpenPagerAdapter.PageItem<T>> newItems = new ArrayList<BaseOpenPagerAdapter.PageItem<T>>(
                mItems.size());
        for (int i = 0; i < mItems.size(); ++i) {
            newItems.add(null);
        }
        for (BaseOpenPagerAdapter.PageItem<T> item : mItems) {
            if (item != null) {
                if (item.position < 0) {
                    continue;
                }
                while (newItems.size() <= item.position) {
                    newItems.add(null);
                }
                newItems.set(item.position, item);
            }
        }
        mItems = newItems;
    }

    /**
     * Returns null when the position is past the list or the slot is empty.
     */
    public Fragment getFragment(int position) {
        if (mItems.size() > position) {
            BaseOpenPagerAdapter.PageItem<T> item = mItems.get(position);
            return item != null ? item.fragment : null;
        }
        return null;
    }

    public BaseOpenPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // If we already have this item instantiated, there is nothing
        // to do.  This can happen when we are restoring the entire pager
        // from its saved state, where the fragment manager has already
        // taken care of restoring the fragments we previously had instantiated.
        if (mItems.size() > position) {
            BaseOpenPagerAdapter.PageItem<T> item = mItems.get(position);
            if (item != null) {
                // An item whose recorded position differs from this slot has moved; compacting
                // puts it at its own index, and a new fragment is still created for this slot
                // below.
                if (item.position == position) {
                    return item;
                }
                compactItems();
            }
        }

        // One transaction collects every add and remove of an update pass until finishUpdate
        // commits it.
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        Fragment fragment = getItem(position);

        // Reapplies the state saved when this position was last destroyed, so the new fragment
        // resumes where the old one left off.
        if (mSavedStates.size() > position) {
            Fragment.SavedState fss = mSavedStates.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }
        while (mItems.size() <= position) {
            mItems.add(null);
        }
        // New pages start hidden; only setPrimaryItem turns menu and visible hint on for the
        // current page.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);

        // Stores the data now at this position so getItemPosition can later tell whether the slot
        // still holds it.
        BaseOpenPagerAdapter.PageItem<T> item = new BaseOpenPagerAdapter.PageItem<T>(fragment,
                getItemData(position), position);
        mItems.set(position, item);
        mCurTransaction.add(container.getId(), fragment);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        BaseOpenPagerAdapter.PageItem<T> item = (BaseOpenPagerAdapter.PageItem<T>)object;
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Pads with nulls so the set below is in range.
        while (mSavedStates.size() <= position) {
            mSavedStates.add(null);
        }
        // State is saved only for a fragment still added; otherwise the slot is reset to null so
        // an older state is not reused.
        mSavedStates.set(position, item.fragment.isAdded()
                ? mFragmentManager.saveFragmentInstanceState(item.fragment) : null);
        // Clearing the slot makes instantiateItem build a fresh fragment here next time.
        mItems.set(position, null);

        mCurTransaction.remove(item.fragment);
    }

    public Fragment getFragmentAt(int position) {
        if (position >= 0 && position < mItems.size()) {
            // A null item (page destroyed) yields null.
            BaseOpenPagerAdapter.PageItem<T> item = mItems.get(position);
            return item != null ? item.fragment : null;
        }
        return null;
    }

    public Fragment getPrimaryFragment() {
        return mCurrentPrimary;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        BaseOpenPagerAdapter.PageItem<T> item = (BaseOpenPagerAdapter.PageItem<T>)object;
        Fragment fragment = item.fragment;
        // Acts only when the primary changes, hiding the previous fragment before showing the new
        // one.
        if (fragment != mCurrentPrimary) {
            if (mCurrentPrimary != null) {
                mCurrentPrimary.setMenuVisibility(false);
                mCurrentPrimary.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Runs the queued operations synchronously and tolerates being called after the host
            // saved its state.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches a view only once its fragment has created that view.
        return ((BaseOpenPagerAdapter.PageItem<T>)object).fragment.getView() == view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Flags that notifyDataSetChanged must compact the list after this pass.
        mNeedsRefresh = true;
        BaseOpenPagerAdapter.PageItem<T> item = (BaseOpenPagerAdapter.PageItem<T>)object;
        // PageItem does not override equals, so this finds the very same item object.
        int i = mItems.indexOf(item);
        if (i >= 0) {
            T data = item.data;
            // Example: a page built for data X at slot 2 whose slot now holds Y gets
            // findItemPosition(X); if X is now at 0 the item's position becomes 0 and 0 is
            // returned, and if X is gone POSITION_NONE is returned so the pager destroys the page.
            if (isSameItem(data, getItemData(i))) {
                return POSITION_UNCHANGED;
            }
            BaseOpenPagerAdapter.PageItem<T> current = mItems.get(i);
            int pos = findItemPosition(data);
            if (pos < 0) {
                pos = POSITION_NONE;
            }
            if (current != null) {
                current.position = pos;
            }
            return pos;
        }
        // An item no longer in the list is reported as unchanged.
        return POSITION_UNCHANGED;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Runs after super so positions recorded by getItemPosition calls during the notification
        // are applied.
        compactItems();
    }

    @Override
    public Parcelable saveState() {
        Bundle state = null;
        // Saved states go under "states" and each added fragment under "f" plus its index, such as
        // "f3", which restoreState parses back.
        if (mSavedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[mSavedStates.size()];
            mSavedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        for (int i = 0; i < mItems.size(); i++) {
            BaseOpenPagerAdapter.PageItem<T> item = mItems.get(i);
            if (item == null) {
                continue;
            }
            Fragment f = item.fragment;
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                String key = "f" + i;
                mFragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            // Both lists are replaced wholesale by what the bundle holds.
            mSavedStates.clear();
            mItems.clear();
            if (fss != null) {
                for (int i = 0; i < fss.length; i++) {
                    mSavedStates.add((Fragment.SavedState) fss[i]);
                }
            }
            for (String key : bundle.keySet()) {
                // Keys written by saveState for fragments start with "f", and the rest of the key
                // is the page index.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = mFragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        while (mItems.size() <= index) {
                            mItems.add(null);
                        }
                        f.setMenuVisibility(false);
                        BaseOpenPagerAdapter.PageItem<T> item = new BaseOpenPagerAdapter.PageItem<T>(
                                f, getItemData(index), index);
                        mItems.set(index, item);
                    } else {
                        // The slot stays null, so a new fragment is created there when the page is
                        // next needed.
                        Log.w(TAG, "Bad fragment at key " + key);
                    }
                }
            }
        }
    }

    /**
     * Page object handed to the ViewPager; its position is rewritten by getItemPosition and read
     * by compactItems and instantiateItem.
     */
    public static class PageItem<D> {
        public Fragment fragment;
        public D data;
        public int position;

        public PageItem(Fragment _fragment, D _data, int _position) {
            fragment = _fragment;
            data = _data;
            position = _position;
        }
    }
}
