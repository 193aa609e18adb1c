/*
 * Holds one paged list response as a tree of plain mutable objects. The root keeps three paging
 * counters, two lists of tag strings, a list of sort options and a list of ItemsBean entries, and
 * each entry can carry a PicBean, a RatingBean and a CommentBean with its UserBean. Nothing here
 * computes, checks or copies anything: each setter stores the reference it is given and each
 * getter returns that same reference. A list read through a getter and then changed therefore
 * changes the object itself, and any later getter call sees the change. Until set, int fields read
 * 0, booleans false, and every String, object and list field null, so callers must null-check
 * before iterating.
 */
package com.movie.heaven.been.douban;

import java.util.List;

/**
 * Root of the tree, with no constructor or logic beyond field access, so a fresh instance has
 * every list null and every counter 0.
 */
public class DoubanFindVideoTagsData {

    /**
     * Kept apart from recommend_tags, and neither list is built from items or sorts; each holds
     * only the strings it was given, in their given order.
     */
    private List<String> bottom_recommend_tags;
    /**
     * count, start and total are three independent ints, and nothing ties them to items. For
     * example, count may hold 20 while items holds 3 entries, so a loop over the data should use
     * items.size(), not count.
     */
    private int count;
    /**
     * Stays null until setItems runs; an empty list and an unset list are different states here.
     */
    private List<ItemsBean> items;
    private List<String> recommend_tags;
    /**
     * Each SortsBean carries its own checked flag, and nothing here keeps only one of them
     * checked, so a caller that needs a single selected sort must clear the others itself.
     */
    private List<SortsBean> sorts;
    private int start;
    private int total;

    public List<String> getBottom_recommend_tags() {
        return bottom_recommend_tags;
    }

    public int getCount() {
        return count;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public List<String> getRecommend_tags() {
        return recommend_tags;
    }

    public List<SortsBean> getSorts() {
        return sorts;
    }

    public int getStart() {
        return start;
    }

    public int getTotal() {
        return total;
    }

    public void setBottom_recommend_tags(List<String> bottom_recommend_tags) {
        this.bottom_recommend_tags = bottom_recommend_tags;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setRecommend_tags(List<String> recommend_tags) {
        this.recommend_tags = recommend_tags;
    }

    public void setSorts(List<SortsBean> sorts) {
        this.sorts = sorts;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One sort option, a name and text pair plus a checked flag; setChecked changes only this
     * instance and leaves the other entries in the list untouched.
     */
    public static class SortsBean {

        private boolean checked;
        private String name;
        private String text;

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * One entry of the result, mostly flat strings and flags, plus three nested objects that stay
     * null when they were never set.
     */
    public static class ItemsBean {

        /**
         * Held as a raw String and never parsed here, so any structure inside it is left to the
         * caller to read.
         */
        private String alg_json;
        private String bg_image;
        private String card;
        private String category;
        private CommentBean comment;
        private String cover_url;
        private String episodes_info;
        /**
         * Like items_count and vendor_count, a plain int that defaults to 0, so an unset count
         * cannot be told apart from a real count of zero.
         */
        private int followers_count;
        private boolean has_linewatch;
        private String id;
        private boolean is_follow;
        private String item_type;
        private int items_count;
        private String list_type;
        /**
         * A list of plain strings with no size limit or ordering rule applied here.
         */
        private List<String> photos;
        /**
         * pic, rating and comment are all nested object references that stay null until their
         * setters run, so chained calls like getRating().getValue() need a null check first.
         */
        private PicBean pic;
        private String playable_date_info;
        private RatingBean rating;
        private String sharing_url;
        private String subtitle;
        private boolean tile_cover;
        private String title;
        private String type;
        private String uri;
        private String url;
        private boolean use_image_cover;
        private int vendor_count;
        /**
         * Stored as a String, so sorting or comparing years is textual unless the caller parses
         * them: for example "10" sorts before "2009" because the first characters '1' and '2' are
         * compared first.
         */
        private String year;

        public String getAlg_json() {
            return alg_json;
        }

        public String getBg_image() {
            return bg_image;
        }

        public String getCard() {
            return card;
        }

        public String getCategory() {
            return category;
        }

        public CommentBean getComment() {
            return comment;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getEpisodes_info() {
            return episodes_info;
        }

        public int getFollowers_count() {
            return followers_count;
        }

        public String getId() {
            return id;
        }

        public String getItem_type() {
            return item_type;
        }

        public int getItems_count() {
            return items_count;
        }

        public String getList_type() {
            return list_type;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public PicBean getPic() {
            return pic;
        }

        public String getPlayable_date_info() {
            return playable_date_info;
        }

        public RatingBean getRating() {
            return rating;
        }

        public String getSharing_url() {
            return sharing_url;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUri() {
            return uri;
        }

        public String getUrl() {
            return url;
        }

        public int getVendor_count() {
            return vendor_count;
        }

        public String getYear() {
            return year;
        }

        /**
         * The is-getter names copy the field names verbatim, so the has_linewatch field gives
         * isHas_linewatch and the is_follow field gives isIs_follow.
         */
        public boolean isHas_linewatch() {
            return has_linewatch;
        }

        public boolean isIs_follow() {
            return is_follow;
        }

        public boolean isTile_cover() {
            return tile_cover;
        }

        public boolean isUse_image_cover() {
            return use_image_cover;
        }

        public void setAlg_json(String alg_json) {
            this.alg_json = alg_json;
        }

        public void setBg_image(String bg_image) {
            this.bg_image = bg_image;
        }

        public void setCard(String card) {
            this.card = card;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setComment(CommentBean comment) {
            this.comment = comment;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setEpisodes_info(String episodes_info) {
            this.episodes_info = episodes_info;
        }

        public void setFollowers_count(int followers_count) {
            this.followers_count = followers_count;
        }

        public void setHas_linewatch(boolean has_linewatch) {
            this.has_linewatch = has_linewatch;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_follow(boolean is_follow) {
            this.is_follow = is_follow;
        }

        public void setItem_type(String item_type) {
            this.item_type = item_type;
        }

        public void setItems_count(int items_count) {
            this.items_count = items_count;
        }

        public void setList_type(String list_type) {
            this.list_type = list_type;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

        public void setPlayable_date_info(String playable_date_info) {
            this.playable_date_info = playable_date_info;
        }

        public void setRating(RatingBean rating) {
            this.rating = rating;
        }

        public void setSharing_url(String sharing_url) {
            this.sharing_url = sharing_url;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTile_cover(boolean tile_cover) {
            this.tile_cover = tile_cover;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUse_image_cover(boolean use_image_cover) {
            this.use_image_cover = use_image_cover;
        }

        public void setVendor_count(int vendor_count) {
            this.vendor_count = vendor_count;
        }

        public void setYear(String year) {
            this.year = year;
        }

        /**
         * Two image strings, large and normal, that are set and read separately; either one may be
         * null while the other is set.
         */
        public static class PicBean {

            private String large;
            private String normal;

            public String getLarge() {
                return large;
            }

            public String getNormal() {
                return normal;
            }

            public void setLarge(String large) {
                this.large = large;
            }

            public void setNormal(String normal) {
                this.normal = normal;
            }
        }

        /**
         * Four independent numbers with no relation checked between them: value and star_count are
         * doubles, max and count are ints, and nothing rejects a value above max or a negative
         * count.
         */
        public static class RatingBean {

            private int count;
            private int max;
            private double star_count;
            private double value;

            public int getCount() {
                return count;
            }

            public int getMax() {
                return max;
            }

            public double getStar_count() {
                return star_count;
            }

            public double getValue() {
                return value;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setMax(int max) {
                this.max = max;
            }

            public void setStar_count(double star_count) {
                this.star_count = star_count;
            }

            public void setValue(double value) {
                this.value = value;
            }
        }

        public static class TagsBean {

            private String name;
            private String uri;

            public String getName() {
                return name;
            }

            public String getUri() {
                return uri;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUri(String uri) {
                this.uri = uri;
            }
        }

        /**
         * A single comment record that pairs the comment text and its id with an optional
         * UserBean, which is null until setUser runs.
         */
        public static class CommentBean {

            private String comment;
            private String id;
            private UserBean user;

            public String getComment() {
                return comment;
            }

            public String getId() {
                return id;
            }

            public UserBean getUser() {
                return user;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            /**
             * All eight fields are Strings that default to null; id and uid are separate fields,
             * and nothing keeps them equal or fills one in from the other.
             */
            public static class UserBean {

                private String avatar;
                private String id;
                private String kind;
                private String name;
                private String type;
                private String uid;
                private String uri;
                private String url;

                public String getAvatar() {
                    return avatar;
                }

                public String getId() {
                    return id;
                }

                public String getKind() {
                    return kind;
                }

                public String getName() {
                    return name;
                }

                public String getType() {
                    return type;
                }

                public String getUid() {
                    return uid;
                }

                public String getUri() {
                    return uri;
                }

                public String getUrl() {
                    return url;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setKind(String kind) {
                    this.kind = kind;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public void setUri(String uri) {
                    this.uri = uri;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
