/*
 * Names the string keys used to look up configuration entries. Each constant's value is its
 * snake_case key text.
 */
package app.constant;

public class ConfigKeys {
    public static final String userAgreementText = "user_agreement_text";
    public static final String privacyPolicyText = "privacy_policy_text";

    public static final String mianzeText = "mianze_text";
    public static final String agentUrl = "agent_url";
    public static final String agentRule = "agent_rule";
    public static final String rechargeContent = "recharge_content";
    public static final String searchFilter = "search_filter";
    public static final String appAdKey = "app_ad_key";

    public static final String appAdSwitchChannel = "app_ad_switch_channel";
    public static final String fragmentMine = "fragment_mine";
    public static final String appParameter = "app_parameter";
    public static final String indexDailyPlayListFragment = "index_daily_play_list_fragment";

    public static final String fragmentTaskList2 = "fragment_task_list_2";
    /**
     * Holds the same key text as rechargeContent, so reading or writing through either constant
     * touches one entry, not two.
     */
    public static final String rechargeContentSecond = "recharge_content";

    public static final String rechargeUrl = "recharge_url";
    public static final String rechargeSetting = "recharge_setting";
}
