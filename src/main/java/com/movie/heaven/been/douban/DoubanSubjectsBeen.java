/*
 * Wraps a list of SubjectsBean entries, each a flat set of strings and flags that also implements
 * MultiItemEntity from BaseRecyclerViewAdapterHelper. Because of this, a multi-item adapter can
 * pick a layout from getItemType. Accessors store and return references unchanged, and subjects
 * stays null until setSubjects runs.
 */
package com.movie.heaven.been.douban;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DoubanSubjectsBeen {

    private List<SubjectsBean> subjects;

    public List<SubjectsBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectsBean> subjects) {
        this.subjects = subjects;
    }

    /**
     * A list row: apart from the fixed item type, every member only stores or returns a field.
     */
    public static class SubjectsBean implements MultiItemEntity {

        private String id;
        private String title;
        /**
         * Held as text, so any numeric use such as sorting by score needs parsing by the caller
         * first.
         */
        private String rate;
        private String subtype;
        private String url;
        private boolean playable;
        /**
         * cover_x and cover_y are separate strings from cover, and none of the three is filled in
         * from the others.
         */
        private String cover_x;
        private String cover_y;
        private boolean is_new;


        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        /**
         * Declared after its accessors, which Java allows, since the position of a field in the
         * class body has no effect on how it is read or written.
         */
        private String cover;


        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getRate() {
            return rate;
        }

        public String getSubtype() {
            return subtype;
        }

        public String getUrl() {
            return url;
        }

        public String getCover_x() {
            return cover_x;
        }

        public String getCover_y() {
            return cover_y;
        }

        public boolean isIs_new() {
            return is_new;
        }

        public boolean isPlayable() {
            return playable;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setSubtype(String subtype) {
            this.subtype = subtype;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setCover_x(String cover_x) {
            this.cover_x = cover_x;
        }

        public void setCover_y(String cover_y) {
            this.cover_y = cover_y;
        }

        public void setIs_new(boolean is_new) {
            this.is_new = is_new;
        }

        public void setPlayable(boolean playable) {
            this.playable = playable;
        }

        /**
         * Returns the constant 4 for every instance whatever its fields hold. This is the same
         * number DoubanTypeTagsDataBeen.DataBean returns, so an adapter that registers a layout
         * for 4 renders both kinds of rows with it.
         */
        @Override
        public int getItemType() {
            return 4;
        }
    }
}
