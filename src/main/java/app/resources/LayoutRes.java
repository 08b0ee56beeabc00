package app.resources;

/**
 * The type Layout res.
 */
public final class LayoutRes {

  /**
   * The constant abc_action_bar_title_item.
   */
  public static final int abc_action_bar_title_item = 2131427328;

  /**
   * The constant abc_action_bar_up_container.
   */
  public static final int abc_action_bar_up_container = 2131427329;

  /**
   * The constant abc_action_menu_item_layout.
   */
  public static final int abc_action_menu_item_layout = 2131427330;

  /**
   * The constant abc_action_menu_layout.
   */
  public static final int abc_action_menu_layout = 2131427331;

  /**
   * The constant abc_action_mode_bar.
   */
  public static final int abc_action_mode_bar = 2131427332;

  /**
   * The constant abc_action_mode_close_item_material.
   */
  public static final int abc_action_mode_close_item_material = 2131427333;

  /**
   * The constant abc_activity_chooser_view.
   */
  public static final int abc_activity_chooser_view = 2131427334;

  /**
   * The constant abc_activity_chooser_view_list_item.
   */
  public static final int abc_activity_chooser_view_list_item = 2131427335;

  /**
   * The constant abc_alert_dialog_button_bar_material.
   */
  public static final int abc_alert_dialog_button_bar_material = 2131427336;

  /**
   * The constant abc_alert_dialog_material.
   */
  public static final int abc_alert_dialog_material = 2131427337;

  /**
   * The constant abc_alert_dialog_title_material.
   */
  public static final int abc_alert_dialog_title_material = 2131427338;

  /**
   * The constant abc_cascading_menu_item_layout.
   */
  public static final int abc_cascading_menu_item_layout = 2131427339;

  /**
   * The constant abc_dialog_title_material.
   */
  public static final int abc_dialog_title_material = 2131427340;

  /**
   * The constant abc_expanded_menu_layout.
   */
  public static final int abc_expanded_menu_layout = 2131427341;

  /**
   * The constant abc_list_menu_item_checkbox.
   */
  public static final int abc_list_menu_item_checkbox = 2131427342;

  /**
   * The constant abc_list_menu_item_icon.
   */
  public static final int abc_list_menu_item_icon = 2131427343;

  /**
   * The constant abc_list_menu_item_layout.
   */
  public static final int abc_list_menu_item_layout = 2131427344;

  /**
   * The constant abc_list_menu_item_radio.
   */
  public static final int abc_list_menu_item_radio = 2131427345;

  /**
   * The constant abc_popup_menu_header_item_layout.
   */
  public static final int abc_popup_menu_header_item_layout = 2131427346;

  /**
   * The constant abc_popup_menu_item_layout.
   */
  public static final int abc_popup_menu_item_layout = 2131427347;

  /**
   * The constant abc_screen_content_include.
   */
  public static final int abc_screen_content_include = 2131427348;

  /**
   * The constant abc_screen_simple.
   */
  public static final int abc_screen_simple = 2131427349;

  /**
   * The constant abc_screen_simple_overlay_action_mode.
   */
  public static final int abc_screen_simple_overlay_action_mode = 2131427350;

  /**
   * The constant abc_screen_toolbar.
   */
  public static final int abc_screen_toolbar = 2131427351;

  /**
   * The constant abc_search_dropdown_item_icons_2line.
   */
  public static final int abc_search_dropdown_item_icons_2line = 2131427352;

  /**
   * The constant abc_search_view.
   */
  public static final int abc_search_view = 2131427353;

  /**
   * The constant abc_select_dialog_material.
   */
  public static final int abc_select_dialog_material = 2131427354;

  /**
   * The constant abc_tooltip.
   */
  public static final int abc_tooltip = 2131427355;

  /**
   * The constant custom_dialog.
   */
  public static final int custom_dialog = 2131427375;

  /**
   * The constant notification_action.
   */
  public static final int notification_action = 2131427496;

  /**
   * The constant notification_action_tombstone.
   */
  public static final int notification_action_tombstone = 2131427497;

  /**
   * The constant notification_template_custom_big.
   */
  public static final int notification_template_custom_big = 2131427505;

  /**
   * The constant notification_template_icon_group.
   */
  public static final int notification_template_icon_group = 2131427506;

  /**
   * The constant notification_template_part_chronometer.
   */
  public static final int notification_template_part_chronometer = 2131427510;

  /**
   * The constant notification_template_part_time.
   */
  public static final int notification_template_part_time = 2131427511;

  /**
   * The constant select_dialog_item_material.
   */
  public static final int select_dialog_item_material = 2131427526;

  /**
   * The constant select_dialog_multichoice_material.
   */
  public static final int select_dialog_multichoice_material = 2131427527;

  /**
   * The constant select_dialog_singlechoice_material.
   */
  public static final int select_dialog_singlechoice_material = 2131427528;

  /**
   * The constant support_simple_spinner_dropdown_item.
   */
  public static final int support_simple_spinner_dropdown_item = 2131427537;
}
