/*
 * Maps drawable resource names to their R.drawable ids as static, non-final fields set when the
 * class first loads; the values are ids to be resolved against a context, not Drawable objects.
 */
package app.weldalio.ui;

import com.obriria.weldalio.R;

public abstract class DrawableResources {
    /**
     * Field names must match resource names exactly, so removing a drawable from resources breaks
     * compilation here.
     */
    public static int ic_stars = R.drawable.ic_stars;
    public static int ic_delete_ads_black = R.drawable.ic_delete_ads_black;
    public static int ic_default_lang_black = R.drawable.ic_default_lang_black;
    public static int ic_mac_security_black = R.drawable.ic_mac_security_black;
    public static int ic_dark_mode_black = R.drawable.ic_dark_mode_black;
    public static int ic_premium_acquired_black = R.drawable.ic_premium_acquired_black;
    public static int ic_more_apps_black = R.drawable.ic_more_apps_black;
    public static int ic_app_version_black = R.drawable.ic_app_version_black;

    public static int ic_router_blue = R.drawable.ic_router_blue;
    public static int ic_arrow_go_black = R.drawable.ic_arrow_go_black;
    public static int bg_round_blue = R.drawable.bg_round_blue;
    public static int bg_round_white = R.drawable.bg_round_white;
    public static int ic_share_app_black = R.drawable.ic_share_app_black;
    public static int ic_policy = R.drawable.ic_policy;
    public static int ic_web_blue = R.drawable.ic_web_blue;
    public static int ic_wifi_list = R.drawable.ic_wifi_list;
    public static int ic_wifi_signal = R.drawable.ic_wifi_signal;
    public static int ic_copy_black = R.drawable.ic_copy_black;
    public static int switch_color = R.drawable.switch_color;
    public static int switch_track_color = R.drawable.switch_track_color;
    public static int ic_web_hd = R.drawable.ic_web_hd;
    public static int cursor = R.drawable.cursor;

    /**
     * The blank lines split the fields into groups, but every field is set the same way and the
     * grouping has no effect on the code.
     */
    public static int ic_my_device = R.drawable.ic_my_device;
    public static int ic_delete_black = R.drawable.ic_delete_black;
    public static int ic_policy_black = R.drawable.ic_policy_black;
    public static int ic_back = R.drawable.ic_back;
    public static int ic_key_hd = R.drawable.ic_key_hd;
    public static int ic_shield = R.drawable.ic_shield;
    public static int ic_ad_choices_black = R.drawable.ic_ad_choices_black;
    public static int ic_settings_white = R.drawable.ic_settings_white;
}
