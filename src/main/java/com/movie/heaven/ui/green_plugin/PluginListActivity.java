/*
 * Hosts the plugin list screen by placing a new PluginListFragment into the layout's root
 * container during view setup.
 */
package com.movie.heaven.ui.green_plugin;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.base.BaseActivity;

public class PluginListActivity extends BaseActivity {
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_root, PluginListFragment.newInstance()).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_plugin_list;
    }
}
