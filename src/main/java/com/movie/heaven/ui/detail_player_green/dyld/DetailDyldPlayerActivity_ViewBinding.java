/*
 * Looks up six views of DetailDyldPlayerActivity by resource ID and stores them in its fields.
 * Each lookup fails if the view is missing or is not of the expected type, and unbind later nulls
 * those fields.
 */
package com.movie.heaven.ui.detail_player_green.dyld;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.widget.video.MyVideoStandard;
import com.cylavex.xwebview.base.x5webview.X5WebView;

public class DetailDyldPlayerActivity_ViewBinding implements Unbinder {
  private DetailDyldPlayerActivity activity;

  @UiThread
  public DetailDyldPlayerActivity_ViewBinding(DetailDyldPlayerActivity target) {
    // Without an explicit source, views are searched in the activity window's decor view, so the
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailDyldPlayerActivity_ViewBinding(DetailDyldPlayerActivity target, View source) {
    this.activity = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", X5WebView.class);
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.playerview, "field 'detailPlayer'", MyVideoStandard.class);
    target.webTopLayout = Utils.findRequiredViewAsType(source, R.id.web_top_layout, "field 'webTopLayout'", NestedScrollView.class);
    target.webTopLayoutVideo = Utils.findRequiredViewAsType(source, R.id.web_top_layout_video, "field 'webTopLayoutVideo'", RelativeLayout.class);
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", FrameLayout.class);
    target.iv_ad_close = Utils.findRequiredViewAsType(source, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailDyldPlayerActivity target = this.activity;
    // A second unbind call throws, because the first call already cleared the activity reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulling the fields lets the activity drop its view references, so code that touches webView
    // or detailPlayer after unbind sees null.
    target.webView = null;
    target.detailPlayer = null;
    target.webTopLayout = null;
    target.webTopLayoutVideo = null;
    target.rlAd = null;
    target.iv_ad_close = null;
  }
}
