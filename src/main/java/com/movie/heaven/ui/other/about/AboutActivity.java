/*
 * Shows a titled help page whose body comes from server configuration. invoke passes a title and a
 * config key as extras. initView sets up the toolbar, shows a loading dialog and requests the
 * config list for that key. Each entry whose flag equals the key is rendered as decoded HTML with
 * clickable links, and the dialog is dismissed on both success and error.
 */
package com.movie.heaven.ui.other.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.base.BaseActivity;
import com.movie.heaven.been.base.BaseConfigBeen;

import app.network.api2.CommonSubscriber;
import movie.api.MovieApiManager;
import app.util.AppModeUtils;

import java.util.List;

public class AboutActivity extends BaseActivity {
    private static final String titleExtra = "EXTRA_TITLE";
    private static final String configExtra = "EXTRA_CONFIG";

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.tv_help)
    public TextView tvHelp;

    public static void invoke(Context context, String title,String config) {
        Intent intent = new Intent(context, AboutActivity.class);
        intent.putExtra(titleExtra, title);
        intent.putExtra(configExtra, config);
        context.startActivity(intent);
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Intent intent=getIntent();
        String title=intent.getStringExtra(titleExtra);
        // Declared final so the anonymous subscriber can compare each entry's flag against it.
        final String config=intent.getStringExtra(configExtra);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        showLoadingDialog();
        MovieApiManager.getInstance().getConfigList(config).subscribe(new CommonSubscriber<List<BaseConfigBeen>>(null) {
            @Override
            public void onError(Throwable e) {
                // The dialog is dismissed on the error path as well, so a failed request does not
                // leave the spinner showing.
                super.onError(e);
                dismissLoadingDialog();
            }

            @Override
            public void onNext(List<BaseConfigBeen> baseConfigBeens) {
                super.onNext(baseConfigBeens);
                // If several entries match, each one overwrites tvHelp and the last wins; if none
                // match, the text view keeps its layout content.
                for (BaseConfigBeen baseConfigBeen : baseConfigBeens) {
                    if (baseConfigBeen.getFlag().equals(config)) {
                        tvHelp.setText(Html.fromHtml(AppModeUtils.decode(baseConfigBeen.getValue())));
                        // Without LinkMovementMethod, links in the rendered HTML would show but
                        // not respond to taps.
                        tvHelp.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

}
