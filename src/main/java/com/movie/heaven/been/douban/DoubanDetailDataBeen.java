/*
 * Models a subject-detail answer as plain fields read through getters, with three nested holders
 * for the picture, the rating and the colour scheme. Nothing in these classes assigns a field, so
 * every value is null, 0 or false unless it is filled reflectively when the answer is parsed.
 */
package com.movie.heaven.been.douban;

import java.util.List;

/**
 * Answer of frodo /api/v2/{type}/{id} (subject detail).
 */
public class DoubanDetailDataBeen {

    private PicBean pic;
    private String title;
    private String original_title;
    private String card_subtitle;
    /**
     * pubdate and durations are lists rather than single strings, so callers must check for null
     * and empty before reading an element.
     */
    private List<String> pubdate;
    private List<String> durations;
    private String intro;
    private List<String> genres;
    private List<String> countries;
    private RatingBean rating;
    private ColorSchemeBean color_scheme;

    public PicBean getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getOriginal_title() {
        return original_title;
    }

    public String getCard_subtitle() {
        return card_subtitle;
    }

    public List<String> getPubdate() {
        return pubdate;
    }

    public List<String> getDurations() {
        return durations;
    }

    public String getIntro() {
        return intro;
    }

    public List<String> getGenres() {
        return genres;
    }

    public List<String> getCountries() {
        return countries;
    }

    public RatingBean getRating() {
        return rating;
    }

    public ColorSchemeBean getColor_scheme() {
        return color_scheme;
    }

    public static class PicBean {

        private String normal;

        public String getNormal() {
            return normal;
        }
    }

    public static class RatingBean {

        /**
         * value is a double and count an int; both read 0 when the answer leaves them out.
         */
        private double value;
        private int count;

        public double getValue() {
            return value;
        }

        public int getCount() {
            return count;
        }
    }

    public static class ColorSchemeBean {

        /**
         * The getter is named isIs_dark because the field itself starts with is_, and boolean
         * getter naming adds a second is.
         */
        private boolean is_dark;
        private String primary_color_light;
        private String primary_color_dark;
        private String secondary_color;

        public boolean isIs_dark() {
            return is_dark;
        }

        public String getPrimary_color_light() {
            return primary_color_light;
        }

        public String getPrimary_color_dark() {
            return primary_color_dark;
        }

        public String getSecondary_color() {
            return secondary_color;
        }
    }
}
