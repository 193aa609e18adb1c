/*
 * Fills an IndexTypeFragment's list and swipe-refresh fields from views under source and empties
 * them again in unbind; no clicks are bound, so there is no listener to detach.
 */
package com.movie.heaven.ui.index_type;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class IndexTypeFragment_ViewBinding implements Unbinder {
  private IndexTypeFragment target;

  @UiThread
  public IndexTypeFragment_ViewBinding(final IndexTypeFragment target, View source) {
    this.target = target;

    // Both lookups are required, so a missing id or a view of another type stops construction with
    // an exception.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mSwipe = null;
  }
}
