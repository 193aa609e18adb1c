/*
 * Holds one plugin entry as a listing describes it: id, title, point value and icon, a file path
 * and host, a version code, public and role flags, and an extend string. An extra isCache flag
 * sits alongside these, written through setCache and read through isCache. toString prints all
 * eleven fields, including isCache.
 */
package com.movie.heaven.been.plugin;

public class PluginApiListBeen {
    private int id;
    private String title;
    /**
     * Kept as a String, not a number; callers that need a numeric value must parse it themselves.
     */
    private String point_value;
    private String icon;
    private String file_path;
    private boolean is_public;
    /**
     * An int, like the version code stored in PlugInDBBeen.
     */
    private int version_code;
    private String host;
    private boolean is_role;
    private String extend;

    public String getExtend() {
        return extend;
    }

    /**
     * Declared above its field; Java resolves field references in methods regardless of where the
     * field is declared.
     */
    public void setCache(boolean cache) {
        isCache = cache;
    }

    /**
     * Stays false until setCache(true) is called, since boolean fields default to false.
     */
    private boolean isCache;

    public String getFile_path() {
        return file_path;
    }

    public String getHost() {
        return host;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getPoint_value() {
        return point_value;
    }

    public String getTitle() {
        return title;
    }

    public int getVersion_code() {
        return version_code;
    }

    public boolean isCache() {
        return isCache;
    }

    /**
     * Accessor names put "is" before the field name, so the field is_public gives isIs_public and
     * is_role gives isIs_role.
     */
    public boolean isIs_public() {
        return is_public;
    }

    public boolean isIs_role() {
        return is_role;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_public(boolean is_public) {
        this.is_public = is_public;
    }

    public void setIs_role(boolean is_role) {
        this.is_role = is_role;
    }

    public void setPoint_value(String point_value) {
        this.point_value = point_value;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    @Override
    public String toString() {
        return "PluginApiListBeen{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", point_value='" + point_value + '\'' +
                ", icon='" + icon + '\'' +
                ", file_path='" + file_path + '\'' +
                ", is_public=" + is_public +
                ", version_code=" + version_code +
                ", host='" + host + '\'' +
                ", is_role=" + is_role +
                ", extend='" + extend + '\'' +
                ", isCache=" + isCache +
                '}';
    }
}
