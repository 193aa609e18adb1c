/*
 * Connects RegisterActivity's annotated fields to views found by ID under a root view. Clicks on
 * the add-code tip and on the next button are routed to the activity's onViewClicked. The
 * one-argument constructor uses the window's decor view as that root. unbind undoes the work once:
 * it clears every field, detaches both click listeners and drops the activity reference.
 */
package com.movie.heaven.ui.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.widget.expandable.ExpandableTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View tipAddCodeView;

  private View nextButtonView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view holds the whole window, so every ID in the activity's layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the ID is missing or the view has another type.
    // Layout IDs and field types must therefore stay in step.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etUserNickName = Utils.findRequiredViewAsType(source, R.id.et_user_nick_name, "field 'etUserNickName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // The tip view is both a field and a click target, so it is found once, cast, and kept in
    // tipAddCodeView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_tip_add_code, "field 'tvTipAddCode' and method 'onViewClicked'");
    target.tvTipAddCode = Utils.castView(view, R.id.tv_tip_add_code, "field 'tvTipAddCode'", TextView.class);
    tipAddCodeView = view;
    // The debouncing listener drops extra clicks until the first has been handled on the main
    // thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.llYhxy = Utils.findRequiredViewAsType(source, R.id.ll_yhxy, "field 'llYhxy'", LinearLayout.class);
    target.ckYhxy = Utils.findRequiredViewAsType(source, R.id.ck_yhxy, "field 'ckYhxy'", CheckBox.class);
    target.tvYhxy = Utils.findRequiredViewAsType(source, R.id.tv_yhxy, "field 'tvYhxy'", ExpandableTextView.class);
    // btn_next has no field, so only the local reference nextButtonView is kept, to detach its
    // listener later.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    nextButtonView = view;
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
    RegisterActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etUserNickName = null;
    target.etPhone = null;
    target.etCode = null;
    target.etPassword = null;
    target.tvTipAddCode = null;
    target.llCode = null;
    target.llYhxy = null;
    target.ckYhxy = null;
    target.tvYhxy = null;

    // Detaching the listeners removes the views' path back to the activity through the anonymous
    // listener classes.
    tipAddCodeView.setOnClickListener(null);
    tipAddCodeView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
