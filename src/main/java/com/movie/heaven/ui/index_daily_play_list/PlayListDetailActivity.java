/*
 * Shows the movies of one playlist, identified by the id passed through invoke. Pages are fetched
 * by POSTing a JSON body with an item offset and a fixed limit of 20. Each successful response
 * fills a header view with the playlist's name and description, and its movies go to the base
 * paging class through setItems. Tapping a movie starts a search for its name.
 */
package com.movie.heaven.ui.index_daily_play_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.movie.heaven.R;
import com.movie.heaven.base.page.activity.BasePageingActivity;
import com.movie.heaven.base.page.widget.GlideRecyclerView;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.index_daily_play_list.IndexPlayListDetailBeen;
import com.movie.heaven.ui.search.live_search.SearchListActivity;
import com.movie.heaven.widget.expandable.ExpandableTextView;

import movie.api.MovieApiManager;
import app.network.api2.CommonSubscriber;
import app.network.api2.RequestUtil;
import app.util.JsonUtils;

import java.util.List;

public class PlayListDetailActivity extends BasePageingActivity {
    public static final String EXTRA_ID = "EXTRA_ID";

    /**
     * The id travels as a string extra under EXTRA_ID and is read back in readIntent.
     */
    public static void invoke(Context context, String id) {
        Intent intent = new Intent(context, PlayListDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_list_detail;
    }

    @Override
    public int getStartPage() {
        // The page counter is used as an item offset, so the first request starts at item 0.
        return 0;
    }


    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.recycler)
    public GlideRecyclerView mRecycler;
    @BindView(R.id.swipe)
    public SwipeRefreshLayout mSwipe;
    private String playListId;


    private void readIntent() {
        Intent intent = getIntent();
        // If the extra is absent, playListId is null.
        playListId = intent.getStringExtra(EXTRA_ID);
    }

    private void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping a movie searches for it by name instead of opening a detail page.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IndexPlayListDetailBeen.DataBean.ListBean item = (IndexPlayListDetailBeen.DataBean.ListBean) adapter.getItem(position);

                SearchListActivity.invoke(PlayListDetailActivity.this, item.getName(), null, false);

            }
        });
    }

    private PlayListDetailAdapter adapter;
    @Override
    public BaseQuickAdapter getAdapter() {
        // The adapter is created lazily once, so initListeners and loadPage see the same instance.
        if (adapter == null) adapter = new PlayListDetailAdapter(null);
        return adapter;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The id must be read before onRefresh starts the first load, because loadPage embeds it
        // in the request body.
        readIntent();
        setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        initListeners();
        onRefresh();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefresh() {
        return mSwipe;
    }

    @Override
    public void refresh() {
        loadPage(page);
    }

    @Override
    public void loadMore() {
        // The page counter is an item offset, advanced by the request limit
        page += 20;
        // Successive loadMore calls send offsets 20, 40, 60 and so on.
        loadPage(page);
    }

    private void loadPage(int page) {

        // The id and offset are concatenated into a JSON text. The limit of 20 here must match the
        // step used in loadMore.
        String body="{\n" +
                "\t\"id\": \""+playListId+"\",\n" +
                "\t\"offset\": "+page+",\n" +
                "\t\"limit\": 20,\n" +
                "\t\"type\": 0,\n" +
                "\t\"passwd\": \"\"\n" +
                "}";
        MovieApiManager.getInstance().postBodyForText("http://api-xl9-ssl.xunlei.com:80/sl/xlppc.playlist.api/v2/playlist/list",RequestUtil.toJsonBody(body)).subscribe(new CommonSubscriber<String>(null){
            @Override
            public void onNext(String s) {
                super.onNext(s);
                try {
                    IndexPlayListDetailBeen been= JsonUtils.fromJson(s,IndexPlayListDetailBeen.class);
                    IndexPlayListDetailBeen.DataBean.InfoBean infoBean=been.getData().getInfo();
                    // A fresh header is inflated on every response, even when one is already
                    // attached.
                    View view=LayoutInflater.from(PlayListDetailActivity.this).inflate(R.layout.header_play_detail,null,false);

                    TextView tv_title=view.findViewById(R.id.tv_title);
                    tv_title.setText(infoBean.getName());

                    ExpandableTextView tv_intro=view.findViewById(R.id.tv_intro);
                    tv_intro.setContent(infoBean.getDescription());
                    // A header is added only while none is attached, so later pages don't stack
                    // extra headers.
                    if (adapter!=null&&adapter.getHeaderLayoutCount()==0)adapter.addHeaderView(view);


                    // A null data object or list throws, and the catch below shows a load error.
                    List<IndexPlayListDetailBeen.DataBean.ListBean> list=been.getData().getList();
                    setItems(list);
                }catch (Exception e){
                    // On a parse error the load error is flagged.
                    e.printStackTrace();
                    showLoadError(true);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showLoadError(true);
            }
        });
    }
}
