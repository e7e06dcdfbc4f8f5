package io.wondrous.sns.data.model;

import bolts.CancellationToken;
import bolts.Task;

/**
 * Supplies a token string asynchronously as a Bolts Task, taking a Bolts CancellationToken from
 * the caller.
 */
public interface TokenProvider {

    Task<String> getToken(CancellationToken cancellationToken);
}
