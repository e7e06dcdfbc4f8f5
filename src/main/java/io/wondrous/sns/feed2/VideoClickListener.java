/*
 * Handles taps on feed items for a BaseVideoFeedFragment. A live video opens the broadcast viewer
 * with the list of live videos currently shown, so the user can swipe between them. An ended video
 * records the user as a previous search result and opens their profile. A tap on a profile shows
 * the top streamer dialog.
 */
package io.wondrous.sns.feed2;

import io.wondrous.sns.BroadcastUtils2;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.streamersearch.PreviousSearchResultsHelper;

import java.util.ArrayList;
import java.util.List;

class VideoClickListener implements LiveFeedAdapter.VideoActionListener {
    final BaseVideoFeedFragment fragment;

    VideoClickListener(BaseVideoFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoClicked(SnsVideo video) {
        List<SnsVideo> videos = new ArrayList<>();
        // A snapshot of the items loaded so far; positions not yet loaded are not included.
        List<VideoItem> items = fragment.adapter.getCurrentList().snapshot();
        if (video.isActive()) {
            // Example: items [A live, B ended, C live] and a tap on C give videos [A, C] and
            // position 1.
            for (VideoItem item : items) {
                if (item.video.isActive()) {
                    videos.add(item.video);
                }
            }

            int position = videos.indexOf(video);
            // Not found by equals, so only this broadcast is opened, by its object id.
            if (position == -1) { // a live video that isn't in our list
                fragment.getNavigator().startBroadcastWithMessage(video.getObjectId(), fragment.getFeedType());
            } else {
                fragment.getNavigator().startBroadcastFromVideo(videos, position, fragment.getFeedType());
            }
        } else {
            // Builds the combined user id from the network user id and the social network's name
            // before saving it.
            final String tmgUserId = UserIds.getTmgUserId(video.getUserDetails().getNetworkUserId(), video.getUserDetails().getSocialNetwork().name());
            PreviousSearchResultsHelper.Companion.addResult(fragment.getContext(), tmgUserId);
            fragment.showUserProfile(video.getUserDetails());
        }
    }

    @Override
    public void onProfileClicked(SnsVideo video) {
        // Shows the same top streamer dialog for every video; the tapped video is not used.
        BroadcastUtils2.createTopStreamerDialog(fragment.getContext(), fragment.getAppSpecifics(), false).show(fragment.getChildFragmentManager(), null);
    }
}
