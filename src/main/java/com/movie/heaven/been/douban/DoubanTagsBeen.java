/*
 * Wraps a single list of tag strings; getTags returns null when none was filled.
 */
package com.movie.heaven.been.douban;

import java.util.List;

/**
 * Answer of /j/search_tags: {"tags":[...]}.
 */
public class DoubanTagsBeen {

    private List<String> tags;

    public List<String> getTags() {
        return tags;
    }
}
