/*
 * Binds BTSearchActivity's five view fields by ID. Clicks on the back, search, switch and sniffer
 * views all go to the activity's single onClick, which tells them apart by view ID. The
 * one-argument constructor searches from the window's decor view. unbind clears the fields,
 * detaches all four listeners and can run only once.
 */
package com.movie.heaven.ui.search.bt_search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;
import com.movie.heaven.R;

public class BTSearchActivity_ViewBinding implements Unbinder {
  private BTSearchActivity target;

  private View searchBackView;

  private View searchSearchView;

  private View fabSwitchView;

  private View fabSnifferView;

  @UiThread
  public BTSearchActivity_ViewBinding(BTSearchActivity target) {
    // The decor view holds the whole window, so every ID in the activity's layout is reachable
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BTSearchActivity_ViewBinding(final BTSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the ID is missing or the view has another type.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // This lookup checks the view against TextView, the type of the et_keyword field.
    target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'et_keyword'", TextView.class);
    target.menuFab = Utils.findRequiredViewAsType(source, R.id.menu_fab, "field 'menuFab'", FloatingActionMenu.class);
    target.adBanner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'adBanner'", FrameLayout.class);
    // The four click-only views have no fields, so each is kept in its own member for unbind.
    view = Utils.findRequiredView(source, R.id.iv_search_back, "method 'onClick'");
    searchBackView = view;
    // The debouncing listener drops extra clicks until the first has been handled, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_search, "method 'onClick'");
    searchSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_switch, "method 'onClick'");
    fabSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_sniffer, "method 'onClick'");
    fabSnifferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BTSearchActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewPager = null;
    target.et_keyword = null;
    target.menuFab = null;
    target.adBanner = null;

    // Detaching the listeners removes the views' path back to the activity through the anonymous
    // listener classes.
    searchBackView.setOnClickListener(null);
    searchBackView = null;
    searchSearchView.setOnClickListener(null);
    searchSearchView = null;
    fabSwitchView.setOnClickListener(null);
    fabSwitchView = null;
    fabSnifferView.setOnClickListener(null);
    fabSnifferView = null;
  }
}
