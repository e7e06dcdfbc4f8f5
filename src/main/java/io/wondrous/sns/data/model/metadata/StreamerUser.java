/*
 * Minimal SnsUser holding one user id, built by StreamerProfile. Its object id is that id,
 * returned unchanged through StreamerProfile.identity.
 */
package io.wondrous.sns.data.model.metadata;

import io.wondrous.sns.data.model.SnsUser;

public final class StreamerUser implements SnsUser {

    private final String userId;
    public StreamerUser(String userId) {
        this.userId = userId;
    }

    @Override
    public final String getObjectId() {
        return StreamerProfile.identity(userId);
    }
}
