/*
 * Adjusts a Snackbar's own view: it either relabels and rewires a button found by id, or inflates
 * a layout into the snackbar's layout at a given child index.
 */
package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarUtils {
  public static void setSnackbarButton(Snackbar snackbar, int buttonId, String text, View.OnClickListener listener) {
    View snackbarView = snackbar.getView();
    if (snackbarView != null) {
      ((Button) snackbarView.findViewById(buttonId)).setText(text);
      snackbarView.findViewById(buttonId).setOnClickListener(listener);
    }

  }

  public static void addSnackbarView(Snackbar snackbar, int layoutId, int index) {
    FrameLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
    View addedView = LayoutInflater.from(snackbarLayout.getContext()).inflate(layoutId, null);
    // -2 is WRAP_CONTENT for both width and height, and 16 is Gravity.CENTER_VERTICAL.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
    params.gravity = 16;
    snackbarLayout.addView(addedView, index, params);
  }
}
