/*
 * Fills the activity's toolbar, mRecycler and mSwipe fields with views looked up by id, and clears
 * them again on unbind.
 */
package com.movie.heaven.ui.index_nav.nav_top_detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.base.page.widget.GlideRecyclerView;

public class NavDetailListActivity_ViewBinding implements Unbinder {
    private NavDetailListActivity target;

    @UiThread
    public NavDetailListActivity_ViewBinding(NavDetailListActivity target) {
        // With no explicit root, the lookups search the whole decor view of the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NavDetailListActivity_ViewBinding(NavDetailListActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong class fails here, with the
        // field name in the message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", GlideRecyclerView.class);
        target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NavDetailListActivity target = this.target;
        // unbind may run only once; a second call throws because target has already been set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mRecycler = null;
        target.mSwipe = null;
    }
}
