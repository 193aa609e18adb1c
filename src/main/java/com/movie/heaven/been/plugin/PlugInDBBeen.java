/*
 * Holds one stored plugin record: a nullable Long database key plus a plugin id, a version code,
 * and title, host, rule and user-agent strings. PlugInDBBeenDao builds instances through the
 * seven-argument constructor when it reads rows. It reads the fields through the getters when
 * binding insert and update statements. After an insert it writes the generated row id back
 * through setId.
 */
package com.movie.heaven.been.plugin;

public class PlugInDBBeen {
    /**
     * Boxed so that null can mean "no row yet". The DAO then leaves the key unbound and SQLite
     * assigns one, which the DAO stores here after the insert.
     */
    private Long id;
    private int pluginId;
    private int version_code;

    private String title;
    private String host;
    private String rule;
    private String userAgent;

    @Override
    public String toString() {
        return "PlugInDBBeen{" +
                "id=" + id +
                ", pluginId=" + pluginId +
                ", version_code=" + version_code +
                ", title='" + title + '\'' +
                ", host='" + host + '\'' +
                ", rule='" + rule + '\'' +
                ", userAgent='" + userAgent + '\'' +
                '}';
    }

    /**
     * Leaves id null, so inserting the object through the DAO creates a new row with a fresh key
     * instead of targeting an existing one.
     */
    public PlugInDBBeen(int pluginId, int version_code, String title, String host, String rule, String userAgent) {
        this.pluginId = pluginId;
        this.version_code = version_code;
        this.title = title;
        this.host = host;
        this.rule = rule;
        this.userAgent = userAgent;
    }


    /**
     * Takes every column in table order, including the key; the DAO's readEntity uses this to
     * rebuild a row read from a cursor.
     */
    public PlugInDBBeen(Long id, int pluginId, int version_code, String title,
            String host, String rule, String userAgent) {
        this.id = id;
        this.pluginId = pluginId;
        this.version_code = version_code;
        this.title = title;
        this.host = host;
        this.rule = rule;
        this.userAgent = userAgent;
    }

    public PlugInDBBeen() {
    }


    public String getHost() {
        return this.host;
    }

    public Long getId() {
        return this.id;
    }

    public int getPluginId() {
        return this.pluginId;
    }

    public String getRule() {
        return this.rule;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public int getVersion_code() {
        return this.version_code;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPluginId(int pluginId) {
        this.pluginId = pluginId;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }
}
