/*
 * Returns the Wi-Fi IPv4 address from WifiManager's connection info. It falls back to the loopback
 * address when there is no manager, no connection info, a zero address, or any exception.
 */
package com.movie.heaven.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.movie.heaven.app.MyApp;

import java.net.InetAddress;

/**
 * 给电脑远程播放服务（CoreService）选择监听地址：本机 Wi-Fi 的 IPv4 地址（此功能只在 Wi-Fi 下提供），
 * 取不到时用回环地址
 */
public class LocalAddressUtils {

    public static InetAddress getLocalAddress() {
        try {
            WifiManager wifi = (WifiManager) MyApp.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int ip = wifi == null || wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getIpAddress();
            if (ip != 0) {
                // WifiManager keeps the first octet in the lowest byte, so 0x04030201 becomes the
                // bytes 1, 2, 3, 4, giving 1.2.3.4.
                return InetAddress.getByAddress(new byte[]{(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return InetAddress.getLoopbackAddress();
    }
}
