/*
 * Maps string resource names to their R.string ids as static, non-final fields set on first class
 * load. The values are ids, not text: they go to calls that take a resource id, such as
 * Snackbar.make in PasswordClickListener, or to Context.getString. Because each field name repeats
 * its resource name, deleting or renaming a string in resources breaks compilation here instead of
 * failing at run time.
 */
package app.weldalio.ui;

import com.obriria.weldalio.R;

public abstract class StringResources {
    /**
     * about_text_01 opens a set that about_text_02 and about_text_03 continue further down; the
     * fields are not kept in name or number order.
     */
    public static int about_text_01 = R.string.about_text_01;
    public static int share_app = R.string.share_app;
    public static int app_name = R.string.app_name;
    public static int wifi_disabled = R.string.wifi_disabled;
    public static int turn_on_wifi_network = R.string.turn_on_wifi_network;
    public static int enter = R.string.enter;
    public static int password = R.string.password;
    public static int connected = R.string.connected;
    public static int disconnected = R.string.disconnected;
    public static int stars = R.string.stars;
    public static int ad_free_version = R.string.ad_free_version;
    public static int remind_letter = R.string.remind_letter;
    /**
     * buy_subtitle_01 and buy_subtitle_03 appear here while buy_title and buy_continue sit in
     * later groups, so related keys must be searched for across the whole class.
     */
    public static int buy_subtitle_01 = R.string.buy_subtitle_01;
    public static int no_thanks = R.string.no_thanks;
    public static int rate_it_now = R.string.rate_it_now;
    public static int buy_subtitle_03 = R.string.buy_subtitle_03;
    /**
     * lang_subtitle_02 and lang_subtitle_03 come before lang_subtitle_01, which is declared near
     * the policy entries.
     */
    public static int lang_subtitle_02 = R.string.lang_subtitle_02;
    public static int lang_subtitle_03 = R.string.lang_subtitle_03;
    public static int acquired = R.string.acquired;
    public static int accepted_in = R.string.accepted_in;

    public static int support = R.string.support;
    public static int delete = R.string.delete;
    public static int cancel = R.string.cancel;
    /**
     * copied is the message PasswordClickListener shows in its Snackbar after the field text is
     * placed on the clipboard.
     */
    public static int copied = R.string.copied;
    public static int policy = R.string.policy;
    public static int send_to = R.string.send_to;
    public static int show_mac = R.string.show_mac;
    /**
     * gps_title starts the gps_ keys; gps_description_01 to 03 and gps_not_show_message appear in
     * the third group.
     */
    public static int gps_title = R.string.gps_title;
    public static int buy_title = R.string.buy_title;
    public static int rate_support = R.string.rate_support;
    public static int wifi_name = R.string.wifi_name;
    public static int wifi_password = R.string.wifi_password;
    public static int not_available = R.string.not_available;
    public static int device_model = R.string.device_model;
    public static int not_show_message = R.string.not_show_message;
    public static int delete_data = R.string.delete_data;
    public static int delete_all_data_text = R.string.delete_all_data_text;

    /**
     * The third group mixes screen titles, dialog text and the policy keys, and the blank-line
     * grouping has no effect on the values.
     */
    public static int my_router = R.string.my_router;
    public static int more_apps = R.string.more_apps;
    public static int wifi_list = R.string.wifi_list;
    public static int mask = R.string.mask;
    public static int link_speed = R.string.link_speed;
    public static int open_router_setup_page = R.string.open_router_setup_page;
    public static int generate = R.string.generate;
    public static int open_with = R.string.open_with;
    public static int not_now = R.string.not_now;
    public static int wifi_disabled_info = R.string.wifi_disabled_info;
    public static int gps_description_01 = R.string.gps_description_01;
    public static int allow_access = R.string.allow_access;
    public static int ok = R.string.ok;
    public static int gps_not_show_message = R.string.gps_not_show_message;
    public static int vote_description = R.string.vote_description;
    public static int about_text_02 = R.string.about_text_02;
    public static int about_text_03 = R.string.about_text_03;
    public static int preferences = R.string.preferences;
    public static int privacy_setting = R.string.privacy_setting;
    public static int security = R.string.security;
    public static int change_lang = R.string.change_lang;
    public static int change_lang_title = R.string.change_lang_title;
    public static int gps_description_02 = R.string.gps_description_02;
    public static int gps_description_03 = R.string.gps_description_03;
    public static int ok_continue = R.string.ok_continue;
    public static int buy_continue = R.string.buy_continue;
    /**
     * These dialog_ and delete_data_ keys sit apart from delete_data and delete_all_data_text in
     * the group above.
     */
    public static int dialog_select_delete_data_title = R.string.dialog_select_delete_data_title;
    public static int dialog_delete_data_text_03 = R.string.dialog_delete_data_text_03;
    public static int delete_data_text_01 = R.string.delete_data_text_01;
    public static int delete_data_text_02 = R.string.delete_data_text_02;
    public static int dark_mode = R.string.dark_mode;
    public static int lang_subtitle_01 = R.string.lang_subtitle_01;
    public static int ads_settings = R.string.ads_settings;
    public static int ads_choices_text = R.string.ads_choices_text;
    public static int app_version = R.string.app_version;
    public static int policy_update = R.string.policy_update;
    /**
     * The policy_parf_ and policy_title_ fields are interleaved, and the numbers in their names do
     * not follow declaration order; for example, policy_title_05 follows policy_parf_10.
     */
    public static int policy_parf_01 = R.string.policy_parf_01;
    public static int policy_parf_04 = R.string.policy_parf_04;
    public static int policy_parf_09 = R.string.policy_parf_09;
    public static int policy_parf_10 = R.string.policy_parf_10;
    public static int policy_title_05 = R.string.policy_title_05;
    public static int policy_parf_11 = R.string.policy_parf_11;
    public static int policy_title_06 = R.string.policy_title_06;
    public static int policy_parf_13 = R.string.policy_parf_13;
    public static int policy_title_07 = R.string.policy_title_07;
    public static int policy_parf_14 = R.string.policy_parf_14;
    public static int policy_title_08 = R.string.policy_title_08;
    public static int policy_parf_16 = R.string.policy_parf_16;
    public static int policy_parf_17 = R.string.policy_parf_17;
    public static int policy_parf_18 = R.string.policy_parf_18;
    public static int policy_parf_19 = R.string.policy_parf_19;
    public static int policy_title_10 = R.string.policy_title_10;
    public static int policy_parf_21 = R.string.policy_parf_21;
    public static int policy_title_11 = R.string.policy_title_11;
    public static int policy_parf_22 = R.string.policy_parf_22;
    public static int policy_parf_23 = R.string.policy_parf_23;
    public static int policy_parf_24 = R.string.policy_parf_24;
    public static int policy_title_12 = R.string.policy_title_12;
    public static int policy_parf_25 = R.string.policy_parf_25;
    public static int policy_parf_26 = R.string.policy_parf_26;
    public static int policy_parf_27 = R.string.policy_parf_27;
    public static int policy_parf_28 = R.string.policy_parf_28;
    public static int policy_parf_29 = R.string.policy_parf_29;
    public static int policy_title_13 = R.string.policy_title_13;
    public static int policy_title_14 = R.string.policy_title_14;
    /**
     * polocy_parf_12 to polocy_parf_19 are separate keys from the policy_parf_ fields with the
     * same numbers, such as policy_parf_13 and policy_parf_16, and each resolves to its own
     * string.
     */
    public static int polocy_parf_12 = R.string.polocy_parf_12;
    public static int polocy_parf_13 = R.string.polocy_parf_13;
    public static int polocy_parf_14 = R.string.polocy_parf_14;
    public static int polocy_parf_15 = R.string.polocy_parf_15;
    public static int polocy_parf_16 = R.string.polocy_parf_16;
    public static int polocy_parf_17 = R.string.polocy_parf_17;
    public static int polocy_parf_18 = R.string.polocy_parf_18;
    public static int polocy_parf_19 = R.string.polocy_parf_19;
    /**
     * policy_parf_30 and policy_parf_31 close the list after the polocy_parf_ run.
     */
    public static int policy_parf_30 = R.string.policy_parf_30;
    public static int policy_parf_31 = R.string.policy_parf_31;
}
