/*
 * XUpdate parser that turns the backend's version JSON into an UpdateEntity with its download
 * details.
 */
package app.update;

import com.xuexiang.xupdate.entity.DownloadEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import org.json.JSONObject;

/**
 * 版本更新解析。
 * Reads the backend's version answer {"code":200,"data":{"version_code","version_name",
 * "update_content","download_url","is_force","is_ignorable","apk_md5","apk_size"}}. A code other than
 * 200, or no download url, means no update; XUpdate itself compares version_code with the installed one.
 */
public class AppUpdateParser implements IUpdateParser {
    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        JSONObject root = new JSONObject(json);
        JSONObject data = root.optJSONObject("data");
        UpdateEntity entity = new UpdateEntity();
        // A missing code counts as 200, so only an explicit other code or a missing data object
        // ends here.
        if (root.optInt("code", 200) != 200 || data == null) {
            return entity.setHasUpdate(false);
        }
        String downloadUrl = data.optString("download_url", "");
        // Missing fields fall back to 0, false or an empty string; with download_url empty the
        // entity is still filled but reports no update.
        entity.setHasUpdate(!downloadUrl.isEmpty())
                .setVersionCode(data.optInt("version_code"))
                .setVersionName(data.optString("version_name", ""))
                .setUpdateContent(data.optString("update_content", ""))
                .setForce(data.optBoolean("is_force"))
                .setIsIgnorable(data.optBoolean("is_ignorable"));
        // The download also asks XUpdate to show a notification while it runs.
        entity.setDownLoadEntity(new DownloadEntity()
                .setDownloadUrl(downloadUrl)
                .setMd5(data.optString("apk_md5", ""))
                .setSize(data.optLong("apk_size"))
                .setShowNotification(true));
        return entity;
    }
}
