/*
 * Stand-in for the GDT (Tencent 优量汇) ad SDK class com.qq.e.comm.managers.GDTADManager, which no
 * registry here serves. Plain ads (SplashAD, UnifiedInterstitialAD, RewardVideoAD): a load answers on
 * the main looper, an empty position id (or one starting with "none", no fill) fails with onNoAD/onError, each ad is a placeholder view (text
 * block + "关闭"/"跳过") that reports shown when shown, clicked when the text is tapped and closed
 * when the close text is tapped; splashes and reward videos "play" for PLAY_MS, and a reward video
 * grants its reward when the play ends. The shared helpers below serve those three classes.
 */
package com.qq.e.comm.managers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GDTADManager {
    public static final long PLAY_MS = 5000;
    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        return appId != null && appId.length() > 0;
    }

    public static void post(Runnable runnable, long delay) {
        main().postDelayed(runnable, delay);
    }

    public static void cancel(Runnable runnable) {
        main().removeCallbacks(runnable);
    }

    private static Handler sMain;

    private static Handler main() {
        if (sMain == null || sMain.getLooper() != Looper.getMainLooper()) {
            sMain = new Handler(Looper.getMainLooper());
        }
        return sMain;
    }

    /** The placeholder: a tap on the text is a click, a tap on closeText closes. */
    public static View placeholder(Context context, String text, String closeText, View.OnClickListener onClick, View.OnClickListener onClose) {
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(0xFF90CAF9);
        TextView body = new TextView(context);
        body.setText(text);
        body.setTextColor(Color.BLACK);
        body.setTextSize(16);
        body.setPadding(24, 24, 24, 24);
        body.setOnClickListener(onClick);
        root.addView(body, new LinearLayout.LayoutParams(0, -2, 1));
        TextView close = new TextView(context);
        close.setText(closeText);
        close.setTextColor(Color.BLACK);
        close.setTextSize(16);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(onClose);
        root.addView(close);
        return root;
    }

    /** Shows view as a full-screen ad that only its close text dismisses. */
    public static Dialog showFullScreen(Activity activity, View view) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }
}
