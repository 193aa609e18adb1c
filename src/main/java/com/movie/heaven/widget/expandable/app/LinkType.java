package com.movie.heaven.widget.expandable.app;

/**
 * 链接类型：SELF 为内容里的自定义链接 [文字](链接)。
 */
public enum LinkType {
    SELF
}
