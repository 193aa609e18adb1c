/*
 * Holds one paged, filterable list response as plain mutable objects. The root carries start,
 * count and total counters, a list of DataBean entries, lists of filter and sort options, a
 * rating-filter flag and a list of TagsBean groups. DataBean, TagsBean.FiltersBean and
 * FiltersAddBean implement MultiItemEntity with fixed numbers, so a multi-item adapter can mix
 * them in one list and pick a layout per number. TagsBean groups tag strings with a separate list
 * of checked tags and a list of title/highlight entries. No method validates or derives anything;
 * accessors store and return references as given.
 */
package com.movie.heaven.been.douban;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class DoubanTypeTagsDataBeen {

    /**
     * count, start and total are independent ints that default to 0, and nothing ties any of them
     * to data.size().
     */
    private int count;
    private List<DataBean> data;
    /**
     * These are the outer FiltersBean type, with checked, desc, name and text. It is a different
     * class from TagsBean.FiltersBean, although the two share a simple name.
     */
    private List<FiltersBean> filters;
    /**
     * Defaults to false when never set; nothing in this code reads it to hide or show anything.
     */
    private boolean show_rating_filter;
    private List<SortsBean> sorts;
    private int start;
    private List<TagsBean> tags;
    private int total;

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<FiltersBean> getFilters() {
        return filters;
    }

    public List<SortsBean> getSorts() {
        return sorts;
    }

    public int getStart() {
        return start;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public int getTotal() {
        return total;
    }

    public boolean isShow_rating_filter() {
        return show_rating_filter;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setFilters(List<FiltersBean> filters) {
        this.filters = filters;
    }

    public void setShow_rating_filter(boolean show_rating_filter) {
        this.show_rating_filter = show_rating_filter;
    }

    public void setSorts(List<SortsBean> sorts) {
        this.sorts = sorts;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One result entry, and also a list row whose fixed item type is 4; apart from that its
     * members only store and return fields.
     */
    public static class DataBean implements MultiItemEntity {

        private String card_subtitle;
        private boolean has_linewatch;
        private boolean is_released;
        /**
         * Null until set, so callers reading colours must check it first.
         */
        private ColorSchemeBean color_scheme;
        private List<DirectorsBean> directors;
        private List<String> genres;
        private String null_rating_reason;
        private String subtype;
        private String title;
        private String url;
        private String uri;
        private RatingBean rating;
        private String year;
        private String sharing_url;
        private String type;
        private String id;
        /**
         * Typed as Object, so the getter hands back whatever was assigned; a caller must test its
         * runtime type with instanceof before casting it, or the cast throws ClassCastException.
         */
        private Object release_date;
        private boolean is_show;
        private PicBean pic;
        private List<ActorsBean> actors;
        /**
         * A list of date strings kept apart from the single year string; neither one is derived
         * from the other.
         */
        private List<String> pubdate;

        public boolean isIs_show() {
            return is_show;
        }

        public String getCard_subtitle() {
            return card_subtitle;
        }

        public boolean isHas_linewatch() {
            return has_linewatch;
        }

        public boolean isIs_released() {
            return is_released;
        }

        public ColorSchemeBean getColor_scheme() {
            return color_scheme;
        }

        public List<DirectorsBean> getDirectors() {
            return directors;
        }

        public List<String> getGenres() {
            return genres;
        }

        public String getNull_rating_reason() {
            return null_rating_reason;
        }


        public String getTitle() {
            return title;
        }


        public String getUri() {
            return uri;
        }

        public RatingBean getRating() {
            return rating;
        }

        public List<String> getPubdate() {
            return pubdate;
        }

        public String getSharing_url() {
            return sharing_url;
        }

        public String getId() {
            return id;
        }

        public Object getRelease_date() {
            return release_date;
        }


        public PicBean getPic() {
            return pic;
        }

        public List<ActorsBean> getActors() {
            return actors;
        }

        public String getSubtype() {
            return subtype;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getYear() {
            return year;
        }

        public void setCard_subtitle(String card_subtitle) {
            this.card_subtitle = card_subtitle;
        }

        public void setHas_linewatch(boolean has_linewatch) {
            this.has_linewatch = has_linewatch;
        }

        public void setIs_released(boolean is_released) {
            this.is_released = is_released;
        }

        public void setColor_scheme(ColorSchemeBean color_scheme) {
            this.color_scheme = color_scheme;
        }

        public void setDirectors(List<DirectorsBean> directors) {
            this.directors = directors;
        }

        public void setGenres(List<String> genres) {
            this.genres = genres;
        }

        public void setNull_rating_reason(String null_rating_reason) {
            this.null_rating_reason = null_rating_reason;
        }


        public void setTitle(String title) {
            this.title = title;
        }


        public void setUri(String uri) {
            this.uri = uri;
        }

        public void setRating(RatingBean rating) {
            this.rating = rating;
        }


        public void setSharing_url(String sharing_url) {
            this.sharing_url = sharing_url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRelease_date(Object release_date) {
            this.release_date = release_date;
        }

        public void setIs_show(boolean is_show) {
            this.is_show = is_show;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

        public void setActors(List<ActorsBean> actors) {
            this.actors = actors;
        }

        public void setPubdate(List<String> pubdate) {
            this.pubdate = pubdate;
        }

        public void setSubtype(String subtype) {
            this.subtype = subtype;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setYear(String year) {
            this.year = year;
        }


        @Override
        public int getItemType() {
            return 4;
        }

        /**
         * Colour data held as three strings and two lists of Double. Because the list field names
         * start with an underscore, the accessors come out as get_avg_color, set_avg_color,
         * get_base_color and set_base_color.
         */
        public static class ColorSchemeBean {

            private boolean is_dark;
            private String primary_color_dark;
            private String primary_color_light;
            private String secondary_color;
            /**
             * Boxed Double lists can hold null elements, and unboxing such an element to a double
             * throws NullPointerException, so element reads need a guard.
             */
            private List<Double> _avg_color;
            private List<Double> _base_color;

            public boolean isIs_dark() {
                return is_dark;
            }

            public String getPrimary_color_dark() {
                return primary_color_dark;
            }

            public String getPrimary_color_light() {
                return primary_color_light;
            }

            public String getSecondary_color() {
                return secondary_color;
            }

            public List<Double> get_avg_color() {
                return _avg_color;
            }

            public List<Double> get_base_color() {
                return _base_color;
            }

            public void setIs_dark(boolean is_dark) {
                this.is_dark = is_dark;
            }

            public void setPrimary_color_dark(String primary_color_dark) {
                this.primary_color_dark = primary_color_dark;
            }

            public void setPrimary_color_light(String primary_color_light) {
                this.primary_color_light = primary_color_light;
            }

            public void setSecondary_color(String secondary_color) {
                this.secondary_color = secondary_color;
            }

            public void set_avg_color(List<Double> _avg_color) {
                this._avg_color = _avg_color;
            }

            public void set_base_color(List<Double> _base_color) {
                this._base_color = _base_color;
            }

        }

        /**
         * Holds only a name; ActorsBean below has the same shape but is a separate type, so the
         * two cannot be assigned to each other.
         */
        public static class DirectorsBean {

            private String name;

            public String getName() {
                return name;
            }


            public void setName(String name) {
                this.name = name;
            }

        }

        /**
         * Same four fields as DoubanFindVideoTagsData.ItemsBean.RatingBean, but a distinct class;
         * there is no conversion between them, so code handling both must copy the fields by hand.
         */
        public static class RatingBean {

            private int max;
            private double value;
            private int count;
            private double star_count;

            public int getMax() {
                return max;
            }

            public double getValue() {
                return value;
            }

            public int getCount() {
                return count;
            }

            public double getStar_count() {
                return star_count;
            }

            public void setMax(int max) {
                this.max = max;
            }

            public void setValue(double value) {
                this.value = value;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setStar_count(double star_count) {
                this.star_count = star_count;
            }
        }

        /**
         * Mirrors the PicBean in DoubanFindVideoTagsData field for field, yet remains a separate
         * type with no conversion between the two.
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

        public static class ActorsBean {

            private String name;

            public String getName() {
                return name;
            }


            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * Each instance keeps its own checked flag, and nothing limits how many filters in the list
     * are checked at once.
     */
    public static class FiltersBean {

        private boolean checked;
        private String desc;
        private String name;
        private String text;

        public boolean isChecked() {
            return checked;
        }

        public String getDesc() {
            return desc;
        }

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setText(String text) {
            this.text = text;
        }

    }

    /**
     * Same fields as the SortsBean in DoubanFindVideoTagsData but a distinct class, so lists of
     * one cannot be passed where the other is expected.
     */
    public static class SortsBean {

        private boolean checked;
        private String name;
        private String text;

        public boolean isChecked() {
            return checked;
        }

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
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
     * A tag group: the available tags as strings, the checked ones in a separate list, an editable
     * flag, a type string and a list of title/highlight entries, all set independently.
     */
    public static class TagsBean {

        private List<String> data;
        /**
         * Declared as ArrayList rather than List, so setCheckedTags only compiles with an
         * ArrayList argument. Results of List.of or Arrays.asList are typed as List and must be
         * wrapped first. Nothing keeps these entries a subset of data.
         */
        private ArrayList<String> checkedTags;
        /**
         * Only stored and returned; nothing in this class changes its behaviour based on this
         * flag.
         */
        private boolean editable;
        private String type;
        /**
         * Inside TagsBean, the simple name FiltersBean resolves to the nested
         * TagsBean.FiltersBean, which shadows the outer class of that name. So this list holds
         * title/highlight entries, not the checked/desc/name/text filters of the root's filters
         * field.
         */
        private List<FiltersBean> filtersBean;


        public List<String> getData() {
            return data;
        }

        public ArrayList<String> getCheckedTags() {
            return checkedTags;
        }

        public boolean isEditable() {
            return editable;
        }

        public String getType() {
            return type;
        }


        public void setData(List<String> data) {
            this.data = data;
        }

        public void setCheckedTags(ArrayList<String> checkedTags) {
            this.checkedTags = checkedTags;
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<FiltersBean> getFiltersBean() {
            return filtersBean;
        }

        public void setFiltersBean(List<FiltersBean> filtersBean) {
            this.filtersBean = filtersBean;
        }

        /**
         * A list row with item type 0. Its only constructor takes both title and highlight, so
         * Java provides no no-arg constructor, and every instance is created with both values
         * given.
         */
        public static class FiltersBean implements MultiItemEntity {

            private String title;
            private boolean highlight;

            /**
             * Fixed at 0 for every instance, no matter what title or highlight holds.
             */
            @Override
            public int getItemType() {
                return 0;
            }

            public FiltersBean(String title, boolean highlight) {
                this.title = title;
                this.highlight = highlight;
            }

            public String getTitle() {
                return title;
            }

            public boolean isHighlight() {
                return highlight;
            }

            public void setHighlight(boolean highlight) {
                this.highlight = highlight;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Concatenates both fields. For example, title "A" with highlight true gives
             * FiltersBean{title='A', highlight=true}, and a null title prints as title='null'.
             */
            @Override
            public String toString() {
                return "FiltersBean{" +
                        "title='" + title + '\'' +
                        ", highlight=" + highlight +
                        '}';
            }
        }
    }

    /**
     * Has no fields, only the fixed item type 1, so it can sit in the same adapter list as type-0
     * TagsBean.FiltersBean rows and get a layout of its own.
     */
    public static class FiltersAddBean implements MultiItemEntity {

        @Override
        public int getItemType() {
            return 1;
        }
    }
}
