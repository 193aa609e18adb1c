/*
 * Binds SearchListActivity's annotated fields to views found under a root view, and sends clicks
 * on the back, search, BT and add-plugin views to target.onClick. Each listener is a debouncing
 * one. The four clicked views are kept in fields so that unbind can detach their listeners after
 * nulling the target's view fields. unbind clears the target reference first, so a second call
 * throws.
 */
package com.movie.heaven.ui.search.live_search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.movie.heaven.R;

public class SearchListActivity_ViewBinding implements Unbinder {
  private SearchListActivity target;

  /**
   * Each of these four fields keeps one clicked view so unbind can remove its listener.
   */
  private View view2131296529;

  private View view2131296530;

  private View view2131296622;

  private View view2131296620;

  @UiThread
  public SearchListActivity_ViewBinding(SearchListActivity target) {
    // With no root given, the activity window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchListActivity_ViewBinding(final SearchListActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error thrown when the view is missing or has
    // the wrong type.
    target.menuFab = Utils.findRequiredViewAsType(source, R.id.menu_fab, "field 'menuFab'", FloatingActionMenu.class);
    target.fabBt = Utils.findRequiredViewAsType(source, R.id.fab_bt, "field 'fabBt'", FloatingActionButton.class);
    target.fabAddPlugin = Utils.findRequiredViewAsType(source, R.id.fab_add_plugin, "field 'fabAddPlugin'", FloatingActionButton.class);
    target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'et_keyword'", TextView.class);
    target.ad_banner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'ad_banner'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search_back, "method 'onClick'");
    view2131296529 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before it
    // forwards to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_search, "method 'onClick'");
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_bt, "method 'onClick'");
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_add_plugin, "method 'onClick'");
    view2131296620 = view;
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
    SearchListActivity target = this.target;
    // The target is nulled below, so calling unbind twice ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuFab = null;
    target.fabBt = null;
    target.fabAddPlugin = null;
    target.et_keyword = null;
    target.ad_banner = null;

    // Detaching the listeners stops these views from calling back into the finished activity.
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
  }
}
