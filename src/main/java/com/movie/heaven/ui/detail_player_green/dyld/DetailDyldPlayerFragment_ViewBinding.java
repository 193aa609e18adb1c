/*
 * Finds the recycler view by ID in the given source view and assigns it to mRecycler, failing if
 * it is absent or not a GlideRecyclerView; unbind clears it.
 */
package com.movie.heaven.ui.detail_player_green.dyld;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.base.page.widget.GlideRecyclerView;

public class DetailDyldPlayerFragment_ViewBinding implements Unbinder {
  private DetailDyldPlayerFragment fragment;

  @UiThread
  public DetailDyldPlayerFragment_ViewBinding(DetailDyldPlayerFragment target, View source) {
    this.fragment = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", GlideRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailDyldPlayerFragment target = this.fragment;
    // Calling unbind twice throws, because the fragment reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mRecycler = null;
  }
}
