/*
 * Connects DoubanTVActivity's toolbar, tab layout and view pager fields to its layout and clears
 * them in unbind. The one-argument constructor looks under the window's decor view, while the
 * two-argument one takes any root view.
 */
package com.movie.heaven.ui.douban_activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.movie.heaven.R;

public class DoubanTVActivity_ViewBinding implements Unbinder {
  private DoubanTVActivity target;

  @UiThread
  public DoubanTVActivity_ViewBinding(DoubanTVActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoubanTVActivity_ViewBinding(DoubanTVActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is of another type, with the field name
    // in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubanTVActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tablayout = null;
    target.viewpager = null;
  }
}
