/*
 * Connects DoubanIndexBindFragment's annotated view fields to its layout. The constructor finds
 * the recycler and swipe views by id under the given root view, and unbind sets them back to null.
 */
package com.movie.heaven.ui.douban_activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class DoubanIndexBindFragment_ViewBinding implements Unbinder {
  private DoubanIndexBindFragment target;

  @UiThread
  public DoubanIndexBindFragment_ViewBinding(DoubanIndexBindFragment target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or is of another type, naming the field in the
    // message.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubanIndexBindFragment target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mSwipe = null;
  }
}
