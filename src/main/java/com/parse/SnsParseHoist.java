package com.parse;

import bolts.g_2;
import bolts.s;

public class SnsParseHoist {

    public static s<Void> logOutAsync(ParseUser parseUser) {
        // A null user ends in an already-finished task, so logout goes on without a user.
        return parseUser == null ? s.a((Void)null) : parseUser.logOutAsync(false);
    }

    /**
     * Logs out whatever user is current; none is a no-op.
     */
    public static s<Void> logOutAsync() {
        return ParseUser.getCurrentUserAsync().d(new g_2<ParseUser, s<Void>>() {
            @Override
            public s<Void> then(s<ParseUser> task) throws Exception {
                return logOutAsync(task.d());
            }
        });
    }
}
