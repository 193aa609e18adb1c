/*
 * Renders a settings list from mixed items: category headers, text rows with an optional summary,
 * and switch rows. The constructor maps each view type to its own layout, and convert checks the
 * item class before casting, so an item whose type and class disagree binds nothing. Switch rows
 * attach a listener that, for ids 3 and 12, updates the item's open flag and writes the setting to
 * preferences; for id 12 it may also post a sticky event or refuse to turn off.
 */
package com.movie.heaven.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.been.setting.SettingSwitchBeen;
import com.movie.heaven.been.setting.SettingTextBeen;
import com.movie.heaven.been.setting.SettingTitleBeen;

import app.mvp.EventBusUtil;
import app.ui.ConstantsSpHelper;
import app.ui.SettingSpHelper;
import app.ui.UserSpHelper;
import app.util.StringUtils;
import app.util.ToastUtil;
import app.ad.AdManager;

import java.util.List;

public class SettingAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These must match the values items return from getItemType, each bound to a layout in the
     * constructor.
     */
    public static final int TYPE_CATEGORY = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_SWITCH = 2;

    public SettingAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(TYPE_CATEGORY, R.layout.setting_category_item);
        addItemType(TYPE_TEXT, R.layout.setting_content_text_item);
        addItemType(TYPE_SWITCH, R.layout.setting_content_switch_item);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case TYPE_CATEGORY:
                if (item instanceof SettingTitleBeen) {
                    helper.setText(R.id.title, ((SettingTitleBeen) item).getTitle());
                }
                break;
            case TYPE_TEXT:
                if (item instanceof SettingTextBeen) {
                    SettingTextBeen item_text = (SettingTextBeen) item;
                    helper.setText(R.id.title, item_text.getTitle());
                    helper.setText(R.id.summary, item_text.getTitleChild());
                    View view = helper.getView(R.id.summary);
                    // The summary collapses when empty and is shown explicitly otherwise because
                    // rows are recycled.
                    if (StringUtils.isEmpty(item_text.getTitleChild())){
                        view.setVisibility(View.GONE);
                    }else {
                        view.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case TYPE_SWITCH:
                if (item instanceof SettingSwitchBeen) {
                    SettingSwitchBeen item_switch = (SettingSwitchBeen) item;
                    helper.setText(R.id.title, item_switch.getTitle());
                    helper.setText(R.id.summary, item_switch.getTitleChild());
                    Switch mS = helper.getView(R.id.mSwitch);
                    // A new listener replaces the old one on each bind; because it is attached
                    // before the checked state is set below, that setChecked call runs it whenever
                    // a recycled switch's state differs from the item's.
                    mS. setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Ids other than 3 and 12 match no case, so the switch flips visually
                            // without touching the item or preferences.
                            switch (item_switch.getId()) {
                                case 3:
                                    item_switch.setOpen(isChecked);
                                    // Id 3 mirrors the switch into the item and the auto-search
                                    // preference.
                                    ConstantsSpHelper. setAutoSearch(isChecked);
                                    break;
                                case 12:
                                    if (isChecked) {
                                        item_switch.setOpen(true);
                                        SettingSpHelper.setIndexGameCenter(true);
                                        // When turned on, the configured value is posted with
                                        // message code 9 as a sticky event, but only if that value
                                        // is non-empty.
                                        String s = AdManager.getAdShowConfig().getMain_game_center();
                                        if (!StringUtils.isEmpty(s) && SettingSpHelper.isIndexGameCenter()) {
                                            EventMessage.getInstance().putMessage(9, s);
                                            EventBusUtil.postSticky(EventMessage.getInstance());
                                        }
                                    } else {
                                        String type = UserSpHelper.getType();
                                        // Only user types "2" and "3" may turn this off; for any
                                        // other type the item and preference are forced back on
                                        // and the switch is re-checked, which runs this listener
                                        // again with true.
                                        if (type.equals("2") || type.equals("3")) {
                                            item_switch.setOpen(false);
                                            SettingSpHelper.setIndexGameCenter(false);
                                            ToastUtil.showText("已关闭游戏中心，重启APP生效");
                                        } else {
                                            ToastUtil.showText("仅支持永久VIP以上隐藏游戏赚");
                                            item_switch.setOpen(true);
                                            SettingSpHelper.setIndexGameCenter(true);
                                            mS.setChecked(true);
                                        }
                                    }
                                    break;
                            }
                        }
                    });
                    // Set after the listener is attached, so a state change here passes the item's
                    // stored value to the listener.
                    if (item_switch.isOpen()) {
                        mS.setChecked(true);
                    } else {
                        mS.setChecked(false);
                    }
                }
                break;
        }
    }
}
