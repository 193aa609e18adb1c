/*
 * Describes one group of play entries: a title, a numeric type and a list of PlayerItemBean items.
 * It is filled from JSON and can be written into a Parcel. Its view type is 5 in TV mode and 2
 * otherwise, and the no-argument constructor copies that value into the sort key.
 */
package com.movie.heaven.been.detail_cms.player;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.movie.heaven.been.base.BaseMultiSort;

import app.util.AppModeUtils;

import java.util.List;

public class PlayerGroupBeen extends BaseMultiSort implements MultiItemEntity, Parcelable {

    /**
     * Gson maps the JSON key "title" onto this field.
     */
    @SerializedName("title")
    private String groupTitle;//组标题
    private int type;

    private List<PlayerItemBean> list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<PlayerItemBean> getList() {
        return list;
    }

    public void setList(List<PlayerItemBean> list) {
        this.list = list;
    }


    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }


    @Override
    public int getItemType() {
        return AppModeUtils.isTvMode() ? 5 : 2;
    }

    public PlayerGroupBeen() {
        setSort(getItemType());
    }


    @Override
    public String toString() {
        return "PlayerGroupBeen{" +
                "groupTitle='" + groupTitle + '\'' +
                ", type=" + type +
                ", list=" + list +
                '}';
    }


    /**
     * Reads the fields in the same order writeToParcel writes them: title, type, then the typed
     * list. Changing either side alone misreads the parcel. This constructor does not call
     * setSort, so a rebuilt group keeps whatever sort value BaseMultiSort starts with.
     */
    public PlayerGroupBeen(Parcel in) {
        groupTitle = in.readString();
        type = in.readInt();
        // Each element is rebuilt through PlayerItemBean.CREATOR; a list that was written as null
        // comes back as null.
        list = in.createTypedArrayList(PlayerItemBean.CREATOR);
    }

    public static final Creator<PlayerGroupBeen> CREATOR = new Creator<PlayerGroupBeen>() {
        @Override
        public PlayerGroupBeen createFromParcel(Parcel in) {
            return new PlayerGroupBeen(in);
        }

        @Override
        public PlayerGroupBeen[] newArray(int size) {
            return new PlayerGroupBeen[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupTitle);
        dest.writeInt(type);
        dest.writeTypedList(list);
    }

}
