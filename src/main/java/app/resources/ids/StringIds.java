/*
 * Holds named int ids for strings as public static final fields, listed in name order with values
 * strictly rising. Most values are compile-time constants set in the declaration. Four mr_ fields
 * are blank finals assigned in the static block, so callers read them at runtime.
 */
package app.resources.ids;

// String resource ids

public final class StringIds {
    /**
     * The abc_ group runs by one from 2131623940 to 2131623970, which is 31 values for 31 names.
     * Each value is therefore 2131623940 plus the name's position counted from zero. For example,
     * abc_search_hint is at position 22, giving 2131623962.
     */
    public static final int abc_action_bar_home_description = 2131623940;
    public static final int abc_action_bar_home_description_format = 2131623941;
    public static final int abc_action_bar_home_subtitle_description_format = 2131623942;
    public static final int abc_action_bar_up_description = 2131623943;
    public static final int abc_action_menu_overflow_description = 2131623944;
    public static final int abc_action_mode_done = 2131623945;
    public static final int abc_activity_chooser_view_see_all = 2131623946;
    public static final int abc_activitychooserview_choose_application = 2131623947;
    public static final int abc_capital_off = 2131623948;
    public static final int abc_capital_on = 2131623949;
    public static final int abc_font_family_body_1_material = 2131623950;
    public static final int abc_font_family_body_2_material = 2131623951;
    public static final int abc_font_family_button_material = 2131623952;
    public static final int abc_font_family_caption_material = 2131623953;
    public static final int abc_font_family_display_1_material = 2131623954;
    public static final int abc_font_family_display_2_material = 2131623955;
    public static final int abc_font_family_display_3_material = 2131623956;
    public static final int abc_font_family_display_4_material = 2131623957;
    public static final int abc_font_family_headline_material = 2131623958;
    public static final int abc_font_family_menu_material = 2131623959;
    public static final int abc_font_family_subhead_material = 2131623960;
    public static final int abc_font_family_title_material = 2131623961;
    public static final int abc_search_hint = 2131623962;
    public static final int abc_searchview_description_clear = 2131623963;
    public static final int abc_searchview_description_query = 2131623964;
    public static final int abc_searchview_description_search = 2131623965;
    public static final int abc_searchview_description_submit = 2131623966;
    public static final int abc_searchview_description_voice = 2131623967;
    public static final int abc_shareactionprovider_share_with = 2131623968;
    public static final int abc_shareactionprovider_share_with_application = 2131623969;
    public static final int abc_toolbar_collapse_description = 2131623970;
    /**
     * The mr_ group starts at 2131624049, which is 79 above the last abc_ value. It rises by one
     * per name through 2131624069, and the four blank finals fill their slots in that run.
     */
    public static final int mr_button_content_description = 2131624049;
    public static final int mr_cast_button_connected = 2131624050;
    public static final int mr_cast_button_connecting = 2131624051;
    public static final int mr_cast_button_disconnected = 2131624052;
    public static final int mr_chooser_searching = 2131624053;
    public static final int mr_chooser_title = 2131624054;
    public static final int mr_controller_album_art = 2131624055;
    public static final int mr_controller_casting_screen = 2131624056;
    public static final int mr_controller_close_description = 2131624057;
    /**
     * Assigned 2131624058 in the static block, between 2131624057 and 2131624059. The same pattern
     * holds for expand_group (2131624060), mr_system_route_name (2131624068) and
     * mr_user_route_category_name (2131624069).
     */
    public static final int mr_controller_collapse_group;
    public static final int mr_controller_disconnect = 2131624059;
    public static final int mr_controller_expand_group;
    public static final int mr_controller_no_info_available = 2131624061;
    public static final int mr_controller_no_media_selected = 2131624062;
    public static final int mr_controller_pause = 2131624063;
    public static final int mr_controller_play = 2131624064;
    public static final int mr_controller_stop = 2131624065;
    public static final int mr_controller_stop_casting = 2131624066;
    public static final int mr_controller_volume_slider = 2131624067;
    public static final int mr_system_route_name;
    public static final int mr_user_route_category_name;
    /**
     * After 2131624069 the values jump to 2131624084. The last two fields are consecutive.
     */
    public static final int search_menu_title = 2131624084;
    public static final int status_bar_notification_info_overflow = 2131624085;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // Each blank final must be assigned exactly once here or compilation fails. Being
        // non-constant, these four cannot serve as switch case labels, and reading them
        // initializes this class first.
        mr_controller_collapse_group = 2131624058;
        mr_controller_expand_group = 2131624060;
        mr_system_route_name = 2131624068;
        mr_user_route_category_name = 2131624069;
    }
}
