/*
 * Binds each task or ad entry into a row of the task list. Rows of type 0 are built-in tasks
 * styled by their flag string; all other rows show a remote image with the coin label hidden. The
 * owning fragment sets the signed state, which is read on every bind, so a full redraw after
 * changing it restyles the sign-in row.
 */
package com.movie.heaven.ui.green_task;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.base.BaseAdBeen;

import app.util.ImageLoader;

import java.util.List;

/**
 * Rows come from item_task_list. The only state beyond the data list is the signed flag, which
 * applies to every sign-in row.
 */
public class TaskAdapter extends BaseQuickAdapter<BaseAdBeen, BaseViewHolder> {

    private boolean signed;

    /**
     * These values are matched exactly against each item's flag, both here and in the fragment's
     * click handler, so they must equal the flags carried in the list data.
     */
    public final static String FLAG_SIGN = "SIGN";
    public final static String FLAG_CLICK_AD="CLCIK_AD";
    public final static String FLAG_SHARE = "SHARE";

    public TaskAdapter(@Nullable List<BaseAdBeen> data) {
        super(R.layout.item_task_list, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseAdBeen item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_text, item.getDescriptions());

        TextView iv_jinbi = (TextView) helper.getView(R.id.tv_jinbi);

        TextView tv_finish = (TextView) helper.getView(R.id.tv_finish);
        // Restore the layout's own background and text colour before each row styles the view
        Object[] finishDefaults = (Object[]) tv_finish.getTag(R.id.tv_finish);
        // The first bind of a given view captures the layout's original look. Later binds reuse
        // that snapshot instead of reading the already-restyled view.
        if (finishDefaults == null) {
            finishDefaults = new Object[]{tv_finish.getBackground(), tv_finish.getTextColors()};
            tv_finish.setTag(R.id.tv_finish, finishDefaults);
        }
        tv_finish.setBackground((Drawable) finishDefaults[0]);
        tv_finish.setTextColor((ColorStateList) finishDefaults[1]);

        // Type 0 items are tasks identified by their flag; others are ads
        if (item.getType() == 0) {
            String flag = item.getFlag();
            // Switching on a String requires a non-null flag for type 0 items.
            switch (flag) {
                case FLAG_SIGN: {
                    iv_jinbi.setVisibility(View.VISIBLE);
                    iv_jinbi.setText("+若干金币");
                    tv_finish.setText("签到");
                    helper.setImageResource(R.id.iv_pic, R.mipmap.task_sign);
                    // Both states set their drawable and text colour explicitly, so neither
                    // depends on the restored defaults.
                    if (isSigned()) {
                        tv_finish.setText("已签到");
                        tv_finish.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_color_d_circle));
                        tv_finish.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
                    } else {
                        tv_finish.setText("签到");
                        tv_finish.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_frame_blue_5));
                        tv_finish.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                    }
                    break;
                }
                case FLAG_CLICK_AD:{
                    iv_jinbi.setVisibility(View.VISIBLE);
                    iv_jinbi.setText("+若干金币");
                    tv_finish.setText("去完成");
                    helper.setImageResource(R.id.iv_pic, R.mipmap.task_ad);
                    break;
                }
                case FLAG_SHARE: {
                    iv_jinbi.setVisibility(View.VISIBLE);
                    iv_jinbi.setText("+若干金币");
                    tv_finish.setText("去分享");
                    helper.setImageResource(R.id.iv_pic, R.mipmap.ic_forward_share_wechat);
                    break;
                }
            }
        } else {
            // Ad rows remove the coin label from layout and load the picture from the item's image
            // address rather than a bundled resource.
            iv_jinbi.setVisibility(View.GONE);
            ImageLoader.load(mContext,item.getImage(),helper.getView(R.id.iv_pic));
            tv_finish.setText("去完成");
        }

    }


    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

}
