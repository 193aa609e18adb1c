package com.cylavex.xwebview.bridge;

/**
 * callHandler 调用 JS 方法后的返回值
 */
public interface OnReturnValue<T> {

    void onValue(T retValue);
}
