/*
 * Binds an AdListActivity's toolbar, two linear layouts, root layout and six buttons. Every
 * button's debounced clicks go to the single target.onViewClicked, which receives the clicked view
 * and must dispatch on it. Only the first button is also stored as a field; the other five are
 * reachable only through the viewBtn fields here. unbind clears the five target fields, detaches
 * all six listeners, and may run only once.
 */
package com.movie.heaven.ui.other.adlist;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class AdListActivity_ViewBinding implements Unbinder {
  private AdListActivity target;

  /**
   * One field per clickable view; unbind needs them because five of these buttons have no field on
   * the target.
   */
  private View viewBtn1;
  private View viewBtn2;
  private View viewBtn3;
  private View viewBtn4;
  private View viewBtn5;
  private View viewBtn6;

  @UiThread
  public AdListActivity_ViewBinding(AdListActivity target) {
    // Activity form: it looks up every id under the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdListActivity_ViewBinding(final AdListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    // btn_1 is both a field and a click source, so it is found once, cast to Button for the field,
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'button1' and method 'onViewClicked'");
    target.button1 = Utils.castView(view, R.id.btn_1, "field 'button1'", Button.class);
    viewBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_2 through btn_6 are found without a cast because only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.btn_2, "method 'onViewClicked'");
    viewBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "method 'onViewClicked'");
    viewBtn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_4, "method 'onViewClicked'");
    viewBtn4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_5, "method 'onViewClicked'");
    viewBtn5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_6, "method 'onViewClicked'");
    viewBtn6 = view;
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
    AdListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.layout1 = null;
    target.layout2 = null;
    target.root = null;
    target.button1 = null;

    // Each anonymous listener holds target, so all six are removed; skipping one would leave that
    // button referencing the activity.
    viewBtn1.setOnClickListener(null);
    viewBtn1 = null;
    viewBtn2.setOnClickListener(null);
    viewBtn2 = null;
    viewBtn3.setOnClickListener(null);
    viewBtn3 = null;
    viewBtn4.setOnClickListener(null);
    viewBtn4 = null;
    viewBtn5.setOnClickListener(null);
    viewBtn5 = null;
    viewBtn6.setOnClickListener(null);
    viewBtn6 = null;
  }
}
