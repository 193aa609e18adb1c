/*
 * Presents six buttons that each trigger one kind of ad, and shows a Tt banner in layout1 on open.
 * Four buttons launch JSCallADActivity with no callback and a fixed sdk/ad type pair. The other
 * two ask AdBannerManager for forced interstitials. Back first hides the root view if it is
 * visible and only finishes once it is gone.
 */
package com.movie.heaven.ui.other.adlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.base.BaseActivity;
import com.movie.heaven.ui.other.JSCallADActivity;

import app.util.ToastUtil;
import app.ad.AdBannerManager;

public class AdListActivity extends BaseActivity {
    private static final String TAG = "AdListActivity";
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.layout1)
    public LinearLayout layout1;
    @BindView(R.id.layout2)
    public LinearLayout layout2;
    @BindView(R.id.root)
    public RelativeLayout root;

    @BindView(R.id.btn_1)
    public Button button1;

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("点广告赚金币");
    }

    public static void invoke(Context context) {
        Intent intent = new Intent(context, AdListActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initToolbar();
        // The banner is requested once, when the screen is built; the last argument is passed
        // through to the manager unchanged.
        AdBannerManager.getInstance().showTtBanner(this, layout1, true);
    }

    @Override
    public void onBackPressed() {
        // Back works in two steps: a visible root is hidden first, and a second press closes the
        // screen.
        if (root.getVisibility() == View.GONE) {
            finish();
        } else {
            root.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6})
    public void onViewClicked(View view) {
        // Mapping to JSCallADActivity (sdkType, adType): btn_1 (1,1) Gdt reward video, btn_2 (0,1)
        // Tt reward video, btn_3 (1,0) Gdt splash, btn_4 (0,0) Tt splash. Passing null keeps any
        // earlier static callback.
        switch (view.getId()) {
            case R.id.btn_1:
                JSCallADActivity.invoke(this, null, 1, 1);
                break;
            case R.id.btn_2:
                JSCallADActivity.invoke(this, null, 0, 1);
                break;
            case R.id.btn_3:
                JSCallADActivity.invoke(this, null, 1, 0);
                break;
            case R.id.btn_4:
                JSCallADActivity.invoke(this, null, 0, 0);
                break;
            case R.id.btn_5:
                AdBannerManager.getInstance().showTtInterstitialWithForce(this, true);
                break;
            case R.id.btn_6:
                AdBannerManager.getInstance().showGdtInterstitialWithForce(this, true);
                break;
        }
        // Shown after every handled click, whichever ad was requested, since the switch always
        // falls through to it.
        ToastUtil.showText("正在加载...长时间未展示请多点几次");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad_list;
    }
}
