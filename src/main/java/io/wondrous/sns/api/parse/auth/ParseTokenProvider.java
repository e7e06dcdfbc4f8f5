package io.wondrous.sns.api.parse.auth;

import bolts.s;

/**
 * Supplies the session token asynchronously, chained after the given task.
 */
public interface ParseTokenProvider {
    s<String> token(s task);
}
