// Stand-in for XPopup 2.x (com.lxj.xpopup.enums.PopupAnimation), not served by any registry here.
// Only the constant the app names; the stand-in popups show with the window's default animation.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    TranslateAlphaFromTop
}
