package app.net;

/**
 * 后端网页地址；{host} 由 BrowserActivity 换成当前基础地址（以 / 结尾），{token}、{device_code} 换成用户令牌与设备码
 */
public class ApiUrls {
    //帮助中心
    public static final String HELP_INDEX_URL = "{host}help/index?token={token}&device_code={device_code}";
    //意见反馈
    public static final String HELP_FEEDBACK_URL = "{host}help/feedback?token={token}&device_code={device_code}";
    //帮助文章 26
    public static final String HELP_SHOW_26_URL = "{host}help/show/26";
}
