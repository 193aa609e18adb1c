/*
 * Binds the fragment's views: the constructor finds the required R.id.recycler view in source and
 * assigns it to mRecycler, and unbind clears that field and its target, throwing
 * IllegalStateException if called twice.
 */
package com.movie.heaven.ui.detail_player_green.green;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.base.page.widget.GlideRecyclerView;

public class DetailGreenPlayerFragment_ViewBinding implements Unbinder {
  private DetailGreenPlayerFragment target;

  @UiThread
  public DetailGreenPlayerFragment_ViewBinding(DetailGreenPlayerFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", GlideRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailGreenPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
