/*
 * Fills six header fields of SearchJumpDyldActivity (toolbar, mImgVideoPicVague, the cover image,
 * title, card info and intro) from the activity's window or from a given root view, and sets them
 * all back to null in unbind. Each lookup checks the view's type, so the layout has to supply a
 * RoundImageView at img_content and an ExpandableTextView at tv_intro, not plain views. unbind
 * works once; a second call throws IllegalStateException.
 */
package com.movie.heaven.ui.search_jump_dyld;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.widget.RoundImageView;
import com.movie.heaven.widget.expandable.ExpandableTextView;

/**
 * Binds the header views of the Douban jump page; each view is required, so a missing id fails at
 * bind time.
 */
public class SearchJumpDyldActivity_ViewBinding implements Unbinder {
  private SearchJumpDyldActivity target;

  @UiThread
  public SearchJumpDyldActivity_ViewBinding(SearchJumpDyldActivity target) {
    // Uses the decor view as the root, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchJumpDyldActivity_ViewBinding(SearchJumpDyldActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mImgVideoPicVague = Utils.findRequiredViewAsType(source, R.id.img_video_pic_vague, "field 'mImgVideoPicVague'", ImageView.class);
    // A plain ImageView under img_content fails this typed lookup, because the field needs a
    // RoundImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'imageView'", RoundImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCardInfo = Utils.findRequiredViewAsType(source, R.id.tv_card_info, "field 'tvCardInfo'", TextView.class);
    // The activity can only use the expand and link features through this field if the layout
    // really declares an ExpandableTextView here.
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", ExpandableTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchJumpDyldActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mImgVideoPicVague = null;
    target.imageView = null;
    target.tvTitle = null;
    target.tvCardInfo = null;
    target.tvIntro = null;
  }
}
