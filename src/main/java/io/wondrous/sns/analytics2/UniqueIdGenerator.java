/*
 * Builds an ID string by joining the three inputs, the current wall-clock milliseconds and a
 * random long, separated by colons.
 */
package io.wondrous.sns.analytics2;

import androidx.annotation.NonNull;

import java.util.Locale;
import java.util.Random;

public class UniqueIdGenerator {

    private static Random random;
    @NonNull
    public static String generate(
            @NonNull String userId,
            @NonNull String broadcastId,
            @NonNull String sessionToken) {
        // The Random is created on the first call and shared by all later calls.
        if (random == null) {
            random = new Random();
        }
        // Example output: "u1:b2:s3:1700:-42", where 1700 is the milliseconds and -42 the random
        // long.
        return String.format(Locale.US,
                "%1$s:%2$s:%3$s:%4$d:%5$d",
                userId,
                broadcastId,
                sessionToken,
                System.currentTimeMillis(),
                random.nextLong()
        );
    }
}
