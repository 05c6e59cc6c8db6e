/*
 * Maps color resource names to their R.color ids as static fields, filled once when the class is
 * first loaded. The values are resource ids, not ARGB colors, so callers resolve them against a
 * context, as PasswordClickListener does with AppUtils.getColor(activity, ColorResources.white).
 * The fields are not final, so any assignment changes the id that every later reader gets.
 */
package app.weldalio.ui;

import com.obriria.weldalio.R;

public abstract class ColorResources {
    /**
     * Each field name matches its resource name, so renaming or removing a color in resources
     * breaks compilation here rather than at run time.
     */
    public static int black = R.color.black;
    public static int white = R.color.white;
    public static int ic_launcher_background = R.color.ic_launcher_background;
    public static int dark_light = R.color.dark_light;
    public static int dark_white = R.color.dark_white;
    public static int black_item = R.color.black_item;
    public static int black_background = R.color.black_background;
    public static int grey = R.color.grey;
    public static int mid_grey = R.color.mid_grey;
    public static int black_status_bar = R.color.black_status_bar;
    public static int blue = R.color.blue;
    public static int green = R.color.green;
    public static int lime = R.color.lime;
    public static int orange = R.color.orange;
    public static int purple = R.color.purple;
    /**
     * Entries ending in _text_tab start here. Most share a base name such as red or teal with a
     * plain entry and with a _status_bar entry further down, so a field added to one group has no
     * counterpart in the others unless it is added there too.
     */
    public static int black_text_tab = R.color.black_text_tab;
    public static int blue_text_tab = R.color.blue_text_tab;
    public static int brown = R.color.brown;
    public static int indigo = R.color.indigo;
    public static int red = R.color.red;
    public static int pink = R.color.pink;
    public static int yellow = R.color.yellow;
    public static int cyan = R.color.cyan;
    public static int teal = R.color.teal;
    public static int steel = R.color.steel;
    public static int grey_text_tab = R.color.grey_text_tab;
    public static int red_text_tab = R.color.red_text_tab;
    public static int cyan_text_tab = R.color.cyan_text_tab;
    public static int green_text_tab = R.color.green_text_tab;
    public static int orange_text_tab = R.color.orange_text_tab;
    public static int yellow_text_tab = R.color.yellow_text_tab;
    public static int teal_text_tab = R.color.teal_text_tab;
    public static int indigo_text_tab = R.color.indigo_text_tab;
    public static int brown_text_tab = R.color.brown_text_tab;
    public static int purple_text_tab = R.color.purple_text_tab;
    public static int pink_text_tab = R.color.pink_text_tab;
    public static int lime_text_tab = R.color.lime_text_tab;
    public static int steel_text_tab = R.color.steel_text_tab;
    public static int mtrl_textinput_default_box_stroke_color = R.color.mtrl_textinput_default_box_stroke_color;
    /**
     * The _status_bar run continues from here through teal_status_bar, while black_status_bar sits
     * apart among the plain entries above.
     */
    public static int red_status_bar = R.color.red_status_bar;
    public static int yellow_status_bar = R.color.yellow_status_bar;
    public static int green_status_bar = R.color.green_status_bar;
    public static int cyan_status_bar = R.color.cyan_status_bar;
    public static int blue_status_bar = R.color.blue_status_bar;
    public static int indigo_status_bar = R.color.indigo_status_bar;
    public static int purple_status_bar = R.color.purple_status_bar;
    public static int pink_status_bar = R.color.pink_status_bar;
    public static int orange_status_bar = R.color.orange_status_bar;
    public static int brown_status_bar = R.color.brown_status_bar;
    public static int lime_status_bar = R.color.lime_status_bar;
    public static int steel_status_bar = R.color.steel_status_bar;
    public static int grey_status_bar = R.color.grey_status_bar;
    public static int teal_status_bar = R.color.teal_status_bar;
}
