/*
 * Bottom sheet that lists a video's player groups, except those of type 2, as rows of episode
 * grids. Picking an episode asks the host activity to play it under a title that joins the video
 * and episode titles, records the choice in history, marks the item as clicked and closes the
 * sheet. Tapping the root view also closes the sheet. Switching only works when the host is the
 * player activity.
 */
package com.movie.heaven.widget.video.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lxj.xpopup.core.BottomPopupView;
import com.movie.heaven.R;
import com.movie.heaven.base.page.widget.GlideRecyclerView;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.detail_cms.player.PlayerGroupBeen;
import com.movie.heaven.been.detail_cms.player.PlayerItemBean;
import com.movie.heaven.ui.detail_player_green.utils.GSYPlayerActivity;
import com.movie.heaven.widget.video.SnifferBaseActivityDetail;
import com.movie.heaven.widget.video.adapter.PlayerSwitchAdapter;
import com.movie.heaven.widget.video.adapter.PlayerSwitchVideoAdapter;

import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SwitchVideoDrawerPopupView extends BottomPopupView implements View.OnClickListener {
    private GlideRecyclerView mRecycler;
    private Activity activity;
    private String videoTitle;
    private PlayerSwitchVideoAdapter mAdapter;
    private List<PlayerGroupBeen> playerGroupListAll;
    /**
     * The adapter's data list; the group positions reported on click index into this list, not
     * into the unfiltered one.
     */
    private List<PlayerGroupBeen> playerGroupListFilter = new ArrayList<>();

    public SwitchVideoDrawerPopupView(@NonNull Activity activity, String videoTitle, List<PlayerGroupBeen> playerGroupListAll) {
        super(activity);
        this.activity = activity;
        this.videoTitle = videoTitle;
        this.playerGroupListAll = playerGroupListAll;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.switch_video_drawer_popup;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mRecycler = (GlideRecyclerView) findViewById(R.id.recycler);
        findViewById(R.id.rl_root).setOnClickListener(this);

        //排除类型为 2 的分组
        for (PlayerGroupBeen player : playerGroupListAll) {
            if (player.getType() != 2) {
                playerGroupListFilter.add(player);
            }
        }

        mAdapter = new PlayerSwitchVideoAdapter(playerGroupListFilter);
        mRecycler.setLayoutManager(new MyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnRecyclerClickItemListener(new PlayerSwitchVideoAdapter.IRecyclerClickItemListener() {
            @Override
            public void onClickDetailPlayerItem(PlayerSwitchAdapter adapter, int groupPosition, int itemPosition, PlayerItemBean bean) {
                // Any other host cannot switch from here, so the user is told to leave full screen
                // first.
                if (activity instanceof GSYPlayerActivity) {
                    GSYPlayerActivity sniffer = (GSYPlayerActivity) activity;
                    sniffer.playVideo(videoTitle + " · " + bean.getTitle(), bean.getPlayUrl());
                    sniffer.addHistory(playerGroupListFilter.get(groupPosition).getGroupTitle(), bean.getTitle());
                    // Setting the flag and then refreshing only this cell redraws it in the
                    // primary colour.
                    bean.setClick(true);
                    adapter.notifyItemChanged(itemPosition);
                    dismiss();
                } else {
                    ToastUtil.showText("切换失败 请退出全屏切换");
                }
            }
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onShow() {
        super.onShow();
    }
}
