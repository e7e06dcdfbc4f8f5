/*
 * Binds one live-feed row: the broadcaster's name and preview image, viewer count, live and
 * offline indicators, distance, top-streamer, follow and battle badges, and a description line.
 * Optional views may be missing from the layout and are skipped when null. Each view's enabled
 * state acts as a switch, set from the adapter's FeatureFlags in bind or left as the layout
 * defines it, and it decides whether the view may be shown. bind takes one of two paths: search
 * items whose video has an empty object id are drawn from the broadcaster profile, and all other
 * items from the video's user details and state. Clicks go to the Listener given at construction.
 */
package io.wondrous.sns.feed2;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meetme.util.CountFormatter;
import com.meetme.util.FollowState;
import com.meetme.util.android.Preconditions;
import com.meetme.util.Strings;

import com.meetme.util.android.LocaleUtils;
import com.meetme.util.android.ViewUtils;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.model.SearchVideoItem;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.model.VideoMetadata;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.ui.views.FollowingBadge;
import io.wondrous.sns.ui.views.SnsViewersCountView;
import io.wondrous.sns.ui.views.TopStreamerBadge;

public class LiveVideoItemViewHolder extends VideoItemViewHolder {

    /**
     * Loads profile pictures asynchronously; each callback sets the preview image and then its
     * color filter.
     */
    protected final ImageLoader imageLoader;

    /**
     * Created on first use by getGrayscaleFilter and reused for every later offline preview in
     * this holder.
     */
    private ColorMatrixColorFilter grayscaleFilter;
    /**
     * Item from the latest bind, read by the click listeners; it is null after a placeholder bind,
     * so clicks then do nothing.
     */
    private VideoItem videoItem;
    private final ImageView previewImage;
    private final TextView viewerNameView;
    private final TopStreamerBadge topStreamerBadge;
    private final SnsViewersCountView viewersCountView;
    private final TextView distanceView;
    private final FollowingBadge followBadge;
    private final View offlineIndicator;
    private final View liveIndicator;
    private final TextView descriptionView;
    private final ImageView battlesBadge;

    public LiveVideoItemViewHolder(@NonNull View view,
                                   @NonNull ImageLoader imageLoader,
                                   @NonNull Listener listener) {
        super(view);
        this.imageLoader = Preconditions.checkNotNull(imageLoader);
        // Any of these lookups may return null for a layout that lacks the view. The update
        // methods check for that, but previewImage and viewerNameView are used without checks, so
        // layouts must contain them.
        previewImage = view.findViewById(ViewIds.sns_broadcast_preview);
        viewerNameView = view.findViewById(ViewIds.sns_viewer_name);
        topStreamerBadge = view.findViewById(ViewIds.top_streamer_badge);
        viewersCountView = view.findViewById(ViewIds.sns_stream_views);
        distanceView = view.findViewById(ViewIds.sns_live_distance);
        followBadge = view.findViewById(ViewIds.follow_badge);
        offlineIndicator = view.findViewById(ViewIds.sns_offline_indicator);
        liveIndicator = view.findViewById(ViewIds.sns_live_indicator);
        descriptionView = view.findViewById(ViewIds.sns_viewer_stream_description);
        battlesBadge = view.findViewById(ViewIds.sns_battles_badge);

        // The badge's own click takes the profile path: Listener.onItemLongPressed, which the
        // adapter maps to onProfileClicked.
        if (topStreamerBadge != null) {
            topStreamerBadge.setOnClickListener(v -> {
                if (videoItem != null) {
                    listener.onItemLongPressed(videoItem);
                }
            });
        }
        // A tap anywhere else on the row selects the video.
        view.setOnClickListener(v -> {
            if (videoItem != null) {
                listener.onItemSelected(videoItem);
            }
        });
    }

    /**
     * A disabled counter is left untouched. Counts of zero or below hide it, which is how the
     * search branch hides it by passing -1.
     */
    private void setViewerCount(int videoViewCount) {
        if (viewersCountView == null || !viewersCountView.isEnabled()) {
            return;
        }
        if (videoViewCount > 0) {
            viewersCountView.setVisibility(View.VISIBLE);
            viewersCountView.setCountText(CountFormatter.format(videoViewCount));
        } else {
            viewersCountView.setVisibility(View.GONE);
        }
    }

    private void bindEmpty(int position) {
        // no impl
    }

    @Override
    public void bind(VideoItem videoItem, int position, FeatureFlags featureFlags) {
        this.videoItem = videoItem;

        // Null comes from a paged placeholder; videoItem is cleared first so that the click
        // listeners ignore the row.
        if (videoItem == null) {
            bindEmpty(position);
            return;
        }
        // The enabled states are set before any update call, because each update reads isEnabled
        // to decide visibility.
        boolean isSearchVideo = videoItem instanceof SearchVideoItem;
        if (topStreamerBadge != null) {
            topStreamerBadge.setEnabled(featureFlags.isTopStreamerEnabled());
        }
        if (descriptionView != null) {
            // Search results always get an enabled description line; other items get one only when
            // the flag is on.
            descriptionView.setEnabled(isSearchVideo || featureFlags.isFollowEnabled());
        }
        if (battlesBadge != null) {
            battlesBadge.setEnabled(featureFlags.isDiamondsEnabled());
        }
        // Broadcaster-only branch. The viewer count and live indicator are hidden, the offline
        // indicator shows whenever it is enabled, and the battle tag is not accepted. The preview
        // is treated as inactive, so it turns grayscale when the offline indicator is enabled.
        if (isSearchVideo && videoItem.video.getObjectId().equals("")) {
            SearchVideoItem searchVideoItem = ((SearchVideoItem) videoItem);
            viewerNameView.setText(searchVideoItem.broadcaster.getFullName());
            if (searchVideoItem.broadcaster.getProfilePicLarge() != null) imageLoader.loadWithCallback(
                    searchVideoItem.broadcaster.getProfilePicLarge(),
                    bitmap -> {
                        previewImage.setImageDrawable(new BitmapDrawable(previewImage.getContext().getResources(), bitmap));
                        updatePreviewColor(false);
                    }
            );
            setViewerCount(-1);
            updateLiveIndicator(false, false);
            updateOfflineIndicator(false);
            updateDistance(searchVideoItem.metadata.distanceInKm);
            updateTopStreamerBadge(searchVideoItem.broadcaster);
            updateFollowBadge(searchVideoItem.metadata.isFollowing);
            updateStreamDescription(searchVideoItem, false, featureFlags.isReportEnabled());
        } else {
            viewerNameView.setText(videoItem.video.getUserDetails().getFullName());
            String profilePicUrl = videoItem.video.getUserDetails().getProfilePicLarge();
            if (profilePicUrl != null) {
                imageLoader.loadWithCallback(
                        profilePicUrl,
                        bitmap -> {
                            previewImage.setImageDrawable(new BitmapDrawable(previewImage.getContext().getResources(), bitmap));
                            // The grayscale choice follows the stream's active state at the time
                            // the image arrives.
                            updatePreviewColor(videoItem.video.isActive());
                        }
                );
            }
            setViewerCount(videoItem.video.getTotalViewers());
            // Passing isSearchVideo makes search items with a real object id always show the live
            // indicator, even when it is disabled or the stream is inactive.
            updateLiveIndicator(videoItem.video.isActive(), isSearchVideo);
            updateOfflineIndicator(videoItem.video.isActive());
            updateDistance(videoItem.metadata.distanceInKm);
            // The top-streamer badge is updated before the follow badge, which hides it when
            // following is true; swapping the two calls would let both badges show.
            updateTopStreamerBadge(videoItem.video.getUserDetails());
            updateBattleBadge(videoItem.metadata);
            updateFollowBadge(videoItem.metadata.isFollowing);
            // Passing true lets a battle tag replace the description when the flag allows it.
            updateStreamDescription(videoItem, true, featureFlags.isReportEnabled());
        }
    }

    private void updateOfflineIndicator(boolean isActive) {
        if (offlineIndicator == null) {
            return;
        }
        // Shown only when enabled and the stream is inactive; because the search branch passes
        // false, it shows there whenever it is enabled.
        boolean isOfflineIndicatorVisible = offlineIndicator.isEnabled() && !isActive;
        ViewUtils.setVisible(isOfflineIndicatorVisible, offlineIndicator);
    }

    /**
     * Description precedence:
     * 1. (optional) battle tag
     * 2. (search items) "@" + broadcaster display name
     * 3. stream description
     */
    private void updateStreamDescription(VideoItem videoItem, boolean shouldAcceptBattleTag, boolean isBattleTagEnabled) {
        if (descriptionView == null) {
            return;
        }
        VideoMetadata metadata = videoItem.metadata;
        // The battle tag wins only when the caller allows it, it has a non-empty display name and
        // FeatureFlags.isReportEnabled is on. Example: a tag named "x" with both flags true shows
        // the sns_battle_hashtag text, but with the flag off the plain description is used.
        if (shouldAcceptBattleTag && metadata.battleTag != null
                && !Strings.isEmpty(metadata.battleTag.getDisplayName())
                && isBattleTagEnabled) {
            descriptionView.setText(descriptionView.getContext().getString(StringResources.sns_battle_hashtag,
                    metadata.battleTag.getDisplayName()));
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            String description = videoItem instanceof SearchVideoItem
                    ? withAtPrefix(((SearchVideoItem) videoItem).broadcaster.getDisplayName())
                    : videoItem.video.getStreamDescription();
            // A disabled description view is hidden even when there is text.
            if (descriptionView.isEnabled()) {
                ViewUtils.setTextOrHide(descriptionView, description);
            } else {
                descriptionView.setVisibility(View.GONE);
            }
        }
    }

    private String withAtPrefix(String display) {
        return TextUtils.isEmpty(display)
                ? display
                : "@" + display;
    }

    /**
     * A disabled badge keeps whatever visibility it already had.
     */
    private void updateFollowBadge(FollowState followState) {
        if (followBadge == null || !followBadge.isEnabled()) {
            return;
        }

        if (followState.isTrue()) {
            followBadge.setVisibility(View.VISIBLE);

            // Don't show both a badge and "following" symbol
            if (topStreamerBadge != null && topStreamerBadge.getVisibility() == View.VISIBLE) {
                topStreamerBadge.setVisibility(View.GONE);
            }

        } else {
            followBadge.setVisibility(View.GONE);
        }
    }

    private void updateLiveIndicator(boolean isActive, boolean isSearchVideo) {
        if (liveIndicator == null) {
            return;
        }
        // Search items force the indicator visible, whatever its enabled state or the stream's
        // activity.
        boolean isLiveIndicatorVisible = (liveIndicator.isEnabled() && isActive) || isSearchVideo;
        ViewUtils.setVisible(isLiveIndicatorVisible, liveIndicator);
    }

    private void updatePreviewColor(boolean isActive) {
        if (offlineIndicator == null) {
            return;
        }
        // Uses the same test as the offline indicator: grayscale only when that indicator is
        // enabled and the stream is inactive, otherwise the filter is cleared with null so a
        // recycled holder loses an old grayscale. With no offline indicator in the layout, the
        // filter is never touched.
        boolean isOffline =  offlineIndicator.isEnabled() && !isActive;
        ColorMatrixColorFilter filter = isOffline ? getGrayscaleFilter() : null;
        previewImage.setColorFilter(filter);
    }

    private void updateTopStreamerBadge(SnsUserDetails user) {
        if (topStreamerBadge == null) {
            return;
        }
        // Hidden when the badge is disabled, when there is no user, or when the user is not a top
        // streamer.
        boolean isTopStreamerBadgeVisible = topStreamerBadge.isEnabled() && (user != null) && user.isTopStreamer();
        ViewUtils.setVisible(isTopStreamerBadgeVisible, topStreamerBadge);
    }

    private void updateDistance(Float distanceInKm) {
        if (distanceView == null || !distanceView.isEnabled()) {
            return;
        }
        // Null, zero and negative distances clear and hide the text.
        if (distanceInKm == null || distanceInKm <= 0) {
            distanceView.setText(null);
            distanceView.setVisibility(View.GONE);
        } else {
            // Kilometres are rounded to the nearest integer with 1 as the floor: 0.4 rounds to 0
            // and shows as 1, and 2.5 rounds to 3. Miles pass the converted value to the format
            // string without this rounding.
            if (LocaleUtils.usesKilometers()) {
                // Perform proper rounding, minimum value should be 1
                int intValue = Math.max(1, Math.round(distanceInKm));
                distanceView.setText(distanceView.getContext().getString(StringResources.distance_km, intValue));
            } else {
                distanceView.setText(distanceView.getContext().getString(StringResources.distance_mi, LocaleUtils.kilometersToMiles(distanceInKm)));
            }
            distanceView.setVisibility(View.VISIBLE);
        }
    }

    private void updateBattleBadge(VideoMetadata metadata) {
        if (battlesBadge == null) {
            return;
        }
        // Called only on the regular branch; the badge is visible when the metadata marks a battle
        // and the badge is enabled.
        boolean isBattleBadgeVisible = metadata.isBattle  &&  battlesBadge.isEnabled();
        ViewUtils.setVisible(isBattleBadgeVisible, battlesBadge);
    }

    /**
     * A saturation of 0 removes all color and gives a grayscale image.
     */
    private ColorMatrixColorFilter getGrayscaleFilter() {
        if (grayscaleFilter == null) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            grayscaleFilter = new ColorMatrixColorFilter(matrix);
        }
        return grayscaleFilter;
    }
}
