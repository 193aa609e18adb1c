/*
 * Opens a screen that shows the filtered list for a single tag. invoke puts the tag in the intent,
 * and initView reads it back, wraps it in a one-item list and places an IndexTypeFragment with its
 * filter header turned on into R.id.frame.
 */
package com.movie.heaven.ui.index_type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.movie.heaven.R;
import com.movie.heaven.base.mvp.base.BaseActivity;

import java.util.ArrayList;

/**
 * 专为tag按钮设计的筛选方式
 */
public class IndexTypeFilterActivity extends BaseActivity {

    private static final String EXTRA_TAG = "EXTRA_TAG";

    /**
     * Starts the screen from any Context, with the tag carried in the intent under EXTRA_TAG and
     * read back in initView.
     */
    public static void invoke(Context context, String tag) {
        Intent intent = new Intent(context, IndexTypeFilterActivity.class);
        intent.putExtra(EXTRA_TAG, tag);
        context.startActivity(intent);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }


    @Override
    public void setStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ArrayList<String> strings = new ArrayList<>();
        // The fragment takes a list of tags, so the single tag is wrapped in a list of one.
        strings.add(getIntent().getStringExtra(EXTRA_TAG));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace leaves only this fragment in R.id.frame, and true turns on the tag header and
        // sort tabs in the fragment.
        transaction.replace(R.id.frame, IndexTypeFragment.newInstance(strings, true));
        transaction.commit();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_type_filter;
    }
}
