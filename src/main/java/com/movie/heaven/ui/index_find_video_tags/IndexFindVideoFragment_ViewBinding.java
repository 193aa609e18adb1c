/*
 * Puts the two views that IndexFindVideoFragment needs into its fields when the binding is built,
 * and clears them again on unbind. The constructor looks up each view in source by id and casts it
 * to the field's type.
 */
package com.movie.heaven.ui.index_find_video_tags;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.base.page.widget.GlideRecyclerView;

public class IndexFindVideoFragment_ViewBinding implements Unbinder {
    private IndexFindVideoFragment target;

    @UiThread
    public IndexFindVideoFragment_ViewBinding(IndexFindVideoFragment target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", GlideRecyclerView.class);
        target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexFindVideoFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once after it is built.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mSwipe = null;
    }
}
