/*
 * Supplies a token string asynchronously as a Task, given an input Task.
 */
package io.wondrous.sns.api.parse.auth;

import bolts.Task;

public interface ParseTokenProvider {
    Task<String> token(Task task);
}
