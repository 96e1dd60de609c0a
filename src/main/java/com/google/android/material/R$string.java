/*
 * Maps each string resource name to a fixed int identifier, which callers pass to resource lookup
 * methods in place of the name. The class holds only static final int fields and no methods. Most
 * fields get their value in the declaration, and sixteen are blank finals set once in the static
 * block at the end. In declaration order, every value is larger than the one before it.
 */
package com.google.android.material;

/**
 * The class is final and exposes only constants, so other code uses it through static field reads
 * alone.
 */
public final class R$string {
  /**
   * A field with an int literal initializer is a constant variable, so the Java compiler copies
   * its value into every class that reads it. Changing the number here takes effect in those
   * classes only after they are recompiled.
   */
  public static final int abc_action_bar_home_description = 2131820546;
  
  public static final int abc_action_bar_up_description = 2131820547;
  
  public static final int abc_action_menu_overflow_description = 2131820548;
  
  public static final int abc_action_mode_done = 2131820549;
  
  public static final int abc_activity_chooser_view_see_all = 2131820550;
  
  public static final int abc_activitychooserview_choose_application = 2131820551;
  
  public static final int abc_capital_off = 2131820552;
  
  public static final int abc_capital_on = 2131820553;
  
  public static final int abc_menu_alt_shortcut_label = 2131820554;
  
  public static final int abc_menu_ctrl_shortcut_label = 2131820555;
  
  public static final int abc_menu_delete_shortcut_label = 2131820556;
  
  public static final int abc_menu_enter_shortcut_label = 2131820557;
  
  public static final int abc_menu_function_shortcut_label = 2131820558;
  
  public static final int abc_menu_meta_shortcut_label = 2131820559;
  
  public static final int abc_menu_shift_shortcut_label = 2131820560;
  
  public static final int abc_menu_space_shortcut_label = 2131820561;
  
  public static final int abc_menu_sym_shortcut_label = 2131820562;
  
  public static final int abc_prepend_shortcut_label = 2131820563;
  
  public static final int abc_search_hint = 2131820564;
  
  public static final int abc_searchview_description_clear = 2131820565;
  
  public static final int abc_searchview_description_query = 2131820566;
  
  public static final int abc_searchview_description_search = 2131820567;
  
  public static final int abc_searchview_description_submit = 2131820568;
  
  public static final int abc_searchview_description_voice = 2131820569;
  
  public static final int abc_shareactionprovider_share_with = 2131820570;
  
  public static final int abc_shareactionprovider_share_with_application = 2131820571;
  
  public static final int abc_toolbar_collapse_description = 2131820572;
  
  /**
   * Values need not be consecutive: abc_toolbar_collapse_description is 2131820572 and this one is
   * 2131820590, a gap of 18 with no field in between.
   */
  public static final int appbar_scrolling_view_behavior = 2131820590;
  
  public static final int bottom_sheet_behavior = 2131820604;
  
  /**
   * A blank final like this one is not a constant variable, so its value reaches other classes
   * only through a run-time read. That read first triggers class initialization and so runs the
   * static block below.
   */
  public static final int character_counter_content_description;
  
  public static final int character_counter_overflowed_content_description;
  
  public static final int character_counter_pattern;
  
  public static final int chip_text = 2131820608;
  
  public static final int clear_text_end_icon_content_description;
  
  public static final int error_icon_content_description;
  
  public static final int exposed_dropdown_menu_content_description;
  
  public static final int fab_transformation_scrim_behavior = 2131820651;
  
  public static final int fab_transformation_sheet_behavior = 2131820652;
  
  public static final int hide_bottom_view_on_scroll_behavior = 2131820678;
  
  public static final int icon_content_description = 2131820679;
  
  public static final int mtrl_badge_numberless_content_description;
  
  public static final int mtrl_chip_close_icon_content_description;
  
  public static final int mtrl_exceed_max_badge_number_suffix;
  
  public static final int mtrl_picker_a11y_next_month = 2131820701;
  
  public static final int mtrl_picker_a11y_prev_month = 2131820702;
  
  public static final int mtrl_picker_announce_current_selection;
  
  public static final int mtrl_picker_cancel = 2131820704;
  
  public static final int mtrl_picker_confirm = 2131820705;
  
  public static final int mtrl_picker_date_header_selected = 2131820706;
  
  public static final int mtrl_picker_date_header_title = 2131820707;
  
  public static final int mtrl_picker_date_header_unselected = 2131820708;
  
  /**
   * Its value 2131820709, set below, lies between mtrl_picker_date_header_unselected at 2131820708
   * and mtrl_picker_invalid_format at 2131820710. The ascending order holds even though the
   * assignment sits apart from the declaration.
   */
  public static final int mtrl_picker_day_of_week_column_header;
  
  public static final int mtrl_picker_invalid_format = 2131820710;
  
  public static final int mtrl_picker_invalid_format_example = 2131820711;
  
  public static final int mtrl_picker_invalid_format_use = 2131820712;
  
  public static final int mtrl_picker_invalid_range = 2131820713;
  
  public static final int mtrl_picker_navigate_to_year_description;
  
  public static final int mtrl_picker_out_of_range = 2131820715;
  
  public static final int mtrl_picker_range_header_only_end_selected = 2131820716;
  
  public static final int mtrl_picker_range_header_only_start_selected = 2131820717;
  
  public static final int mtrl_picker_range_header_selected = 2131820718;
  
  public static final int mtrl_picker_range_header_title = 2131820719;
  
  public static final int mtrl_picker_range_header_unselected = 2131820720;
  
  public static final int mtrl_picker_save = 2131820721;
  
  public static final int mtrl_picker_text_input_date_hint = 2131820722;
  
  public static final int mtrl_picker_text_input_date_range_end_hint = 2131820723;
  
  public static final int mtrl_picker_text_input_date_range_start_hint = 2131820724;
  
  public static final int mtrl_picker_text_input_day_abbr = 2131820725;
  
  public static final int mtrl_picker_text_input_month_abbr = 2131820726;
  
  public static final int mtrl_picker_text_input_year_abbr = 2131820727;
  
  public static final int mtrl_picker_toggle_to_calendar_input_mode;
  
  public static final int mtrl_picker_toggle_to_day_selection;
  
  public static final int mtrl_picker_toggle_to_text_input_mode;
  
  public static final int mtrl_picker_toggle_to_year_selection;
  
  /**
   * After the four toggle fields at 2131820728 to 2131820731, numbering resumes here at
   * 2131820748.
   */
  public static final int password_toggle_content_description = 2131820748;
  
  public static final int path_password_eye = 2131820749;
  
  public static final int path_password_eye_mask_strike_through = 2131820750;
  
  public static final int path_password_eye_mask_visible = 2131820751;
  
  public static final int path_password_strike_through = 2131820752;
  
  public static final int search_menu_title = 2131820792;
  
  /**
   * This is the last and largest value in the class.
   */
  public static final int status_bar_notification_info_overflow = 2131820801;
  
  static {
    // Java requires each blank final above to be assigned exactly once here, or compilation fails.
    // The order of these sixteen assignments does not matter because none of them reads another
    // field. A new blank final needs its own assignment added to this block.
    clear_text_end_icon_content_description = 2131820619;
    error_icon_content_description = 2131820648;
    exposed_dropdown_menu_content_description = 2131820649;
    mtrl_badge_numberless_content_description = 2131820698;
    mtrl_chip_close_icon_content_description = 2131820699;
    mtrl_exceed_max_badge_number_suffix = 2131820700;
    mtrl_picker_toggle_to_calendar_input_mode = 2131820728;
    mtrl_picker_toggle_to_day_selection = 2131820729;
    mtrl_picker_toggle_to_text_input_mode = 2131820730;
    mtrl_picker_toggle_to_year_selection = 2131820731;
    mtrl_picker_navigate_to_year_description = 2131820714;
    mtrl_picker_day_of_week_column_header = 2131820709;
    mtrl_picker_announce_current_selection = 2131820703;
    // The three character_counter fields take 2131820605 to 2131820607, filling the slot between
    // bottom_sheet_behavior at 2131820604 and chip_text at 2131820608.
    character_counter_content_description = 2131820605;
    character_counter_overflowed_content_description = 2131820606;
    character_counter_pattern = 2131820607;
  }
}
