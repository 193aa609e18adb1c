/*
 * Connects the activity's annotated view fields to the views in its layout and disconnects them
 * again. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id in the given source view, checks its type and assigns it to the
 * matching public field. unbind clears the target reference and every field, and may run only once
 * per binding.
 */
package com.movie.heaven.ui.green_task.exchange_code;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.base.page.widget.GlideRecyclerView;

public class ExchangeCodeActivity_ViewBinding implements Unbinder {
  private ExchangeCodeActivity target;

  @UiThread
  public ExchangeCodeActivity_ViewBinding(ExchangeCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeCodeActivity_ViewBinding(ExchangeCodeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", GlideRecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.etDuihuan = Utils.findRequiredViewAsType(source, R.id.et_duihuan, "field 'etDuihuan'", EditText.class);
    target.btnDuihuan = Utils.findRequiredViewAsType(source, R.id.btn_duihuan, "field 'btnDuihuan'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeCodeActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRecycler = null;
    target.mSwipe = null;
    target.etDuihuan = null;
    target.btnDuihuan = null;
  }
}
