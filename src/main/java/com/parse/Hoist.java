/*
 * Static helpers in the com.parse package that wrap Parse task calls: a local-datastore fetch that
 * waits for authentication first, a blocking wait on a task, and a current-user lookup.
 */
package com.parse;

import bolts.Task;

import io.wondrous.sns.api.parse.ParseClient;

public class Hoist {

    public static <T extends ParseObject> Task<T> fetchFromLocalDatastoreAsync(ParseClient parseClient, ParseObject pO) {
        return Task.callInBackground(
                // authenticate first so that Parse is initialized before reading the local datastore
                () -> {
                    // Blocks the background thread until authentication finishes; if it throws,
                    // the task faults and onSuccessTask skips the fetch.
                    parseClient.authenticate().blockingAwait();
                    return null;
                })
                .onSuccessTask(
                        result -> pO.fetchFromLocalDatastoreAsync()
                );
    }

    public static <T> T wait(Task<T> task) throws ParseException {
        return ParseTaskUtils.wait(task);
    }

    @Deprecated
    public static Task<ParseUser> getCurrentUserAsync() {
        return ParseUser.getCurrentUserAsync();
    }

}
