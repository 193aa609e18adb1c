/*
 * Shows a centered popup that sniffs video streams from one page URL and lists them as they are
 * found. onCreate finds the views, sets up the list, registers a state listener with
 * SnifferAidlUtil and only then starts binding and sniffing, so every result reaches the adapter
 * through that listener. The buttons retry the sniff, pass the URL and user agent on to
 * SnifferProActivity, or close the popup, and dismissing it stops the sniffing process in
 * onDismiss. Tapping a result opens a ChoicePlayerDialog for that video.
 */
package com.movie.heaven.ui.browser.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.CenterPopupView;
import com.movie.heaven.R;
import com.movie.heaven.adapter.BrowserSnifferAdapter;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.ChoicePlayerBean;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.ui.browser.sniffer_pro.SnifferProActivity;
import com.movie.heaven.ui.detail_player_green.utils.ChoicePlayerDialog;
import com.cylavex.xwebview.been.SnifferVideoInfoBeen;
import com.cylavex.xwebview.sniffer.SnifferAidlUtil;
import com.cylavex.xwebview.util.webutil.XWebSetting;

import app.util.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.XPopupUtils;

public class BrowserSnifferListDialog extends CenterPopupView implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "FindVideoListDialog";
    private RecyclerView recyclerView;
    private BrowserSnifferAdapter adapter;
    /**
     * Both values are kept for the whole life of the popup because the retry button sniffs the
     * same URL again and the pro button forwards both.
     */
    private String url;
    private String userAgent;
    /**
     * Kept as an Activity, not a plain Context, because it inflates the state views and builds the
     * player popup.
     */
    private Activity activity;

    public BrowserSnifferListDialog(@NonNull Activity context, String url, String userAgent) {
        super(context);
        this.activity = context;
        this.url = url;
        this.userAgent = userAgent;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_sniffer_video_list;
    }

    private void initRecycler() {
        // Starts with no data; items are only appended later by onSnifferSuccess.
        adapter = new BrowserSnifferAdapter(null);
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext());
        // Together with the reverse layout, the list anchors at the top with the newest appended
        // item shown first.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recycler);
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.tv_center).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
    }

    @Override
    public int getMaxHeight() {
        // Caps the popup at 85% of the window height, so a 2000 px window gives at most 1700 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_center:
                // Clears the list in place and redraws it, then restarts sniffing on the same URL
                // over the existing binding.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                ToastUtil.showText("正在重试");
                SnifferAidlUtil.get().startSniifer(url);
                break;
            case R.id.tv_right:
                // The pro screen always gets download, scheme and JS-alert filtering switched on,
                // while the user agent travels separately in MyWebSetting.
                XWebSetting xWebSetting = new XWebSetting();
                xWebSetting.setFilterDownLoad(true);
                xWebSetting.setFilterScheme(true);
                xWebSetting.setFilterJsAlert(true);

                MyWebSetting myWebSetting = new MyWebSetting();
                myWebSetting.setUserAgent(userAgent);
                SnifferProActivity.invoke(getContext(), url, xWebSetting, myWebSetting);
                // Dismissing here also runs onDismiss, which stops this popup's sniffing before
                // the pro screen does its own.
                this.dismiss();
                break;
            case R.id.tv_left:
                this.dismiss();
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Views must be found first because initRecycler attaches the layout manager and adapter
        // to recyclerView.
        initViews();
        initRecycler();
        // The listener is set before the sniff starts so callbacks from this run land in this
        // popup's adapter.
        SnifferAidlUtil.get().setOnSnifferStateListener(new SnifferAidlUtil.OnSnifferStateListener() {
            @Override
            public void onSnifferCreate() {
                adapter.setEmptyView(LayoutInflater.from(activity).inflate(R.layout.recycler_sniffer_loading, null, false));
            }

            @Override
            public void onSnifferFinish() {
                // The empty view replaces the loading view only when nothing was found; otherwise
                // the collected list stays on screen.
                if (adapter.getData().size() == 0) {
                    adapter.setEmptyView(LayoutInflater.from(activity).inflate(R.layout.recycler_sniffer_empty, null, false));
                }
            }

            @Override
            public void onSnifferSuccess(SnifferVideoInfoBeen videoInfoBeen) {
                adapter.addData(videoInfoBeen);
                adapter.notifyDataSetChanged();
            }
        });
        SnifferAidlUtil.get().doBindServiceAndSniffer(url);
    }

    @Override
    public void onDismiss() {
        // Stops the sniffing process whenever the popup closes, whichever button or gesture closed
        // it.
        SnifferAidlUtil.get().onStopProcess();
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof BrowserSnifferAdapter) {
            SnifferVideoInfoBeen item = ((BrowserSnifferAdapter) adapter).getItem(position);
            // Builds a ChoicePlayerBean from the tapped item's name and URL, with the remaining
            // fields fixed, and shows it as a new popup.
            new XPopup.Builder(activity)
                    .asCustom(new ChoicePlayerDialog(
                            activity,
                            new ChoicePlayerBean("", 2, item.getVideoName(), "", item.getVideoUrl())
                            , null
                            , true)).show();
        }
    }
}
