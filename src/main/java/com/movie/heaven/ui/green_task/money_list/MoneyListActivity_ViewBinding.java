/*
 * Attaches a MoneyListActivity to five views found by id in source and forwards taps on the right
 * button to target.onViewClicked. Every lookup is required, so if the layout lacks any of these
 * ids, construction fails at once with the field named in the message. unbind may be called at
 * most once, and afterwards the target's view fields are null.
 */
package com.movie.heaven.ui.green_task.money_list;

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

public class MoneyListActivity_ViewBinding implements Unbinder {
  private MoneyListActivity target;

  private View viewBtnRight;

  @UiThread
  public MoneyListActivity_ViewBinding(MoneyListActivity target) {
    // Convenience form for an activity whose content view is already set; it searches from the
    // window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyListActivity_ViewBinding(final MoneyListActivity target, View source) {
    this.target = target;

    View view;
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.m_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.m_swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    viewBtnRight = view;
    // Debounced, so a quick double tap produces one onViewClicked call rather than two.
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
    MoneyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.btnRight = null;
    target.toolbar = null;
    target.mRecycler = null;
    target.mSwipe = null;

    // Removes the listener, which captures target, so the button no longer references the
    // activity.
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
  }
}
