/*
 * Drops search results whose type contains any sensitive tag or whose title contains any sensitive
 * keyword, comparing without regard to case. It returns a new list in the input order and does not
 * modify the input list.
 */
package app.presenter.search.list;

import com.movie.heaven.been.plugin.PluginJsSearchVideoBeen;

import app.constant.AppConstants;
import app.util.Logger;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFilter {
    private static final String TAG = "SearchListFragment";

    public static List<PluginJsSearchVideoBeen> filterResults(List<PluginJsSearchVideoBeen> data) {
        List<PluginJsSearchVideoBeen> filteredData = new ArrayList<>();
        // A null input yields an empty list, not null.
        if (data == null) {
            return filteredData;
        }

        for (PluginJsSearchVideoBeen tiem : data) {
            String label = tiem.getType().toLowerCase();
            String name = tiem.getTitle().toLowerCase();
            boolean shouldFilter = false;

            if (AppConstants.SENSITIVE_TAGS != null) {
                for (String sensitiveLabel : AppConstants.SENSITIVE_TAGS) {
                    // Matching is by substring after lowercasing both sides. For example, type
                    // "Documentary" and tag "DOC" become "documentary" and "doc", so the item is
                    // filtered out. Empty tags are skipped, because an empty string is contained
                    // in every label.
                    if (!StringUtils.isEmpty(sensitiveLabel) && label.contains(sensitiveLabel.toLowerCase())) {
                        Logger.log(TAG, "过滤分类: " + sensitiveLabel + "---当前：" + label + ":" + name);
                        shouldFilter = true;
                        break;
                    }
                }
            }

            // The keyword check runs even when a tag has already matched, so one item can be
            // logged twice, but it is still dropped only once.
            if (AppConstants.SENSITIVE_KEYWORDS != null) {
                for (String sensitiveName : AppConstants.SENSITIVE_KEYWORDS) {
                    if (!StringUtils.isEmpty(sensitiveName) && name.contains(sensitiveName.toLowerCase())) {
                        Logger.log(TAG, "过滤名称: " + sensitiveName + "---当前：" + label + ":" + name);
                        shouldFilter = true;
                        break;
                    }
                }
            }

            if (!shouldFilter) {
                filteredData.add(tiem);
            }
        }

        return filteredData;
    }
}
