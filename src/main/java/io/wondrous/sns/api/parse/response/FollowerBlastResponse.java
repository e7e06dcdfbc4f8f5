/*
 * Holds whether a follower blast can be sent and when that expires, built either from a result map
 * or from an error; the error constructor leaves canSend false and the expiration 0.
 */
package io.wondrous.sns.api.parse.response;

import androidx.annotation.NonNull;

import java.util.Map;

public class FollowerBlastResponse {

    private Throwable mError;

    private boolean mCanSendFollowBlast;

    private int mExpirationInSeconds = 0;

    public FollowerBlastResponse(@NonNull Map<String, Object> data) {
        Object canSend = data.get("canSend");
        if (canSend != null) {
            // Parsing through toString accepts a Boolean true or the string "true" in any letter
            // case; any other value yields false.
            mCanSendFollowBlast = Boolean.parseBoolean(canSend.toString());
        }
        Object expires = data.get("expires");
        // Only an Integer is accepted, so a Long or a Double such as 30.0 leaves the expiration at
        // 0.
        if (expires instanceof Integer) {
            mExpirationInSeconds = (int) expires;

        }
    }

    public FollowerBlastResponse(@NonNull Throwable throwable) {
        mError = throwable;
    }

    public boolean canSendFollowerBlast() {
        return mCanSendFollowBlast;
    }

    public Throwable getError() {
        return mError;
    }

    public int getExpirationInSeconds() {
        return mExpirationInSeconds;
    }
}
