/*
 * Binds DetailGreenPlayerActivity's @BindView fields, assigning each field from its layout ID and
 * view type. The one-argument constructor looks the views up in the activity's decor view, and the
 * two-argument one looks them up in any given root. unbind nulls all nine fields and detaches the
 * target, so a binding can be released only once, and a second call throws.
 */
package com.movie.heaven.ui.detail_player_green.green;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.widget.RoundImageView;
import com.cylavex.xwebview.base.x5webview.X5WebView;

public class DetailGreenPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, which is how a repeated unbind is detected.
   */
  private DetailGreenPlayerActivity target;

  @UiThread
  public DetailGreenPlayerActivity_ViewBinding(DetailGreenPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailGreenPlayerActivity_ViewBinding(DetailGreenPlayerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the ID is absent from source
    // or the view has a different type. The layout must therefore contain all nine views with
    // matching types.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", X5WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'imageView'", RoundImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCardInfo = Utils.findRequiredViewAsType(source, R.id.tv_card_info, "field 'tvCardInfo'", TextView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", RelativeLayout.class);
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", FrameLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_ad_close = Utils.findRequiredViewAsType(source, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local lets the field be cleared first while the views are still
    // released on the saved target.
    DetailGreenPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.toolbar = null;
    target.imageView = null;
    target.tvTitle = null;
    target.tvCardInfo = null;
    target.ll_top = null;
    target.rlAd = null;
    target.iv_back = null;
    target.iv_ad_close = null;
  }
}
