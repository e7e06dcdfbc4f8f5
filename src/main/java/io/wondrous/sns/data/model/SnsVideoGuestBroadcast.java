/*
 * Guest appearance on a broadcast. It links the host's video and the guest viewer, with a creation
 * time, a stream client id and a status string. GuestStatus is a StringDef over the nine status
 * constants, applied to getStatus so lint can check what implementations return.
 */
package io.wondrous.sns.data.model;

import androidx.annotation.StringDef;

import java.util.Date;

public interface SnsVideoGuestBroadcast {

    /**
     * No Retention is given, so the annotation gets Java's default CLASS retention rather than the
     * SOURCE retention used by the other StringDefs here.
     */
    @StringDef({
            STATUS_COMPLETE,
            STATUS_ABANDONED,
            STATUS_ACTIVE,
            STATUS_CANCELLED,
            STATUS_DISMISSED,
            STATUS_TERMINATED,
            STATUS_PENDING,
            STATUS_END_BY_ADMIN,
            STATUS_END_BY_BACKEND})
    @interface GuestStatus {}

    /**
     * Lower-case, snake_case strings; getStatus results are compared against these values.
     */
    String STATUS_ACTIVE = "active";
    String STATUS_PENDING = "pending";
    String STATUS_ABANDONED = "abandoned";
    String STATUS_CANCELLED = "cancelled";
    String STATUS_COMPLETE = "complete";
    String STATUS_DISMISSED = "dismissed";
    String STATUS_TERMINATED = "terminated";
    String STATUS_END_BY_ADMIN = "end_by_admin";
    String STATUS_END_BY_BACKEND = "end_by_backend";

    String getObjectId();

    SnsVideo getBroadcast();

    SnsVideoViewer getVideoViewer();

    Date getCreatedAt();

    String getStreamClientId();

    @GuestStatus
    String getStatus();
}
