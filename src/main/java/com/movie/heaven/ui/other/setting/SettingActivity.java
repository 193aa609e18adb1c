/*
 * Hosts a SettingFragment under a toolbar and tells that fragment to refresh each time the window
 * gains focus.
 */
package com.movie.heaven.ui.other.setting;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.base.BaseActivity;

public class SettingActivity extends BaseActivity {
    private SettingFragment settingFragment;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("设置");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        initToolbar();
        // Keeps a reference to the fragment for onWindowFocusChanged; replace puts this fragment
        // in the container in place of whatever it held.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, settingFragment = SettingFragment.newInstance()).commit();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Refreshes only on gaining focus, for example after a dialog closes or the user
            // returns from another screen.
            settingFragment.onRefresh();
        }

    }
}
