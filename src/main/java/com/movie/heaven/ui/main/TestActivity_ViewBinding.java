/*
 * Connects TestActivity's text field and three buttons to views found under a root view and sends
 * clicks on each button to onViewClicked through a debouncing listener. It keeps its own
 * references to the button views so that unbind can remove their listeners after the activity's
 * fields have been set to null. unbind can run only once.
 */
package com.movie.heaven.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  /**
   * Kept apart from the target's fields so that unbind still has the views after those fields are
   * cleared.
   */
  private View test1View;
  private View test2View;
  private View test3View;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    // The text field is only looked up and cast; it gets no listener.
    target.et_1 = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'et_1'", EditText.class);
    // Looks up the view first and casts it separately, so the same view can take both the field
    // and the click listener; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.test1, "field 'test1' and method 'onViewClicked'");
    target.test1 = Utils.castView(view, R.id.test1, "field 'test1'", Button.class);
    test1View = view;
    // In Butter Knife, a DebouncingOnClickListener drops further clicks on any debounced view
    // until the main thread has run the re-enable posted after the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.test2, "field 'test2' and method 'onViewClicked'");
    target.test2 = Utils.castView(view, R.id.test2, "field 'test2'", Button.class);
    test2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.test3, "field 'test3' and method 'onViewClicked'");
    target.test3 = Utils.castView(view, R.id.test3, "field 'test3'", Button.class);
    test3View = view;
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
    TestActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_1 = null;
    target.test1 = null;
    target.test2 = null;
    target.test3 = null;

    // Removing the listeners stops the button views from keeping references to the activity
    // through the anonymous listeners.
    test1View.setOnClickListener(null);
    test1View = null;
    test2View.setOnClickListener(null);
    test2View = null;
    test3View.setOnClickListener(null);
    test3View = null;
  }
}
