/*
 * Renders one row per player group: the group title followed by a nested five-column grid built
 * from that group's items. Taps inside any nested grid go to the single listener set on this outer
 * adapter. Each tap reports the inner adapter, the group's position, the item's position within
 * the group and the item itself, so the host can play the item and redraw its cell.
 */
package com.movie.heaven.widget.video.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.base.page.widget.MyGridLayoutManager;
import com.movie.heaven.been.detail_cms.player.PlayerGroupBeen;
import com.movie.heaven.been.detail_cms.player.PlayerItemBean;

import java.util.List;

public class PlayerSwitchVideoAdapter extends BaseQuickAdapter<PlayerGroupBeen, BaseViewHolder> {

    public interface IRecyclerClickItemListener {
        void onClickDetailPlayerItem(PlayerSwitchAdapter adapter, int groupPosition, int itemPosition, PlayerItemBean item);
    }

    /**
     * Read at click time rather than at bind time, so a listener set after rows are bound still
     * receives taps; while it is null, taps are ignored.
     */
    private IRecyclerClickItemListener onRecyclerClickItemListener;

    public void setOnRecyclerClickItemListener(IRecyclerClickItemListener onRecyclerClickItemListener) {
        this.onRecyclerClickItemListener = onRecyclerClickItemListener;
    }

    public PlayerSwitchVideoAdapter(@Nullable List<PlayerGroupBeen> data) {
        super(R.layout.item_player_switch_video, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PlayerGroupBeen item) {
        helper.setText(R.id.tvTitle, item.getGroupTitle() + "：");

        RecyclerView mRecycler = helper.getView(R.id.recycler);
        // A new layout manager and inner adapter are built on every bind, so a recycled row never
        // keeps the previous group's items.
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(mContext, 5);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        // Nested scrolling is off so the inner grid does not scroll by itself inside the outer
        // list.
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(layoutManager);
        PlayerSwitchAdapter mPlayerSwitchAdapter = new PlayerSwitchAdapter(item.getList());
        mRecycler.setAdapter(mPlayerSwitchAdapter);

        // Captured once at bind time; it matches the group's index in this adapter's data list,
        // which the host uses to look the group up again.
        final int groupPosition = helper.getLayoutPosition();

        //点击播放列表
        mPlayerSwitchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof PlayerSwitchAdapter) {
                    PlayerSwitchAdapter mAdapter = (PlayerSwitchAdapter) adapter;
                    if (onRecyclerClickItemListener != null) {
                        PlayerItemBean bean = (PlayerItemBean) adapter.getItem(position);
                        onRecyclerClickItemListener.onClickDetailPlayerItem(mAdapter, groupPosition, position, bean);
                    }
                }
            }
        });
    }
}
