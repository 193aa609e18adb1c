/*
 * Connects TaskFragment to its inflated view. The constructor fills the swipe and recycler fields
 * and routes taps on tv_yaoqing through a debouncing listener to onViewClicked. unbind reverses
 * all of it.
 */
package com.movie.heaven.ui.green_task;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.base.page.widget.GlideRecyclerView;

public class TaskFragment_ViewBinding implements Unbinder {
  private TaskFragment target;

  private View yaoqingView;

  @UiThread
  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", GlideRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_yaoqing, "method 'onViewClicked'");
    yaoqingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFragment target = this.target;
    // A second unbind throws, because the first call clears the target. Clearing the listener and
    // the stored view drops their references to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe = null;
    target.mRecycler = null;

    yaoqingView.setOnClickListener(null);
    yaoqingView = null;
  }
}
