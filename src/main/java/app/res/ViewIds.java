/*
 * Holds int constants that identify views and related items by numeric id, with no methods or
 * state. As compile-time constants they are inlined into callers and can serve as switch case
 * labels, where two labels with the same value fail to compile. Values strictly rise in
 * declaration order, so no two fields here share a value, though content matches StateIds.content.
 */
package app.res;

public final class ViewIds {
  /**
   * Opens a run of 20 constants, ending at add, whose values climb by one each from 2131361833 to
   * 2131361852.
   */
  public static final int action_bar = 2131361833;

  public static final int action_bar_activity_content = 2131361834;

  public static final int action_bar_container = 2131361835;

  public static final int action_bar_root = 2131361836;

  public static final int action_bar_spinner = 2131361837;

  public static final int action_bar_subtitle = 2131361838;

  public static final int action_bar_title = 2131361839;

  public static final int action_container = 2131361840;

  public static final int action_context_bar = 2131361841;

  public static final int action_divider = 2131361842;

  public static final int action_image = 2131361843;

  public static final int action_menu_divider = 2131361844;

  public static final int action_menu_presenter = 2131361845;

  public static final int action_mode_bar = 2131361846;

  public static final int action_mode_bar_stub = 2131361847;

  public static final int action_mode_close_button = 2131361848;

  public static final int action_text = 2131361849;

  public static final int actions = 2131361850;

  public static final int activity_chooser_view_content = 2131361851;

  public static final int add = 2131361852;

  /**
   * alertTitle is 2131361855, three above add, and from here on the steps between neighbors vary,
   * so an id cannot be worked out from its position.
   */
  public static final int alertTitle = 2131361855;

  public static final int async = 2131361862;

  public static final int blocking = 2131361880;

  public static final int bottom = 2131361882;

  public static final int buttonPanel = 2131361910;

  public static final int camera_text = 2131361912;

  public static final int checkbox = 2131361925;

  public static final int chronometer = 2131361927;

  /**
   * Same value as StateIds.content, 2131361952, so code comparing an id against both constants
   * cannot tell them apart, and a switch listing both as case labels does not compile.
   */
  public static final int content = 2131361952;

  public static final int contentPanel = 2131361953;

  public static final int custom = 2131361967;

  public static final int customPanel = 2131361968;

  public static final int decor_content_parent = 2131361970;

  public static final int default_activity_button = 2131361971;

  public static final int edit_query = 2131362003;

  public static final int end = 2131362010;

  public static final int expand_activities_button = 2131362026;

  public static final int expanded_menu = 2131362027;

  /**
   * folder_button and folder_text take the adjacent values 2131362046 and 2131362047, and the
   * three gallery constants below take 2131362057 through 2131362059.
   */
  public static final int folder_button = 2131362046;

  public static final int folder_text = 2131362047;

  public static final int forever = 2131362051;

  public static final int gallery_count = 2131362057;

  public static final int gallery_cover = 2131362058;

  public static final int gallery_name = 2131362059;

  public static final int gone = 2131362064;

  public static final int group_divider = 2131362066;

  public static final int header = 2131362073;

  public static final int home = 2131362079;

  public static final int icon = 2131362084;

  public static final int icon_group = 2131362086;

  public static final int image = 2131362089;

  public static final int info = 2131362100;

  public static final int invisible = 2131362108;

  public static final int italic = 2131362109;

  public static final int item_touch_helper_previous_elevation = 2131362111;

  public static final int left = 2131362124;

  public static final int line1 = 2131362131;

  public static final int line3 = 2131362132;

  public static final int listMode = 2131362133;

  public static final int list_item = 2131362134;

  public static final int list_view = 2131362135;

  public static final int loading_view = 2131362140;

  /**
   * message, at 2131362174, sits 34 above loading_view, so the difference between two ids gives no
   * count of the fields declared between them.
   */
  public static final int message = 2131362174;

  public static final int multiply = 2131362182;

  public static final int none = 2131362195;

  public static final int normal = 2131362196;

  public static final int notification_background = 2131362198;

  public static final int notification_main_column = 2131362199;

  public static final int notification_main_column_container = 2131362200;

  public static final int packed = 2131362212;

  public static final int parent = 2131362217;

  public static final int parentPanel = 2131362219;

  public static final int percent = 2131362224;

  /**
   * permission_button and permission_layout hold adjacent values, 2131362225 and 2131362226.
   */
  public static final int permission_button = 2131362225;

  public static final int permission_layout = 2131362226;

  /**
   * picture, picture_fragment and picture_selected take three consecutive values, 2131362232
   * through 2131362234.
   */
  public static final int picture = 2131362232;

  public static final int picture_fragment = 2131362233;

  public static final int picture_selected = 2131362234;

  public static final int progress_circular = 2131362251;

  public static final int progress_horizontal = 2131362252;

  public static final int radio = 2131362253;

  public static final int right = 2131362270;

  public static final int right_icon = 2131362271;

  public static final int right_side = 2131362272;

  public static final int screen = 2131362279;

  public static final int scrollIndicatorDown = 2131362281;

  public static final int scrollIndicatorUp = 2131362282;

  public static final int scrollView = 2131362283;

  public static final int search_badge = 2131362285;

  public static final int search_bar = 2131362286;

  public static final int search_button = 2131362287;

  public static final int search_close_btn = 2131362288;

  public static final int search_edit_frame = 2131362289;

  public static final int search_go_btn = 2131362291;

  public static final int search_mag_icon = 2131362292;

  public static final int search_plate = 2131362293;

  public static final int search_src_text = 2131362294;

  public static final int search_voice_btn = 2131362296;

  public static final int select_dialog_listview = 2131362300;

  public static final int shortcut = 2131362314;

  /**
   * spacer jumps 770 above shortcut to 2131363084, the widest gap in this class, and every id from
   * here through wrap_content exceeds 2131363000.
   */
  public static final int spacer = 2131363084;

  public static final int split_action_bar = 2131363086;

  public static final int spread = 2131363087;

  public static final int spread_inside = 2131363088;

  public static final int src_atop = 2131363089;

  public static final int src_in = 2131363090;

  public static final int src_over = 2131363091;

  public static final int start = 2131363094;

  public static final int submenuarrow = 2131363104;

  public static final int submit_area = 2131363105;

  public static final int tabMode = 2131363108;

  public static final int tag_transition_group = 2131363116;

  public static final int tag_unhandled_key_event_manager = 2131363117;

  public static final int tag_unhandled_key_listeners = 2131363118;

  public static final int text = 2131363121;

  public static final int text2 = 2131363122;

  public static final int textSpacerNoButtons = 2131363123;

  public static final int textSpacerNoTitle = 2131363124;

  public static final int time = 2131363131;

  /**
   * Continues a run of one-step values from time at 2131363131 through title_template at
   * 2131363134.
   */
  public static final int title = 2131363132;

  public static final int titleDividerNoCustom = 2131363133;

  public static final int title_template = 2131363134;

  public static final int top = 2131363142;

  public static final int topPanel = 2131363147;

  public static final int uniform = 2131363163;

  public static final int up = 2131363166;

  /**
   * wrap and wrap_content hold the two largest values, 2131363191 and 2131363192, which end the
   * ascending sequence.
   */
  public static final int wrap = 2131363191;

  public static final int wrap_content = 2131363192;
}
