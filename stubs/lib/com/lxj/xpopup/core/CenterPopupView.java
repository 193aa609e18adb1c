// Stand-in for XPopup 2.x (com.lxj.xpopup.core.CenterPopupView), not served by any registry here.
// A popup in the middle of the screen (see BasePopupView).
package com.lxj.xpopup.core;

import android.content.Context;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(@NonNull Context context) {
        super(context);
    }
}
