/*
 * Keeps one state record per plugin for a paged multi-plugin search and answers whether any plugin
 * is unfinished or still awaiting a response. initStates must run first, because every other
 * method iterates the list it creates. Responses, resets and end marks update the records in
 * place. The one-line aliases at the end forward to these methods under other names.
 */
package app.presenter.search.list;

import com.movie.heaven.been.plugin.PlugInDBBeen;
import com.movie.heaven.been.search.SearchStateTagBean;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class SearchStateTracker {
    private List<SearchStateTagBean> states;

    private static final String TAG = "SearchListFragment";

    /**
     * Returns a new list holding the same record objects, so callers can reorder it without
     * touching the tracker but still see later state changes.
     */
    public List<SearchStateTagBean> getStates() {
        List<SearchStateTagBean> stateTagBeens = new ArrayList<>();
        for (SearchStateTagBean state : states) {
            stateTagBeens.add(state);
        }
        return stateTagBeens;
    }

    // 初始化状态
    public void initStates(List<PlugInDBBeen> list) {
        // Replaces any earlier states; a plugin listed twice gets two records, and lookups by key
        // then update only the first.
        states = new ArrayList<>();
        for (PlugInDBBeen been : list) {
            states.add(new SearchStateTagBean(been.getPluginId(), 1, false, false, 0, false));
        }
    }

    // 是否还有未处理完成的
    public boolean hasNotEnded() {
        for (SearchStateTagBean stateTagBeen : states) {
            if (!stateTagBeen.isEnd()) {
                return true;
            }
        }
        return false;
    }

    // 是否还有尚未响应的插件
    public boolean hasLoadablePlugin() {
        for (SearchStateTagBean stateTagBeen : states) {
            // A plugin stops counting as loadable once it has responded or its page is marked
            // done. After a successful response both flags are set, until resetResponseState
            // clears them.
            if (!stateTagBeen.isIsresponse() && !stateTagBeen.isPageEnd()) {
                return true;
            }
        }
        return false;
    }

    // 标记插件为结束
    public void markPluginEnd(int pluginKey) {
        for (SearchStateTagBean state : states) {
            if (state.getPluginKey() == pluginKey) {
                state.setEnd(true);
                Logger.log(TAG, "到尾页了pluginId：" + state.getPluginKey());
                break;
            }
        }
    }

    // 更新插件响应状态
    public void onPluginResponse(int pluginKey, boolean success) {
        for (SearchStateTagBean state : states) {
            if (state.getPluginKey() == pluginKey) {
                // Any response, success or failure, sets the response flag. Success advances the
                // page by one, marks the page done and clears the error count. Failure only raises
                // the error count, so two failures after a success leave it at 2.
                state.setIsresponse(true);
                if (success) {
                    state.setPage(state.getPage() + 1);
                    state.setPageEnd(true);
                    state.setErrorCount(0);
                }
                if (!success) {
                    state.setErrorCount(state.getErrorCount() + 1);
                }
                break;
            }
        }
    }

    // 重置所有插件的响应状态
    public void resetResponseState() {
        for (SearchStateTagBean state : states) {
            state.setIsresponse(false);
            state.setPageEnd(false);
        }
    }

    // 设置插件的响应状态
    public void setPluginResponding(int pluginKey, boolean responding) {
        for (SearchStateTagBean state : states) {
            if (state.getPluginKey() == pluginKey) {
                state.setIsresponse(responding);
                break;
            }
        }
    }

    // 搜索页使用的名称
    public void setFinished(int pluginKey, boolean responding) { setPluginResponding(pluginKey, responding); }

    public void markResponded(int pluginKey, boolean success) { onPluginResponse(pluginKey, success); }

    public void setEnd(int pluginKey) { markPluginEnd(pluginKey); }

    public boolean hasMorePages() { return hasNotEnded(); }

    public boolean hasPendingRequests() { return hasLoadablePlugin(); }

    public void resumeAllState() { resetResponseState(); }
}
