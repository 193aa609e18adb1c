/*
 * Binds an AgentActivity's toolbar, text and image fields and three clickable views, rl_code,
 * rl_url and tv_agent, whose debounced clicks all reach target.onViewClicked. rl_code and tv_agent
 * are also stored on the target, while rl_url is held only here so its listener can be removed.
 * unbind clears the ten target fields, detaches the three listeners and throws if called again.
 */
package com.movie.heaven.ui.other.agent;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class AgentActivity_ViewBinding implements Unbinder {
  private AgentActivity target;

  private View viewRlCode;
  private View viewRlUrl;
  private View viewTvAgent;

  @UiThread
  public AgentActivity_ViewBinding(AgentActivity target) {
    // Uses the window's decor view, so all eleven ids must be present in the content view set
    // beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentActivity_ViewBinding(final AgentActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mineUserName = Utils.findRequiredViewAsType(source, R.id.mine_user_name, "field 'mineUserName'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvRuel = Utils.findRequiredViewAsType(source, R.id.tv_ruel, "field 'tvRuel'", TextView.class);
    target.url = Utils.findRequiredViewAsType(source, R.id.url, "field 'url'", TextView.class);
    // rlAgent must be a LinearLayout while rlCode below is a RelativeLayout; the casts check each
    // one against the layout.
    target.rlAgent = Utils.findRequiredViewAsType(source, R.id.rl_agent, "field 'rlAgent'", LinearLayout.class);
    // rl_code is fetched once as a plain View, cast for the field, and the same instance then gets
    // the listener.
    view = Utils.findRequiredView(source, R.id.rl_code, "field 'rlCode' and method 'onViewClicked'");
    target.rlCode = Utils.castView(view, R.id.rl_code, "field 'rlCode'", RelativeLayout.class);
    viewRlCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_url has no field, so it is not cast and only viewRlUrl keeps it.
    view = Utils.findRequiredView(source, R.id.rl_url, "method 'onViewClicked'");
    viewRlUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agent, "field 'tvAgent' and method 'onViewClicked'");
    target.tvAgent = Utils.castView(view, R.id.tv_agent, "field 'tvAgent'", TextView.class);
    viewTvAgent = view;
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
    AgentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mineUserName = null;
    target.ivVip = null;
    target.tvLevel = null;
    target.tvCode = null;
    target.rlCode = null;
    target.tvRuel = null;
    target.url = null;
    target.tvAgent = null;
    target.rlAgent = null;

    // The listeners capture target, so each of the three is removed to stop the views holding the
    // activity after unbind.
    viewRlCode.setOnClickListener(null);
    viewRlCode = null;
    viewRlUrl.setOnClickListener(null);
    viewRlUrl = null;
    viewTvAgent.setOnClickListener(null);
    viewTvAgent = null;
  }
}
