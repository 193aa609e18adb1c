/*
 * Binds a NavFragment to its layout: the two recycler fields are filled by id, and the header area
 * and title each get a debounced listener that forwards to onViewClicked. Those two views are kept
 * here so unbind can detach their listeners and null the fragment's fields; unbind throws if it is
 * called a second time.
 */
package com.movie.heaven.ui.index_nav;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.base.page.widget.GlideRecyclerView;

public class NavFragment_ViewBinding implements Unbinder {
  private NavFragment target;

  private View viewHeadArea;

  private View viewHeadTitle;

  @UiThread
  public NavFragment_ViewBinding(final NavFragment target, View source) {
    this.target = target;

    View view;
    // Both grids must exist in the layout as GlideRecyclerView; a missing id or a view of another
    // type fails here at bind time.
    target.recyclerTop = Utils.findRequiredViewAsType(source, R.id.recyclerTop, "field 'recyclerTop'", GlideRecyclerView.class);
    target.recyclerSite = Utils.findRequiredViewAsType(source, R.id.recyclerSite, "field 'recyclerSite'", GlideRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.headArea, "method 'onViewClicked'");
    viewHeadArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.headTitle, "method 'onViewClicked'");
    viewHeadTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerTop = null;
    target.recyclerSite = null;

    viewHeadArea.setOnClickListener(null);
    viewHeadArea = null;
    viewHeadTitle.setOnClickListener(null);
    viewHeadTitle = null;
  }
}
