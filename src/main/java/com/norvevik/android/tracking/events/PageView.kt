/*
 * Describes a page view sent only to Firebase, identified by a Name constant and an optional
 * object id. The constructor keeps both values, and eventParams maps them to Bundle keys on each
 * read. Being a data class, two PageView values with the same name and id compare equal.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle

import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class PageView constructor(
    private val name: Name,
    private val objectID: String? = null
) : Trackable {

    override val eventName: String = "page_view"

    override val networks: Set<TrackingNetwork> = setOf(
        TrackingNetwork.Firebase
    )

    override val eventParams: Bundle
        get() = Bundle().apply {
            putString("name", name.trackingName)
            // let runs only for a non-null id, so PageView(Name.CHAT, "42") yields name="chat" and
            // object_id="42", while PageView(Name.MAIN) yields just name="main".
            objectID?.let { putString("object_id", it) }
        }

    /**
     * Each constant carries the lowercase string sent under the "name" key; the strings are
     * written out explicitly, so renaming a constant leaves the sent value unchanged.
     */
    enum class Name(var trackingName: String) {
        MAIN("main"),
        NEARBY("nearby"),
        RADAR("radar"),
        LIVE_VIDEO("live_video"),
        LIVE_VIDEO_BROADCAST_VIEWING("live_video_broadcast_viewing"),
        LIVE_VIDEO_BROADCAST_STREAMING("live_video_broadcast_streaming"),
        LIVE_VIDEO_TUTORIAL("live_video_tutorial"),
        MATCH("match"),
        MATCH_HIT_OVERLAY("match_hit_overlay"),
        ICEBREAKER_COMPOSER("icebreaker_composer"),
        ICEBREAKER_ANSWER("icebreaker_answer"),
        ICEBREAKER_OUTGOING("icebreaker_outgoing"),
        ICEBREAKER_TUTORIAL("icebreaker_tutorial"),
        CHATS("chats"),
        CHAT("chat"),
        CHAT_EMPTY_STATE_WITH_REACTIVATION_PROMPT("chat_empty_state_with_reactivation_prompt"),
        SEND_POSITION("send_position"),

        NOTIFICATIONS("notifications"),
        LIKES_LIST("likes_list"),
        VISITS_LIST("visits_list"),

        FLIRTS("flirts"),
        PROFILE("profile"),

        PROFILE_FEED("profile_feed"),
        PROFILE_INFO("profile_info"),
        PICTURE_FULLSCREEN("picture_fullscreen"),
        PICTURE_UPLOAD_LIST("picture_upload_list"),
        PICTURE_UPLOAD_CONFIRMATION("picture_upload_confirmation"),
        DASHBOARD("dashboard"),
        PREMIUM_SETTINGS("premium_settings"),
        /**
         * CREDIT_POS, PREMIUM_POS and ICEBREAKER_POS are page names here, separate from the
         * OriginName values such as "pos_credits" used by the POS events.
         */
        CREDIT_POS("credit_pos"),
        PREMIUM_POS("premium_pos"),
        ICEBREAKER_POS("icebreaker_pos"),
        OFFERWALL("offerwall"),
        CREDITS_HISTORY("credits_history"),
        DIAMONDS_CASHOUT("diamonds_cashout"),
        GIVEN_LIKES_LIST("given_likes_list"),
        APPINBOX("appinbox"),
        SETTINGS("settings"),
        PROMO_CODE("promo_code"),
        MY_ACCOUNT("my_account"),
        CHANGE_EMAIL("change_email"),
        CHANGE_PASSWORD("change_password"),
        GDPR_DATA_EXPORT("gdpr_data_export"),
        DELETE_ACCOUNT("delete_account"),
        SEARCH_SETTINGS("search_settings"),
        PUSH_SETTINGS("push_settings"),
        PRIVACY_SETTINGS("privacy_settings"),
        BLOCKED_USERS_LIST("blocked_users_list"),
        ABOUT_US("about_us"),
        HELP_CENTER("help_center"),
        PRIVACY_POLICY("privacy_policy"),
        TERMS_OF_USE("terms_of_use"),
        LICENSES("licenses")
    }

}
