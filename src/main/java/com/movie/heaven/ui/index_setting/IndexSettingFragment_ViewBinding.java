/*
 * Binds only the search view of an IndexSettingFragment: it stores the view in target.ivSearch and
 * routes its debounced clicks to target.onViewClicked. unbind clears both and can run just once.
 */
package com.movie.heaven.ui.index_setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class IndexSettingFragment_ViewBinding implements Unbinder {
  private IndexSettingFragment target;

  private View viewIvSearch;

  @UiThread
  public IndexSettingFragment_ViewBinding(final IndexSettingFragment target, View source) {
    this.target = target;

    View view;
    // ivSearch is stored as a plain View, so no cast is needed after the lookup.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = view;
    viewIvSearch = view;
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
    IndexSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearch = null;

    // Without this, the view's listener would keep the fragment reachable after unbind.
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
  }
}
