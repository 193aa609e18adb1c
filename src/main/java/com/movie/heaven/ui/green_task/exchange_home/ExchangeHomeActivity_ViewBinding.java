/*
 * Binds an ExchangeHomeActivity's toolbar, list, swipe-refresh container, text view and right
 * button to its fields. Clicks on both the text view and the button go to the single
 * target.onViewClicked, which receives the clicked view and must tell the two apart itself.
 * Construction must happen after the views exist; unbind clears every field and listener and
 * throws if called again.
 */
package com.movie.heaven.ui.green_task.exchange_home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class ExchangeHomeActivity_ViewBinding implements Unbinder {
  private ExchangeHomeActivity target;

  private View viewTvText;
  private View viewBtnRight;

  @UiThread
  public ExchangeHomeActivity_ViewBinding(ExchangeHomeActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's content can
    // be found; the layout must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeHomeActivity_ViewBinding(final ExchangeHomeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_text, "field 'tvText' and method 'onViewClicked'");
    // Reuses the view found above and checks that it is a TextView, so changing the layout to
    // another widget type fails here rather than later.
    target.tvText = Utils.castView(view, R.id.tv_text, "field 'tvText'", TextView.class);
    viewTvText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    viewBtnRight = view;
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
    ExchangeHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRecycler = null;
    target.mSwipe = null;
    target.tvText = null;
    target.btnRight = null;

    // Detaching the listeners matters because each anonymous listener holds target; without this
    // the views would keep the activity reachable.
    viewTvText.setOnClickListener(null);
    viewTvText = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
  }
}
