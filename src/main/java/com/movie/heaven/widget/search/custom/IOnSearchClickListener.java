/*
 * Single-method callback that hands over the keyword when a search entry is confirmed.
 */
package com.movie.heaven.widget.search.custom;

/**
 * 搜索框确认回调。
 */
public interface IOnSearchClickListener {
    void OnSearchClick(String keyword);
}
