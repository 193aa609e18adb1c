/*
 * Read-only model of one playlist answer: an info part with name and description, and a list of
 * titles with cover link, release time, directors, actors, categories and areas.
 */
package com.movie.heaven.been.index_daily_play_list;

import java.util.List;

/**
 * Answer of the Xunlei playlist/list: {data:{info:{name, description}, list:[...]}}.
 */
public class IndexPlayListDetailBeen {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Info and list sit side by side under data, so either one may be null on its own.
         */
        private InfoBean info;
        /**
         * Null, not empty, when the key is missing.
         */
        private List<ListBean> list;

        public InfoBean getInfo() {
            return info;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class InfoBean {

            private String name;
            private String description;

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }
        }

        public static class ListBean {

            private String name;
            private String vertical_cover_url;
            /**
             * Every list field is text, release time included, so no date parsing happens here;
             * directors, actors, categories and areas each arrive as one string rather than a
             * list.
             */
            private String release_time;
            private String directors;
            private String actors;
            private String categories;
            private String areas;

            public String getName() {
                return name;
            }

            public String getVertical_cover_url() {
                return vertical_cover_url;
            }

            public String getRelease_time() {
                return release_time;
            }

            public String getDirectors() {
                return directors;
            }

            public String getActors() {
                return actors;
            }

            public String getCategories() {
                return categories;
            }

            public String getAreas() {
                return areas;
            }
        }
    }
}
