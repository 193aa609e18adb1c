/*
 * Binds SnifferProFragment's header. headTitle and headHintArea are stored in the fragment's
 * fields, and top_switch and headRefresh get debounced listeners that both call onViewClicked with
 * the tapped view. unbind nulls the fields, detaches both listeners, and throws if it is called
 * twice.
 */
package com.movie.heaven.ui.browser.sniffer_pro;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;

/**
 * Binds the header views and routes top_switch and headRefresh clicks to onViewClicked.
 */
public class SnifferProFragment_ViewBinding implements Unbinder {
  private SnifferProFragment target;

  private View viewTopSwitch;

  private View viewHeadRefresh;

  /**
   * Unlike the activity binder, this class has no decor-view constructor, so the caller must pass
   * the fragment's inflated root view as source.
   */
  @UiThread
  public SnifferProFragment_ViewBinding(final SnifferProFragment target, View source) {
    this.target = target;

    View view;
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", TextView.class);
    // headHintArea is stored as a plain View, so no type check is applied to it.
    target.headHintArea = Utils.findRequiredView(source, R.id.headHintArea, "field 'headHintArea'");
    view = Utils.findRequiredView(source, R.id.top_switch, "method 'onViewClicked'");
    viewTopSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.headRefresh, "method 'onViewClicked'");
    viewHeadRefresh = view;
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
    SnifferProFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.headHintArea = null;

    // The two listener holders exist only so that these calls can detach the listeners.
    viewTopSwitch.setOnClickListener(null);
    viewTopSwitch = null;
    viewHeadRefresh.setOnClickListener(null);
    viewHeadRefresh = null;
  }
}
