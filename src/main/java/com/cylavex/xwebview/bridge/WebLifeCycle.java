/*
 * Lifecycle steps a web view wrapper receives from its hosting page.
 */
package com.cylavex.xwebview.bridge;

/**
 * web view 跟随页面的生命周期
 */
public interface WebLifeCycle {

    void onDestroy();

    void onPause();

    void onResume();
}
