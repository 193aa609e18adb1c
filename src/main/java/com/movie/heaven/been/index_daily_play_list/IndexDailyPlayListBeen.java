/*
 * Read-only model of a JSON answer holding a list of playlists under data, each with two cover
 * links, a name, an id and a count.
 */
package com.movie.heaven.been.index_daily_play_list;

import java.util.List;

/**
 * Answer of the Xunlei get_movie_list_by_tag: {data:{item_list:[...]}}.
 */
public class IndexDailyPlayListBeen {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null, not empty, when the key is missing.
         */
        private List<ItemListBean> item_list;

        public List<ItemListBean> getItem_list() {
            return item_list;
        }

        public static class ItemListBean {

            private String cover_url1;
            private String cover_url2;
            /**
             * Primitive, so a missing count reads as 0.
             */
            private int movie_count;
            private String movie_list_name;
            /**
             * Kept as text rather than a number, so no numeric conversion happens here.
             */
            private String movie_list_id;

            public String getCover_url1() {
                return cover_url1;
            }

            public String getCover_url2() {
                return cover_url2;
            }

            public int getMovie_count() {
                return movie_count;
            }

            public String getMovie_list_name() {
                return movie_list_name;
            }

            public String getMovie_list_id() {
                return movie_list_id;
            }
        }
    }
}
