/*
 * Connects the activity's annotated view fields to views found in its layout and wires the back
 * and search clicks to onViewClicked. The one-argument constructor uses the window's decor view as
 * the search root and delegates to the two-argument one, which looks up each id, checks its type
 * and writes the view into the activity's public fields. unbind reverses this by clearing every
 * field and detaching both click listeners, and it may be called only once per binding.
 */
package com.movie.heaven.ui.search_jump_green;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.base.page.widget.GlideRecyclerView;
import com.movie.heaven.widget.starbar.StarBar;

public class SearchJumpGreenActivity_ViewBinding implements Unbinder {
  private SearchJumpGreenActivity target;

  /**
   * Kept so that unbind can detach the search button's listener.
   */
  private View viewBtnSearch;

  /**
   * Kept so that unbind can detach the back view's listener.
   */
  private View viewTopBack;

  @UiThread
  public SearchJumpGreenActivity_ViewBinding(SearchJumpGreenActivity target) {
    // The layout must already be attached to the window, since every required lookup fails when
    // its id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchJumpGreenActivity_ViewBinding(final SearchJumpGreenActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.topTitleType = Utils.findRequiredViewAsType(source, R.id.top_title_type, "field 'topTitleType'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'imageView'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvCardInfo = Utils.findRequiredViewAsType(source, R.id.tv_card_info, "field 'tvCardInfo'", TextView.class);
    target.cardRating = Utils.findRequiredViewAsType(source, R.id.card_rating, "field 'cardRating'", CardView.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", TextView.class);
    target.starBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'starBar'", StarBar.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progress_bar_1, "field 'progressBar1'", ProgressBar.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progress_bar_2, "field 'progressBar2'", ProgressBar.class);
    target.progressBar3 = Utils.findRequiredViewAsType(source, R.id.progress_bar_3, "field 'progressBar3'", ProgressBar.class);
    target.progressBar4 = Utils.findRequiredViewAsType(source, R.id.progress_bar_4, "field 'progressBar4'", ProgressBar.class);
    target.progressBar5 = Utils.findRequiredViewAsType(source, R.id.progress_bar_5, "field 'progressBar5'", ProgressBar.class);
    target.tvRatingCount = Utils.findRequiredViewAsType(source, R.id.tv_rating_count, "field 'tvRatingCount'", TextView.class);
    target.tvRatingWatch = Utils.findRequiredViewAsType(source, R.id.tv_rating_watch, "field 'tvRatingWatch'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    // The search button is looked up once and serves both as the field value and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    viewBtnSearch = view;
    // The debouncing listener drops clicks that follow another too closely, then passes the view
    // to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tagRecycler = Utils.findRequiredViewAsType(source, R.id.tag_recycler, "field 'tagRecycler'", GlideRecyclerView.class);
    // The back view has no field; it is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.top_back, "method 'onViewClicked'");
    viewTopBack = view;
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
    SearchJumpGreenActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.llRoot = null;
    target.topTitleType = null;
    target.imageView = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvCardInfo = null;
    target.cardRating = null;
    target.tvRating = null;
    target.starBar = null;
    target.progressBar1 = null;
    target.progressBar2 = null;
    target.progressBar3 = null;
    target.progressBar4 = null;
    target.progressBar5 = null;
    target.tvRatingCount = null;
    target.tvRatingWatch = null;
    target.tvIntro = null;
    target.btnSearch = null;
    target.tagRecycler = null;

    // The listeners are removed so the views no longer reach the activity through their callbacks.
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
  }
}
