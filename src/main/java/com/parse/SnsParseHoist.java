/*
 * Logs out a given Parse user, or the current one looked up asynchronously; when there is no user
 * it returns a task that is already complete.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public class SnsParseHoist {

    public static Task<Void> logOutAsync(ParseUser parseUser) {
        return parseUser == null ? Task.forResult((Void)null) : parseUser.logOutAsync(false);
    }

    public static Task<Void> logOutAsync() {
        // onSuccessTask skips the log out if the current-user lookup fails.
        return ParseUser.getCurrentUserAsync().onSuccessTask(new Continuation<ParseUser, Task<Void>>() {
            @Override
            public Task<Void> then(Task<ParseUser> task) throws Exception {
                return logOutAsync(task.getResult());
            }
        });
    }
}
