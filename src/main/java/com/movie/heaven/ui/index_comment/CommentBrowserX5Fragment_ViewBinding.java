/*
 * Fills the six view fields of CommentBrowserX5Fragment from an inflated layout and nulls them
 * again on unbind, without installing any listeners. Each lookup checks both that the id exists
 * and that the view has the expected class, and names the field in the error if not.
 */
package com.movie.heaven.ui.index_comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class CommentBrowserX5Fragment_ViewBinding implements Unbinder {
  private CommentBrowserX5Fragment fragment;

  @UiThread
  public CommentBrowserX5Fragment_ViewBinding(CommentBrowserX5Fragment fragment, View source) {
    this.fragment = fragment;

    fragment.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    fragment.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    fragment.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    fragment.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    fragment.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", LinearLayout.class);
    fragment.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentBrowserX5Fragment target = fragment;
    // A second unbind throws here, because the field was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any repeat call hit the guard above.
    fragment = null;

    target.ivBack = null;
    target.ivSearch = null;
    target.tvTitle = null;
    target.tvTitle2 = null;
    target.rlError = null;
    // The fragment's load callbacks check this null to detect a destroyed view.
    target.progress = null;
  }
}
