/*
 * Binds SnifferProActivity with the ButterKnife Unbinder API. The constructor stores the recycler
 * in the activity's mRecycler field and attaches one debounced click listener to each of four
 * bottom views. Each listener calls onViewClicked with the tapped view, so the activity tells them
 * apart by id. unbind reverses all of this and can run only once.
 */
package com.movie.heaven.ui.browser.sniffer_pro;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;

/**
 * Binds the result list and routes the four bottom buttons to onViewClicked.
 */
public class SnifferProActivity_ViewBinding implements Unbinder {
  private SnifferProActivity target;

  /**
   * Kept only so that unbind can detach the listener set on this view.
   */
  private View viewTvCenter;

  private View viewTvHelp;

  private View viewTvRight;

  private View viewTvLeft;

  /**
   * Binds against the activity's decor view, so the whole window is searched for the ids.
   */
  @UiThread
  public SnifferProActivity_ViewBinding(SnifferProActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SnifferProActivity_ViewBinding(final SnifferProActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_center, "method 'onViewClicked'");
    viewTvCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
    viewTvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SnifferProActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;

    // Once the listeners and references are cleared, the views no longer point back at the
    // activity.
    viewTvCenter.setOnClickListener(null);
    viewTvCenter = null;
    viewTvHelp.setOnClickListener(null);
    viewTvHelp = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
  }
}
