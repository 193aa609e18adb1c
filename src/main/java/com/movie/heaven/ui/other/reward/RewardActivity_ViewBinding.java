/*
 * Fills seven RewardActivity fields from the window or a given root view, and gives three views
 * (btn, tv_fankui, tv_money) click listeners that all forward to the single onViewClicked, which
 * has to tell them apart by the view it receives. The three clicked views are also kept in private
 * fields so unbind can detach their listeners after clearing the activity's fields. unbind may run
 * only once.
 */
package com.movie.heaven.ui.other.reward;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class RewardActivity_ViewBinding implements Unbinder {
  private RewardActivity target;

  /**
   * These exist only so unbind can remove the listeners; tv_fankui has no field on the activity,
   * so viewTvFankui is the only reference to it.
   */
  private View viewBtn;
  private View viewTvFankui;
  private View viewTvMoney;

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target) {
    // Binds against the decor view, so each id can be found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardActivity_ViewBinding(final RewardActivity target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_no_1 = Utils.findRequiredViewAsType(source, R.id.tv_no_1, "field 'tv_no_1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    viewBtn = view;
    // A debouncing listener, so taps that arrive back to back are collapsed rather than each
    // reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_fankui only takes clicks: it must exist, but it is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_fankui, "method 'onViewClicked'");
    viewTvFankui = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money, "field 'tvMoney' and method 'onViewClicked'");
    target.tvMoney = Utils.castView(view, R.id.tv_money, "field 'tvMoney'", TextView.class);
    viewTvMoney = view;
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
    RewardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn = null;
    target.mRecycler = null;
    target.tvMoney = null;
    target.toolbar = null;
    target.tvText = null;
    target.tvTitle = null;
    target.tv_no_1 = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // anonymous listeners that capture the activity.
    viewBtn.setOnClickListener(null);
    viewBtn = null;
    viewTvFankui.setOnClickListener(null);
    viewTvFankui = null;
    viewTvMoney.setOnClickListener(null);
    viewTvMoney = null;
  }
}
