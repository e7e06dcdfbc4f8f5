/*
 * Orders guest broadcasts newest first by their creation time in milliseconds.
 */
package io.wondrous.sns.data.comparator;

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;

import java.util.Comparator;

public class GuestTimestampComparator implements Comparator<SnsVideoGuestBroadcast> {

    @Override public int compare(SnsVideoGuestBroadcast o1, SnsVideoGuestBroadcast o2) {
        final long created0 = o1.getCreatedAt().getTime();
        final long created1 = o2.getCreatedAt().getTime();

        // The arguments are swapped to reverse the order. If o1 was created at 2000 and o2 at
        // 1000, Long.compare(1000, 2000) returns -1, so o1 sorts first.
        return Long.compare(created1, created0);
    }
}
