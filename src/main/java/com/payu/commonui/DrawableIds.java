/*
 * Holds a flat table of public int constants, one per named drawable, grouped under a single final
 * class so callers read them as DrawableIds.name. No method exists. Every field except
 * custom_radio_button is given its value at its declaration, so it is a compile-time constant that
 * javac copies into each referencing class; changing such a value has no effect on already
 * compiled callers until they are rebuilt. Fields are listed in alphabetical order of name, and
 * the numeric values rise in that same order, including the one set in the static block.
 */
package com.payu.commonui;

/**
 * Declared final, so no subclass can add or shadow constants; each value is reached statically and
 * no instance state or behavior is involved.
 */
public final class DrawableIds {

    /**
     * The abc_ entries from here through abc_vector_test form one unbroken run in which each value
     * is exactly one greater than the one above it, from 2131230821 up to 2131230899.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230821;
    public static final int abc_action_bar_item_background_material = 2131230822;
    public static final int abc_btn_borderless_material = 2131230823;
    public static final int abc_btn_check_material = 2131230824;
    public static final int abc_btn_check_material_anim = 2131230825;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230826;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230827;
    public static final int abc_btn_colored_material = 2131230828;
    public static final int abc_btn_default_mtrl_shape = 2131230829;
    public static final int abc_btn_radio_material = 2131230830;
    public static final int abc_btn_radio_material_anim = 2131230831;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230832;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230833;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230834;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230835;
    public static final int abc_cab_background_internal_bg = 2131230836;
    public static final int abc_cab_background_top_material = 2131230837;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230838;
    public static final int abc_control_background_material = 2131230839;
    public static final int abc_dialog_material_background = 2131230840;
    public static final int abc_edit_text_material = 2131230841;
    public static final int abc_ic_ab_back_material = 2131230842;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230843;
    public static final int abc_ic_clear_material = 2131230844;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230845;
    public static final int abc_ic_go_search_api_material = 2131230846;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230847;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230848;
    public static final int abc_ic_menu_overflow_material = 2131230849;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230850;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230851;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230852;
    public static final int abc_ic_search_api_material = 2131230853;
    public static final int abc_ic_voice_search_api_material = 2131230854;
    public static final int abc_item_background_holo_dark = 2131230855;
    public static final int abc_item_background_holo_light = 2131230856;
    public static final int abc_list_divider_material = 2131230857;
    public static final int abc_list_divider_mtrl_alpha = 2131230858;
    public static final int abc_list_focused_holo = 2131230859;
    public static final int abc_list_longpressed_holo = 2131230860;
    public static final int abc_list_pressed_holo_dark = 2131230861;
    public static final int abc_list_pressed_holo_light = 2131230862;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230863;
    public static final int abc_list_selector_background_transition_holo_light = 2131230864;
    public static final int abc_list_selector_disabled_holo_dark = 2131230865;
    public static final int abc_list_selector_disabled_holo_light = 2131230866;
    public static final int abc_list_selector_holo_dark = 2131230867;
    public static final int abc_list_selector_holo_light = 2131230868;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230869;
    public static final int abc_popup_background_mtrl_mult = 2131230870;
    public static final int abc_ratingbar_indicator_material = 2131230871;
    public static final int abc_ratingbar_material = 2131230872;
    public static final int abc_ratingbar_small_material = 2131230873;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230874;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230875;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230876;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230877;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230878;
    public static final int abc_seekbar_thumb_material = 2131230879;
    public static final int abc_seekbar_tick_mark_material = 2131230880;
    public static final int abc_seekbar_track_material = 2131230881;
    public static final int abc_spinner_mtrl_am_alpha = 2131230882;
    public static final int abc_spinner_textfield_background_material = 2131230883;
    public static final int abc_star_black_48dp = 2131230884;
    public static final int abc_star_half_black_48dp = 2131230885;
    public static final int abc_switch_thumb_material = 2131230886;
    public static final int abc_switch_track_mtrl_alpha = 2131230887;
    public static final int abc_tab_indicator_material = 2131230888;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230889;
    public static final int abc_text_cursor_material = 2131230890;
    public static final int abc_text_select_handle_left_mtrl = 2131230891;
    public static final int abc_text_select_handle_middle_mtrl = 2131230892;
    public static final int abc_text_select_handle_right_mtrl = 2131230893;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230894;
    public static final int abc_textfield_default_mtrl_alpha = 2131230895;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230896;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230897;
    public static final int abc_textfield_search_material = 2131230898;
    /**
     * After this entry the numbering jumps from 2131230899 to 2131230969, so no id can be computed
     * from another by a fixed offset across groups.
     */
    public static final int abc_vector_test = 2131230899;
    /**
     * These two are consecutive, 2131230969 and 2131230970, and avd_hide_password sorts before
     * avd_show_password, matching the rising order.
     */
    public static final int avd_hide_password = 2131230969;
    public static final int avd_show_password = 2131230970;
    /**
     * Stands alone between gaps: the value before is 2131230970 and the value after is 2131231032.
     */
    public static final int bg_bottom_sheet_handle = 2131230993;
    /**
     * The four checkbox entries run 2131231032 through 2131231035 without a gap.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231032;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231033;
    public static final int btn_checkbox_unchecked_mtrl = 2131231034;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231035;
    /**
     * The radio entries resume at 2131231037, so 2131231036 is not used by any field here, then
     * run without a gap to 2131231040.
     */
    public static final int btn_radio_off_mtrl = 2131231037;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231038;
    public static final int btn_radio_on_mtrl = 2131231039;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231040;
    /**
     * A blank final, so it has no value until the static initializer at the bottom runs and it is
     * not a compile-time constant: it cannot appear as a switch case label or annotation argument,
     * and reading it from another class triggers initialization of this class. Removing the static
     * assignment would make the class fail to compile, because a static final field must be
     * assigned exactly once.
     */
    public static final int custom_radio_button;
    /**
     * The design_ entries run 2131231202 through 2131231206 without a gap, and
     * custom_radio_button's value of 2131231187 falls below this run, keeping the ascending order
     * intact.
     */
    public static final int design_fab_background = 2131231202;
    public static final int design_ic_visibility = 2131231203;
    public static final int design_ic_visibility_off = 2131231204;
    public static final int design_password_eye = 2131231205;
    public static final int design_snackbar_background = 2131231206;
    /**
     * The ic_ values are spread out, 2131231529 and 2131231648 are far apart, so neighbors in this
     * list are not neighbors in numbering.
     */
    public static final int ic_clock_black_24dp = 2131231529;
    public static final int ic_keyboard_black_24dp = 2131231648;
    /**
     * The three ic_m3_chip entries are consecutive, 2131231659 to 2131231661.
     */
    public static final int ic_m3_chip_check = 2131231659;
    public static final int ic_m3_chip_checked_circle = 2131231660;
    public static final int ic_m3_chip_close = 2131231661;
    /**
     * The four ic_mtrl entries are consecutive, 2131231696 to 2131231699.
     */
    public static final int ic_mtrl_checked_circle = 2131231696;
    public static final int ic_mtrl_chip_checked_black = 2131231697;
    public static final int ic_mtrl_chip_checked_circle = 2131231698;
    public static final int ic_mtrl_chip_close_circle = 2131231699;
    /**
     * m3_appbar_background sits at 2131232035, then the remaining m3_ entries run unbroken from
     * 2131232040 to 2131232046.
     */
    public static final int m3_appbar_background = 2131232035;
    public static final int m3_popupmenu_background_overlay = 2131232040;
    public static final int m3_radiobutton_ripple = 2131232041;
    public static final int m3_selection_control_ripple = 2131232042;
    public static final int m3_tabs_background = 2131232043;
    public static final int m3_tabs_line_indicator = 2131232044;
    public static final int m3_tabs_rounded_line_indicator = 2131232045;
    public static final int m3_tabs_transparent_background = 2131232046;
    /**
     * The material_ entries run unbroken from 2131232054 to 2131232063, ten values for ten names.
     */
    public static final int material_cursor_drawable = 2131232054;
    public static final int material_ic_calendar_black_24dp = 2131232055;
    public static final int material_ic_clear_black_24dp = 2131232056;
    public static final int material_ic_edit_black_24dp = 2131232057;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232058;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232059;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232060;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232061;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131232062;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131232063;
    /**
     * The mtrl_ group is not contiguous: 2131232103 to 2131232107, then mtrl_ic_error at
     * 2131232111, then 2131232113 to 2131232115, then 2131232128 for the tab indicator.
     */
    public static final int mtrl_dialog_background = 2131232103;
    public static final int mtrl_dropdown_arrow = 2131232104;
    public static final int mtrl_ic_arrow_drop_down = 2131232105;
    public static final int mtrl_ic_arrow_drop_up = 2131232106;
    public static final int mtrl_ic_cancel = 2131232107;
    public static final int mtrl_ic_error = 2131232111;
    public static final int mtrl_navigation_bar_item_background = 2131232113;
    public static final int mtrl_popupmenu_background = 2131232114;
    public static final int mtrl_popupmenu_background_overlay = 2131232115;
    public static final int mtrl_tabs_default_indicator = 2131232128;
    /**
     * Single entry between the mtrl_ group ending at 2131232128 and the notification group
     * starting at 2131232141.
     */
    public static final int navigation_empty_icon = 2131232130;
    /**
     * The notification entries skip 2131232142 after this one, run 2131232143 to 2131232149, then
     * jump to 2131232153 for the template and tile entries.
     */
    public static final int notification_action_background = 2131232141;
    public static final int notification_bg = 2131232143;
    public static final int notification_bg_low = 2131232144;
    public static final int notification_bg_low_normal = 2131232145;
    public static final int notification_bg_low_pressed = 2131232146;
    public static final int notification_bg_normal = 2131232147;
    public static final int notification_bg_normal_pressed = 2131232148;
    public static final int notification_icon_background = 2131232149;
    public static final int notification_template_icon_bg = 2131232153;
    public static final int notification_template_icon_low_bg = 2131232154;
    public static final int notification_tile_bg = 2131232155;
    /**
     * notify_ sorts after notification_ by name, so this value, 2131232156, continues just past
     * notification_tile_bg.
     */
    public static final int notify_panel_notification_icon_bg = 2131232156;
    /**
     * The payu_ entries run 2131232197 to 2131232200, skip 2131232201, then continue unbroken from
     * 2131232202 to 2131232208.
     */
    public static final int payu_bottom_sheet_rounded_corner = 2131232197;
    public static final int payu_cancel = 2131232198;
    public static final int payu_circle_selected = 2131232199;
    public static final int payu_circle_unselected = 2131232200;
    public static final int payu_otp_ic_lock = 2131232202;
    public static final int payu_otp_pay_u_logo = 2131232203;
    public static final int payu_rounded_corner = 2131232204;
    public static final int payu_rounded_corner_btn = 2131232205;
    public static final int payu_rounded_corner_light_blue_background = 2131232206;
    public static final int payu_rounded_corner_white_background = 2131232207;
    public static final int payu_selector_proceed_to_pay = 2131232208;
    /**
     * The checked and unchecked entries are consecutive, 2131232263 and 2131232264.
     */
    public static final int radio_button_checked = 2131232263;
    public static final int radio_button_unchecked = 2131232264;
    /**
     * The dark and light tooltip frames are consecutive and hold the two largest values in the
     * table, 2131232462 and 2131232463.
     */
    public static final int tooltip_frame_dark = 2131232462;
    public static final int tooltip_frame_light = 2131232463;

    static {
        // Runs once when the class is initialized, which is the only point where
        // custom_radio_button gets its value; 2131231187 lies between
        // btn_radio_on_to_off_mtrl_animation at 2131231040 and design_fab_background at
        // 2131231202, so the table stays in ascending order.
        custom_radio_button = 2131231187;
    }
}
