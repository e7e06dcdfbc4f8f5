package io.wondrous.sns.data.model;

import bolts.s;

/**
 * Supplies an auth token asynchronously, and the request can be cancelled.
 */
public interface TokenProvider {

    s<String> getToken(s cancellationToken);
}
