/*
 * Maps layout resource names to their R.layout ids for calls such as setContentView or a
 * LayoutInflater; the static fields are set once on first class load and are not final.
 */
package app.weldalio.ui;

import com.obriria.weldalio.R;

public abstract class LayoutResources {
    public static int activity_splash = R.layout.activity_splash;
    public static int activity_privacy_setting = R.layout.activity_privacy_setting;
    public static int activity_main = R.layout.activity_main;
    public static int activity_policy = R.layout.activity_policy;
    /**
     * The alert_dialog_ entries and custom_rv_wifi are layout ids like the activity_ ones, and the
     * class treats them all alike.
     */
    public static int alert_dialog_delete_data = R.layout.alert_dialog_delete_data;
    public static int activity_my_router = R.layout.activity_my_router;
    public static int custom_rv_wifi = R.layout.custom_rv_wifi;
    public static int activity_wifi_list = R.layout.activity_wifi_list;
    public static int alert_dialog_wifi_enabled = R.layout.alert_dialog_wifi_enabled;
    public static int alert_dialog_gps_enabled = R.layout.alert_dialog_gps_enabled;
    public static int activity_wifi_password = R.layout.activity_wifi_password;
    public static int activity_preferences = R.layout.activity_preferences;
    public static int alert_dialog_vote = R.layout.alert_dialog_vote;
    public static int alert_dialog_remove_ads = R.layout.alert_dialog_remove_ads;
}
