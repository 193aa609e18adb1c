/*
 * Bottom sheet that shows a plugin video's summary. The caller passes in a PluginJsVideoBeen.
 * onCreate runs after the layout from getImplLayoutId is inflated, and it fills in the cover
 * image, title, indented synopsis and an info list from that bean. The sheet's height is capped at
 * 85% of the screen, and only the cancel view closes it, through onClick.
 */
package com.movie.heaven.ui.detail_player_green.dyld.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.movie.heaven.R;
import com.movie.heaven.been.plugin.PluginJsVideoBeen;

import common.ui.widget.util.ScreenUtils;
import app.util.ImageLoader;

public class DetailSummaryDialog extends BottomPopupView implements View.OnClickListener {
    public TextView cancel, tv_jianjie, tv_name,tv_info;
    public ImageView bgImage;
    private PluginJsVideoBeen video;


    public DetailSummaryDialog(@NonNull Context context, PluginJsVideoBeen video) {
        super(context);
        this.video = video;
    }

    @Override
    public int getMaxHeight() {
        // The float result is cut to an int, so on a 2000 px tall screen this returns 1700 and a
        // long synopsis never pushes the sheet to full height.
        return (int) (ScreenUtils.getScreenHeight(getContext()) * .85f);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            dismiss();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tv_jianjie = (TextView) findViewById(R.id.tvJianjie);
        bgImage = (ImageView) findViewById(R.id.mImgVideoPic);
        tv_name = (TextView) findViewById(R.id.tvName);
        tv_info = (TextView) findViewById(R.id.tvInfo);
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        // Three leading spaces indent the first line of the synopsis.
        tv_jianjie.setText("   " + video.getInfo());
        ImageLoader.loadWithPlaceholder(getContext(), video.getImgUrl(), bgImage,R.color.transparent);
        tv_name.setText(video.getVideoTitle());
        // Each kept entry is appended on its own line after the text tv_info already shows, so the
        // info text begins with a newline.
        for (String s : video.getData()) {
            // Entries that contain 评论, 介绍 or 标签 are left out of the info list.
            if (s.contains("评论")||s.contains("介绍")||s.contains("标签")){
                continue;
            }
            tv_info.setText(tv_info.getText()+"\n"+s);

        }
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_detail_summary;
    }
}
