/*
 * Binds each plugin record to a list row with title, icon, a status label and an install switch,
 * and forwards switch taps to the adapter's child-click listener.
 */
package com.movie.heaven.ui.green_plugin;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.plugin.PluginApiListBeen;
import com.movie.heaven.widget.RoundImageView;

import app.util.ImageLoader;

import java.util.List;

public class PluginListAdapter extends BaseQuickAdapter<PluginApiListBeen, BaseViewHolder> {
    public PluginListAdapter(@Nullable List<PluginApiListBeen> data) {
        super(R.layout.item_plugin_list, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PluginApiListBeen pluginApiListBeen) {
        baseViewHolder.setText(R.id.tv_title, pluginApiListBeen.getTitle());
        RoundImageView roundImageView = baseViewHolder.getView(R.id.iv_pic);
        ImageLoader.loadImage(mContext, pluginApiListBeen.getIcon(), roundImageView);
        // The label is first set from the price: public plugins read as default, others show
        // point_value with the coin suffix, e.g. 50 gives "50金币".
        if (pluginApiListBeen.isIs_public()) {
            baseViewHolder.setText(R.id.tv_jinbi, "默认插件");
        } else {
            baseViewHolder.setText(R.id.tv_jinbi, pluginApiListBeen.getPoint_value() + "金币");
        }


        SwitchCompat switchCompat = baseViewHolder.getView(R.id.mSwitch);
        // Install state overrides that label: a cached plugin shows installed with the switch on,
        // an uncached one with is_role set shows exchanged-please-install, and every uncached row
        // has the switch off.
        if (pluginApiListBeen.isCache()) {
            switchCompat.setChecked(true);
            baseViewHolder.setText(R.id.tv_jinbi, "已安装");
        } else {
            if (pluginApiListBeen.isIs_role()) {
                baseViewHolder.setText(R.id.tv_jinbi, "已兑换 请安装");
                switchCompat.setChecked(false);
            } else {
                switchCompat.setChecked(false);
            }
        }

        baseViewHolder.addOnClickListener(R.id.mSwitch);
    }
}
