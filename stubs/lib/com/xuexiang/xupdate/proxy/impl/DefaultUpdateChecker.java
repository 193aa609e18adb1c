// Stand-in for XUpdate (com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker), not served by any registry here.
// Does nothing itself; the app overrides it to show "查询中...".
package com.xuexiang.xupdate.proxy.impl;

import com.xuexiang.xupdate.proxy.IUpdateChecker;

public class DefaultUpdateChecker implements IUpdateChecker {
    @Override
    public void onBeforeCheck() {
    }

    @Override
    public void onAfterCheck() {
    }
}
