/*
 * Bottom popup that lists one episode group in a three-column grid. It receives the host activity,
 * a player index, the video title, a group index and all groups. onCreate titles the popup with
 * the group at groupIndex and fills the adapter with that group's items. Tapping an item opens
 * ChoicePlayerDialog for that episode, and the chosen URL is recorded through the activity's
 * addHistory.
 */
package com.movie.heaven.ui.detail_player_green.utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.movie.heaven.R;
import com.movie.heaven.adapter.detail_green_player.DetailPlayerAllDialogAdapter;
import com.movie.heaven.base.page.widget.MyGridLayoutManager;
import com.movie.heaven.been.ChoicePlayerBean;
import com.movie.heaven.been.detail_cms.player.PlayerGroupBeen;
import com.movie.heaven.been.detail_cms.player.PlayerItemBean;
import com.movie.heaven.ui.detail_player_green.green.DetailGreenPlayerActivity;

import java.util.List;

public class PlayersAllDialog extends BottomPopupView {

    public TextView titleView;
    public RecyclerView recyclerView;
    private DetailGreenPlayerActivity activity;
    private int playerIndex;
    private String videoTitle;
    private int groupIndex;
    private List<PlayerGroupBeen> playerGroups;

    public PlayersAllDialog(@NonNull DetailGreenPlayerActivity activity, int playerIndex, String videoTitle, int groupIndex, List<PlayerGroupBeen> playerGroups) {
        super(activity);
        this.activity = activity;
        this.playerIndex = playerIndex;
        this.videoTitle = videoTitle;
        this.groupIndex = groupIndex;
        this.playerGroups = playerGroups;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.green_dialog_layout_bottom_player;
    }

    @Override
    public int getMaxHeight() {
        // Caps the height at 65% of the window. For example, a 2000-pixel window gives 1300.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.65f);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.tvTitle);
        // groupIndex must be a valid index into playerGroups, otherwise get throws
        // IndexOutOfBoundsException.
        PlayerGroupBeen been = playerGroups.get(groupIndex);
        titleView.setText(been.getGroupTitle());
        recyclerView = findViewById(R.id.recycler);
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(getContext(), 3);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        // A fixed size lets RecyclerView skip relayout of the whole list when item contents
        // change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        DetailPlayerAllDialogAdapter dialogAdapter = new DetailPlayerAllDialogAdapter(been.getList());
        recyclerView.setAdapter(dialogAdapter);
        dialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlayerItemBean bean = (PlayerItemBean) adapter.getItem(position);
                // The ChoicePlayerBean carries the activity's link, playerIndex, the video title
                // and the tapped item's title and URL.
                ChoicePlayerDialog choiceDialog = new ChoicePlayerDialog(activity, new ChoicePlayerBean(activity.link, playerIndex, videoTitle, bean.getTitle(), bean.getPlayUrl()), playerGroups);
                choiceDialog.setListener(new ChoicePlayerDialog.ChoiceListener() {
                    @Override
                    public void onChoice(String url) {
                        // Records the group title, item title and the URL picked in the choice
                        // dialog.
                        activity.addHistory(been.getGroupTitle(), bean.getTitle(), url);
                    }
                });
                new XPopup.Builder(activity)
                        .asCustom(choiceDialog)
                        .show();
                // Marks the item as clicked and redraws only that cell, so the grid shows which
                // episodes were opened.
                bean.setClick(true);
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onShow() {
        super.onShow();

    }

    @Override
    public void onDismiss() {

    }

}
