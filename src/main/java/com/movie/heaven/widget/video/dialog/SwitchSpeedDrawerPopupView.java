/*
 * Shows a drawer with seven playback speeds from 0.5x to 2x and highlights the one equal to the
 * speed passed in. A tap first passes account gates. A logged-out user is sent to login. Then,
 * unless the speed flag is on, a non-VIP user gets a dialog leading to the reward screen, and a
 * VIP is sent to the exchange screen unless the other player flag is on. Only a tap that passes
 * every gate writes the new speed to the shared player, asks it to refresh its speed display and
 * closes the drawer.
 */
package com.movie.heaven.widget.video.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.DrawerPopupView;
import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.ui.green_task.exchange_home.ExchangeHomeActivity;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.ui.other.reward.RewardActivity;
import com.movie.heaven.widget.video.MyVideoStandard;

import app.util.AppModeUtils;
import app.util.ToastUtil;
import app.ad.AdManager;

public class SwitchSpeedDrawerPopupView extends DrawerPopupView implements View.OnClickListener {
    /**
     * Starts as the player's current speed for the highlight in onCreate, then is overwritten by
     * the chosen value before it is pushed to the player.
     */
    private float speed = 1f;
    private MyVideoStandard videoPlayer;

    public SwitchSpeedDrawerPopupView(@NonNull Context context, MyVideoStandard videoPlayer, float speed) {
        super(context);
        this.videoPlayer = videoPlayer;
        this.speed = speed;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.switch_speed_drawer_popup;
    }

    @Override
    public void onClick(View v) {
        // Login is checked before any feature flag, so a logged-out user never sees the VIP
        // dialog.
        if (!MyApp.isLogin()) {
            LoginActivity.invoke(getContext());
            ToastUtil.showText("请先登录");
            return;
        }
        // The empty branch lets the tap fall straight through to the speed switch.
        if (AdManager.isSpeedEnabled()) {

        } else {
            if (!AppModeUtils.isVip()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("提示");
                // The dialog cannot be cancelled, so the user must press one of its buttons; the
                // drawer stays open either way because of the return below.
                builder.setCancelable(false);
                builder.setMessage("倍速播放功能只开放至尊VIP，请开通后使用！");
                builder.setPositiveButton("去打赏开通", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        RewardActivity.invoke(getContext());
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
                return;

            } else if (AdManager.isMxPlayerEnabled()) {

            } else {
                ToastUtil.showText("会员特权：请先兑换权益");
                ExchangeHomeActivity.invoke(getContext());
                return;
            }
        }

        // An id outside these seven cases leaves speed at its previous value, and that value is
        // still written to the player below.
        switch (v.getId()) {
            case R.id.tv_speed_0_5://0.5x
                speed = 0.5f;
                break;
            case R.id.tv_speed_0_7_5://0.75x
                speed = 0.75f;
                break;
            case R.id.tv_speed_1://1x
                speed = 1f;
                break;
            case R.id.tv_speed_1_2_5://1.25x
                speed = 1.25f;
                break;
            case R.id.tv_speed_1_5://1.5x
                speed = 1.5f;
                break;
            case R.id.tv_speed_1_7_5://1.75x
                speed = 1.75f;
                break;
            case R.id.tv_speed_2://2x
                speed = 2f;
                break;
        }

        // The field is written before resolveSpeedUI runs so that the call sees the new value.
        videoPlayer.speed = speed;
        videoPlayer.resolveSpeedUI();
        dismiss();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView tv_speed_0_5 = (TextView) findViewById(R.id.tv_speed_0_5);
        TextView tv_speed_0_7_5 = (TextView) findViewById(R.id.tv_speed_0_7_5);
        TextView tv_speed_1 = (TextView) findViewById(R.id.tv_speed_1);
        TextView tv_speed_1_2_5 = (TextView) findViewById(R.id.tv_speed_1_2_5);
        TextView tv_speed_1_5 = (TextView) findViewById(R.id.tv_speed_1_5);
        TextView tv_speed_1_7_5 = (TextView) findViewById(R.id.tv_speed_1_7_5);
        TextView tv_speed_2 = (TextView) findViewById(R.id.tv_speed_2);


        tv_speed_0_5.setOnClickListener(this);
        tv_speed_0_7_5.setOnClickListener(this);
        tv_speed_1.setOnClickListener(this);
        tv_speed_1_2_5.setOnClickListener(this);
        tv_speed_1_5.setOnClickListener(this);
        tv_speed_1_7_5.setOnClickListener(this);
        tv_speed_2.setOnClickListener(this);

        // Exact float comparison works because each constant is the same literal that onClick
        // assigns; a speed passed in with any other value highlights no option.
        if (speed == 0.5f) {
            tv_speed_0_5.setTextColor(getResources().getColor(R.color.colorPrimary));

        } else if (speed == 0.75f) {
            tv_speed_0_7_5.setTextColor(getResources().getColor(R.color.colorPrimary));

        } else if (speed == 1f) {
            tv_speed_1.setTextColor(getResources().getColor(R.color.colorPrimary));

        } else if (speed == 1.25f) {
            tv_speed_1_2_5.setTextColor(getResources().getColor(R.color.colorPrimary));

        } else if (speed == 1.5f) {
            tv_speed_1_5.setTextColor(getResources().getColor(R.color.colorPrimary));

        } else if (speed == 1.75f) {
            tv_speed_1_7_5.setTextColor(getResources().getColor(R.color.colorPrimary));

        } else if (speed == 2f) {
            tv_speed_2.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onShow() {
        super.onShow();
    }
}
