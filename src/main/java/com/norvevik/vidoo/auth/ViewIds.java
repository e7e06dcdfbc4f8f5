/*
 * Exposes the view ids held in the R.id class of this same package as public static final int
 * fields of ViewIds, one field per id, so other code can read them as ViewIds.name. The
 * unqualified R resolves to com.norvevik.vidoo.auth.R because the file imports no other R, so
 * moving this file to another package would change which R class is read or stop it compiling.
 * There are no methods and no shared mutable state: each field is set from its R.id counterpart
 * and, being final, is never reassigned.
 */
package com.norvevik.vidoo.auth;

/**
 * Declared final, so no subclass can add to or hide these ids; it has no instance fields, so
 * reading an id needs no object.
 */
public final class ViewIds {
  /**
   * Each field takes the R.id entry of exactly its own name. Keep that pairing when adding an
   * entry, because code that reads ViewIds.x is getting R.id.x. If the matching R.id entry is
   * removed or renamed, the reference on that line stops compiling rather than yielding a wrong
   * value.
   */
  public static final int acceptChallengesContainer = R.id.acceptChallengesContainer;

  public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;

  /**
   * Fields are listed in character-code order of their names, not numeric order. That is why this
   * series runs 0, 1, 10 through 19, 2, 20 through 29, 3, 30, 31, then 4 to 9. The series has
   * thirty-two fields, numbered 0 to 31. A new number placed by numeric value would break the
   * ordering the rest of the class follows.
   */
  public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;

  public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;

  public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;

  public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;

  public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;

  public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;

  public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;

  public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;

  public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;

  public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;

  public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;

  public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;

  public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;

  public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;

  public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;

  public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;

  public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;

  public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;

  public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;

  public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;

  public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;

  public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;

  public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;

  public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;

  public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;

  public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;

  public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;

  public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;

  public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;

  public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;

  public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;

  public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;

  public static final int action0 = R.id.action0;

  public static final int action_bar = R.id.action_bar;

  public static final int action_bar_activity_content = R.id.action_bar_activity_content;

  public static final int action_bar_container = R.id.action_bar_container;

  public static final int action_bar_root = R.id.action_bar_root;

  public static final int action_bar_spinner = R.id.action_bar_spinner;

  public static final int action_bar_subtitle = R.id.action_bar_subtitle;

  public static final int action_bar_title = R.id.action_bar_title;

  public static final int action_container = R.id.action_container;

  public static final int action_context_bar = R.id.action_context_bar;

  public static final int action_divider = R.id.action_divider;

  public static final int action_image = R.id.action_image;

  public static final int action_menu_divider = R.id.action_menu_divider;

  public static final int action_menu_presenter = R.id.action_menu_presenter;

  public static final int action_mode_bar = R.id.action_mode_bar;

  public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;

  public static final int action_mode_close_button = R.id.action_mode_close_button;

  public static final int action_text = R.id.action_text;

  public static final int actions = R.id.actions;

  public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;

  public static final int add = R.id.add;

  public static final int adjust_height = R.id.adjust_height;

  public static final int adjust_width = R.id.adjust_width;

  public static final int alertTitle = R.id.alertTitle;

  public static final int always = R.id.always;

  /**
   * appBar, appbar_layout and appbarlayout are three separate fields, each reading its own R.id
   * entry, so they are not interchangeable. appBar sorts first because uppercase B (66) comes
   * before lowercase b (98) in character-code order.
   */
  public static final int appBar = R.id.appBar;

  public static final int appbar_layout = R.id.appbar_layout;

  public static final int appbarlayout = R.id.appbarlayout;

  public static final int arrow_imv = R.id.arrow_imv;

  public static final int async = R.id.async;

  public static final int auto = R.id.auto;

  public static final int automatic = R.id.automatic;

  public static final int award = R.id.award;

  public static final int back = R.id.back;

  public static final int background = R.id.background;

  public static final int badgesContainer = R.id.badgesContainer;

  public static final int barrier = R.id.barrier;

  public static final int baseline = R.id.baseline;

  public static final int battle_indicator = R.id.battle_indicator;

  public static final int battlesBtn = R.id.battlesBtn;

  public static final int battles_pending_view = R.id.battles_pending_view;

  public static final int begin_padding_big_guideline = R.id.begin_padding_big_guideline;

  public static final int begin_padding_guideline = R.id.begin_padding_guideline;

  public static final int beginning = R.id.beginning;

  /**
   * bg_overlay and sns_bg_overlay are distinct fields with distinct R.id sources; code that reads
   * one does not get the other.
   */
  public static final int bg_overlay = R.id.bg_overlay;

  public static final int block = R.id.block;

  public static final int blocking = R.id.blocking;

  public static final int bonus_month_card_view = R.id.bonus_month_card_view;

  public static final int bottom = R.id.bottom;

  public static final int bottomBar = R.id.bottomBar;

  public static final int bottom_menu = R.id.bottom_menu;

  public static final int bottom_sheet_appbar = R.id.bottom_sheet_appbar;

  public static final int bouncerImg = R.id.bouncerImg;

  public static final int bouncers_container = R.id.bouncers_container;

  public static final int box_count = R.id.box_count;

  public static final int broadcastContainer = R.id.broadcastContainer;

  public static final int broadcastInfoContainer = R.id.broadcastInfoContainer;

  public static final int broadcastOverlaysContainer = R.id.broadcastOverlaysContainer;

  public static final int broadcasterInfoHolder = R.id.broadcasterInfoHolder;

  public static final int browser_actions_header_text = R.id.browser_actions_header_text;

  public static final int browser_actions_menu_item_icon = R.id.browser_actions_menu_item_icon;

  public static final int browser_actions_menu_item_text = R.id.browser_actions_menu_item_text;

  public static final int browser_actions_menu_items = R.id.browser_actions_menu_items;

  public static final int browser_actions_menu_view = R.id.browser_actions_menu_view;

  public static final int btn_close = R.id.btn_close;

  public static final int btn_gift = R.id.btn_gift;

  public static final int btn_gift_container = R.id.btn_gift_container;

  public static final int btn_send = R.id.btn_send;

  public static final int bubbles = R.id.bubbles;

  public static final int bubbles_creators = R.id.bubbles_creators;

  public static final int bubbles_large_text = R.id.bubbles_large_text;

  public static final int bubbles_subtext = R.id.bubbles_subtext;

  public static final int button = R.id.button;

  public static final int buttonContainer = R.id.buttonContainer;

  public static final int buttonMaintenance = R.id.buttonMaintenance;

  public static final int buttonPanel = R.id.buttonPanel;

  public static final int camera_flip_button = R.id.camera_flip_button;

  public static final int camera_text = R.id.camera_text;

  public static final int cancel_action = R.id.cancel_action;

  public static final int cancel_button = R.id.cancel_button;

  public static final int card = R.id.card;

  public static final int card_circle = R.id.card_circle;

  public static final int ccp = R.id.ccp;

  public static final int center = R.id.center;

  public static final int chains = R.id.chains;

  public static final int chatAndInputContainer = R.id.chatAndInputContainer;

  public static final int chatFragment = R.id.chatFragment;

  public static final int chatInputContainer = R.id.chatInputContainer;

  public static final int checkbox = R.id.checkbox;

  public static final int chronometer = R.id.chronometer;

  public static final int clamp = R.id.clamp;

  public static final int click_consumer_rly = R.id.click_consumer_rly;

  public static final int close = R.id.close;

  public static final int cmrBtn = R.id.cmrBtn;

  public static final int code_tv = R.id.code_tv;

  public static final int collapseActionView = R.id.collapseActionView;

  public static final int collapsing_toolbar = R.id.collapsing_toolbar;

  public static final int column = R.id.column;

  public static final int column_reverse = R.id.column_reverse;

  public static final int com_facebook_body_frame = R.id.com_facebook_body_frame;

  public static final int com_facebook_button_xout = R.id.com_facebook_button_xout;

  public static final int com_facebook_device_auth_instructions = R.id.com_facebook_device_auth_instructions;

  public static final int com_facebook_fragment_container = R.id.com_facebook_fragment_container;

  public static final int com_facebook_login_fragment_progress_bar = R.id.com_facebook_login_fragment_progress_bar;

  public static final int com_facebook_smart_instructions_0 = R.id.com_facebook_smart_instructions_0;

  public static final int com_facebook_smart_instructions_or = R.id.com_facebook_smart_instructions_or;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = R.id.com_facebook_tooltip_bubble_view_bottom_pointer;

  public static final int com_facebook_tooltip_bubble_view_text_body = R.id.com_facebook_tooltip_bubble_view_text_body;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = R.id.com_facebook_tooltip_bubble_view_top_pointer;

  public static final int confirmation_code = R.id.confirmation_code;

  public static final int container = R.id.container;

  public static final int containerBroadcastEnd = R.id.containerBroadcastEnd;

  /**
   * content, contentPanel and content_layout come in that order because uppercase P (80) sorts
   * before the underscore (95). The same rule places a camelCase name ahead of an underscore name
   * that shares its prefix throughout the class.
   */
  public static final int content = R.id.content;

  public static final int contentPanel = R.id.contentPanel;

  public static final int content_layout = R.id.content_layout;

  /**
   * coordinator and coordinatorLayout are two separate ids, not an alias pair.
   */
  public static final int coordinator = R.id.coordinator;

  public static final int coordinatorLayout = R.id.coordinatorLayout;

  public static final int country_code_holder_rly = R.id.country_code_holder_rly;

  public static final int country_dialog_lv = R.id.country_dialog_lv;

  public static final int country_name_tv = R.id.country_name_tv;

  public static final int crash_reporting_present = R.id.crash_reporting_present;

  public static final int cursive = R.id.cursive;

  public static final int cursive_creators = R.id.cursive_creators;

  public static final int cursive_large_text = R.id.cursive_large_text;

  public static final int cursive_subtext = R.id.cursive_subtext;

  public static final int custom = R.id.custom;

  public static final int customPanel = R.id.customPanel;

  public static final int dark = R.id.dark;

  public static final int decor_content_parent = R.id.decor_content_parent;

  public static final int default_activity_button = R.id.default_activity_button;

  public static final int design_bottom_sheet = R.id.design_bottom_sheet;

  public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;

  public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;

  public static final int design_menu_item_text = R.id.design_menu_item_text;

  public static final int design_navigation_view = R.id.design_navigation_view;

  public static final int details_divider = R.id.details_divider;

  public static final int dialing = R.id.dialing;

  public static final int dialing_photo = R.id.dialing_photo;

  public static final int dialing_text = R.id.dialing_text;

  public static final int dialog_button = R.id.dialog_button;

  public static final int dialog_rly = R.id.dialog_rly;

  public static final int diamondCount = R.id.diamondCount;

  public static final int diamondCountIncrement = R.id.diamondCountIncrement;

  public static final int diamondViewersAndLikesContainer = R.id.diamondViewersAndLikesContainer;

  public static final int diamond_info_header = R.id.diamond_info_header;

  public static final int dimensions = R.id.dimensions;

  public static final int direct = R.id.direct;

  public static final int disableHome = R.id.disableHome;

  public static final int display_always = R.id.display_always;

  public static final int divider = R.id.divider;

  /**
   * The date-of-birth fields come in three pairs, Day, Month and Year, each with a matching
   * EditText field. In every pair the shorter name comes first because it is a prefix of the
   * longer one.
   */
  public static final int dobDay = R.id.dobDay;

  public static final int dobDayEditText = R.id.dobDayEditText;

  public static final int dobMonth = R.id.dobMonth;

  public static final int dobMonthEditText = R.id.dobMonthEditText;

  public static final int dobYear = R.id.dobYear;

  public static final int dobYearEditText = R.id.dobYearEditText;

  public static final int drop_amount_rv = R.id.drop_amount_rv;

  public static final int drop_amount_tv = R.id.drop_amount_tv;

  public static final int edit_query = R.id.edit_query;

  public static final int email = R.id.email;

  /**
   * emailAddress and emailAddressEditText are separate ids, like the password, phoneNumber and
   * username pairs further down. A lookup written with one of them returns the view carrying that
   * exact id, not the other.
   */
  public static final int emailAddress = R.id.emailAddress;

  public static final int emailAddressEditText = R.id.emailAddressEditText;

  public static final int emailTitle = R.id.emailTitle;

  /**
   * emptyView, empty_view and the later sns_empty_view are three different fields backed by three
   * different R.id entries. Pick the one whose R.id entry the layout in use actually declares.
   */
  public static final int emptyView = R.id.emptyView;

  public static final int empty_view = R.id.empty_view;

  public static final int end = R.id.end;

  public static final int end_padder = R.id.end_padder;

  public static final int end_padding_big_guideline = R.id.end_padding_big_guideline;

  public static final int end_padding_guideline = R.id.end_padding_guideline;

  public static final int errorLayout = R.id.errorLayout;

  public static final int errorMsg = R.id.errorMsg;

  public static final int errorText = R.id.errorText;

  public static final int errorView = R.id.errorView;

  public static final int error_network = R.id.error_network;

  public static final int error_title = R.id.error_title;

  public static final int error_unknown = R.id.error_unknown;

  public static final int event_image = R.id.event_image;

  public static final int exit = R.id.exit;

  public static final int expand_activities_button = R.id.expand_activities_button;

  public static final int expanded_menu = R.id.expanded_menu;

  public static final int faceMaskBtn = R.id.faceMaskBtn;

  /**
   * faceSmoothBtn and face_smooth_button are separate fields with separate R.id sources, as are
   * faceMaskBtn and faceUnityMaskBtn.
   */
  public static final int faceSmoothBtn = R.id.faceSmoothBtn;

  public static final int faceUnityMaskBtn = R.id.faceUnityMaskBtn;

  public static final int face_smooth_button = R.id.face_smooth_button;

  public static final int fans_recycler_view = R.id.fans_recycler_view;

  public static final int favoriteCount = R.id.favoriteCount;

  public static final int fbBtn = R.id.fbBtn;

  public static final int female = R.id.female;

  public static final int fill = R.id.fill;

  public static final int filled = R.id.filled;

  public static final int fixed = R.id.fixed;

  public static final int flag_holder_lly = R.id.flag_holder_lly;

  public static final int flag_imv = R.id.flag_imv;

  public static final int flex_end = R.id.flex_end;

  public static final int flex_start = R.id.flex_start;

  public static final int folder_button = R.id.folder_button;

  public static final int folder_text = R.id.folder_text;

  public static final int followStar = R.id.followStar;

  public static final int followUnfollow = R.id.followUnfollow;

  public static final int follow_badge = R.id.follow_badge;

  public static final int forever = R.id.forever;

  public static final int fragment_container = R.id.fragment_container;

  public static final int fragment_pager = R.id.fragment_pager;

  public static final int fragment_screen_viewpager = R.id.fragment_screen_viewpager;

  public static final int fragment_tabs_container = R.id.fragment_tabs_container;

  public static final int galleryPic = R.id.galleryPic;

  public static final int gallery_count = R.id.gallery_count;

  public static final int gallery_cover = R.id.gallery_cover;

  public static final int gallery_name = R.id.gallery_name;

  public static final int ghost_view = R.id.ghost_view;

  public static final int gift_img = R.id.gift_img;

  public static final int gift_value = R.id.gift_value;

  public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;

  public static final int gone = R.id.gone;

  public static final int group_divider = R.id.group_divider;

  public static final int guestBtn = R.id.guestBtn;

  public static final int guestBtnImage = R.id.guestBtnImage;

  public static final int guideline_40 = R.id.guideline_40;

  public static final int guideline_90 = R.id.guideline_90;

  public static final int hardware = R.id.hardware;

  public static final int header = R.id.header;

  public static final int header_left = R.id.header_left;

  public static final int header_right = R.id.header_right;

  public static final int header_text = R.id.header_text;

  public static final int heartView = R.id.heartView;

  public static final int heartViewBtn = R.id.heartViewBtn;

  public static final int home = R.id.home;

  public static final int homeAsUp = R.id.homeAsUp;

  public static final int horizontal_divider = R.id.horizontal_divider;

  public static final int horizontal_guideline = R.id.horizontal_guideline;

  public static final int hybrid = R.id.hybrid;

  public static final int icon = R.id.icon;

  public static final int icon_frame = R.id.icon_frame;

  public static final int icon_group = R.id.icon_group;

  public static final int icon_only = R.id.icon_only;

  public static final int ifRoom = R.id.ifRoom;

  public static final int image = R.id.image;

  public static final int img = R.id.img;

  public static final int img_avatar = R.id.img_avatar;

  public static final int img_broadcast_dmd_info = R.id.img_broadcast_dmd_info;

  public static final int img_btn_camera = R.id.img_btn_camera;

  public static final int img_btn_pick_sticker = R.id.img_btn_pick_sticker;

  public static final int img_btn_video_calling = R.id.img_btn_video_calling;

  public static final int img_gift = R.id.img_gift;

  public static final int img_treasure_drop_chest = R.id.img_treasure_drop_chest;

  public static final int img_treasure_drop_info = R.id.img_treasure_drop_info;

  public static final int info = R.id.info;

  public static final int inline = R.id.inline;

  public static final int inputContainer = R.id.inputContainer;

  public static final int input_blocked_container = R.id.input_blocked_container;

  public static final int inside = R.id.inside;

  public static final int internal_hud = R.id.internal_hud;

  public static final int internal_hud_memory = R.id.internal_hud_memory;

  public static final int interruptionView = R.id.interruptionView;

  public static final int invisible = R.id.invisible;

  public static final int italic = R.id.italic;

  public static final int item_country_rly = R.id.item_country_rly;

  public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;

  public static final int kropView = R.id.kropView;

  public static final int labeled = R.id.labeled;

  public static final int large = R.id.large;

  public static final int largeLabel = R.id.largeLabel;

  public static final int lbPositionNumber = R.id.lbPositionNumber;

  public static final int lbTrophyPositionFlipper = R.id.lbTrophyPositionFlipper;

  public static final int lbl_input_blocked = R.id.lbl_input_blocked;

  public static final int lbl_message = R.id.lbl_message;

  public static final int lbl_multiplier = R.id.lbl_multiplier;

  public static final int lbl_name = R.id.lbl_name;

  public static final int leaderboard_menu_text = R.id.leaderboard_menu_text;

  public static final int leaderboardsIcon = R.id.leaderboardsIcon;

  public static final int left = R.id.left;

  public static final int levelBadgeBtn = R.id.levelBadgeBtn;

  public static final int levels_info_background_image = R.id.levels_info_background_image;

  public static final int levels_info_fragment_container = R.id.levels_info_fragment_container;

  public static final int levels_info_root_layout = R.id.levels_info_root_layout;

  public static final int light = R.id.light;

  public static final int line1 = R.id.line1;

  public static final int line3 = R.id.line3;

  public static final int listMode = R.id.listMode;

  public static final int list_item = R.id.list_item;

  public static final int list_view = R.id.list_view;

  public static final int live_distance = R.id.live_distance;

  public static final int live_indicator = R.id.live_indicator;

  public static final int live_marquee_tile = R.id.live_marquee_tile;

  public static final int loading = R.id.loading;

  public static final int loading_view = R.id.loading_view;

  public static final int local_video_container = R.id.local_video_container;

  public static final int logout = R.id.logout;

  public static final int lottie_layer_name = R.id.lottie_layer_name;

  public static final int maintenanceMessage = R.id.maintenanceMessage;

  public static final int male = R.id.male;

  public static final int marketingPromotion = R.id.marketingPromotion;

  public static final int marquee = R.id.marquee;

  public static final int marquee_more_tile = R.id.marquee_more_tile;

  public static final int masked = R.id.masked;

  public static final int media_actions = R.id.media_actions;

  public static final int menu_add_friend = R.id.menu_add_friend;

  public static final int menu_all_time = R.id.menu_all_time;

  public static final int menu_block = R.id.menu_block;

  public static final int menu_bonus_history = R.id.menu_bonus_history;

  public static final int menu_delete_user = R.id.menu_delete_user;

  public static final int menu_follow_unfollow = R.id.menu_follow_unfollow;

  public static final int menu_gift = R.id.menu_gift;

  public static final int menu_info = R.id.menu_info;

  public static final int menu_leaderboard = R.id.menu_leaderboard;

  public static final int menu_now = R.id.menu_now;

  public static final int menu_profile = R.id.menu_profile;

  public static final int menu_report = R.id.menu_report;

  public static final int menu_save = R.id.menu_save;

  public static final int menu_search = R.id.menu_search;

  public static final int menu_settings = R.id.menu_settings;

  public static final int menu_slices = R.id.menu_slices;

  public static final int menu_stream_history_info = R.id.menu_stream_history_info;

  public static final int menu_this_week = R.id.menu_this_week;

  public static final int menu_today = R.id.menu_today;

  public static final int menu_unblock = R.id.menu_unblock;

  public static final int message = R.id.message;

  public static final int messenger_send_button = R.id.messenger_send_button;

  public static final int middle = R.id.middle;

  public static final int mini = R.id.mini;

  public static final int mirror = R.id.mirror;

  public static final int msgInput = R.id.msgInput;

  public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;

  public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;

  public static final int multiply = R.id.multiply;

  public static final int mute_microphone_button = R.id.mute_microphone_button;

  public static final int name = R.id.name;

  public static final int nav_controller_view_tag = R.id.nav_controller_view_tag;

  public static final int navigation_header_container = R.id.navigation_header_container;

  public static final int nearby_marquee_tile = R.id.nearby_marquee_tile;

  public static final int nested_scroll_view = R.id.nested_scroll_view;

  public static final int never = R.id.never;

  public static final int never_display = R.id.never_display;

  public static final int next = R.id.next;

  public static final int nextDateBtn = R.id.nextDateBtn;

  public static final int no_result_tv = R.id.no_result_tv;

  public static final int none = R.id.none;

  public static final int normal = R.id.normal;

  public static final int notification_background = R.id.notification_background;

  public static final int notification_main_column = R.id.notification_main_column;

  public static final int notification_main_column_container = R.id.notification_main_column_container;

  public static final int nowrap = R.id.nowrap;

  public static final int onscreenMessagingBtn = R.id.onscreenMessagingBtn;

  public static final int open_graph = R.id.open_graph;

  public static final int optionsMenu = R.id.optionsMenu;

  public static final int outline = R.id.outline;

  public static final int oval = R.id.oval;

  public static final int overflowMenu = R.id.overflowMenu;

  public static final int overflowMenuBtn = R.id.overflowMenuBtn;

  public static final int packed = R.id.packed;

  public static final int page = R.id.page;

  public static final int pager = R.id.pager;

  public static final int pagerText = R.id.pagerText;

  public static final int parallax = R.id.parallax;

  public static final int parent = R.id.parent;

  public static final int parentPanel = R.id.parentPanel;

  public static final int parent_matrix = R.id.parent_matrix;

  /**
   * password and passwordEditText form a pair. The same pattern holds for
   * phoneNumber/phoneNumberEditText and username/usernameEditText below.
   */
  public static final int password = R.id.password;

  public static final int passwordEditText = R.id.passwordEditText;

  public static final int password_strength_progress = R.id.password_strength_progress;

  public static final int percent = R.id.percent;

  public static final int permission_button = R.id.permission_button;

  public static final int permission_layout = R.id.permission_layout;

  public static final int phone = R.id.phone;

  public static final int phoneNumber = R.id.phoneNumber;

  public static final int phoneNumberEditText = R.id.phoneNumberEditText;

  public static final int pickpic_menu_faq = R.id.pickpic_menu_faq;

  public static final int pickpic_menu_remove = R.id.pickpic_menu_remove;

  public static final int picture = R.id.picture;

  public static final int picture_fragment = R.id.picture_fragment;

  public static final int picture_selected = R.id.picture_selected;

  public static final int pill = R.id.pill;

  public static final int pin = R.id.pin;

  public static final int preference_divider_view = R.id.preference_divider_view;

  public static final int preview_level_badge = R.id.preview_level_badge;

  public static final int preview_pager = R.id.preview_pager;

  public static final int product_btn = R.id.product_btn;

  public static final int profileFragment = R.id.profileFragment;

  public static final int profile_name = R.id.profile_name;

  public static final int profile_photo = R.id.profile_photo;

  /**
   * progress, progressBar, progressLayout and progress_bar are four distinct ids. progressBar and
   * progress_bar differ only in case and underscore, so a typo between them compiles and silently
   * reads the other id.
   */
  public static final int progress = R.id.progress;

  public static final int progressBar = R.id.progressBar;

  public static final int progressLayout = R.id.progressLayout;

  public static final int progress_bar = R.id.progress_bar;

  public static final int progress_circular = R.id.progress_circular;

  public static final int progress_horizontal = R.id.progress_horizontal;

  public static final int radio = R.id.radio;

  public static final int recBtn = R.id.recBtn;

  public static final int rect = R.id.rect;

  public static final int recycler_view = R.id.recycler_view;

  public static final int refreshLayout = R.id.refreshLayout;

  public static final int registerType = R.id.registerType;

  public static final int remote_user_asl = R.id.remote_user_asl;

  public static final int remote_user_details = R.id.remote_user_details;

  public static final int remote_user_name = R.id.remote_user_name;

  public static final int repeat = R.id.repeat;

  public static final int report = R.id.report;

  public static final int report_button = R.id.report_button;

  public static final int resend = R.id.resend;

  public static final int restart = R.id.restart;

  public static final int reverse = R.id.reverse;

  public static final int right = R.id.right;

  public static final int right_icon = R.id.right_icon;

  public static final int right_side = R.id.right_side;

  public static final int row = R.id.row;

  public static final int row_reverse = R.id.row_reverse;

  public static final int satellite = R.id.satellite;

  public static final int save_image_matrix = R.id.save_image_matrix;

  public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;

  public static final int save_scale_type = R.id.save_scale_type;

  public static final int screen = R.id.screen;

  public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;

  public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;

  public static final int scrollView = R.id.scrollView;

  public static final int scrollable = R.id.scrollable;

  public static final int search_badge = R.id.search_badge;

  public static final int search_bar = R.id.search_bar;

  public static final int search_button = R.id.search_button;

  public static final int search_close_btn = R.id.search_close_btn;

  public static final int search_edit_frame = R.id.search_edit_frame;

  public static final int search_edt = R.id.search_edt;

  public static final int search_go_btn = R.id.search_go_btn;

  public static final int search_mag_icon = R.id.search_mag_icon;

  public static final int search_plate = R.id.search_plate;

  public static final int search_src_text = R.id.search_src_text;

  public static final int search_view = R.id.search_view;

  public static final int search_voice_btn = R.id.search_voice_btn;

  public static final int seekbar = R.id.seekbar;

  public static final int seekbar_value = R.id.seekbar_value;

  public static final int selectOther = R.id.selectOther;

  public static final int select_dialog_listview = R.id.select_dialog_listview;

  public static final int selected = R.id.selected;

  public static final int selected_country_tv = R.id.selected_country_tv;

  public static final int selection_bar = R.id.selection_bar;

  public static final int selection_button = R.id.selection_button;

  public static final int selection_button_icon = R.id.selection_button_icon;

  public static final int selection_button_text = R.id.selection_button_text;

  public static final int selection_fade = R.id.selection_fade;

  public static final int selection_list = R.id.selection_list;

  public static final int selection_text = R.id.selection_text;

  public static final int sendBtn = R.id.sendBtn;

  public static final int send_button_container = R.id.send_button_container;

  public static final int sentToPhone = R.id.sentToPhone;

  public static final int shareBtn = R.id.shareBtn;

  public static final int shortcut = R.id.shortcut;

  public static final int showCustom = R.id.showCustom;

  public static final int showHome = R.id.showHome;

  public static final int showTitle = R.id.showTitle;

  public static final int sliding_tabs = R.id.sliding_tabs;

  public static final int small = R.id.small;

  public static final int smallLabel = R.id.smallLabel;

  public static final int snackbar_action = R.id.snackbar_action;

  public static final int snackbar_text = R.id.snackbar_text;

  /**
   * The camelCase snsX fields all precede the sns_ fields because every uppercase letter (65 to
   * 90) sorts below the underscore (95). A new snsSomething field belongs in this block, not among
   * the sns_ entries.
   */
  public static final int snsChatInputContainer = R.id.snsChatInputContainer;

  public static final int snsChatRV = R.id.snsChatRV;

  public static final int snsFavoriteBlastHeader = R.id.snsFavoriteBlastHeader;

  public static final int snsGiftButton = R.id.snsGiftButton;

  public static final int snsIcon = R.id.snsIcon;

  public static final int snsLbBadgesRow = R.id.snsLbBadgesRow;

  public static final int snsLbCloseIcon = R.id.snsLbCloseIcon;

  public static final int snsLbFollowIcon = R.id.snsLbFollowIcon;

  public static final int snsLbGuidelineEnd = R.id.snsLbGuidelineEnd;

  public static final int snsLbGuidelineStart = R.id.snsLbGuidelineStart;

  public static final int snsLbTopGifterBadge = R.id.snsLbTopGifterBadge;

  public static final int snsLbTopStreamerBadge = R.id.snsLbTopStreamerBadge;

  public static final int snsLbTrophyIcon = R.id.snsLbTrophyIcon;

  public static final int snsLbUserDetails = R.id.snsLbUserDetails;

  public static final int snsLbUserEarnings = R.id.snsLbUserEarnings;

  public static final int snsLbUserImage = R.id.snsLbUserImage;

  public static final int snsLbUserName = R.id.snsLbUserName;

  public static final int snsLeaderboardAdapterItem = R.id.snsLeaderboardAdapterItem;

  public static final int snsLeaderboardCurrentPositionItem = R.id.snsLeaderboardCurrentPositionItem;

  public static final int snsLeaderboardEmptyView = R.id.snsLeaderboardEmptyView;

  public static final int snsLeaderboardErrorView = R.id.snsLeaderboardErrorView;

  public static final int snsLeaderboardHeaderView = R.id.snsLeaderboardHeaderView;

  public static final int snsLeaderboardView = R.id.snsLeaderboardView;

  public static final int snsMediaList = R.id.snsMediaList;

  public static final int snsMsgInput = R.id.snsMsgInput;

  public static final int snsMsvActionButtonView = R.id.snsMsvActionButtonView;

  public static final int snsMsvContainerView = R.id.snsMsvContainerView;

  public static final int snsMsvContentContainer = R.id.snsMsvContentContainer;

  public static final int snsMsvLoadingView = R.id.snsMsvLoadingView;

  public static final int snsMsvRefreshView = R.id.snsMsvRefreshView;

  public static final int snsSendBtnContainer = R.id.snsSendBtnContainer;

  public static final int snsSendButton = R.id.snsSendButton;

  public static final int snsShoutoutIcon = R.id.snsShoutoutIcon;

  public static final int snsShoutoutSendProgress = R.id.snsShoutoutSendProgress;

  public static final int snsTextInput = R.id.snsTextInput;

  public static final int snsThumbnail = R.id.snsThumbnail;

  public static final int snsTreasureDropBtn = R.id.snsTreasureDropBtn;

  public static final int sns_accept_challenges_checkbox = R.id.sns_accept_challenges_checkbox;

  public static final int sns_allow_challenges_text = R.id.sns_allow_challenges_text;

  public static final int sns_award_bonus_diamonds = R.id.sns_award_bonus_diamonds;

  public static final int sns_award_diamonds = R.id.sns_award_diamonds;

  public static final int sns_award_month = R.id.sns_award_month;

  public static final int sns_battle_info_okay_btn = R.id.sns_battle_info_okay_btn;

  public static final int sns_battle_nue_okay_btn = R.id.sns_battle_nue_okay_btn;

  public static final int sns_battle_start_favorites_container = R.id.sns_battle_start_favorites_container;

  public static final int sns_battle_start_loader = R.id.sns_battle_start_loader;

  public static final int sns_battle_start_no_favorites = R.id.sns_battle_start_no_favorites;

  public static final int sns_battle_tag = R.id.sns_battle_tag;

  public static final int sns_battle_tag_battle_type = R.id.sns_battle_tag_battle_type;

  public static final int sns_battle_tag_close_button = R.id.sns_battle_tag_close_button;

  public static final int sns_battler_alert_message = R.id.sns_battler_alert_message;

  public static final int sns_battler_close_btn = R.id.sns_battler_close_btn;

  /**
   * The left and right battler fields mirror each other. Each side has a base field plus
   * container, follow_btn, gift_btn, header, result, score, streak and top_fans. Adding a field
   * for one side without its twin breaks that symmetry.
   */
  public static final int sns_battler_left = R.id.sns_battler_left;

  public static final int sns_battler_left_container = R.id.sns_battler_left_container;

  public static final int sns_battler_left_follow_btn = R.id.sns_battler_left_follow_btn;

  public static final int sns_battler_left_gift_btn = R.id.sns_battler_left_gift_btn;

  public static final int sns_battler_left_header = R.id.sns_battler_left_header;

  public static final int sns_battler_left_result = R.id.sns_battler_left_result;

  public static final int sns_battler_left_score = R.id.sns_battler_left_score;

  public static final int sns_battler_left_streak = R.id.sns_battler_left_streak;

  public static final int sns_battler_left_top_fans = R.id.sns_battler_left_top_fans;

  public static final int sns_battler_rematch = R.id.sns_battler_rematch;

  public static final int sns_battler_right = R.id.sns_battler_right;

  public static final int sns_battler_right_container = R.id.sns_battler_right_container;

  public static final int sns_battler_right_follow_btn = R.id.sns_battler_right_follow_btn;

  public static final int sns_battler_right_gift_btn = R.id.sns_battler_right_gift_btn;

  public static final int sns_battler_right_header = R.id.sns_battler_right_header;

  public static final int sns_battler_right_result = R.id.sns_battler_right_result;

  public static final int sns_battler_right_score = R.id.sns_battler_right_score;

  public static final int sns_battler_right_streak = R.id.sns_battler_right_streak;

  public static final int sns_battler_right_top_fans = R.id.sns_battler_right_top_fans;

  public static final int sns_battler_score_bar = R.id.sns_battler_score_bar;

  public static final int sns_battler_status_view = R.id.sns_battler_status_view;

  public static final int sns_battler_tag = R.id.sns_battler_tag;

  public static final int sns_battler_timer = R.id.sns_battler_timer;

  public static final int sns_battler_vs_icon = R.id.sns_battler_vs_icon;

  /**
   * sns_battlesGuidelineHorizontal, sns_battlesGuidelineVertical and sns_battlesView come before
   * the sns_battles_ fields because uppercase letters sort below the underscore.
   */
  public static final int sns_battlesGuidelineHorizontal = R.id.sns_battlesGuidelineHorizontal;

  public static final int sns_battlesGuidelineVertical = R.id.sns_battlesGuidelineVertical;

  public static final int sns_battlesView = R.id.sns_battlesView;

  public static final int sns_battles_badge = R.id.sns_battles_badge;

  public static final int sns_battles_challenge_rejected_message = R.id.sns_battles_challenge_rejected_message;

  public static final int sns_battles_challenger_info_container = R.id.sns_battles_challenger_info_container;

  public static final int sns_battles_challenger_name = R.id.sns_battles_challenger_name;

  public static final int sns_battles_challenger_photo = R.id.sns_battles_challenger_photo;

  public static final int sns_battles_challenger_wins = R.id.sns_battles_challenger_wins;

  public static final int sns_battles_challenges_container = R.id.sns_battles_challenges_container;

  public static final int sns_battles_challenges_divider = R.id.sns_battles_challenges_divider;

  public static final int sns_battles_challenges_loader = R.id.sns_battles_challenges_loader;

  public static final int sns_battles_challenges_reject = R.id.sns_battles_challenges_reject;

  public static final int sns_battles_challenges_rv = R.id.sns_battles_challenges_rv;

  public static final int sns_battles_icon = R.id.sns_battles_icon;

  public static final int sns_battles_loading_challenger_left = R.id.sns_battles_loading_challenger_left;

  public static final int sns_battles_loading_challenger_right = R.id.sns_battles_loading_challenger_right;

  public static final int sns_battles_loading_constraintLayout = R.id.sns_battles_loading_constraintLayout;

  public static final int sns_battles_loading_countdown = R.id.sns_battles_loading_countdown;

  public static final int sns_battles_loading_icon = R.id.sns_battles_loading_icon;

  public static final int sns_battles_loading_tag = R.id.sns_battles_loading_tag;

  public static final int sns_battles_loading_title = R.id.sns_battles_loading_title;

  public static final int sns_battles_neu_message = R.id.sns_battles_neu_message;

  public static final int sns_battles_nue_headline = R.id.sns_battles_nue_headline;

  public static final int sns_battles_nue_imageview = R.id.sns_battles_nue_imageview;

  public static final int sns_battles_opponent_avatar = R.id.sns_battles_opponent_avatar;

  public static final int sns_battles_opponent_favorite_badge = R.id.sns_battles_opponent_favorite_badge;

  public static final int sns_battles_opponent_name = R.id.sns_battles_opponent_name;

  public static final int sns_battles_pending_cancel_button = R.id.sns_battles_pending_cancel_button;

  public static final int sns_battles_pending_imageview = R.id.sns_battles_pending_imageview;

  public static final int sns_battles_pending_message = R.id.sns_battles_pending_message;

  public static final int sns_battles_snackbar_message = R.id.sns_battles_snackbar_message;

  public static final int sns_battles_start_allow_challenges = R.id.sns_battles_start_allow_challenges;

  public static final int sns_battles_start_container = R.id.sns_battles_start_container;

  public static final int sns_battles_start_divider = R.id.sns_battles_start_divider;

  public static final int sns_battles_start_favorites = R.id.sns_battles_start_favorites;

  public static final int sns_battles_start_icon = R.id.sns_battles_start_icon;

  public static final int sns_battles_start_info = R.id.sns_battles_start_info;

  public static final int sns_battles_start_instant_battle_button = R.id.sns_battles_start_instant_battle_button;

  public static final int sns_battles_start_message = R.id.sns_battles_start_message;

  public static final int sns_battles_start_title = R.id.sns_battles_start_title;

  public static final int sns_battles_tag_find_button = R.id.sns_battles_tag_find_button;

  public static final int sns_battles_tag_recycler_view = R.id.sns_battles_tag_recycler_view;

  public static final int sns_battles_vs_button = R.id.sns_battles_vs_button;

  public static final int sns_beGoodWarningLbl = R.id.sns_beGoodWarningLbl;

  public static final int sns_bg_overlay = R.id.sns_bg_overlay;

  public static final int sns_blocked_user_date = R.id.sns_blocked_user_date;

  public static final int sns_blocked_user_name = R.id.sns_blocked_user_name;

  public static final int sns_blocked_user_photo = R.id.sns_blocked_user_photo;

  public static final int sns_blocked_user_progress = R.id.sns_blocked_user_progress;

  public static final int sns_blocked_user_retry = R.id.sns_blocked_user_retry;

  public static final int sns_blocked_user_selected = R.id.sns_blocked_user_selected;

  public static final int sns_blocked_users_multi_state_view = R.id.sns_blocked_users_multi_state_view;

  public static final int sns_blocked_users_progress_bar = R.id.sns_blocked_users_progress_bar;

  public static final int sns_blocked_users_recycler_view = R.id.sns_blocked_users_recycler_view;

  public static final int sns_bonus_diamond_indicator = R.id.sns_bonus_diamond_indicator;

  public static final int sns_bonus_history_multi_state_view = R.id.sns_bonus_history_multi_state_view;

  public static final int sns_bonus_history_progress_bar = R.id.sns_bonus_history_progress_bar;

  public static final int sns_bonus_history_recycler_view = R.id.sns_bonus_history_recycler_view;

  public static final int sns_bonus_percent = R.id.sns_bonus_percent;

  public static final int sns_bonus_percentage = R.id.sns_bonus_percentage;

  public static final int sns_bonus_table_title_hours_streamed = R.id.sns_bonus_table_title_hours_streamed;

  public static final int sns_bonus_time_indicator = R.id.sns_bonus_time_indicator;

  public static final int sns_bonus_time_label = R.id.sns_bonus_time_label;

  public static final int sns_bonus_view = R.id.sns_bonus_view;

  public static final int sns_bottomGradient = R.id.sns_bottomGradient;

  public static final int sns_bottom_line = R.id.sns_bottom_line;

  public static final int sns_bouncer_tooltip = R.id.sns_bouncer_tooltip;

  public static final int sns_bounder_dialog_message = R.id.sns_bounder_dialog_message;

  public static final int sns_broadcast_diamond_stats = R.id.sns_broadcast_diamond_stats;

  public static final int sns_broadcast_gifts_animating_messages = R.id.sns_broadcast_gifts_animating_messages;

  public static final int sns_broadcast_preview = R.id.sns_broadcast_preview;

  public static final int sns_broadcaster_thanks_msg_stub = R.id.sns_broadcaster_thanks_msg_stub;

  public static final int sns_btn_ok = R.id.sns_btn_ok;

  public static final int sns_btn_select_viewers = R.id.sns_btn_select_viewers;

  public static final int sns_btn_send_thanks = R.id.sns_btn_send_thanks;

  public static final int sns_btn_send_thanks_photo = R.id.sns_btn_send_thanks_photo;

  public static final int sns_button_container = R.id.sns_button_container;

  public static final int sns_call_charge_container = R.id.sns_call_charge_container;

  public static final int sns_call_charge_text = R.id.sns_call_charge_text;

  public static final int sns_call_profile_image = R.id.sns_call_profile_image;

  public static final int sns_card_colored_side = R.id.sns_card_colored_side;

  public static final int sns_challenge_accept = R.id.sns_challenge_accept;

  public static final int sns_challenge_reject = R.id.sns_challenge_reject;

  public static final int sns_challenger_container = R.id.sns_challenger_container;

  public static final int sns_challenger_header_diamonds = R.id.sns_challenger_header_diamonds;

  public static final int sns_challenger_header_name = R.id.sns_challenger_header_name;

  public static final int sns_challenger_header_wins = R.id.sns_challenger_header_wins;

  public static final int sns_challenger_infoContainer = R.id.sns_challenger_infoContainer;

  public static final int sns_challenger_name = R.id.sns_challenger_name;

  public static final int sns_challenger_profilePhoto = R.id.sns_challenger_profilePhoto;

  public static final int sns_challenger_top_streamer_badge = R.id.sns_challenger_top_streamer_badge;

  public static final int sns_challenger_wins = R.id.sns_challenger_wins;

  public static final int sns_chat_barrier = R.id.sns_chat_barrier;

  public static final int sns_chat_guideline = R.id.sns_chat_guideline;

  public static final int sns_chat_new_comments_view = R.id.sns_chat_new_comments_view;

  public static final int sns_chat_shoutout = R.id.sns_chat_shoutout;

  public static final int sns_chat_shoutout_line1 = R.id.sns_chat_shoutout_line1;

  public static final int sns_chat_shoutout_line2 = R.id.sns_chat_shoutout_line2;

  public static final int sns_chat_shoutout_line_author = R.id.sns_chat_shoutout_line_author;

  public static final int sns_chat_shoutout_line_icon = R.id.sns_chat_shoutout_line_icon;

  public static final int sns_chat_shoutout_line_message = R.id.sns_chat_shoutout_line_message;

  public static final int sns_chat_shoutout_line_scrolling_view = R.id.sns_chat_shoutout_line_scrolling_view;

  public static final int sns_close_btn = R.id.sns_close_btn;

  public static final int sns_content_container = R.id.sns_content_container;

  public static final int sns_content_progress_bar = R.id.sns_content_progress_bar;

  public static final int sns_currency_icon = R.id.sns_currency_icon;

  public static final int sns_currency_menu_container = R.id.sns_currency_menu_container;

  public static final int sns_dialog_dismiss = R.id.sns_dialog_dismiss;

  public static final int sns_diamond_container = R.id.sns_diamond_container;

  public static final int sns_diamond_image = R.id.sns_diamond_image;

  public static final int sns_diamond_label = R.id.sns_diamond_label;

  public static final int sns_earn_credits = R.id.sns_earn_credits;

  public static final int sns_earn_credits_currency_txt = R.id.sns_earn_credits_currency_txt;

  public static final int sns_earn_credits_top_label = R.id.sns_earn_credits_top_label;

  public static final int sns_earncredits_menu_touch_outside = R.id.sns_earncredits_menu_touch_outside;

  public static final int sns_empty_view = R.id.sns_empty_view;

  /**
   * The sns_end_ fields precede sns_endedOverlay because the underscore (95) sorts below lowercase
   * e (101).
   */
  public static final int sns_end_emptySpace = R.id.sns_end_emptySpace;

  public static final int sns_end_msg = R.id.sns_end_msg;

  public static final int sns_end_name_msg = R.id.sns_end_name_msg;

  public static final int sns_end_stream_icon = R.id.sns_end_stream_icon;

  public static final int sns_end_stream_stat_count = R.id.sns_end_stream_stat_count;

  public static final int sns_end_stream_stat_label = R.id.sns_end_stream_stat_label;

  public static final int sns_endedOverlay = R.id.sns_endedOverlay;

  public static final int sns_events_list = R.id.sns_events_list;

  public static final int sns_fab_filters = R.id.sns_fab_filters;

  public static final int sns_fab_go_live = R.id.sns_fab_go_live;

  public static final int sns_fab_go_live_fallback = R.id.sns_fab_go_live_fallback;

  public static final int sns_fab_hide_animation = R.id.sns_fab_hide_animation;

  public static final int sns_fab_show_animation = R.id.sns_fab_show_animation;

  public static final int sns_fab_tools = R.id.sns_fab_tools;

  public static final int sns_fab_tools_container = R.id.sns_fab_tools_container;

  public static final int sns_fab_tools_notification = R.id.sns_fab_tools_notification;

  public static final int sns_face_mask_action_iv = R.id.sns_face_mask_action_iv;

  public static final int sns_face_mask_download_indicator_iv = R.id.sns_face_mask_download_indicator_iv;

  public static final int sns_face_mask_item_container = R.id.sns_face_mask_item_container;

  public static final int sns_face_mask_loader = R.id.sns_face_mask_loader;

  public static final int sns_face_mask_recycler_view = R.id.sns_face_mask_recycler_view;

  public static final int sns_face_mask_sticker_iv = R.id.sns_face_mask_sticker_iv;

  public static final int sns_fans_content_container = R.id.sns_fans_content_container;

  public static final int sns_fans_name_text_view = R.id.sns_fans_name_text_view;

  public static final int sns_fans_root_container = R.id.sns_fans_root_container;

  public static final int sns_fans_view_pager = R.id.sns_fans_view_pager;

  public static final int sns_favorite_container = R.id.sns_favorite_container;

  public static final int sns_favorite_marquee_header = R.id.sns_favorite_marquee_header;

  public static final int sns_feed_header = R.id.sns_feed_header;

  public static final int sns_feed_overlay_container = R.id.sns_feed_overlay_container;

  public static final int sns_filter = R.id.sns_filter;

  public static final int sns_filter_gender_spinner = R.id.sns_filter_gender_spinner;

  public static final int sns_filter_interested_in = R.id.sns_filter_interested_in;

  public static final int sns_filter_wants_to_meet_spinner = R.id.sns_filter_wants_to_meet_spinner;

  public static final int sns_follow = R.id.sns_follow;

  public static final int sns_forfeit_cancel_btn = R.id.sns_forfeit_cancel_btn;

  public static final int sns_forfeit_end_stream_btn = R.id.sns_forfeit_end_stream_btn;

  public static final int sns_forfeit_leave_battle_btn = R.id.sns_forfeit_leave_battle_btn;

  public static final int sns_fragmentContainer = R.id.sns_fragmentContainer;

  public static final int sns_free_gift_view = R.id.sns_free_gift_view;

  public static final int sns_gift_item_bonus_text = R.id.sns_gift_item_bonus_text;

  public static final int sns_gift_item_image = R.id.sns_gift_item_image;

  public static final int sns_gift_item_price = R.id.sns_gift_item_price;

  public static final int sns_gift_item_text = R.id.sns_gift_item_text;

  public static final int sns_gift_menu_bg = R.id.sns_gift_menu_bg;

  public static final int sns_gift_menu_container = R.id.sns_gift_menu_container;

  public static final int sns_gift_menu_currency_txt = R.id.sns_gift_menu_currency_txt;

  public static final int sns_gift_menu_maintenance_container = R.id.sns_gift_menu_maintenance_container;

  public static final int sns_gift_menu_progress_bar = R.id.sns_gift_menu_progress_bar;

  public static final int sns_gift_menu_progress_bar_container = R.id.sns_gift_menu_progress_bar_container;

  public static final int sns_gift_menu_progress_description = R.id.sns_gift_menu_progress_description;

  public static final int sns_gift_menu_recharge_btn = R.id.sns_gift_menu_recharge_btn;

  public static final int sns_gift_menu_recharge_container = R.id.sns_gift_menu_recharge_container;

  public static final int sns_gift_menu_rewarded_video_btn = R.id.sns_gift_menu_rewarded_video_btn;

  public static final int sns_gift_menu_touch_outside = R.id.sns_gift_menu_touch_outside;

  public static final int sns_guestBroadcasterView = R.id.sns_guestBroadcasterView;

  public static final int sns_guestCameraBtn = R.id.sns_guestCameraBtn;

  public static final int sns_guestExitBtn = R.id.sns_guestExitBtn;

  public static final int sns_guestName = R.id.sns_guestName;

  public static final int sns_guest_broadcast_nue_container = R.id.sns_guest_broadcast_nue_container;

  public static final int sns_guest_broadcast_text_line1 = R.id.sns_guest_broadcast_text_line1;

  public static final int sns_guest_broadcast_text_line2 = R.id.sns_guest_broadcast_text_line2;

  public static final int sns_guest_requests_container = R.id.sns_guest_requests_container;

  public static final int sns_guest_requests_ev = R.id.sns_guest_requests_ev;

  public static final int sns_guest_requests_loader = R.id.sns_guest_requests_loader;

  public static final int sns_guest_requests_modal = R.id.sns_guest_requests_modal;

  public static final int sns_guest_requests_rv = R.id.sns_guest_requests_rv;

  public static final int sns_guideline = R.id.sns_guideline;

  public static final int sns_guideline_maintenance = R.id.sns_guideline_maintenance;

  public static final int sns_header_title = R.id.sns_header_title;

  public static final int sns_horizontalGuideline = R.id.sns_horizontalGuideline;

  public static final int sns_ic_admin_user = R.id.sns_ic_admin_user;

  public static final int sns_ic_participant_user = R.id.sns_ic_participant_user;

  public static final int sns_ic_participant_user_secondary = R.id.sns_ic_participant_user_secondary;

  public static final int sns_image = R.id.sns_image;

  public static final int sns_inappropriate_description_dismiss = R.id.sns_inappropriate_description_dismiss;

  public static final int sns_infoTxt = R.id.sns_infoTxt;

  public static final int sns_info_container = R.id.sns_info_container;

  public static final int sns_internal_agora_fps_view = R.id.sns_internal_agora_fps_view;

  public static final int sns_join_guest_broadcast_nue_modal = R.id.sns_join_guest_broadcast_nue_modal;

  public static final int sns_lbl_cancel = R.id.sns_lbl_cancel;

  public static final int sns_lbl_select_all = R.id.sns_lbl_select_all;

  public static final int sns_leaderboards_fragment_view = R.id.sns_leaderboards_fragment_view;

  public static final int sns_level_badge = R.id.sns_level_badge;

  public static final int sns_level_barrier = R.id.sns_level_barrier;

  public static final int sns_level_group_badge = R.id.sns_level_group_badge;

  public static final int sns_level_group_rewards_list = R.id.sns_level_group_rewards_list;

  public static final int sns_level_groups = R.id.sns_level_groups;

  public static final int sns_level_indicator_current = R.id.sns_level_indicator_current;

  public static final int sns_level_indicator_next = R.id.sns_level_indicator_next;

  public static final int sns_level_points = R.id.sns_level_points;

  public static final int sns_level_progress_bar = R.id.sns_level_progress_bar;

  public static final int sns_level_rewards_header = R.id.sns_level_rewards_header;

  public static final int sns_level_title = R.id.sns_level_title;

  public static final int sns_lifetime_diamond_stats = R.id.sns_lifetime_diamond_stats;

  public static final int sns_likeCount = R.id.sns_likeCount;

  public static final int sns_like_container = R.id.sns_like_container;

  public static final int sns_live_distance = R.id.sns_live_distance;

  public static final int sns_live_filters_language_item_check_box = R.id.sns_live_filters_language_item_check_box;

  public static final int sns_live_filters_languages_text_view = R.id.sns_live_filters_languages_text_view;

  public static final int sns_live_filters_location_anywhere_button = R.id.sns_live_filters_location_anywhere_button;

  public static final int sns_live_filters_location_country_button = R.id.sns_live_filters_location_country_button;

  public static final int sns_live_filters_location_group = R.id.sns_live_filters_location_group;

  public static final int sns_live_filters_location_header = R.id.sns_live_filters_location_header;

  public static final int sns_live_filters_location_region_button = R.id.sns_live_filters_location_region_button;

  public static final int sns_live_filters_progressbar = R.id.sns_live_filters_progressbar;

  public static final int sns_live_filters_select_more_button = R.id.sns_live_filters_select_more_button;

  public static final int sns_live_indicator = R.id.sns_live_indicator;

  public static final int sns_live_languages_recycler_view = R.id.sns_live_languages_recycler_view;

  public static final int sns_live_tabs_container = R.id.sns_live_tabs_container;

  public static final int sns_live_tools_level_badge = R.id.sns_live_tools_level_badge;

  public static final int sns_live_tools_level_name = R.id.sns_live_tools_level_name;

  public static final int sns_live_tools_level_progress_bar = R.id.sns_live_tools_level_progress_bar;

  public static final int sns_live_tools_top_fan_photo = R.id.sns_live_tools_top_fan_photo;

  public static final int sns_live_tools_top_fan_position_label = R.id.sns_live_tools_top_fan_position_label;

  public static final int sns_load_retry_view_type = R.id.sns_load_retry_view_type;

  public static final int sns_loader = R.id.sns_loader;

  public static final int sns_loader_container = R.id.sns_loader_container;

  public static final int sns_loading = R.id.sns_loading;

  public static final int sns_loadingBg = R.id.sns_loadingBg;

  public static final int sns_loadingEllipsis = R.id.sns_loadingEllipsis;

  public static final int sns_loadingLbl = R.id.sns_loadingLbl;

  public static final int sns_loadingOverlay = R.id.sns_loadingOverlay;

  public static final int sns_loading_more = R.id.sns_loading_more;

  public static final int sns_magic_menu = R.id.sns_magic_menu;

  public static final int sns_magic_menu_icon = R.id.sns_magic_menu_icon;

  public static final int sns_magic_menu_text = R.id.sns_magic_menu_text;

  public static final int sns_marquee_favorite_badge = R.id.sns_marquee_favorite_badge;

  public static final int sns_marquee_favorite_image = R.id.sns_marquee_favorite_image;

  public static final int sns_marquee_list = R.id.sns_marquee_list;

  public static final int sns_menu_block = R.id.sns_menu_block;

  public static final int sns_menu_bouncer = R.id.sns_menu_bouncer;

  public static final int sns_menu_content_progress_bar = R.id.sns_menu_content_progress_bar;

  public static final int sns_menu_diamonds_count_label = R.id.sns_menu_diamonds_count_label;

  public static final int sns_menu_favorites_count_label = R.id.sns_menu_favorites_count_label;

  public static final int sns_menu_items_list = R.id.sns_menu_items_list;

  public static final int sns_menu_levels_divider = R.id.sns_menu_levels_divider;

  public static final int sns_menu_levels_group = R.id.sns_menu_levels_group;

  public static final int sns_menu_levels_view = R.id.sns_menu_levels_view;

  public static final int sns_menu_monthly_bonus = R.id.sns_menu_monthly_bonus;

  public static final int sns_menu_recharge_container = R.id.sns_menu_recharge_container;

  public static final int sns_menu_remove_bouncer = R.id.sns_menu_remove_bouncer;

  public static final int sns_menu_send_feedback = R.id.sns_menu_send_feedback;

  public static final int sns_menu_stream_history = R.id.sns_menu_stream_history;

  public static final int sns_menu_top_fans_divider = R.id.sns_menu_top_fans_divider;

  public static final int sns_menu_top_fans_group = R.id.sns_menu_top_fans_group;

  public static final int sns_menu_top_fans_label = R.id.sns_menu_top_fans_label;

  public static final int sns_menu_top_fans_view = R.id.sns_menu_top_fans_view;

  public static final int sns_menu_top_part_divider = R.id.sns_menu_top_part_divider;

  public static final int sns_menu_unfollow = R.id.sns_menu_unfollow;

  public static final int sns_mini_profile_about_me = R.id.sns_mini_profile_about_me;

  public static final int sns_mini_profile_about_me_container = R.id.sns_mini_profile_about_me_container;

  public static final int sns_mini_profile_action_btn = R.id.sns_mini_profile_action_btn;

  public static final int sns_mini_profile_age_txt = R.id.sns_mini_profile_age_txt;

  public static final int sns_mini_profile_app_bar = R.id.sns_mini_profile_app_bar;

  public static final int sns_mini_profile_arrow_down_iv = R.id.sns_mini_profile_arrow_down_iv;

  public static final int sns_mini_profile_bouncer_icon = R.id.sns_mini_profile_bouncer_icon;

  public static final int sns_mini_profile_does_not_accept_messages_view = R.id.sns_mini_profile_does_not_accept_messages_view;

  public static final int sns_mini_profile_favorite = R.id.sns_mini_profile_favorite;

  public static final int sns_mini_profile_followers_count_badge = R.id.sns_mini_profile_followers_count_badge;

  public static final int sns_mini_profile_hi_and_favorite_container = R.id.sns_mini_profile_hi_and_favorite_container;

  public static final int sns_mini_profile_img = R.id.sns_mini_profile_img;

  public static final int sns_mini_profile_info_container = R.id.sns_mini_profile_info_container;

  public static final int sns_mini_profile_loading = R.id.sns_mini_profile_loading;

  public static final int sns_mini_profile_location_txt = R.id.sns_mini_profile_location_txt;

  public static final int sns_mini_profile_name_layout = R.id.sns_mini_profile_name_layout;

  public static final int sns_mini_profile_name_tv = R.id.sns_mini_profile_name_tv;

  public static final int sns_mini_profile_name_txt = R.id.sns_mini_profile_name_txt;

  public static final int sns_mini_profile_no_photo_view = R.id.sns_mini_profile_no_photo_view;

  public static final int sns_mini_profile_overflow = R.id.sns_mini_profile_overflow;

  public static final int sns_mini_profile_overflow_iv = R.id.sns_mini_profile_overflow_iv;

  public static final int sns_mini_profile_photo_bottom_gradient = R.id.sns_mini_profile_photo_bottom_gradient;

  public static final int sns_mini_profile_photo_counter = R.id.sns_mini_profile_photo_counter;

  public static final int sns_mini_profile_photo_counter_layout = R.id.sns_mini_profile_photo_counter_layout;

  public static final int sns_mini_profile_photo_top_gradient = R.id.sns_mini_profile_photo_top_gradient;

  public static final int sns_mini_profile_photo_total = R.id.sns_mini_profile_photo_total;

  public static final int sns_mini_profile_photo_view_pager = R.id.sns_mini_profile_photo_view_pager;

  public static final int sns_mini_profile_report_block_admin_ban_btn = R.id.sns_mini_profile_report_block_admin_ban_btn;

  public static final int sns_mini_profile_say_hi = R.id.sns_mini_profile_say_hi;

  public static final int sns_mini_profile_tags_container = R.id.sns_mini_profile_tags_container;

  public static final int sns_mini_profile_toolbar_layout = R.id.sns_mini_profile_toolbar_layout;

  public static final int sns_mini_profile_top_gifter_badge = R.id.sns_mini_profile_top_gifter_badge;

  public static final int sns_mini_profile_top_streamer_badge = R.id.sns_mini_profile_top_streamer_badge;

  public static final int sns_mini_profile_username_tv = R.id.sns_mini_profile_username_tv;

  public static final int sns_nextBroadcastBtn = R.id.sns_nextBroadcastBtn;

  public static final int sns_next_date_broadcast_info_hearts = R.id.sns_next_date_broadcast_info_hearts;

  public static final int sns_next_date_broadcast_info_hearts_space = R.id.sns_next_date_broadcast_info_hearts_space;

  public static final int sns_next_date_dates_empty_view = R.id.sns_next_date_dates_empty_view;

  public static final int sns_next_date_dates_generic_error = R.id.sns_next_date_dates_generic_error;

  public static final int sns_next_date_dates_recycler_view = R.id.sns_next_date_dates_recycler_view;

  public static final int sns_next_date_dates_state_view = R.id.sns_next_date_dates_state_view;

  public static final int sns_next_date_end_dialog_cancel_btn = R.id.sns_next_date_end_dialog_cancel_btn;

  public static final int sns_next_date_end_dialog_end_game_btn = R.id.sns_next_date_end_dialog_end_game_btn;

  public static final int sns_next_date_end_dialog_end_stream_btn = R.id.sns_next_date_end_dialog_end_stream_btn;

  public static final int sns_next_date_end_dialog_title = R.id.sns_next_date_end_dialog_title;

  /**
   * The next-date gender filter has one field each for both, female and male, plus
   * sns_next_date_filter_gender_group, which sits between female and male only because of
   * character order.
   */
  public static final int sns_next_date_filter_both = R.id.sns_next_date_filter_both;

  public static final int sns_next_date_filter_female = R.id.sns_next_date_filter_female;

  public static final int sns_next_date_filter_gender_group = R.id.sns_next_date_filter_gender_group;

  public static final int sns_next_date_filter_male = R.id.sns_next_date_filter_male;

  public static final int sns_next_date_filter_only_allow = R.id.sns_next_date_filter_only_allow;

  public static final int sns_next_date_filter_people_close_in_age = R.id.sns_next_date_filter_people_close_in_age;

  public static final int sns_next_date_filter_people_near_me = R.id.sns_next_date_filter_people_near_me;

  public static final int sns_next_date_filter_progress_bar = R.id.sns_next_date_filter_progress_bar;

  public static final int sns_next_date_filter_save = R.id.sns_next_date_filter_save;

  public static final int sns_next_date_filter_want_to_date = R.id.sns_next_date_filter_want_to_date;

  public static final int sns_next_date_indicator = R.id.sns_next_date_indicator;

  public static final int sns_next_date_indicator_view_stub = R.id.sns_next_date_indicator_view_stub;

  public static final int sns_next_date_info_dialog_close_btn = R.id.sns_next_date_info_dialog_close_btn;

  public static final int sns_next_date_info_dialog_logo = R.id.sns_next_date_info_dialog_logo;

  public static final int sns_next_date_info_dialog_message = R.id.sns_next_date_info_dialog_message;

  public static final int sns_next_date_info_dialog_play_btn = R.id.sns_next_date_info_dialog_play_btn;

  public static final int sns_next_date_info_dialog_title = R.id.sns_next_date_info_dialog_title;

  public static final int sns_next_date_user_information = R.id.sns_next_date_user_information;

  public static final int sns_next_date_user_name = R.id.sns_next_date_user_name;

  public static final int sns_next_date_user_photo = R.id.sns_next_date_user_photo;

  public static final int sns_next_date_viewer_join_btn = R.id.sns_next_date_viewer_join_btn;

  public static final int sns_next_date_viewer_join_view_stub = R.id.sns_next_date_viewer_join_view_stub;

  public static final int sns_nue_dialog_bg = R.id.sns_nue_dialog_bg;

  public static final int sns_nue_dialog_button = R.id.sns_nue_dialog_button;

  public static final int sns_nue_dialog_container = R.id.sns_nue_dialog_container;

  public static final int sns_nue_dialog_icon = R.id.sns_nue_dialog_icon;

  public static final int sns_nue_dialog_text_container = R.id.sns_nue_dialog_text_container;

  public static final int sns_nue_dialog_title = R.id.sns_nue_dialog_title;

  public static final int sns_nue_message_tv = R.id.sns_nue_message_tv;

  public static final int sns_offers_button = R.id.sns_offers_button;

  public static final int sns_offline_indicator = R.id.sns_offline_indicator;

  public static final int sns_pager = R.id.sns_pager;

  public static final int sns_photo_frame = R.id.sns_photo_frame;

  public static final int sns_photo_grid = R.id.sns_photo_grid;

  public static final int sns_photo_select_title = R.id.sns_photo_select_title;

  public static final int sns_positive_btn_container = R.id.sns_positive_btn_container;

  public static final int sns_previous_streamer_search_details = R.id.sns_previous_streamer_search_details;

  public static final int sns_previous_streamer_search_name = R.id.sns_previous_streamer_search_name;

  public static final int sns_previous_streamer_search_photo = R.id.sns_previous_streamer_search_photo;

  public static final int sns_product_menu_indicator = R.id.sns_product_menu_indicator;

  public static final int sns_product_menu_pager = R.id.sns_product_menu_pager;

  public static final int sns_profileImg = R.id.sns_profileImg;

  public static final int sns_rank_icons = R.id.sns_rank_icons;

  public static final int sns_recharge_bottom_sheet_view = R.id.sns_recharge_bottom_sheet_view;

  public static final int sns_recharge_continue = R.id.sns_recharge_continue;

  public static final int sns_recharge_currency_count = R.id.sns_recharge_currency_count;

  public static final int sns_recharge_fragment_container = R.id.sns_recharge_fragment_container;

  public static final int sns_recharge_item_cost = R.id.sns_recharge_item_cost;

  public static final int sns_recharge_item_currency_amount = R.id.sns_recharge_item_currency_amount;

  public static final int sns_recharge_item_parent = R.id.sns_recharge_item_parent;

  public static final int sns_recharge_item_upsell = R.id.sns_recharge_item_upsell;

  public static final int sns_recharge_title = R.id.sns_recharge_title;

  public static final int sns_recharge_toolbar = R.id.sns_recharge_toolbar;

  public static final int sns_refresh_layout = R.id.sns_refresh_layout;

  public static final int sns_rematch_accept = R.id.sns_rematch_accept;

  public static final int sns_rematch_message = R.id.sns_rematch_message;

  public static final int sns_rematch_reject = R.id.sns_rematch_reject;

  public static final int sns_request_battle_challenges = R.id.sns_request_battle_challenges;

  public static final int sns_request_battle_match_pending = R.id.sns_request_battle_match_pending;

  public static final int sns_request_battle_match_start = R.id.sns_request_battle_match_start;

  public static final int sns_request_battle_match_tag = R.id.sns_request_battle_match_tag;

  public static final int sns_request_battles_match_loading = R.id.sns_request_battles_match_loading;

  public static final int sns_request_battles_tag = R.id.sns_request_battles_tag;

  public static final int sns_request_broadcaster_gift = R.id.sns_request_broadcaster_gift;

  public static final int sns_request_cash_out_nue = R.id.sns_request_cash_out_nue;

  public static final int sns_request_confirm_ban = R.id.sns_request_confirm_ban;

  public static final int sns_request_confirm_block = R.id.sns_request_confirm_block;

  public static final int sns_request_confirm_delete_user = R.id.sns_request_confirm_delete_user;

  public static final int sns_request_confirm_kick = R.id.sns_request_confirm_kick;

  public static final int sns_request_confirm_unblock = R.id.sns_request_confirm_unblock;

  public static final int sns_request_connectionAlert_broadcaster = R.id.sns_request_connectionAlert_broadcaster;

  public static final int sns_request_connectionAlert_viewer = R.id.sns_request_connectionAlert_viewer;

  public static final int sns_request_diamonds_modal = R.id.sns_request_diamonds_modal;

  public static final int sns_request_end_broadcast = R.id.sns_request_end_broadcast;

  public static final int sns_request_end_guest_broadcast = R.id.sns_request_end_guest_broadcast;

  public static final int sns_request_end_guest_dialog = R.id.sns_request_end_guest_dialog;

  public static final int sns_request_end_next_date_game_dialog = R.id.sns_request_end_next_date_game_dialog;

  public static final int sns_request_error_dialog = R.id.sns_request_error_dialog;

  public static final int sns_request_gift_nue = R.id.sns_request_gift_nue;

  public static final int sns_request_kick_my_guest = R.id.sns_request_kick_my_guest;

  public static final int sns_request_next_date_play_game = R.id.sns_request_next_date_play_game;

  public static final int sns_request_permissions_rationale = R.id.sns_request_permissions_rationale;

  public static final int sns_request_remove_bouncer = R.id.sns_request_remove_bouncer;

  public static final int sns_request_replace_my_guest = R.id.sns_request_replace_my_guest;

  public static final int sns_request_report = R.id.sns_request_report;

  public static final int sns_request_select_photo = R.id.sns_request_select_photo;

  public static final int sns_request_skip_battle = R.id.sns_request_skip_battle;

  public static final int sns_request_to_cancel_guest_request = R.id.sns_request_to_cancel_guest_request;

  public static final int sns_request_to_join_button = R.id.sns_request_to_join_button;

  public static final int sns_request_tools_dialog = R.id.sns_request_tools_dialog;

  public static final int sns_request_top_streamer_learn_more = R.id.sns_request_top_streamer_learn_more;

  public static final int sns_request_unfollow_user = R.id.sns_request_unfollow_user;

  public static final int sns_request_unlockables_dialog = R.id.sns_request_unlockables_dialog;

  public static final int sns_request_user_warning = R.id.sns_request_user_warning;

  public static final int sns_request_video_calling_missed_call_dialog = R.id.sns_request_video_calling_missed_call_dialog;

  public static final int sns_request_video_chat_dropped_connection = R.id.sns_request_video_chat_dropped_connection;

  public static final int sns_request_video_chat_more_currency_needed = R.id.sns_request_video_chat_more_currency_needed;

  public static final int sns_request_video_chat_no_internet = R.id.sns_request_video_chat_no_internet;

  public static final int sns_request_view_profile = R.id.sns_request_view_profile;

  public static final int sns_reward_image = R.id.sns_reward_image;

  public static final int sns_reward_level = R.id.sns_reward_level;

  public static final int sns_reward_name = R.id.sns_reward_name;

  public static final int sns_root = R.id.sns_root;

  public static final int sns_screamer_bonus_content = R.id.sns_screamer_bonus_content;

  public static final int sns_search_airbrush_button = R.id.sns_search_airbrush_button;

  public static final int sns_search_btn = R.id.sns_search_btn;

  public static final int sns_search_cancel_button = R.id.sns_search_cancel_button;

  public static final int sns_search_container = R.id.sns_search_container;

  public static final int sns_search_currency_container = R.id.sns_search_currency_container;

  public static final int sns_search_filters = R.id.sns_search_filters;

  public static final int sns_search_filters_container = R.id.sns_search_filters_container;

  public static final int sns_search_hand = R.id.sns_search_hand;

  public static final int sns_search_loading_animation = R.id.sns_search_loading_animation;

  public static final int sns_search_loading_container = R.id.sns_search_loading_container;

  public static final int sns_search_loading_text = R.id.sns_search_loading_text;

  public static final int sns_search_previous_results = R.id.sns_search_previous_results;

  public static final int sns_search_start_text = R.id.sns_search_start_text;

  public static final int sns_shareBtn = R.id.sns_shareBtn;

  public static final int sns_shoutouts_container = R.id.sns_shoutouts_container;

  public static final int sns_side_menu_img = R.id.sns_side_menu_img;

  public static final int sns_side_menu_tv = R.id.sns_side_menu_tv;

  public static final int sns_startBtn = R.id.sns_startBtn;

  public static final int sns_startOverlay = R.id.sns_startOverlay;

  public static final int sns_stat_container = R.id.sns_stat_container;

  public static final int sns_stat_count = R.id.sns_stat_count;

  public static final int sns_stat_label = R.id.sns_stat_label;

  public static final int sns_stream_history_base_info_divider = R.id.sns_stream_history_base_info_divider;

  public static final int sns_stream_history_date_divider = R.id.sns_stream_history_date_divider;

  public static final int sns_stream_history_description = R.id.sns_stream_history_description;

  public static final int sns_stream_history_description_header = R.id.sns_stream_history_description_header;

  public static final int sns_stream_history_diamonds = R.id.sns_stream_history_diamonds;

  public static final int sns_stream_history_diamonds_container = R.id.sns_stream_history_diamonds_container;

  public static final int sns_stream_history_diamonds_divider = R.id.sns_stream_history_diamonds_divider;

  public static final int sns_stream_history_empty_message = R.id.sns_stream_history_empty_message;

  public static final int sns_stream_history_empty_view = R.id.sns_stream_history_empty_view;

  public static final int sns_stream_history_generic_error = R.id.sns_stream_history_generic_error;

  public static final int sns_stream_history_go_live = R.id.sns_stream_history_go_live;

  public static final int sns_stream_history_new_fans = R.id.sns_stream_history_new_fans;

  public static final int sns_stream_history_new_fans_container = R.id.sns_stream_history_new_fans_container;

  public static final int sns_stream_history_no_internet_error = R.id.sns_stream_history_no_internet_error;

  public static final int sns_stream_history_photo = R.id.sns_stream_history_photo;

  public static final int sns_stream_history_position_label = R.id.sns_stream_history_position_label;

  public static final int sns_stream_history_position_label_text = R.id.sns_stream_history_position_label_text;

  public static final int sns_stream_history_recycler_view = R.id.sns_stream_history_recycler_view;

  public static final int sns_stream_history_start_date = R.id.sns_stream_history_start_date;

  public static final int sns_stream_history_state_view = R.id.sns_stream_history_state_view;

  public static final int sns_stream_history_time_period = R.id.sns_stream_history_time_period;

  public static final int sns_stream_history_top_gifters = R.id.sns_stream_history_top_gifters;

  public static final int sns_stream_history_top_gifters_divider = R.id.sns_stream_history_top_gifters_divider;

  public static final int sns_stream_history_top_gifters_header = R.id.sns_stream_history_top_gifters_header;

  public static final int sns_stream_history_viewers = R.id.sns_stream_history_viewers;

  public static final int sns_stream_history_viewers_container = R.id.sns_stream_history_viewers_container;

  public static final int sns_stream_history_viewers_divider = R.id.sns_stream_history_viewers_divider;

  public static final int sns_stream_user_error = R.id.sns_stream_user_error;

  public static final int sns_stream_user_progress_bar = R.id.sns_stream_user_progress_bar;

  public static final int sns_stream_user_recycler_view = R.id.sns_stream_user_recycler_view;

  public static final int sns_stream_user_title = R.id.sns_stream_user_title;

  public static final int sns_stream_views = R.id.sns_stream_views;

  public static final int sns_streamed_hours = R.id.sns_streamed_hours;

  public static final int sns_streamer_battle_win_count = R.id.sns_streamer_battle_win_count;

  public static final int sns_streamer_bonus_award_label = R.id.sns_streamer_bonus_award_label;

  public static final int sns_streamer_bonus_award_value = R.id.sns_streamer_bonus_award_value;

  public static final int sns_streamer_bonus_calculation_description = R.id.sns_streamer_bonus_calculation_description;

  public static final int sns_streamer_bonus_description_header = R.id.sns_streamer_bonus_description_header;

  public static final int sns_streamer_bonus_description_title = R.id.sns_streamer_bonus_description_title;

  public static final int sns_streamer_bonus_diamonds_earned_label = R.id.sns_streamer_bonus_diamonds_earned_label;

  public static final int sns_streamer_bonus_diamonds_earned_value = R.id.sns_streamer_bonus_diamonds_earned_value;

  public static final int sns_streamer_bonus_error_view = R.id.sns_streamer_bonus_error_view;

  public static final int sns_streamer_bonus_limits_description = R.id.sns_streamer_bonus_limits_description;

  public static final int sns_streamer_bonus_payout_content_message = R.id.sns_streamer_bonus_payout_content_message;

  public static final int sns_streamer_bonus_payout_diamond_label = R.id.sns_streamer_bonus_payout_diamond_label;

  public static final int sns_streamer_bonus_payout_dismiss = R.id.sns_streamer_bonus_payout_dismiss;

  public static final int sns_streamer_bonus_payout_title = R.id.sns_streamer_bonus_payout_title;

  public static final int sns_streamer_bonus_payout_view_bonus = R.id.sns_streamer_bonus_payout_view_bonus;

  public static final int sns_streamer_bonus_progress_bar = R.id.sns_streamer_bonus_progress_bar;

  public static final int sns_streamer_bonus_remains_time = R.id.sns_streamer_bonus_remains_time;

  public static final int sns_streamer_bonus_start_period = R.id.sns_streamer_bonus_start_period;

  public static final int sns_streamer_bonus_streamed_hours_earned_label = R.id.sns_streamer_bonus_streamed_hours_earned_label;

  public static final int sns_streamer_bonus_streamed_hours_value = R.id.sns_streamer_bonus_streamed_hours_value;

  public static final int sns_streamer_bonus_table = R.id.sns_streamer_bonus_table;

  public static final int sns_streamer_diamonds_count = R.id.sns_streamer_diamonds_count;

  public static final int sns_streamer_diamonds_count_label = R.id.sns_streamer_diamonds_count_label;

  public static final int sns_streamer_fans_count = R.id.sns_streamer_fans_count;

  public static final int sns_streamer_fans_count_label = R.id.sns_streamer_fans_count_label;

  public static final int sns_streamer_name = R.id.sns_streamer_name;

  public static final int sns_streamer_photo_view_pager = R.id.sns_streamer_photo_view_pager;

  public static final int sns_streamer_profile_about_interests_container = R.id.sns_streamer_profile_about_interests_container;

  public static final int sns_streamer_profile_about_me_description = R.id.sns_streamer_profile_about_me_description;

  public static final int sns_streamer_profile_about_me_summary = R.id.sns_streamer_profile_about_me_summary;

  public static final int sns_streamer_profile_about_me_was_ago = R.id.sns_streamer_profile_about_me_was_ago;

  public static final int sns_streamer_profile_action_btn = R.id.sns_streamer_profile_action_btn;

  public static final int sns_streamer_profile_arrow_down_iv = R.id.sns_streamer_profile_arrow_down_iv;

  public static final int sns_streamer_profile_battle_wins = R.id.sns_streamer_profile_battle_wins;

  public static final int sns_streamer_profile_favorite = R.id.sns_streamer_profile_favorite;

  public static final int sns_streamer_profile_loading = R.id.sns_streamer_profile_loading;

  public static final int sns_streamer_profile_name_layout = R.id.sns_streamer_profile_name_layout;

  public static final int sns_streamer_profile_name_tv = R.id.sns_streamer_profile_name_tv;

  public static final int sns_streamer_profile_overflow_iv = R.id.sns_streamer_profile_overflow_iv;

  public static final int sns_streamer_profile_photo_bottom_gradient = R.id.sns_streamer_profile_photo_bottom_gradient;

  public static final int sns_streamer_profile_photo_container = R.id.sns_streamer_profile_photo_container;

  public static final int sns_streamer_profile_photo_counter = R.id.sns_streamer_profile_photo_counter;

  public static final int sns_streamer_profile_photo_counter_layout = R.id.sns_streamer_profile_photo_counter_layout;

  public static final int sns_streamer_profile_photo_top_gradient = R.id.sns_streamer_profile_photo_top_gradient;

  public static final int sns_streamer_profile_photo_total = R.id.sns_streamer_profile_photo_total;

  public static final int sns_streamer_profile_stats = R.id.sns_streamer_profile_stats;

  public static final int sns_streamer_profile_stats_diamonds = R.id.sns_streamer_profile_stats_diamonds;

  public static final int sns_streamer_profile_stats_fans = R.id.sns_streamer_profile_stats_fans;

  public static final int sns_streamer_profile_top_fans = R.id.sns_streamer_profile_top_fans;

  /**
   * The streamer-profile top-fan fields form three groups: bronze, gold and silver. Each group has
   * avatar, diamonds, layout and name. Character order splits them, placing root_layout and
   * see_all between the gold and silver groups.
   */
  public static final int sns_streamer_profile_top_fans_bronze_avatar = R.id.sns_streamer_profile_top_fans_bronze_avatar;

  public static final int sns_streamer_profile_top_fans_bronze_diamonds = R.id.sns_streamer_profile_top_fans_bronze_diamonds;

  public static final int sns_streamer_profile_top_fans_bronze_layout = R.id.sns_streamer_profile_top_fans_bronze_layout;

  public static final int sns_streamer_profile_top_fans_bronze_name = R.id.sns_streamer_profile_top_fans_bronze_name;

  public static final int sns_streamer_profile_top_fans_gold_avatar = R.id.sns_streamer_profile_top_fans_gold_avatar;

  public static final int sns_streamer_profile_top_fans_gold_diamonds = R.id.sns_streamer_profile_top_fans_gold_diamonds;

  public static final int sns_streamer_profile_top_fans_gold_layout = R.id.sns_streamer_profile_top_fans_gold_layout;

  public static final int sns_streamer_profile_top_fans_gold_name = R.id.sns_streamer_profile_top_fans_gold_name;

  public static final int sns_streamer_profile_top_fans_root_layout = R.id.sns_streamer_profile_top_fans_root_layout;

  public static final int sns_streamer_profile_top_fans_see_all = R.id.sns_streamer_profile_top_fans_see_all;

  public static final int sns_streamer_profile_top_fans_silver_avatar = R.id.sns_streamer_profile_top_fans_silver_avatar;

  public static final int sns_streamer_profile_top_fans_silver_diamonds = R.id.sns_streamer_profile_top_fans_silver_diamonds;

  public static final int sns_streamer_profile_top_fans_silver_layout = R.id.sns_streamer_profile_top_fans_silver_layout;

  public static final int sns_streamer_profile_top_fans_silver_name = R.id.sns_streamer_profile_top_fans_silver_name;

  public static final int sns_streamer_profile_top_gifter_badge = R.id.sns_streamer_profile_top_gifter_badge;

  public static final int sns_streamer_profile_top_streamer_badge = R.id.sns_streamer_profile_top_streamer_badge;

  public static final int sns_streamer_profile_username_tv = R.id.sns_streamer_profile_username_tv;

  public static final int sns_streamer_wins_count_label = R.id.sns_streamer_wins_count_label;

  public static final int sns_tab_dmd_view = R.id.sns_tab_dmd_view;

  public static final int sns_tabbed_recharge_tab_layout = R.id.sns_tabbed_recharge_tab_layout;

  public static final int sns_tabs = R.id.sns_tabs;

  public static final int sns_tag = R.id.sns_tag;

  public static final int sns_tipImageViewStreamer = R.id.sns_tipImageViewStreamer;

  public static final int sns_tipTextViewStreamer = R.id.sns_tipTextViewStreamer;

  public static final int sns_tipTextViewViewer = R.id.sns_tipTextViewViewer;

  public static final int sns_toolbar = R.id.sns_toolbar;

  public static final int sns_tools_new_label = R.id.sns_tools_new_label;

  public static final int sns_tooltip_custom_layout = R.id.sns_tooltip_custom_layout;

  public static final int sns_topGradientBar = R.id.sns_topGradientBar;

  public static final int sns_top_gifter_diamonds_count = R.id.sns_top_gifter_diamonds_count;

  public static final int sns_top_gifter_full_name = R.id.sns_top_gifter_full_name;

  public static final int sns_top_gifter_location = R.id.sns_top_gifter_location;

  public static final int sns_top_gifter_number_position = R.id.sns_top_gifter_number_position;

  public static final int sns_top_gifter_photo = R.id.sns_top_gifter_photo;

  public static final int sns_top_gifter_position = R.id.sns_top_gifter_position;

  public static final int sns_treasure_drop_container = R.id.sns_treasure_drop_container;

  public static final int sns_treasure_drop_credit_tv = R.id.sns_treasure_drop_credit_tv;

  public static final int sns_treasure_drop_dialog_msg = R.id.sns_treasure_drop_dialog_msg;

  public static final int sns_treasure_drop_dialog_negative_tv = R.id.sns_treasure_drop_dialog_negative_tv;

  public static final int sns_treasure_drop_dialog_positive_btn_tv = R.id.sns_treasure_drop_dialog_positive_btn_tv;

  public static final int sns_treasure_drop_dialog_title = R.id.sns_treasure_drop_dialog_title;

  public static final int sns_treasure_drop_name_row = R.id.sns_treasure_drop_name_row;

  public static final int sns_treasure_drop_selection_container = R.id.sns_treasure_drop_selection_container;

  public static final int sns_treasure_drop_win_amount = R.id.sns_treasure_drop_win_amount;

  public static final int sns_txt_thanks = R.id.sns_txt_thanks;

  public static final int sns_unlockables_item_image = R.id.sns_unlockables_item_image;

  public static final int sns_unlockables_item_image_locked_icon = R.id.sns_unlockables_item_image_locked_icon;

  public static final int sns_unlockables_item_indicator = R.id.sns_unlockables_item_indicator;

  public static final int sns_unlockables_item_loader = R.id.sns_unlockables_item_loader;

  public static final int sns_unsupported_action = R.id.sns_unsupported_action;

  public static final int sns_unsupported_bg = R.id.sns_unsupported_bg;

  public static final int sns_unsupported_close_btn = R.id.sns_unsupported_close_btn;

  public static final int sns_unsupported_info_container = R.id.sns_unsupported_info_container;

  public static final int sns_unsupported_msg = R.id.sns_unsupported_msg;

  public static final int sns_unsupported_name = R.id.sns_unsupported_name;

  public static final int sns_unsupported_profile_img = R.id.sns_unsupported_profile_img;

  public static final int sns_unsupported_progress_bar = R.id.sns_unsupported_progress_bar;

  public static final int sns_unsupported_update = R.id.sns_unsupported_update;

  public static final int sns_upcoming_shows_avatar_image_view = R.id.sns_upcoming_shows_avatar_image_view;

  public static final int sns_upcoming_shows_badge_image_view = R.id.sns_upcoming_shows_badge_image_view;

  public static final int sns_upcoming_shows_empty_view = R.id.sns_upcoming_shows_empty_view;

  public static final int sns_upcoming_shows_event_text_view = R.id.sns_upcoming_shows_event_text_view;

  public static final int sns_upcoming_shows_favorite_image_view = R.id.sns_upcoming_shows_favorite_image_view;

  public static final int sns_upcoming_shows_header_image_view = R.id.sns_upcoming_shows_header_image_view;

  public static final int sns_upcoming_shows_recycler_view = R.id.sns_upcoming_shows_recycler_view;

  public static final int sns_upcoming_shows_refresh_layout = R.id.sns_upcoming_shows_refresh_layout;

  public static final int sns_upcoming_shows_time_text_view = R.id.sns_upcoming_shows_time_text_view;

  public static final int sns_upcoming_shows_username_text_view = R.id.sns_upcoming_shows_username_text_view;

  public static final int sns_user_location = R.id.sns_user_location;

  public static final int sns_user_name = R.id.sns_user_name;

  public static final int sns_user_photo = R.id.sns_user_photo;

  public static final int sns_vc_offline_button = R.id.sns_vc_offline_button;

  public static final int sns_vc_permissions_button = R.id.sns_vc_permissions_button;

  public static final int sns_vc_permissions_message = R.id.sns_vc_permissions_message;

  public static final int sns_vc_permissions_title = R.id.sns_vc_permissions_title;

  public static final int sns_vcs_close_button = R.id.sns_vcs_close_button;

  public static final int sns_vcs_connectivity_warning = R.id.sns_vcs_connectivity_warning;

  public static final int sns_vcs_content_warning = R.id.sns_vcs_content_warning;

  public static final int sns_vcs_countdown_clock = R.id.sns_vcs_countdown_clock;

  public static final int sns_vcs_countdown_clock_complete_animation = R.id.sns_vcs_countdown_clock_complete_animation;

  public static final int sns_vcs_credit_count_increment = R.id.sns_vcs_credit_count_increment;

  public static final int sns_vcs_currency_wrapper = R.id.sns_vcs_currency_wrapper;

  public static final int sns_vcs_diamond_animation_after_countdown = R.id.sns_vcs_diamond_animation_after_countdown;

  public static final int sns_vcs_diamond_count_increment = R.id.sns_vcs_diamond_count_increment;

  public static final int sns_vcs_far_user_info = R.id.sns_vcs_far_user_info;

  public static final int sns_vcs_far_user_info_details = R.id.sns_vcs_far_user_info_details;

  public static final int sns_vcs_far_user_info_follow = R.id.sns_vcs_far_user_info_follow;

  public static final int sns_vcs_far_user_info_title = R.id.sns_vcs_far_user_info_title;

  public static final int sns_vcs_favorite_button = R.id.sns_vcs_favorite_button;

  public static final int sns_vcs_fte_action = R.id.sns_vcs_fte_action;

  public static final int sns_vcs_fte_container = R.id.sns_vcs_fte_container;

  public static final int sns_vcs_gift_button = R.id.sns_vcs_gift_button;

  public static final int sns_vcs_report_button = R.id.sns_vcs_report_button;

  public static final int sns_vcs_steady_state_container = R.id.sns_vcs_steady_state_container;

  public static final int sns_vertical_guideline = R.id.sns_vertical_guideline;

  public static final int sns_videoContainer = R.id.sns_videoContainer;

  public static final int sns_video_advertising_view = R.id.sns_video_advertising_view;

  public static final int sns_video_advertising_view_currency_count = R.id.sns_video_advertising_view_currency_count;

  public static final int sns_video_advertising_view_currency_icon = R.id.sns_video_advertising_view_currency_icon;

  public static final int sns_video_advertising_view_currency_text = R.id.sns_video_advertising_view_currency_text;

  public static final int sns_video_advertising_view_icon = R.id.sns_video_advertising_view_icon;

  public static final int sns_video_button = R.id.sns_video_button;

  public static final int sns_video_calling_invite_card_accept_btn = R.id.sns_video_calling_invite_card_accept_btn;

  public static final int sns_video_calling_invite_card_close_btn = R.id.sns_video_calling_invite_card_close_btn;

  public static final int sns_video_calling_invite_card_name_text = R.id.sns_video_calling_invite_card_name_text;

  public static final int sns_video_calling_invite_card_profile_picture = R.id.sns_video_calling_invite_card_profile_picture;

  public static final int sns_video_calling_invite_card_subtext = R.id.sns_video_calling_invite_card_subtext;

  public static final int sns_video_chat_content_warning_container = R.id.sns_video_chat_content_warning_container;

  public static final int sns_video_chat_currency = R.id.sns_video_chat_currency;

  /**
   * The video-chat filter has one field each for all, female and male, followed by the
   * gender_filter cost and recharge fields.
   */
  public static final int sns_video_chat_filter_all = R.id.sns_video_chat_filter_all;

  public static final int sns_video_chat_filter_female = R.id.sns_video_chat_filter_female;

  public static final int sns_video_chat_filter_male = R.id.sns_video_chat_filter_male;

  public static final int sns_video_chat_gender_filter_cost = R.id.sns_video_chat_gender_filter_cost;

  public static final int sns_video_chat_gender_filter_recharge = R.id.sns_video_chat_gender_filter_recharge;

  public static final int sns_video_chat_invite_card = R.id.sns_video_chat_invite_card;

  public static final int sns_video_chat_invite_card_close_btn = R.id.sns_video_chat_invite_card_close_btn;

  public static final int sns_video_chat_invite_card_diamonds_text = R.id.sns_video_chat_invite_card_diamonds_text;

  public static final int sns_video_chat_invite_card_name_text = R.id.sns_video_chat_invite_card_name_text;

  public static final int sns_video_chat_invite_card_profile_picture = R.id.sns_video_chat_invite_card_profile_picture;

  public static final int sns_video_chat_invite_card_text_container = R.id.sns_video_chat_invite_card_text_container;

  public static final int sns_video_chat_invite_card_timer = R.id.sns_video_chat_invite_card_timer;

  public static final int sns_video_chat_local = R.id.sns_video_chat_local;

  public static final int sns_video_chat_marquee_location = R.id.sns_video_chat_marquee_location;

  public static final int sns_video_chat_marquee_name = R.id.sns_video_chat_marquee_name;

  public static final int sns_video_chat_marquee_profile_photo = R.id.sns_video_chat_marquee_profile_photo;

  public static final int sns_video_chat_marquee_profile_photo_container = R.id.sns_video_chat_marquee_profile_photo_container;

  public static final int sns_video_chat_offline_container = R.id.sns_video_chat_offline_container;

  public static final int sns_video_chat_online_users_header_profile_photo = R.id.sns_video_chat_online_users_header_profile_photo;

  public static final int sns_video_chat_online_users_marquee = R.id.sns_video_chat_online_users_marquee;

  public static final int sns_video_chat_online_users_marquee_container = R.id.sns_video_chat_online_users_marquee_container;

  public static final int sns_video_chat_permissions_container = R.id.sns_video_chat_permissions_container;

  public static final int sns_video_chat_remote = R.id.sns_video_chat_remote;

  public static final int sns_video_chat_search_container = R.id.sns_video_chat_search_container;

  public static final int sns_video_chat_star_background = R.id.sns_video_chat_star_background;

  public static final int sns_video_chat_video_container = R.id.sns_video_chat_video_container;

  public static final int sns_viewerCount = R.id.sns_viewerCount;

  public static final int sns_viewer_badges = R.id.sns_viewer_badges;

  public static final int sns_viewer_checkbox = R.id.sns_viewer_checkbox;

  public static final int sns_viewer_container = R.id.sns_viewer_container;

  public static final int sns_viewer_diamondCount = R.id.sns_viewer_diamondCount;

  public static final int sns_viewer_info = R.id.sns_viewer_info;

  public static final int sns_viewer_infoContainer = R.id.sns_viewer_infoContainer;

  public static final int sns_viewer_join_broadcast_btn = R.id.sns_viewer_join_broadcast_btn;

  public static final int sns_viewer_name = R.id.sns_viewer_name;

  public static final int sns_viewer_open_chat_btn = R.id.sns_viewer_open_chat_btn;

  public static final int sns_viewer_profilePhoto = R.id.sns_viewer_profilePhoto;

  public static final int sns_viewer_rankIcon = R.id.sns_viewer_rankIcon;

  public static final int sns_viewer_stream_description = R.id.sns_viewer_stream_description;

  public static final int sns_viewer_top_gifter_badge = R.id.sns_viewer_top_gifter_badge;

  public static final int sns_viewer_top_streamer_badge = R.id.sns_viewer_top_streamer_badge;

  public static final int sns_viewer_trophyIcon = R.id.sns_viewer_trophyIcon;

  public static final int sns_viewers_container = R.id.sns_viewers_container;

  public static final int sns_viewers_ev = R.id.sns_viewers_ev;

  public static final int sns_viewers_fan_ev = R.id.sns_viewers_fan_ev;

  public static final int sns_viewers_fragment = R.id.sns_viewers_fragment;

  public static final int sns_viewers_loader = R.id.sns_viewers_loader;

  public static final int sns_viewers_rv = R.id.sns_viewers_rv;

  public static final int sns_viewers_title = R.id.sns_viewers_title;

  public static final int sns_views_container = R.id.sns_views_container;

  public static final int software = R.id.software;

  public static final int space_around = R.id.space_around;

  public static final int space_between = R.id.space_between;

  public static final int space_evenly = R.id.space_evenly;

  public static final int spacer = R.id.spacer;

  public static final int spinner = R.id.spinner;

  public static final int split_action_bar = R.id.split_action_bar;

  public static final int spread = R.id.spread;

  public static final int spread_inside = R.id.spread_inside;

  public static final int src_atop = R.id.src_atop;

  public static final int src_in = R.id.src_in;

  public static final int src_over = R.id.src_over;

  public static final int standalone = R.id.standalone;

  public static final int standard = R.id.standard;

  public static final int start = R.id.start;

  public static final int start_guideline = R.id.start_guideline;

  public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;

  public static final int stream_description_edit_text = R.id.stream_description_edit_text;

  public static final int stream_description_edit_text_container = R.id.stream_description_edit_text_container;

  public static final int stream_description_view_label = R.id.stream_description_view_label;

  public static final int stream_views = R.id.stream_views;

  public static final int streamer_levels_list_layout = R.id.streamer_levels_list_layout;

  public static final int strength_text = R.id.strength_text;

  public static final int stretch = R.id.stretch;

  public static final int submenuarrow = R.id.submenuarrow;

  public static final int submit_area = R.id.submit_area;

  public static final int subtext = R.id.subtext;

  public static final int switchWidget = R.id.switchWidget;

  public static final int tabMode = R.id.tabMode;

  public static final int tab_layout = R.id.tab_layout;

  public static final int tabsFragment = R.id.tabsFragment;

  public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;

  public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;

  public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;

  public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;

  public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;

  public static final int tag_transition_group = R.id.tag_transition_group;

  public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;

  public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;

  public static final int tap_to_retry = R.id.tap_to_retry;

  public static final int terrain = R.id.terrain;

  public static final int text = R.id.text;

  /**
   * text2 falls between text and textSpacerNoButtons because digits (48 to 57) sort below
   * uppercase letters.
   */
  public static final int text2 = R.id.text2;

  public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;

  public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;

  public static final int text_input_password_toggle = R.id.text_input_password_toggle;

  public static final int textinput_counter = R.id.textinput_counter;

  public static final int textinput_error = R.id.textinput_error;

  public static final int textinput_helper_text = R.id.textinput_helper_text;

  public static final int time = R.id.time;

  public static final int title = R.id.title;

  public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;

  public static final int title_template = R.id.title_template;

  public static final int title_tv = R.id.title_tv;

  public static final int toggle = R.id.toggle;

  public static final int toggleArrow = R.id.toggleArrow;

  public static final int toolbar = R.id.toolbar;

  public static final int toolbarTitle = R.id.toolbarTitle;

  public static final int toolbar_text = R.id.toolbar_text;

  public static final int top = R.id.top;

  public static final int topFanImage = R.id.topFanImage;

  public static final int topFanPosition = R.id.topFanPosition;

  public static final int topFansRecyclerView = R.id.topFansRecyclerView;

  /**
   * topGifterBadge, topStreamerBadge and top_streamer_badge are separate ids. The sns_-prefixed
   * top_streamer_badge fields elsewhere in the class are further distinct ids again.
   */
  public static final int topGifterBadge = R.id.topGifterBadge;

  public static final int topPanel = R.id.topPanel;

  public static final int topStreamerBadge = R.id.topStreamerBadge;

  public static final int top_streamer_badge = R.id.top_streamer_badge;

  public static final int top_stroke = R.id.top_stroke;

  public static final int touch_outside = R.id.touch_outside;

  public static final int transition_current_scene = R.id.transition_current_scene;

  public static final int transition_layout_save = R.id.transition_layout_save;

  public static final int transition_position = R.id.transition_position;

  public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;

  public static final int transition_transform = R.id.transition_transform;

  public static final int treasureDropBtn = R.id.treasureDropBtn;

  public static final int treasure_drop_info_tv = R.id.treasure_drop_info_tv;

  public static final int treasure_drop_tv = R.id.treasure_drop_tv;

  public static final int ttlm_container_id = R.id.ttlm_container_id;

  public static final int txt_message = R.id.txt_message;

  public static final int typing_container = R.id.typing_container;

  public static final int uniform = R.id.uniform;

  public static final int unknown = R.id.unknown;

  public static final int unlabeled = R.id.unlabeled;

  public static final int up = R.id.up;

  public static final int useLogo = R.id.useLogo;

  public static final int username = R.id.username;

  public static final int usernameEditText = R.id.usernameEditText;

  public static final int verificationEditText = R.id.verificationEditText;

  public static final int vertical_divider = R.id.vertical_divider;

  public static final int vertical_guide = R.id.vertical_guide;

  public static final int vertical_guideline = R.id.vertical_guideline;

  public static final int video_chat_marquee_tile = R.id.video_chat_marquee_tile;

  public static final int video_streamer = R.id.video_streamer;

  public static final int video_viewer = R.id.video_viewer;

  public static final int viewFlipper = R.id.viewFlipper;

  public static final int view_offset_helper = R.id.view_offset_helper;

  public static final int view_tag_animator = R.id.view_tag_animator;

  public static final int viewerButtonsContainer = R.id.viewerButtonsContainer;

  public static final int viewerLikesCount = R.id.viewerLikesCount;

  public static final int viewerViewsAndLikesLayout = R.id.viewerViewsAndLikesLayout;

  public static final int viewersFragment = R.id.viewersFragment;

  public static final int viewsCount = R.id.viewsCount;

  public static final int visible = R.id.visible;

  public static final int wide = R.id.wide;

  public static final int winners_btn = R.id.winners_btn;

  public static final int winners_number_tv = R.id.winners_number_tv;

  public static final int winners_rv = R.id.winners_rv;

  public static final int withText = R.id.withText;

  /**
   * wrap, wrap_content and wrap_reverse close the list. Any name sorting after wrap_reverse goes
   * below it to keep the order.
   */
  public static final int wrap = R.id.wrap;

  public static final int wrap_content = R.id.wrap_content;

  public static final int wrap_reverse = R.id.wrap_reverse;
}
