/*
 * Hosts a single web-view fragment that shows one comment page. invoke packs url, title and
 * keyword into intent extras, and initView reads them back and places a CommentBrowserX5Fragment
 * in the web_view_fragment container, keeping a reference to it. The back key is handled in
 * stages: landscape is left first, then the web view's history is walked back, and only then does
 * the activity finish.
 */
package com.movie.heaven.ui.index_comment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.base.BaseActivity;

public class CommentBrowserActivity extends BaseActivity {
    /**
     * These keys are shared by invoke and readExtras. The fragment uses the same literal strings
     * for its own arguments.
     */
    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_KEYWORD = "EXTRA_KEYWORD";
    private String url = "";
    private String title = "";
    private String keyword = "";
    public CommentBrowserX5Fragment fragment;

    /**
     * This needs the extras bundle that invoke puts in place. Without any extras, getExtras
     * returns null and the first getString throws. A missing key yields null, which replaces the
     * empty-string default.
     */
    private void readExtras(Intent intent) {
        Bundle bundle = intent.getExtras();
        url = bundle.getString(EXTRA_URL);
        title = bundle.getString(EXTRA_TITLE);
        keyword = bundle.getString(EXTRA_KEYWORD);
    }

    public static void invoke(Context context, String url, String title, String keyword) {
        Intent intent = new Intent(context, CommentBrowserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_KEYWORD, keyword);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        readExtras(getIntent());
        // replace swaps out any fragment already in the container, so it never stacks a second
        // one. The field is assigned at once, but commit runs asynchronously and the fragment's
        // views may not exist yet, which is why onKeyDown checks getWebView for null.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.web_view_fragment,
                        fragment = CommentBrowserX5Fragment.newInstance(url, title, keyword))
                .commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down action of the back key is intercepted. Every other key, and the up action,
        // goes straight to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (this.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape, back returns to portrait, drops the fullscreen and keep-screen-on
                // flags, and consumes the event, so the page stays open.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                return true;
            } else {
                // In portrait, back first steps through the web view's history and consumes the
                // event for each step.
                if (fragment != null && fragment.getWebView() != null && fragment.getWebView().canGoBack()) {
                    fragment.getWebView().goBack();
                    return true;
                }
                // With no history left the activity finishes. Execution then still falls through
                // to super.onKeyDown.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_brwoser;
    }
}
