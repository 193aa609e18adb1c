/*
 * Shows centred short toasts, debug-only toasts and a custom money toast from static methods.
 * setContext must be called first, because the text methods build every toast from appContext. The
 * static toast field only holds the most recent toast; each call makes a new one and does not
 * cancel the previous one.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;

public class ToastUtil {

    private static Toast toast;
    private static Context appContext;

    public static void setContext(Context context) {
        appContext = context;
    }

    public static void showResText(int textResId) {
        // Unlike showText, this method has no emptiness check, so every resource id is shown.
        toast = Toast.makeText(appContext, textResId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(textResId);
        toast.show();
    }

    public static void showText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(text);
        toast.show();
    }

    public static void show(String text) {
        showText(text);
    }

    public static void showTextWithDuration(String text, int duration) {
        // LENGTH_LONG is only the starting value; setDuration replaces it with the caller's
        // duration, and no gravity is set, so this toast uses the default position.
        toast = Toast.makeText(appContext, text, Toast.LENGTH_LONG);
        toast.setDuration(duration);
        toast.setText(text);
        toast.show();
    }

    public static void showDebugText(String text) {
        if (MyApp.getIsDebug()) {
            // Shows only when MyApp reports debug mode, with a "debug：" prefix so it can be told
            // apart from normal messages.
            toast = Toast.makeText(appContext, "debug：" + text, Toast.LENGTH_SHORT);
            toast.setText("debug：" + text);
            toast.show();
        }
    }

    public static void showMoneyToast(String title, String money) {
        // This toast inflates the sing_toast layout with MyApp's context instead of appContext and
        // keeps it in a local variable, so the shared toast field is left untouched.
        View sing_toast = LayoutInflater.from(MyApp.getContext()).inflate(R.layout.sing_toast, null);
        TextView textView = sing_toast.findViewById(R.id.tv_title);
        textView.setText(title);
        TextView tv_money = sing_toast.findViewById(R.id.tv_money);
        tv_money.setText("+" + money);
        Toast toast = new Toast(MyApp.getContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(sing_toast);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
