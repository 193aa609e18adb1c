/*
 * Binds the fragment's swipe and recycler fields to views looked up by id in the given root, and
 * nulls them again on unbind. A missing or wrongly typed view fails in the constructor through
 * Butter Knife's required-view lookup.
 */
package com.movie.heaven.ui.green_plugin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.base.page.widget.GlideRecyclerView;

public class PluginListFragment_ViewBinding implements Unbinder {
  private PluginListFragment target;

  @UiThread
  public PluginListFragment_ViewBinding(PluginListFragment target, View source) {
    this.target = target;

    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", GlideRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluginListFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe = null;
    target.mRecycler = null;
  }
}
