package io.wondrous.sns.data.model.userids;

import androidx.annotation.NonNull;

/**
 * A Utility class for dealing with the creation, type identification of
 * {@link io.wondrous.sns.data.model.userids.TmgUserId},
 * {@link io.wondrous.sns.data.model.userids.NetworkUserId} and
 * {@link io.wondrous.sns.data.model.userids.ParseUserId}.
 */
public class UserIds {

    /**
     * The separator of a tmgUserId.
     */
    private static final String TMG_USER_ID_INFIX = ":user:";

    /**
     * Used to determine if a user id is a tmgUserId. Regex steps for readability:
     * Check from the beginning of the {@link String}
     * the beginning of a {@link String} should be followed by one or many lowercase alphabet characters
     * then a literal {@link #TMG_USER_ID_INFIX} value,
     * then from that point we can match zero or many of {@code any} characters
     * then end of string.
     */
    private static final String TMG_USER_ID_REGEX = "^[a-z]+" + TMG_USER_ID_INFIX + ".*$";

    private UserIds() {
    }

    @Deprecated
    public static String getNetworkUserId(@NonNull String userId) {
        // For example, "abc:user:123" gives "123". Any string that does not match the pattern is
        // returned unchanged.
        return isTmgUserId(userId) ? userId.split(TMG_USER_ID_INFIX )[1] : userId;
    }

    @Deprecated
    public static String getTmgUserId(@NonNull String networkUserId, @NonNull String network) {
        // An id that already matches is kept as it is, so calling this again does not prefix it
        // twice. For example, "123" with "abc" gives "abc:user:123".
        return networkUserId.matches(TMG_USER_ID_REGEX)
                ? networkUserId
                : network + TMG_USER_ID_INFIX + networkUserId;
    }

    @Deprecated
    public static boolean isTmgUserId(@NonNull String candidateUserId) {
        // The prefix must be one or more lowercase letters, so "ABC:user:1" does not count as a
        // tmg user id.
        return candidateUserId.matches(TMG_USER_ID_REGEX);
    }

}
