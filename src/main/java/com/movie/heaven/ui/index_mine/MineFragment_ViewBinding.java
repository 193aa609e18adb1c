/*
 * Connects a MineFragment to the views of its inflated layout. The constructor looks up each
 * required view by id in the given root, stores it in the fragment's fields, and attaches a
 * debounced click listener that forwards to the fragment's single onViewClicked handler. It also
 * keeps its own reference to every clickable view, so that unbind, called once after the views are
 * no longer used, can detach those listeners and clear the fragment's fields.
 */
package com.movie.heaven.ui.index_mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Once it is null the binding counts as released,
   * which is how a second unbind call is detected.
   */
  private MineFragment target;

  /**
   * Clickable views are held here, apart from the fragment's fields, because five of them have no
   * fragment field at all and unbind still needs them to remove their listeners.
   */
  private View viewMineGoAd;

  private View viewLlAgent;

  private View viewRlCode;

  private View viewRlUserInfo;

  private View viewEtSearchKeyword;

  private View viewTopbarShare;

  private View viewTvAgentTixian;

  private View viewTvCodeCopy;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id throws at bind time, naming the quoted field or method
    // in the message, instead of leaving a null field behind.
    target.ivSearch = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.mineRecycler = Utils.findRequiredViewAsType(source, R.id.mine_recycler, "field 'mineRecycler'", RecyclerView.class);
    target.mineUserName = Utils.findRequiredViewAsType(source, R.id.mine_user_name, "field 'mineUserName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    // This view both fills a field and receives clicks. It is found once as a plain View, cast to
    // TextView for the field, and the uncast reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.mine_go_ad, "field 'mineGoAd' and method 'onViewClicked'");
    target.mineGoAd = Utils.castView(view, R.id.mine_go_ad, "field 'mineGoAd'", TextView.class);
    viewMineGoAd = view;
    // Every listener routes to the same onViewClicked, which has to tell the views apart by id.
    // The debouncing base drops further clicks on any bound view until the main thread has run its
    // posted re-enable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_agent, "field 'llAgent' and method 'onViewClicked'");
    target.llAgent = view;
    viewLlAgent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAgentText = Utils.findRequiredViewAsType(source, R.id.tv_agent_text, "field 'tvAgentText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_code, "field 'rlCode' and method 'onViewClicked'");
    target.rlCode = view;
    viewRlCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    // From here on, the views are bound only for clicks; the fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.rl_user_info, "method 'onViewClicked'");
    viewRlUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search_keyword, "method 'onViewClicked'");
    viewEtSearchKeyword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_share, "method 'onViewClicked'");
    viewTopbarShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agent_tixian, "method 'onViewClicked'");
    viewTvAgentTixian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code_copy, "method 'onViewClicked'");
    viewTvCodeCopy = view;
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
    MineFragment target = this.target;
    // Guards against a second unbind. The target is nulled before the fields are cleared, so the
    // binding is already marked released while the clearing runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding on to the old view hierarchy after the
    // views are destroyed.
    target.ivSearch = null;
    target.mineRecycler = null;
    target.mineUserName = null;
    target.tvLevel = null;
    target.ivVip = null;
    target.tvTip = null;
    target.mineGoAd = null;
    target.llAgent = null;
    target.tvAgentText = null;
    target.rlCode = null;
    target.tvCode = null;

    // Listeners are removed as well, because each anonymous listener captures target and would
    // otherwise keep the fragment reachable from the views.
    viewMineGoAd.setOnClickListener(null);
    viewMineGoAd = null;
    viewLlAgent.setOnClickListener(null);
    viewLlAgent = null;
    viewRlCode.setOnClickListener(null);
    viewRlCode = null;
    viewRlUserInfo.setOnClickListener(null);
    viewRlUserInfo = null;
    viewEtSearchKeyword.setOnClickListener(null);
    viewEtSearchKeyword = null;
    viewTopbarShare.setOnClickListener(null);
    viewTopbarShare = null;
    viewTvAgentTixian.setOnClickListener(null);
    viewTvAgentTixian = null;
    viewTvCodeCopy.setOnClickListener(null);
    viewTvCodeCopy = null;
  }
}
