/*
 * ButterKnife binding for GSYPlayerActivity. The constructor looks up the required player view by
 * R.id.playerview, in the window's decor view by default, and assigns it to detailPlayer. unbind
 * clears both detailPlayer and the target.
 */
package com.movie.heaven.ui.detail_player_green.utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.widget.video.MyVideoStandard;

public class GSYPlayerActivity_ViewBinding implements Unbinder {
    private GSYPlayerActivity target;

    @UiThread
    public GSYPlayerActivity_ViewBinding(GSYPlayerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GSYPlayerActivity_ViewBinding(GSYPlayerActivity target, View source) {
        this.target = target;
        target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.playerview, "field 'detailPlayer'", MyVideoStandard.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GSYPlayerActivity target = this.target;
        // A second unbind call throws because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.detailPlayer = null;
    }
}
