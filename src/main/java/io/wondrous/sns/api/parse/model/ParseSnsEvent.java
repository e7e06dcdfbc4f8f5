/*
 * Wraps an event description from a parameter map, requiring siteURL, imageURLPattern and
 * eventType up front so every getter returns non-null.
 */
package io.wondrous.sns.api.parse.model;

import androidx.annotation.NonNull;

import com.meetme.util.android.Preconditions;

import java.util.Map;

public class ParseSnsEvent {

    private final String mSiteUrl;
    private final String mImageURLPattern;
    private final String mEventType;

    public ParseSnsEvent(@NonNull Map<String, Object> params) {
        String siteURL = (String) params.get("siteURL");
        Preconditions.checkNotNull(siteURL, "Missing siteURL");
        mSiteUrl = siteURL;

        String imageURLPattern = (String) params.get("imageURLPattern");
        Preconditions.checkNotNull(imageURLPattern, "Missing imageURLPattern");
        mImageURLPattern = imageURLPattern;

        String eventType = (String) params.get("eventType");
        Preconditions.checkNotNull(eventType, "Missing eventType");
        mEventType = eventType;
    }

    @NonNull
    public String getEventType() {
        return mEventType;
    }

    @NonNull
    public String getImageUrl(int size) {
        // Every @size_bucket token in the pattern is replaced with the size: a pattern ending
        // /@size_bucket/e.png with size 200 gives /200/e.png.
        return getImageUrlPattern()
                .replace("@size_bucket", String.valueOf(size));
    }

    @NonNull
    public String getImageUrlPattern() {
        return mImageURLPattern;
    }

    @NonNull
    public String getWebUrl() {
        return mSiteUrl;
    }
}
