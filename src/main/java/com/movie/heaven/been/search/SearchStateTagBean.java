/*
 * Mutable search state for one plugin: a key, a current page, three boolean flags and an error
 * counter, with plain getters and setters and no logic of its own.
 */
package com.movie.heaven.been.search;

public class SearchStateTagBean {
    private int pluginKey;
    private int page;
    private boolean isresponse;
    private boolean isPageEnd;
    /**
     * This is only a counter; nothing here increments it or compares it to a limit.
     */
    private int errorCount;
    private boolean isEnd;

    /**
     * Three of the six parameters are booleans, with errorCount between isPageEnd and isEnd, so
     * arguments passed in the wrong order still compile.
     */
    public SearchStateTagBean(int pluginKey, int page,
                              boolean isresponse, boolean isPageEnd, int errorCount,
                              boolean isEnd) {
        this.pluginKey = pluginKey;
        this.page = page;
        this.isresponse = isresponse;
        this.isPageEnd = isPageEnd;
        this.errorCount = errorCount;
        this.isEnd = isEnd;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public int getPage() {
        return page;
    }

    public int getPluginKey() {
        return pluginKey;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isIsresponse() {
        return isresponse;
    }

    public boolean isPageEnd() {
        return isPageEnd;
    }

    /**
     * isEnd and isPageEnd are separate flags, and neither setter changes the other.
     */
    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public void setIsresponse(boolean isresponse) {
        this.isresponse = isresponse;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageEnd(boolean pageEnd) {
        isPageEnd = pageEnd;
    }

    public void setPluginKey(int pluginKey) {
        this.pluginKey = pluginKey;
    }
}
