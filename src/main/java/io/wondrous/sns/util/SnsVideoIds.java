/*
 * Null-tolerant accessors for a video's object id and its owner's object id. Each returns null,
 * rather than throwing, when the video or its user details are missing.
 */
package io.wondrous.sns.util;

import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;

public final class SnsVideoIds {

    public static String getUserObjectId(SnsVideo video) {
        SnsUserDetails userDetails = video != null ? video.getUserDetails() : null;
        return userDetails != null ? userDetails.getObjectId() : null;
    }

    public static String getVideoObjectId(SnsVideo video) {
        return video == null ? null : video.getObjectId();
    }
}
