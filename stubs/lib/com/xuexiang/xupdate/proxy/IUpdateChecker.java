// Stand-in for XUpdate (com.xuexiang.xupdate.proxy.IUpdateChecker), not served by any registry here.
// Told before the version request goes out and after its answer (or error) came back.
package com.xuexiang.xupdate.proxy;

public interface IUpdateChecker {
    void onBeforeCheck();

    void onAfterCheck();
}
