/*
 * SnsUser built from a bare object id.
 */
package io.wondrous.sns.data.model;

public final class SnsUserById implements SnsUser {

    private final String objectId;

    public SnsUserById(String objectId) {
        this.objectId = objectId;
    }

    @Override
    public final String getObjectId() {
        // Passes the id to Profile.checkObjectId on every read rather than at construction, then
        // returns it unchanged.
        String objectId = this.objectId;
        Profile.checkObjectId(objectId);
        return objectId;
    }
}
