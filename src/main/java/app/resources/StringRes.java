package app.resources;

/**
 * The type String res.
 */
public final class StringRes {

  /**
   * The constant abc_action_bar_home_description.
   */
  public static final int abc_action_bar_home_description = 2131755009;

  /**
   * The constant abc_action_bar_up_description.
   */
  public static final int abc_action_bar_up_description = 2131755010;

  /**
   * The constant abc_action_menu_overflow_description.
   */
  public static final int abc_action_menu_overflow_description = 2131755011;

  /**
   * The constant abc_action_mode_done.
   */
  public static final int abc_action_mode_done = 2131755012;

  /**
   * The constant abc_activity_chooser_view_see_all.
   */
  public static final int abc_activity_chooser_view_see_all = 2131755013;

  /**
   * The constant abc_activitychooserview_choose_application.
   */
  public static final int abc_activitychooserview_choose_application = 2131755014;

  /**
   * The constant abc_capital_off.
   */
  public static final int abc_capital_off = 2131755015;

  /**
   * The constant abc_capital_on.
   */
  public static final int abc_capital_on = 2131755016;

  /**
   * The constant abc_menu_alt_shortcut_label.
   */
  public static final int abc_menu_alt_shortcut_label = 2131755017;

  /**
   * The constant abc_menu_ctrl_shortcut_label.
   */
  public static final int abc_menu_ctrl_shortcut_label = 2131755018;

  /**
   * The constant abc_menu_delete_shortcut_label.
   */
  public static final int abc_menu_delete_shortcut_label = 2131755019;

  /**
   * The constant abc_menu_enter_shortcut_label.
   */
  public static final int abc_menu_enter_shortcut_label = 2131755020;

  /**
   * The constant abc_menu_function_shortcut_label.
   */
  public static final int abc_menu_function_shortcut_label = 2131755021;

  /**
   * The constant abc_menu_meta_shortcut_label.
   */
  public static final int abc_menu_meta_shortcut_label = 2131755022;

  /**
   * The constant abc_menu_shift_shortcut_label.
   */
  public static final int abc_menu_shift_shortcut_label = 2131755023;

  /**
   * The constant abc_menu_space_shortcut_label.
   */
  public static final int abc_menu_space_shortcut_label = 2131755024;

  /**
   * The constant abc_menu_sym_shortcut_label.
   */
  public static final int abc_menu_sym_shortcut_label = 2131755025;

  /**
   * The constant abc_prepend_shortcut_label.
   */
  public static final int abc_prepend_shortcut_label = 2131755026;

  /**
   * The constant abc_search_hint.
   */
  public static final int abc_search_hint = 2131755027;

  /**
   * The constant abc_searchview_description_clear.
   */
  public static final int abc_searchview_description_clear = 2131755028;

  /**
   * The constant abc_searchview_description_query.
   */
  public static final int abc_searchview_description_query = 2131755029;

  /**
   * The constant abc_searchview_description_search.
   */
  public static final int abc_searchview_description_search = 2131755030;

  /**
   * The constant abc_searchview_description_submit.
   */
  public static final int abc_searchview_description_submit = 2131755031;

  /**
   * The constant abc_searchview_description_voice.
   */
  public static final int abc_searchview_description_voice = 2131755032;

  /**
   * The constant abc_shareactionprovider_share_with.
   */
  public static final int abc_shareactionprovider_share_with = 2131755033;

  /**
   * The constant abc_shareactionprovider_share_with_application.
   */
  public static final int abc_shareactionprovider_share_with_application = 2131755034;

  /**
   * The constant abc_toolbar_collapse_description.
   */
  public static final int abc_toolbar_collapse_description = 2131755035;

  /**
   * The constant search_menu_title.
   */
  public static final int search_menu_title = 2131755279;

  /**
   * The constant status_bar_notification_info_overflow.
   */
  public static final int status_bar_notification_info_overflow = 2131755288;
}
