/*
 * Binds GreenMineFragment's profile page. Five display views go straight into fields, four
 * tappable views get only a click listener, and nine more are both stored in fields and wired for
 * clicks. All thirteen listeners are debounced and call the one onViewClicked with the tapped
 * view, so the fragment must dispatch on the view id. unbind clears the fourteen fields and the
 * thirteen listeners, and it can run only once.
 */
package com.movie.heaven.ui.green_mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class GreenMineFragment_ViewBinding implements Unbinder {
  private GreenMineFragment target;

  /**
   * One reference per clickable view, held only so that unbind can remove its listener. These are
   * not the fragment's own fields.
   */
  private View viewRlUserInfo;
  private View viewLlCode;
  private View viewLlJinbi;
  private View viewRlYaoqing;
  private View viewRlShoucang;
  private View viewRlHistory;
  private View viewRlDuihuan;
  private View viewRlLevel;
  private View viewIvSetting;
  private View viewTvSetting;
  private View viewRlDashang;
  private View viewRlPlugin;
  private View viewRlHelp;

  /**
   * source must be the fragment's inflated root. If an id is missing, findRequiredView throws, and
   * any bindings made before that point stay in place.
   */
  @UiThread
  public GreenMineFragment_ViewBinding(final GreenMineFragment target, View source) {
    this.target = target;

    View view;
    // These five views are display-only: each is type-checked and assigned to a field, with no
    // listener.
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.mineUserName = Utils.findRequiredViewAsType(source, R.id.mine_user_name, "field 'mineUserName'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvJinbi = Utils.findRequiredViewAsType(source, R.id.tv_jinbi, "field 'tvJinbi'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    // rl_user_info, ll_code, ll_jinbi and rl_yaoqing get a listener but no fragment field, so the
    // fragment can react to taps on them but cannot reach them directly.
    view = Utils.findRequiredView(source, R.id.rl_user_info, "method 'onViewClicked'");
    viewRlUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards only the tapped view, so onViewClicked receives no other context.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_code, "method 'onViewClicked'");
    viewLlCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jinbi, "method 'onViewClicked'");
    viewLlJinbi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yaoqing, "method 'onViewClicked'");
    viewRlYaoqing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, each view is both a field and a click target. castView checks the declared
    // class, so a change to a layout element's class must keep these casts valid.
    view = Utils.findRequiredView(source, R.id.rl_shoucang, "field 'rlShoucang' and method 'onViewClicked'");
    target.rlShoucang = Utils.castView(view, R.id.rl_shoucang, "field 'rlShoucang'", RelativeLayout.class);
    viewRlShoucang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history, "field 'rlHistory' and method 'onViewClicked'");
    target.rlHistory = Utils.castView(view, R.id.rl_history, "field 'rlHistory'", RelativeLayout.class);
    viewRlHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_duihuan, "field 'rlDuihuan' and method 'onViewClicked'");
    target.rlDuihuan = Utils.castView(view, R.id.rl_duihuan, "field 'rlDuihuan'", RelativeLayout.class);
    viewRlDuihuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_level, "field 'rlLevel' and method 'onViewClicked'");
    // rl_level is cast to LinearLayout rather than RelativeLayout like its neighbours, so the
    // layout must keep it a LinearLayout or a subclass of it.
    target.rlLevel = Utils.castView(view, R.id.rl_level, "field 'rlLevel'", LinearLayout.class);
    viewRlLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_setting and tv_setting are separate views that reach the same onViewClicked, and the
    // fragment sees them under different ids.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    viewTvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dashang, "field 'rlDashang' and method 'onViewClicked'");
    target.rlDashang = Utils.castView(view, R.id.rl_dashang, "field 'rlDashang'", RelativeLayout.class);
    viewRlDashang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_plugin, "field 'rlPlugin' and method 'onViewClicked'");
    target.rlPlugin = Utils.castView(view, R.id.rl_plugin, "field 'rlPlugin'", RelativeLayout.class);
    viewRlPlugin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help, "field 'rlHelp' and method 'onViewClicked'");
    target.rlHelp = Utils.castView(view, R.id.rl_help, "field 'rlHelp'", RelativeLayout.class);
    viewRlHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, because target is cleared before anything else
   * runs.
   */
  @Override
  @CallSuper
  public void unbind() {
    GreenMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping views that belong to a discarded layout.
    target.ivVip = null;
    target.mineUserName = null;
    target.tvCode = null;
    target.tvJinbi = null;
    target.tvTip = null;
    target.rlShoucang = null;
    target.rlHistory = null;
    target.rlDuihuan = null;
    target.rlLevel = null;
    target.ivSetting = null;
    target.tvSetting = null;
    target.rlDashang = null;
    target.rlPlugin = null;
    target.rlHelp = null;

    // Each listener captures the fragment, so removing them keeps the views from holding the
    // fragment reachable.
    viewRlUserInfo.setOnClickListener(null);
    viewRlUserInfo = null;
    viewLlCode.setOnClickListener(null);
    viewLlCode = null;
    viewLlJinbi.setOnClickListener(null);
    viewLlJinbi = null;
    viewRlYaoqing.setOnClickListener(null);
    viewRlYaoqing = null;
    viewRlShoucang.setOnClickListener(null);
    viewRlShoucang = null;
    viewRlHistory.setOnClickListener(null);
    viewRlHistory = null;
    viewRlDuihuan.setOnClickListener(null);
    viewRlDuihuan = null;
    viewRlLevel.setOnClickListener(null);
    viewRlLevel = null;
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewTvSetting.setOnClickListener(null);
    viewTvSetting = null;
    viewRlDashang.setOnClickListener(null);
    viewRlDashang = null;
    viewRlPlugin.setOnClickListener(null);
    viewRlPlugin = null;
    viewRlHelp.setOnClickListener(null);
    viewRlHelp = null;
  }
}
