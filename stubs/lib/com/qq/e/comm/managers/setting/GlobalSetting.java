/*
 * Stand-in for the GDT (Tencent 优量汇) ad SDK class com.qq.e.comm.managers.setting.GlobalSetting, which
 * no registry here serves.
 */
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    private static boolean sEnableMediationTool;

    public static void setEnableMediationTool(boolean enable) {
        sEnableMediationTool = enable;
    }
}
