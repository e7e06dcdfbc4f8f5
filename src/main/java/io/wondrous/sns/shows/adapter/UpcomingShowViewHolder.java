/*
 * Binds one upcoming-show row: avatar, name, event text, start time, a badge for top streamers or
 * gifters, and a follow toggle hidden on the viewer's own show. The constructor resolves the child
 * views and, for the first instance only, loads localized AM/PM strings into static fields that
 * every holder shares. bind wires the row and follow clicks to UpcomingShowActions and then runs
 * each bind helper. The date format, scratch Date and AM/PM strings are all static and reused.
 * SimpleDateFormat is not thread-safe, so binding has to stay on a single thread.
 */
package io.wondrous.sns.shows.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.model.UpcomingShow;
import io.wondrous.sns.resources.DrawableRes;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UpcomingShowViewHolder extends BaseUpcomingShowViewHolder {

    /**
     * A 7:30 PM show renders like "March 05 @ 7:30PM" followed by the zone name, with month names
     * in the default locale.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd @ h:mma zz", Locale.getDefault());
    static {
        // Times always show in EST, not in the device's own zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("EST"));
    }
    private static final int liveTopStreamerIcon = DrawableRes.sns_ic_live_top_streamer;
    private static final int vipBadgeIcon = DrawableRes.sns_ic_bc_vip_lrg;
    private static final int topStreamerBackground = DrawableRes.sns_pill_top_streamer_normal;
    private static final int topGifterBackground = DrawableRes.sns_top_gifter_video_bg_normal;
    private static final int followActiveIcon = DrawableRes.sns_ic_follow_active;
    private static final int followInactiveIcon = DrawableRes.sns_ic_follow_inactive;
    /**
     * One Date is reused for every bind to avoid an allocation per row; bindTime resets it before
     * each format.
     */
    private static final Date scratchDate = new Date();

    private String currentUserId;
    private View itemView;
    private UpcomingShowActions actions;
    private ImageView avatarView;
    private ImageView badgeView;
    private TextView usernameView;
    private TextView eventView;
    private TextView timeView;
    private ImageView favoriteView;
    private static String amUppercase;
    private static String pmUppercase;
    private static String amLowercase;
    private static String pmLowercase;


    UpcomingShowViewHolder(View itemView, ImageLoader imageLoader,
                           String currentUserId, UpcomingShowActions actions) {
        super(itemView, imageLoader);

        // All four strings are set together, so checking one is enough. They come from the first
        // holder's context and are never reloaded.
        if (amUppercase == null) {
            amUppercase = itemView.getContext().getString(StringResources.sns_hour_am_uppercase);
            pmUppercase = itemView.getContext().getString(StringResources.sns_hour_pm_uppercase);

            amLowercase = itemView.getContext().getString(StringResources.sns_hour_am_lowercase);
            pmLowercase = itemView.getContext().getString(StringResources.sns_hour_pm_lowercase);
        }

        this.currentUserId = currentUserId;
        this.itemView =  itemView;
        this.actions = actions;
        avatarView = itemView.findViewById(ViewIds.sns_upcoming_shows_avatar_image_view);
        badgeView = itemView.findViewById(ViewIds.sns_upcoming_shows_badge_image_view);
        usernameView = itemView.findViewById(ViewIds.sns_upcoming_shows_username_text_view);
        eventView = itemView.findViewById(ViewIds.sns_upcoming_shows_event_text_view);
        timeView = itemView.findViewById(ViewIds.sns_upcoming_shows_time_text_view);
        favoriteView = itemView.findViewById(ViewIds.sns_upcoming_shows_favorite_image_view);
    }

    private void bindBadge(UpcomingShow item) {
        // When both flags are true, the top-streamer badge wins.
        if (item.isTopStreamer() || item.isTopGifter()) {
            badgeView.setVisibility(View.VISIBLE);
            final Resources resources = badgeView.getResources();
            if (item.isTopStreamer()) {
                badgeView.setImageDrawable(resources.getDrawable(liveTopStreamerIcon));
                badgeView.setBackground(resources.getDrawable(topStreamerBackground));
            } else {
                badgeView.setImageDrawable(resources.getDrawable(vipBadgeIcon));
                badgeView.setBackground(resources.getDrawable(topGifterBackground));
            }
        } else {
            // Every branch sets visibility, so a recycled holder never keeps the previous row's
            // badge.
            badgeView.setVisibility(View.GONE);
        }
    }

    private void bindFavorite(UpcomingShow item) {
        // Compares the show owner's id to the viewer's id, ignoring case; a null currentUserId
        // never matches, so the toggle then shows.
        if (!item.getUserDetails().getUser().getObjectId().equalsIgnoreCase(currentUserId)) {
            favoriteView.setVisibility(View.VISIBLE);
            // Replaced on every bind, so a recycled row follows the show it currently shows.
            favoriteView.setOnClickListener(v -> actions.onFollowClicked(item));
            if (item.isFollowed()) {
                favoriteView.setImageDrawable(favoriteView.getResources().getDrawable(followActiveIcon));
            } else {
                favoriteView.setImageDrawable(favoriteView.getResources().getDrawable(followInactiveIcon));
            }
        } else {
            favoriteView.setVisibility(View.GONE);
        }
    }

    private void bindTime(UpcomingShow item) {
        // Must be set just before formatting, since the Date is shared by all holders.
        scratchDate.setTime(item.getTime());
        // Lowercase the AM/PM marker and show the zone suffix as "EST"
        final String formatedDate = dateFormat.format(scratchDate).replace(amUppercase, amLowercase).replace(pmUppercase, pmLowercase);
        // Cuts everything from the first "GMT" to the end and replaces it with "EST"; a zone that
        // is already formatted as "EST" (as on the JVM) stays as it is.
        final String tzFormatedDate = !formatedDate.contains("GMT") ? formatedDate : formatedDate.replace(formatedDate.substring(formatedDate.indexOf("GMT")), "EST");
        // For example, "March 05 @ 7:30pm GMT-05:00" is shown as "March 05 @ 7:30pm EST".
        timeView.setText(tzFormatedDate);
    }

    @Override
    public void bind(UpcomingShow item, int position) {
        super.bind(item, position);
        // Set on every bind, so the click reports this row's current item rather than one bound
        // before.
        itemView.setOnClickListener(v -> actions.onShowClicked(item));
        bindAvatar(item);
        usernameView.setText(item.getUserDetails().getFullName());
        eventView.setText(item.getEvent());
        bindTime(item);
        bindBadge(item);
        bindFavorite(item);
    }

    private void bindAvatar(UpcomingShow item) {
        // Avatars use the CACHE_DISK option.
        imageLoader.loadWithOptions(item.getUserDetails().getProfilePicSquare(), avatarView, ImageLoader.ImageOptions.CACHE_DISK);
    }
}
