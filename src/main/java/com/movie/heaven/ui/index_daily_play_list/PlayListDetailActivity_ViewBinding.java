/*
 * Binds the detail activity's back button, recycler and swipe layout to its public fields, and
 * clears them in unbind.
 */
package com.movie.heaven.ui.index_daily_play_list;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.base.page.widget.GlideRecyclerView;

public class PlayListDetailActivity_ViewBinding implements Unbinder {
  private PlayListDetailActivity target;

  @UiThread
  public PlayListDetailActivity_ViewBinding(PlayListDetailActivity target) {
    // When given only the activity, the window's decor view is used as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayListDetailActivity_ViewBinding(PlayListDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", GlideRecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayListDetailActivity target = this.target;
    // A second unbind call throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mRecycler = null;
    target.mSwipe = null;
  }
}
