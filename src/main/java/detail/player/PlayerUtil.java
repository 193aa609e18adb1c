/*
 * Looks up episodes in a list of playback groups by play URL. It finds the neighbour within one
 * group, the position as group and item indexes, an item by exact or substring match, and a group
 * title. Groups and items are scanned in list order, and groups with a null list are skipped. Null
 * input or no match gives null.
 */
package detail.player;

import com.movie.heaven.been.CurrentPostionBeen;
import com.movie.heaven.been.detail_cms.player.PlayerGroupBeen;
import com.movie.heaven.been.detail_cms.player.PlayerItemBean;

import java.util.List;

/**
 * 剧集查找：按播放地址在线路列表中找当前集、上一集(1)或下一集(2)、所在位置和线路名。
 */
public class PlayerUtil {

    /**
     * 同一线路中 url 所在集的上一集(dir == 1)或下一集(dir == 2)；到头或找不到时返回 null。
     */
    public static PlayerItemBean getItemByUrl(List<PlayerGroupBeen> groups, String url, int dir) {
        if (groups == null || url == null) {
            return null;
        }
        for (PlayerGroupBeen group : groups) {
            List<PlayerItemBean> list = group.getList();
            if (list == null) {
                continue;
            }
            for (int i = 0; i < list.size(); i++) {
                // The neighbour comes only from the group of the first match, never from a
                // following group.
                if (url.equals(list.get(i).getPlayUrl())) {
                    // dir 1 steps back and dir 2 steps forward; any other value gives -1 and so
                    // null. A match at index 0 with dir 1, or at the last index with dir 2, also
                    // gives null.
                    int j = dir == 1 ? i - 1 : dir == 2 ? i + 1 : -1;
                    return j >= 0 && j < list.size() ? list.get(j) : null;
                }
            }
        }
        return null;
    }

    /**
     * Gives the same result as getItemByUrl for the same arguments.
     */
    public static PlayerItemBean findPrevOrNextItem(List<PlayerGroupBeen> groups, String url, int dir) {
        return getItemByUrl(groups, url, dir);
    }

    /**
     * 该集所在的线路序号和集序号；找不到时返回 null。
     */
    public static CurrentPostionBeen getCurrentPosition(List<PlayerGroupBeen> groups, PlayerItemBean item) {
        if (groups == null || item == null) {
            return null;
        }
        for (int i = 0; i < groups.size(); i++) {
            List<PlayerItemBean> list = groups.get(i).getList();
            for (int j = 0; list != null && j < list.size(); j++) {
                PlayerItemBean bean = list.get(j);
                // Matches the same object, or an item with an equal non-null URL, so an item
                // without a URL matches only itself.
                if (bean == item || (bean.getPlayUrl() != null && bean.getPlayUrl().equals(item.getPlayUrl()))) {
                    // The group index comes first, then the index within that group.
                    return new CurrentPostionBeen(i, j);
                }
            }
        }
        return null;
    }

    /**
     * 地址相同的集，没有时取地址包含 url 的第一集；都没有时返回 null。
     */
    public static PlayerItemBean findItemContainingUrl(List<PlayerGroupBeen> groups, String url) {
        if (groups == null || url == null) {
            return null;
        }
        PlayerItemBean contains = null;
        for (PlayerGroupBeen group : groups) {
            List<PlayerItemBean> list = group.getList();
            if (list == null) {
                continue;
            }
            for (PlayerItemBean bean : list) {
                String playUrl = bean.getPlayUrl();
                if (url.equals(playUrl)) {
                    return bean;
                }
                // Only the first substring hit is kept, and an exact hit found later still wins.
                // With url "abc" and items "xabc" then "abc", the second item is returned. An
                // empty url skips this test, because every string contains it.
                if (contains == null && playUrl != null && !url.isEmpty() && playUrl.contains(url)) {
                    contains = bean;
                }
            }
        }
        return contains;
    }

    /**
     * 含有该地址的线路名；找不到时返回 null。
     */
    public static String findGroupTitleByUrl(List<PlayerGroupBeen> groups, String url) {
        if (groups == null || url == null) {
            return null;
        }
        for (PlayerGroupBeen group : groups) {
            List<PlayerItemBean> list = group.getList();
            if (list == null) {
                continue;
            }
            for (PlayerItemBean bean : list) {
                if (url.equals(bean.getPlayUrl())) {
                    // Returns the title of the first group that holds the exact URL.
                    return group.getGroupTitle();
                }
            }
        }
        return null;
    }
}
