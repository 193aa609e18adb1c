package com.movie.heaven.adapter.detail_player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.adapter.detail_green_player.DetailTagRecAdapter;
import com.movie.heaven.base.page.widget.MyGridLayoutManager;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.base.BaseMultiSort;
import com.movie.heaven.been.detail_cms.DetailCopyRightBeen;
import com.movie.heaven.been.detail_cms.DetailDyldNavBeen;
import com.movie.heaven.been.detail_cms.DetailTipBeen;
import com.movie.heaven.been.detail_cms.player.PlayerGroupBeen;
import com.movie.heaven.been.detail_cms.player.PlayerItemBean;
import com.movie.heaven.been.detail_green_player.DetailIntroBeen;
import com.movie.heaven.been.detail_green_player.tag.VideoTagArrayBeen;

import app.model.item.SortItem;
import app.util.StringUtils;
import app.ad.AdBannerManager;
import app.ad.AdManager;

import java.util.List;

public class DetailAdapter extends BaseMultiItemQuickAdapter<BaseMultiSort, com.chad.library.adapter.base.BaseViewHolder> {
    /**
     * Each constant is the value an item must return from getItemType to get the matching layout
     * registered in the constructor.
     */
    public static final int TYPE_TIP = 0;
    public static final int TYPE_NAV = 1;
    public static final int TYPE_PLAYER = 2;
    public static final int TYPE_COPY_RIGHT = 3;
    public static final int TYPE_HISTORY = 4;
    public static final int TYPE_PLAYER_GROUP = 5;
    public static final int TYPE_TAG = 6;
    public static final int TYPE_INTRO = 7;
    public static final int TYPE_COPY_RIGHT_GREEN = 8;
    /**
     * Index in the data list of the first PlayerGroupBeen. Every episode-group bind recomputes it,
     * and it stays 0 until one runs.
     */
    private int groupPosition = 0;
    /**
     * Optional. When it is null, nested taps are dropped without error.
     */
    private PlayerActionListener listener;

    public DetailAdapter(List<BaseMultiSort> data) {
        super(data);
        addItemType(TYPE_TIP, R.layout.item_detail_dyld_player_tip);
        addItemType(TYPE_NAV, R.layout.item_detail_dyld_nav_ico);
        addItemType(TYPE_PLAYER, R.layout.item_detail_dyld_player_recycler);
        addItemType(TYPE_COPY_RIGHT, R.layout.item_detail_dyld_copy_right);
        addItemType(TYPE_HISTORY, R.layout.item_detail_green_history);
        addItemType(TYPE_PLAYER_GROUP, R.layout.item_detail_green_player_recycler);
        addItemType(TYPE_TAG, R.layout.item_detail_green_tag_recycler);
        addItemType(TYPE_INTRO, R.layout.item_detail_green_item_intro);
        addItemType(TYPE_COPY_RIGHT_GREEN, R.layout.item_detail_green_copy_right);
    }

    @Override
    public void convert(BaseViewHolder holder, BaseMultiSort item) {
        // Every case casts only after an instanceof check, so an item whose class does not match
        // its declared type binds nothing.
        switch (item.getItemType()) {
            case TYPE_TIP:
                if (item instanceof DetailTipBeen) {
                    DetailTipBeen been = (DetailTipBeen) item;
                    String historyTip = been.getTip();
                    TextView textView = holder.getView(R.id.tvTip);
                    // The view is recycled, so visibility is set in both branches; an empty or
                    // null tip hides the line.
                    if (StringUtils.isEmpty(historyTip)) {
                        textView.setVisibility(View.GONE);
                    } else {
                        // Strips the label words and both colon forms before adding the prefix.
                        // For example, "播放类型:第3集" becomes "第3集" and is shown as "上次看到：第3集".
                        textView.setText("上次看到：" + historyTip.replace("播放", "").replace("类型", "").replace(":", "").replace("：", ""));
                        textView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case TYPE_NAV:
                if (item instanceof DetailDyldNavBeen) {
                    bindNav(holder, (DetailDyldNavBeen) item);
                }
                break;
            case TYPE_PLAYER:
                if (item instanceof PlayerGroupBeen) {
                    bindPlayerGroupGrid(holder, (PlayerGroupBeen) item);
                }
                break;
            case TYPE_COPY_RIGHT:
                if (item instanceof DetailCopyRightBeen) {
                    DetailCopyRightBeen been = (DetailCopyRightBeen) item;
                    holder.setText(R.id.tv_shengming, "该影片数据由" + been.getHostTitle() + "（" + been.getHost() + "）提供\n本软件仅从该站点采集 不提供存储与参与录制");
                    // The tap on the statement text is reported to the outer adapter's item-child
                    // click listener.
                    holder.addOnClickListener(R.id.tv_shengming);
                }
                break;
            case TYPE_HISTORY:
                if (item instanceof SortItem) {
                    // History rows take their text from the SortItem label and apply the same
                    // stripping as the tip row.
                    String historyTip = ((SortItem) item).getLabel();
                    TextView textView = holder.getView(R.id.tvHistory);
                    if (StringUtils.isEmpty(historyTip)) {
                        textView.setVisibility(View.GONE);
                    } else {
                        textView.setText("上次看到：" + historyTip.replace("播放", "").replace("类型", "").replace(":", "").replace("：", ""));
                        textView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case TYPE_PLAYER_GROUP:
                if (item instanceof PlayerGroupBeen) {
                    bindPlayerGroupList(holder, (PlayerGroupBeen) item);
                }
                break;
            case TYPE_TAG:
                if (item instanceof VideoTagArrayBeen) {
                    VideoTagArrayBeen been = (VideoTagArrayBeen) item;
                    bindTagGroup(holder, been);
                }
                break;
            case TYPE_INTRO:
                if(item instanceof DetailIntroBeen){
                    DetailIntroBeen been = (DetailIntroBeen) item;
                    View ll_root = holder.getView(R.id.ll_root);
                    // An empty intro hides the whole section. The text is still set so that a
                    // later non-empty bind only has to flip visibility.
                    if(StringUtils.isEmpty(been.getIntro())){
                        ll_root.setVisibility(View.GONE);
                    }else {
                        ll_root.setVisibility(View.VISIBLE);
                    }
                    holder.setText(R.id.tv_intro,been.getIntro());
                }
            case TYPE_COPY_RIGHT_GREEN:
                if (item instanceof DetailCopyRightBeen) {
                    DetailCopyRightBeen been = (DetailCopyRightBeen) item;
                    holder.setText(R.id.tv_shengming, "该影片数据由" + been.getHostTitle() + "（" + been.getHost() + "）提供\n本软件仅从该站点采集 不提供存储与参与录制");
                    ViewGroup ll_ad = holder.getView(R.id.ad_banner);
                    // The banner is shown inside this row's ad_banner container, and the AdManager
                    // flag is passed through unchanged.
                    AdBannerManager.getInstance().showBanner(mContext, ll_ad, AdManager.getInstance().isTt_banner_detail());
                }
                break;
        }
    }

    /**
     * Fills the title and the collect icon and text from the bean's collect state, registers the
     * action buttons for child clicks, and shows a banner in the row.
     */
    private void bindNav(BaseViewHolder baseViewHolder, DetailDyldNavBeen been) {
        baseViewHolder.setText(R.id.tv_title, been.getTitle());
        ImageView img_collect = baseViewHolder.getView(R.id.img_collect);
        TextView tv_collect = baseViewHolder.getView(R.id.tv_collect);
        if (been.isCollect()) {
            img_collect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.menu_collect_select_icon));
            tv_collect.setText("已收藏");
        } else {
            img_collect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.menu_collect_default_icon));
            tv_collect.setText("收藏");
        }

        // These ids, and the long press on the title, reach the outer adapter's child-click
        // listeners; this row does not handle them itself.
        baseViewHolder.addOnClickListener(R.id.btn_collect)
                .addOnClickListener(R.id.btn_download)
                .addOnClickListener(R.id.btn_dlan)
                .addOnClickListener(R.id.btn_source_web)
                .addOnClickListener(R.id.btn_share)
                .addOnClickListener(R.id.tv_jianjie);
        baseViewHolder.addOnLongClickListener(R.id.tv_title);

        FrameLayout ad_banner = baseViewHolder.getView(R.id.ad_banner);
        AdBannerManager.getInstance().showBanner(mContext, ad_banner, AdManager.getInstance().isTt_banner_detail());
    }

    /**
     * Shows an episode group as a three-column grid. A fresh layout manager and nested adapter are
     * created on every bind, so the nested list always reflects the current bean's list.
     */
    private void bindPlayerGroupGrid(BaseViewHolder baseViewHolder, PlayerGroupBeen been) {
        List<PlayerItemBean> data = been.getList();
        View view = baseViewHolder.getView(R.id.ll_root);
        //是否展示列表
        if (data == null || data.size() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        baseViewHolder.setText(R.id.tvTitle, been.getGroupTitle());
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recycler);
        MyGridLayoutManager linearLayoutManager = new MyGridLayoutManager(mContext, 3);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        // With nested scrolling off and auto-measure on, the grid expands to its full height and
        // the outer list does the scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        DetailPlayerAllAdapter adapter = new DetailPlayerAllAdapter(data);
        recyclerView.setAdapter(adapter);
        //选集组的位置
        List<BaseMultiSort> items = getData();
        // Scans from the top for the first PlayerGroupBeen. Both episode types use that class, so
        // grid and list groups share one base index.
        for (int i = 0; i < items.size(); i++) {
            MultiItemEntity item = items.get(i);
            if (item instanceof PlayerGroupBeen) {
                setGroupPosition(i);
                break;
            }
        }
        // Group-relative index captured when the row is bound. With data [nav, tip, groupA,
        // groupB], groupPosition is 2, so groupB at layout position 3 reports 1. The value stays
        // fixed until the row is bound again.
        int position = baseViewHolder.getLayoutPosition() - getGroupPosition();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if (adapter instanceof DetailPlayerAllAdapter) {
                    DetailPlayerAllAdapter detailPlayerAllAdapter = (DetailPlayerAllAdapter) adapter;
                    if (listener != null) {
                        PlayerItemBean item = (PlayerItemBean) adapter.getItem(i);
                        // Passes the nested adapter, so the listener can update and refresh its
                        // items, along with the group index, the tapped episode index, the group
                        // type and the group bean.
                        listener.onPlayerItemClick(detailPlayerAllAdapter, position, i, been.getType(), been);
                    }
                }
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int i) {
                if (adapter instanceof DetailPlayerAllAdapter) {
                    DetailPlayerAllAdapter detailPlayerAllAdapter = (DetailPlayerAllAdapter) adapter;
                    if (listener != null) {
                        PlayerItemBean item = (PlayerItemBean) adapter.getItem(i);
                        listener.onPlayerItemLongClick(detailPlayerAllAdapter, position, i, been.getType(), been);
                    }
                }
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }

    /**
     * Same flow as the grid binder, but the episodes sit in one horizontal row, and the row also
     * exposes a tvAll child click.
     */
    private void bindPlayerGroupList(BaseViewHolder baseViewHolder, PlayerGroupBeen been) {
        List<PlayerItemBean> data = been.getList();
        View view = baseViewHolder.getView(R.id.ll_root);
        //是否展示列表
        if (data == null || data.size() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        baseViewHolder.setText(R.id.tvTitle, been.getGroupTitle());
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recycler);
        // Horizontal and not reversed, so the episodes scroll sideways within a single line.
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        DetailPlayerAllAdapter adapter = new DetailPlayerAllAdapter(data);
        recyclerView.setAdapter(adapter);
        //选集组的位置
        List<BaseMultiSort> items = getData();
        for (int i = 0; i < items.size(); i++) {
            MultiItemEntity item = items.get(i);
            if (item instanceof PlayerGroupBeen) {
                setGroupPosition(i);
                break;
            }
        }
        int position = baseViewHolder.getLayoutPosition() - getGroupPosition();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if (adapter instanceof DetailPlayerAllAdapter) {
                    DetailPlayerAllAdapter detailPlayerAllAdapter = (DetailPlayerAllAdapter) adapter;
                    if (listener != null) {
                        PlayerItemBean item = (PlayerItemBean) adapter.getItem(i);
                        listener.onPlayerItemClick(detailPlayerAllAdapter, position, i, been.getType(), been);
                    }
                }
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int i) {
                if (adapter instanceof DetailPlayerAllAdapter) {
                    DetailPlayerAllAdapter detailPlayerAllAdapter = (DetailPlayerAllAdapter) adapter;
                    if (listener != null) {
                        PlayerItemBean item = (PlayerItemBean) adapter.getItem(i);
                        listener.onPlayerItemLongClick(detailPlayerAllAdapter, position, i, been.getType(), been);
                    }
                }
                return true;
            }
        });

        // tvAll is reported to the outer adapter's item-child click listener, not to
        // PlayerActionListener.
        baseViewHolder.addOnClickListener(R.id.tvAll);
    }

    /**
     * Shows tag strings in a horizontal nested list. The section is hidden when the list is null
     * or empty, and each tap reports the tag's index and text.
     */
    private void bindTagGroup(BaseViewHolder baseViewHolder, VideoTagArrayBeen been) {
        List<String> data = been.getList();
        View view = baseViewHolder.getView(R.id.ll_root);
        //是否展示列表
        if (data == null || data.size() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        baseViewHolder.setText(R.id.tvTitle, been.getTitle());
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recycler);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        DetailTagRecAdapter adapter = new DetailTagRecAdapter(been.getList());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if (listener != null) {
                    String item = (String) adapter.getItem(i);
                    // The index is the tag's position within this tag list, not within the outer
                    // adapter.
                    listener.onTagClick(i, item);
                }
            }
        });

        baseViewHolder.addOnClickListener(R.id.tvAll);
    }

    /**
     * Callbacks for taps inside nested lists. position is relative to the first episode group, and
     * i is the index inside the nested list.
     */
    public interface PlayerActionListener {
        void onTagClick(int position, String tag);

        void onPlayerItemClick(DetailPlayerAllAdapter detailPlayerAllAdapter, int position, int i, int type, PlayerGroupBeen been);

        void onPlayerItemLongClick(DetailPlayerAllAdapter detailPlayerAllAdapter, int position, int i, int type, PlayerGroupBeen been);
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setListener(PlayerActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each episode-group bind overwrites this value with the index it finds, so a value set from
     * outside lasts only until the next such bind.
     */
    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }
}
