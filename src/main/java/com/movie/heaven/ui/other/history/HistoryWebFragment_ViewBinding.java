/*
 * Stores the fragment's swipe-refresh layout and list, found under the given root view, in its
 * fields, and clears both again in unbind. A missing or wrongly typed view stops binding with an
 * exception, and unbind may run only once.
 */
package com.movie.heaven.ui.other.history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class HistoryWebFragment_ViewBinding implements Unbinder {
  private HistoryWebFragment target;

  @UiThread
  public HistoryWebFragment_ViewBinding(final HistoryWebFragment target, View source) {
    this.target = target;

    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.mSwipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryWebFragment target = this.target;
    // This throws only on a repeat call, because the line below sets target to null the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipe = null;
    target.mRecycler = null;
  }
}
