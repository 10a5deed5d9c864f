/*
 * Declares one integer identifier constant per named dimension entry, covering compat buttons and
 * controls, fast scrolling, item touch helper drag and swipe limits, and notification layout
 * sizes. The class holds only static final values with no logic or shared mutable state, and
 * nothing requires calls in any order.
 */
package app.res;

/**
 * Static constants only, so the class works as a namespace; with no constructor declared, Java
 * still supplies a public default one.
 */
public final class DimenRes {
  /**
   * Every value here begins with 0x7f06, and the lower half rises in name order, so keep new
   * values unique.
   */
  public static final int compat_button_inset_horizontal_material = 0x7f060052;
  public static final int compat_button_inset_vertical_material = 0x7f060053;
  public static final int compat_button_padding_horizontal_material = 0x7f060054;
  public static final int compat_button_padding_vertical_material = 0x7f060055;
  public static final int compat_control_corner_material = 0x7f060056;
  public static final int compat_notification_large_icon_max_height = 0x7f060057;
  public static final int compat_notification_large_icon_max_width = 0x7f060058;
  /**
   * Numbering jumps from 0x58 to 0x88 here, so the identifiers are not contiguous and cannot be
   * derived as offsets from the first one.
   */
  public static final int fastscroll_default_thickness = 0x7f060088;
  public static final int fastscroll_margin = 0x7f060089;
  public static final int fastscroll_minimum_range = 0x7f06008a;
  public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f060092;
  public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f060093;
  public static final int item_touch_helper_swipe_escape_velocity = 0x7f060094;
  /**
   * Another gap, from 0x94 to 0xc8; from here the notification entries run without holes through
   * 0xd6.
   */
  public static final int notification_action_icon_size = 0x7f0600c8;
  public static final int notification_action_text_size = 0x7f0600c9;
  public static final int notification_big_circle_margin = 0x7f0600ca;
  public static final int notification_content_margin_start = 0x7f0600cb;
  public static final int notification_large_icon_height = 0x7f0600cc;
  public static final int notification_large_icon_width = 0x7f0600cd;
  public static final int notification_main_column_padding_top = 0x7f0600ce;
  public static final int notification_media_narrow_margin = 0x7f0600cf;
  public static final int notification_right_icon_size = 0x7f0600d0;
  public static final int notification_right_side_padding_top = 0x7f0600d1;
  public static final int notification_small_icon_background_padding = 0x7f0600d2;
  public static final int notification_small_icon_size_as_large = 0x7f0600d3;
  public static final int notification_subtext_size = 0x7f0600d4;
  public static final int notification_top_pad = 0x7f0600d5;
  public static final int notification_top_pad_large_text = 0x7f0600d6;
}
