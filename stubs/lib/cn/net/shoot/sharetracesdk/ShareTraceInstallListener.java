// Stand-in for the ShareTrace SDK (cn.net.shoot.sharetracesdk.ShareTraceInstallListener), not served by any registry here.
package cn.net.shoot.sharetracesdk;

public interface ShareTraceInstallListener {
    void onInstall(AppData appData);

    void onError(int code, String message);
}
