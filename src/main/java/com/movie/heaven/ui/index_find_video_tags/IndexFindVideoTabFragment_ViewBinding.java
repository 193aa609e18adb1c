/*
 * Looks up the tab strip, pager and search view of an IndexFindVideoTabFragment inside the given
 * source view and assigns them to its fields, sending search clicks to target.onViewClicked.
 * unbind may follow at most once; it clears the fields and removes the listener that would
 * otherwise keep target reachable from the view.
 */
package com.movie.heaven.ui.index_find_video_tags;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.movie.heaven.R;

public class IndexFindVideoTabFragment_ViewBinding implements Unbinder {
  private IndexFindVideoTabFragment target;

  private View viewIvSearch;

  @UiThread
  public IndexFindVideoTabFragment_ViewBinding(final IndexFindVideoTabFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, so tablayout fails here if its widget type is
    // wrong as well as if its id is missing.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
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
    IndexFindVideoTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes any later unbind throw at the check above.
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
    target.ivSearch = null;

    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
  }
}
