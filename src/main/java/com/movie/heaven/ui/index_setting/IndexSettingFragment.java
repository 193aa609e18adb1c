/*
 * Shows the settings screen by placing a SettingFragment in its container, and adds a search icon
 * that opens a search dialog. A keyword submitted in that dialog launches SearchListActivity.
 * initView places the SettingFragment and registers this fragment as the dialog's listener. Each
 * time the fragment becomes visible, it tells SettingFragment to refresh, and a sticky event can
 * hide the search icon.
 */
package com.movie.heaven.ui.index_setting;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.base.BaseFragment;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.ui.other.setting.SettingFragment;
import com.movie.heaven.ui.search.live_search.SearchListActivity;
import com.movie.heaven.widget.search.SearchFragmentDialog;
import com.movie.heaven.widget.search.custom.IOnSearchClickListener;

/**
 * 首页设置
 */
public class IndexSettingFragment extends BaseFragment implements IOnSearchClickListener {

    @BindView(R.id.iv_search)
    public View ivSearch;
    private SettingFragment settingFragment;

    public static IndexSettingFragment create() {
        Bundle args = new Bundle();

        IndexSettingFragment fragment = new IndexSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_setting;
    }

    /**
     * Created together with the fragment, so the same dialog instance is reused for every search.
     */
    private SearchFragmentDialog searchDialog = SearchFragmentDialog.newInstance();

    @Override
    public void OnSearchClick(String keyWord) {
        SearchListActivity.invoke(getContext(), keyWord, null, true);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Uses the activity's fragment manager rather than a child manager, and replaces whatever
        // is already in the fragment container.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction beginTransaction = manager.beginTransaction();
        settingFragment = SettingFragment.newInstance();
        beginTransaction.replace(R.id.fragment, settingFragment).commit();
        searchDialog.setOnSearchClickListener(this);
    }

    @Override
    public boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // settingFragment is set only in initView, so this relies on initView having run first.
        settingFragment.onRefresh();

    }

    @Override
    public void onReceiveStickyEvent(EventMessage event) {
        // Only entry 8 of the message list is checked; any non-null value there hides the search
        // icon, and nothing here shows it again.
        Object object8 = event.getMsgList().get(8);
        if (object8 != null) {

            ivSearch.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_search})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_search) {
            searchDialog.show(getFragmentManager(), 1);
        }
    }
}
