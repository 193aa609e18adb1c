/*
 * A test screen whose fields and click handler are bound by TestActivity_ViewBinding. Pressing
 * test2 shows the stored OAID in a toast, and pressing test3 calls AdManager.clickAd.
 */
package com.movie.heaven.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.base.BaseActivity;

import app.ui.ConstantsSpHelper;
import app.util.ToastUtil;
import app.ad.AdManager;

public class TestActivity extends BaseActivity {
    private static final String TAG = "TestActivity";
    @BindView(R.id.et_1)
    public EditText et_1;
    @BindView(R.id.test1)
    public Button test1;
    @BindView(R.id.test2)
    public Button test2;
    @BindView(R.id.test3)
    public Button test3;
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        // The layout has to contain et_1, test1, test2 and test3, because the binding looks up
        // each of them as required.
        return R.layout.activity_test;
    }

    @OnClick({R.id.test1, R.id.test2, R.id.test3})
    public void onViewClicked(View view) {
        // Chooses the action by the id of the view that was clicked.
        switch (view.getId()) {
            case R.id.test2:
                ToastUtil.showText(ConstantsSpHelper.getOaid());
                break;
            case R.id.test3:
                AdManager.clickAd(0,0,true);
                break;
        }
    }
}
