// Stand-in for XPopup 2.x (com.lxj.xpopup.interfaces.OnConfirmListener), not served by any registry here.
// Written from the app's callers: the one callback they implement.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
