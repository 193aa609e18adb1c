/*
 * Binds playback history entries to rows showing a cover, title, chosen info lines, a source and
 * time summary, and a bar of how far playback got.
 */
package com.movie.heaven.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.greendao.LiveHistoryDBBeen;

import app.util.DateUtil;
import app.util.ImageLoader;
import app.movie.core.util.TimeUtil;

import java.util.List;

public class HistoryLiveAdapter extends BaseQuickAdapter<LiveHistoryDBBeen, BaseViewHolder> {

    public HistoryLiveAdapter(@Nullable List<LiveHistoryDBBeen> data) {
        super(R.layout.item_history_live_content, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(BaseViewHolder helper, LiveHistoryDBBeen item) {
        ImageView mImgVideoPic = helper.getView(R.id.mImgVideoPic);
        ImageLoader.load(mContext, item.getImgUrl(), mImgVideoPic);

        helper.setText(R.id.tvName, item.getTitle());
        TextView tvInfo = helper.getView(R.id.tvInfo);
        // Reset because rows are recycled and everything below appends to the current text.
        tvInfo.setText("");
        for (String s : item.getData()) {
            // Only lines containing one of these keywords are kept, each appended after a newline.
            if (s.contains("类型") || s.contains("分类")
                    || s.contains("更新")|| s.contains("年份")
                    || s.contains("时间")|| s.contains("上映")
                    || s.contains("地区")|| s.contains("长")) {
                tvInfo.setText(tvInfo.getText() + "\n" + s);
            }
        }
        // Two newlines separate the info lines from the summary, which reads plugin title · item
        // title, then play type · the entry time as a relative time.
        tvInfo.setText(tvInfo.getText() + "\n\n");
        String res = item.getPluginTitle();
        res += " · " + item.getItemTitle() + "\n";
        res += item.getPlayTypeString() + " · " + TimeUtil.toRelative(DateUtil.formatTime(item.getTime()));
        tvInfo.setText(tvInfo.getText() + res);

        ProgressBar progress = helper.getView(R.id.progressBarHorizontal);
        // Max is set before progress so the progress is clamped against the new range.
        progress.setMax(item.getDuration());
        progress.setProgress(item.getProgress());
        // Hidden only when both values are zero; a nonzero progress with zero duration still shows
        // the bar.
        if (item.getDuration() == 0 && item.getProgress() == 0) {
            progress.setVisibility(View.GONE);
        } else {
            progress.setVisibility(View.VISIBLE);
        }
    }
}
