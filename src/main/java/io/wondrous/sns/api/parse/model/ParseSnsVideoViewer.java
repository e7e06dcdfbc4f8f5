/*
 * Gives a typed, read-only view of an SNSVideoViewer Parse object: one viewer's links to a
 * broadcast and to their user details, their diamond and like totals, and follow and block flags.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

@SuppressWarnings("unused")
@ParseClassName("SNSVideoViewer")
public class ParseSnsVideoViewer extends BaseSnsObject {

    public ParseSnsVideo getBroadcast() {
        return (ParseSnsVideo) requireParseObject("broadcast");
    }

    public int getTotalDiamonds() {
        return getSafeInt("totalDiamonds");
    }

    public int getTotalLikes() {
        return getSafeInt("totalLikes");
    }

    public ParseSnsUserDetails getUserDetails() {
        return (ParseSnsUserDetails) requireParseObject("userDetails");
    }

    /**
     * Reads the "isFollowing" key, which differs from the method name.
     */
    public boolean isFollowed() {
        return getSafeBoolean("isFollowing");
    }

    public boolean isBlocked() {
        return getSafeBoolean("isBlocked");
    }
}
