/*
 * Finds two RelativeLayouts, root_layout and root, in a JSCallADActivity's window and stores them
 * in its fields; unbind nulls both and can be called only once.
 */
package com.movie.heaven.ui.other;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class JSCallADActivity_ViewBinding implements Unbinder {
  private JSCallADActivity target;

  @UiThread
  public JSCallADActivity_ViewBinding(JSCallADActivity target) {
    // Searches from the decor view, so both ids must already be in the layout set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JSCallADActivity_ViewBinding(final JSCallADActivity target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JSCallADActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above instead of running
    // again.
    this.target = null;

    target.rootLayout = null;
    target.root = null;
  }
}
