/*
 * A mutable holder of a type string and two string lists, tags and title, filled through setters
 * after the empty constructor.
 */
package com.movie.heaven.been.green.first_fragment;

import java.util.List;

/**
 * Douban tag lists of the first tab, built by SubjectPresenter.
 */
public class GreenFirstCovTagBeen {

    private String type;
    /**
     * tags and title are separate lists; nothing here keeps their lengths or order in step, so
     * pairing them by index depends on the builder.
     */
    private List<String> tags;
    private List<String> title;

    public GreenFirstCovTagBeen() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getTitle() {
        return title;
    }

    public void setTitle(List<String> title) {
        this.title = title;
    }
}
