/*
 * Binds the daily playlist fragment's recycler and swipe layout to its public fields, and clears
 * them in unbind.
 */
package com.movie.heaven.ui.index_daily_play_list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.base.page.widget.GlideRecyclerView;

public class IndexDailyPlayListFragment_ViewBinding implements Unbinder {
    private IndexDailyPlayListFragment target;

    @UiThread
    public IndexDailyPlayListFragment_ViewBinding(IndexDailyPlayListFragment target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or not of the given type.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", GlideRecyclerView.class);
        target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexDailyPlayListFragment target = this.target;
        // Once the target is cleared, any further unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mSwipe = null;
    }
}
