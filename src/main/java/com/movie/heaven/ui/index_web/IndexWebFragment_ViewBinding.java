/*
 * Assigns an IndexWebFragment's full-screen image, progress container and error container from
 * views under source, and nulls them in unbind, which throws if called a second time.
 */
package com.movie.heaven.ui.index_web;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class IndexWebFragment_ViewBinding implements Unbinder {
  private IndexWebFragment target;

  @UiThread
  public IndexWebFragment_ViewBinding(final IndexWebFragment target, View source) {
    this.target = target;

    target.imgFull = Utils.findRequiredViewAsType(source, R.id.img_full, "field 'imgFull'", ImageView.class);
    // The progress view is cast to a RelativeLayout and rlError to a LinearLayout, so the layout
    // must use exactly those container types or construction fails.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RelativeLayout.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFull = null;
    target.progress = null;
    target.rlError = null;
  }
}
