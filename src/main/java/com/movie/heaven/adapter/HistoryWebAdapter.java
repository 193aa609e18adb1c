/*
 * Binds browsing history entries to rows showing the title tagged PC or Mobile by user agent, the
 * URL, and two optional lines for the api and the web title, each shown only when it has content.
 */
package com.movie.heaven.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.greendao.WebHistoryDBBeen;

import app.util.StringUtils;

import java.util.List;

public class HistoryWebAdapter extends BaseQuickAdapter<WebHistoryDBBeen, BaseViewHolder> {

    public HistoryWebAdapter(@Nullable List<WebHistoryDBBeen> data) {
        super(R.layout.item_history_web_content, data);
    }

    @Override
    public void convert(BaseViewHolder helper, WebHistoryDBBeen item) {
        // Only this exact desktop user-agent string is labelled "PC", and any other value is
        // labelled "Mobile", a null user agent included.
        helper.setText(R.id.tvTitle, item.getTitle() + " (" + ("Mozilla/5.0 (Windows; U; Windows NT 5.2; en-US) AppleWebKit/537.36(KHTML, like Gecko) Chrome/40.0.2214.89 Safari/537.36".equals(item.getUserAgent()) ? "PC" : "Mobile") + ")");
        helper.setText(R.id.tvUrl, item.getUrl());

        // Joined as api title, a full-width colon, then the api.
        helper.setText(R.id.tvVipApi, item.getVipApiTitle() + "：" + item.getVipApi());
        helper.setText(R.id.tvVipTitle, item.getVipVipWebTitle());

        // Hidden when either the api or its title is empty.
        if (StringUtils.isEmpty(item.getVipApi()) || StringUtils.isEmpty(item.getVipApiTitle())) {
            helper.getView(R.id.tvVipApi).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tvVipApi).setVisibility(View.VISIBLE);
        }
        // Visibility is set in both branches because recycled rows keep it from earlier items.
        if (StringUtils.isEmpty(item.getVipVipWebTitle())) {
            helper.getView(R.id.tvVipTitle).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tvVipTitle).setVisibility(View.VISIBLE);
        }
    }
}
