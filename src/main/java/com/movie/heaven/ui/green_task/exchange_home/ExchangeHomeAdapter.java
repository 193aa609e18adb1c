/*
 * Renders the exchange-center list, where each entity's item type picks one of three row layouts
 * registered in the constructor. convert checks the type and then the entity's class before
 * casting, so a mismatched pair is left unbound. Title rows show their text, and exchanged rows
 * show the remaining time and a type icon. Unexchanged rows show cost and validity, and style
 * their button by comparing the cost with the balance supplied through setBalance, which the
 * activity sets before handing over data. Only unexchanged rows register their button click, which
 * the activity handles.
 */
package com.movie.heaven.ui.green_task.exchange_home;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.been.green.ExchangHomeTitlt;
import com.movie.heaven.been.green.ExchangeHomeBeen;

import app.util.DateUtil;

import java.util.List;

public class ExchangeHomeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Each entity's getItemType must return one of these values for its layout to be chosen.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_YES = 1;
    public static final int TYPE_NO = 2;

    /**
     * Coin balance held as a string and parsed on every unexchanged row.
     */
    private String balance;

    public ExchangeHomeAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_TITLE, R.layout.item_exchange_home_title);
        addItemType(TYPE_YES, R.layout.item_exchange_home_yes);
        addItemType(TYPE_NO, R.layout.item_exchange_home_no);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case TYPE_TITLE:
                if (item instanceof ExchangHomeTitlt) {
                    ExchangHomeTitlt item1 = (ExchangHomeTitlt) item;
                    helper.setText(R.id.tv_title, item1.getTitle());
                }
                break;
            case TYPE_YES:
                if (item instanceof ExchangeHomeBeen.YesExchangeArrayBean) {
                    ExchangeHomeBeen.YesExchangeArrayBean item2 = (ExchangeHomeBeen.YesExchangeArrayBean) item;
                    helper.setText(R.id.tv_title, item2.getTitle());
                    try {
                        TextView view = helper.getView(R.id.tv_finish);
                        // daysUntil returns a day count as text. More than 2000 is shown as
                        // permanent; otherwise "30" becomes "30天后到期".
                        String s = DateUtil.daysUntil(item2.getEnd_time());
                        if (Integer.valueOf(s) > 2000) {
                            view.setText("永久");
                        } else {
                            view.setText(s + "天后到期");
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    ImageView view1 = helper.getView(R.id.iv_pic);
                    String type1 = item2.getType();
                    // Types not listed leave the icon as it already was.
                    switch (type1) {
                        case "multiple_play"://倍速播放
                            view1.setImageResource(R.mipmap.ico_speed);
                            break;

                        case "change_play"://切换播放器
                            view1.setImageResource(R.mipmap.ico_player_info_3play);
                            break;
                        case "cache"://缓存
                            view1.setImageResource(R.mipmap.ico_download);
                            break;
                        case "go_ad"://免广告
                            view1.setImageResource(R.mipmap.task_ad);
                            break;
                        case "Short_url": //短链接
                            view1.setImageResource(R.mipmap.ico_link);
                            break;
                    }
                }

                break;
            case TYPE_NO:
                if (item instanceof ExchangeHomeBeen.NoExchangeArrayBean) {
                    ExchangeHomeBeen.NoExchangeArrayBean item3 = (ExchangeHomeBeen.NoExchangeArrayBean) item;
                    helper.setText(R.id.tv_title, item3.getTitle())
                            .setText(R.id.tv_text, item3.getIntegral()+"金币")
                            .setText(R.id.tv_jinbi, "有效期：" + item3.getValidity() + "个月");
//                设置“有效期：”后面的文本
                    TextView tvYouxiaoqi = helper.getView(R.id.tv_jinbi);
                    // Validity is compared as a string: exactly "999" reads as permanent, and any
                    // other value as months, e.g. "6" gives "有效期：6个月".
                    if (item3.getValidity().equals("999")) {
                        tvYouxiaoqi.setText("有效期：永久");
                    }
                    else {
                        tvYouxiaoqi.setText("有效期：" + item3.getValidity() + "个月");
                    }
                    Button view2 = helper.getView(R.id.btn);
                    // A balance of "120" with a cost of 100 gives the blue "兑换" button, while a
                    // balance of "80" gives the grey "获取金币" one. The activity's click handler
                    // repeats this comparison to decide what happens.
                    if (Integer.valueOf(getBalance()) >= item3.getIntegral()) {
                        view2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_circle_blue_5));
                        view2.setText("兑换");
                    } else {
                        view2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_color_d_circle));
                        view2.setText("获取金币");

                    }
                    ImageView view3 = helper.getView(R.id.iv_pic);
                    String type = item3.getType();
                    switch (type) {
                        case "multiple_play"://倍速播放
                            view3.setImageResource(R.mipmap.ico_speed);
                            break;

                        case "change_play"://切换播放器
                            view3.setImageResource(R.mipmap.ico_player_info_3play);
                            break;
                        case "cache"://缓存
                            view3.setImageResource(R.mipmap.ico_download);
                            break;
                        case "go_ad"://免广告
                            view3.setImageResource(R.mipmap.task_ad);
                            break;
                        case "Short_url": //短链接
                            view3.setImageResource(R.mipmap.ico_link);
                            break;
                    }
                    // Registers the child click that the activity's OnItemChildClickListener
                    // receives; exchanged rows and title rows have none.
                    helper.addOnClickListener(R.id.btn);
                }
                break;
        }
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
