/*
 * Source-retention annotation that groups string constants naming where a follow action came from.
 * Because retention is SOURCE, the annotation leaves no trace in class files. Its fields are
 * implicitly public static final compile-time constants, which callers inline.
 */
package io.wondrous.sns.data.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FollowSource {
    String LIVE_FAVORITE = "live_favorite";
    /**
     * Here the value differs from what the constant name suggests; code that uses this constant
     * gets "quick_favorite", not anything derived from the name.
     */
    String VIDEO_CHAT_FAVORITE = "quick_favorite";
    String GUEST_FAVORITE = "guest_favorite";
    String BROADCAST_HEADER = "broadcast_header";
    String TREASURE_DROP = "treasure_drop";
    String LEADERBOARD_TOP_DIAMONDS = "top_diamonds";
    String LEADERBOARD_MOST_POPULAR = "most_popular";
    String BATTLES_COOLDOWN = "battles_cooldown";
    String MINI_PROFILE_VIA_VIEWERS_LIST = "miniprofile_via_stream_viewers_list";
    String MINI_PROFILE_VIA_STREAM_CHAT = "miniprofile_via_stream_chat";
    String MINI_PROFILE_VIA_STREAM_TOP_FANS_LIST = "miniprofile_via_stream_top_fans_list";
    String MINI_PROFILE_VIA_STREAM_IN_TOP_3_FANS = "miniprofile_via_stream_top3_fans_in_stream";
    String MINI_PROFILE_VIA_STREAMER_TOOLS_TOP_FANS = "miniprofile_via_streamer_tools_top_fans";
    String MINI_PROFILE_VIA_STREAMER_PROFILE_TOP_FANS = "miniprofile_via_streamer_profile_top_fans";
    String MINI_PROFILE_VIEWER = "viewer_miniprofile";
    String BROADCAST_END_VIEWER = "end_stream_viewer";
    String BROADCAST_END_STREAMER = "end_stream_streamer";
    String STREAMER_PROFILE_VIA_LEADERBOARD_TOP_DIAMONDS = "streamer_profile_top_diamonds_leaderboard";
    String STREAMER_PROFILE_VIA_LEADERBOARD_MOST_POPULAR = "streamer_profile_most_popular_leaderboard";
    String STREAMER_PROFILE_VIA_ACTIVE_STREAM = "streamer_profile_via_active_stream";
    String STREAMER_PROFILE_VIA_BATTLE = "streamer_profile_via_active_battle";
    String STREAMER_PROFILE_VIA_INACTIVE_STREAM = "streamer_profile_via_inactive_stream";
    String STREAMER_PROFILE_VIA_SHARED_LINK = "streamer_profile_via_shared_link";
    String STREAMER_PROFILE_VIA_STREAMER_SEARCH = "searchresults_streamerprofile";
    /**
     * Here too the value is just "battle", shorter than the name; only the string value, not the
     * constant name, reaches the places where it is used.
     */
    String MINI_PROFILE_VIA_BATTLES = "battle";
    String MINI_PROFILE_STREAMER_OVERFLOW = "streamer_miniprofile_overflow";
    String MINI_PROFILE_VIEWER_OVERFLOW = "viewer_miniprofile_overflow";
    String UNSUPPORTED_FEATURE = "unsupported_feature";
}
