/*
 * Binds views from an inflated layout into an IndexBannerFragment's fields and sends clicks on two
 * further views to its onViewClicked method. The constructor looks up each view by id and fails if
 * one is missing. The two clicked views are kept in fields so that unbind can remove their
 * listeners later. unbind restores everything and may run only once for each binding.
 */
package com.movie.heaven.ui.index_banner;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class IndexBannerFragment_ViewBinding implements Unbinder {
  private IndexBannerFragment fragment;

  private View viewSearchKeyword;

  private View viewShare;

  @UiThread
  public IndexBannerFragment_ViewBinding(final IndexBannerFragment fragment, View source) {
    this.fragment = fragment;

    fragment.ivSearch = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    fragment.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    fragment.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    View view;
    // The string describes the binding and is only used in the error raised when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.et_search_keyword, "method 'onViewClicked'");
    viewSearchKeyword = view;
    // Both views share the one onViewClicked handler, which tells them apart by the view passed
    // in. The debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexBannerFragment target = fragment;
    // A second unbind finds the field already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before anything else, so the guard above trips on any later call.
    fragment = null;

    target.ivSearch = null;
    target.mSwipe = null;
    target.mRecycler = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reference it.
    viewSearchKeyword.setOnClickListener(null);
    viewSearchKeyword = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
