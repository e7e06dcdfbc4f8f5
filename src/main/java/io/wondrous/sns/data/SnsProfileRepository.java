/*
 * Declares profile access as reactive calls: fetching one profile or a batch, and completing
 * follow or block changes for a user.
 */
package io.wondrous.sns.data;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import io.wondrous.sns.data.model.Profile;

import java.util.List;

public interface SnsProfileRepository {

    /**
     * A Maybe lets the lookup finish without emitting when there is no profile for the id.
     */
    Maybe<Profile> getProfile(String userId);

    Single<List<Profile>> getProfiles(List<String> usersIds);

    Completable follow(String userId, boolean shouldFollow, String source);

    Completable block(String userId, boolean shouldBlock);

}
