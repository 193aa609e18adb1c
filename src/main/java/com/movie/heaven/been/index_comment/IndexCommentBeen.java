/*
 * Read-only model of a JSON answer, nested as data, then array entries, then each entry's review
 * and media parts; there are no setters or constructors, so the fields can only be filled
 * reflectively, as by a JSON mapper matching the snake_case names.
 */
package com.movie.heaven.been.index_comment;

import java.util.List;

/**
 * Answer of the Xunlei cinecism list: {data:{array:[{cinecism, media_info}]}}.
 */
public class IndexCommentBeen {

    /**
     * Null when the answer has no data key, so callers should check each level before calling into
     * the next.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ArrayBean> array;

        public List<ArrayBean> getArray() {
            return array;
        }

        public static class ArrayBean {

            private CinecismBean cinecism;
            /**
             * Named media_info to match the key, which is why its getter keeps the underscore.
             */
            private MediaInfoBean media_info;

            public CinecismBean getCinecism() {
                return cinecism;
            }

            public MediaInfoBean getMedia_info() {
                return media_info;
            }

            public static class CinecismBean {

                private String tag;
                /**
                 * Primitive, so a missing key reads as 0 rather than null.
                 */
                private long create_time;
                private String title;
                private String summary;
                /**
                 * Null, not empty, when the key is missing.
                 */
                private List<String> image_list;
                private String cover_url;
                private String body_url;

                public String getTag() {
                    return tag;
                }

                public long getCreate_time() {
                    return create_time;
                }

                public String getTitle() {
                    return title;
                }

                public String getSummary() {
                    return summary;
                }

                public List<String> getImage_list() {
                    return image_list;
                }

                public String getCover_url() {
                    return cover_url;
                }

                public String getBody_url() {
                    return body_url;
                }
            }

            public static class MediaInfoBean {

                /**
                 * Only the name is modelled from the media part.
                 */
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
