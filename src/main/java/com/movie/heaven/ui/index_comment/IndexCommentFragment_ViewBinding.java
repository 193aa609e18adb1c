/*
 * Binds the comment fragment's search icon, list, refresh layout and switch icon to its fields,
 * and forwards search-icon clicks to the fragment's onViewClicked. The constructor does all
 * lookups and listener wiring at once. unbind undoes both, and it may be called only once per
 * binding.
 */
package com.movie.heaven.ui.index_comment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class IndexCommentFragment_ViewBinding implements Unbinder {
    private IndexCommentFragment target;

    private View viewIvSearch;

    @UiThread
    public IndexCommentFragment_ViewBinding(final IndexCommentFragment target, View source) {
        this.target = target;

        View view;
        // A missing view or one of the wrong type throws at bind time, and the quoted field name
        // appears in that error.
        target.ivSearch = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
        target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
        // The search icon is looked up a second time as the click target, so the field and the
        // click handler resolve to the same view.
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
        // The view is kept so unbind can remove its click listener.
        viewIvSearch = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the current click has
        // finished dispatching.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexCommentFragment target = this.target;
        // A second unbind call fails fast here instead of nulling fields on a cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSearch = null;
        target.mRecycler = null;
        target.mSwipe = null;
        target.ivSwitch = null;

        viewIvSearch.setOnClickListener(null);
        viewIvSearch = null;
    }
}
