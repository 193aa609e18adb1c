/*
 * Supplies a custom dislike dialog for the ad SDK's dislike base class and points it at a layout,
 * a list view and a prompt view. The dialog closes itself as soon as it is shown and reports this
 * through an optional callback.
 */
package app.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.movie.heaven.R;

public class AdDislikeDialog extends TTDislikeDialogAbstract {
  private DislikeCallback dislikeCallback;

  public AdDislikeDialog(Context context) {
    super(context);
  }

  public void setDislikeCallback(DislikeCallback callback) {
    this.dislikeCallback = callback;
  }

  /**
   * Removes the dim behind the window and fires the callback during creation, before the dialog is
   * visible; a null callback is skipped.
   */
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window window = this.getWindow();
    window.setDimAmount(0.0F);
    if (dislikeCallback != null) {
      this.dislikeCallback.onDismiss();
    }
  }

  /**
   * dismiss runs straight after the base show, so the dialog never stays on screen.
   */
  public void show() {
    super.show();
    this.dismiss();
  }

  public int getLayoutId() {
    return R.layout.dlg_dislike_custom;
  }

  /**
   * Returning null leaves the layout params to the base class.
   */
  public ViewGroup.LayoutParams getLayoutParams() {
    return null;
  }

  public int[] getTTDislikeListViewIds() {
    return new int[]{R.id.lv_dislike_custom};
  }

  public int[] getPersonalizationPromptIds() {
    return new int[]{R.id.tv_personalize_prompt};
  }

  public interface DislikeCallback {
    void onDismiss();
  }
}
