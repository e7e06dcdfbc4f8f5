/*
 * Implements SnsProfileRepository by forwarding follow, block and profile lookups to the TMG
 * profile API. Follow and block wrap their flag in a request body and return the API's Completable
 * directly. Profile lookups pass the raw response through the converter, either for a single id or
 * as one batch.
 */
package io.wondrous.sns.data;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import io.wondrous.sns.api.tmg.profile.TmgProfileApi;
import io.wondrous.sns.api.tmg.profile.request.BlockRequest;
import io.wondrous.sns.api.tmg.profile.request.FollowRequest;
import io.wondrous.sns.api.tmg.profile.request.ProfileBatchRequest;
import io.wondrous.sns.data.model.Profile;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TmgProfileRepository implements SnsProfileRepository {

    private static final String TAG = "TmgProfileRepository";

    private final TmgProfileApi mProfileApi;
    private final TmgConverter mConverter;

    @Inject
    public TmgProfileRepository(TmgProfileApi profileApi, TmgConverter converter) {
        mProfileApi = profileApi;
        mConverter = converter;
    }

    @Override
    public Completable follow(String userId, boolean follow, String networkUserId) {
        // userId goes to the API as its own argument, while the follow flag and networkUserId
        // travel together in the request body.
        return mProfileApi.setFollowing(userId, new FollowRequest(follow, networkUserId));
    }

    @Override
    public Completable block(String userId, boolean block) {
        // The same call both blocks and unblocks; the flag in BlockRequest decides which.
        return mProfileApi.setBlocked(userId, new BlockRequest(block));
    }

    @Override
    public Maybe<Profile> getProfile(String userId) {
        // Conversion errors surface as stream errors. The Single is exposed as a Maybe that emits
        // once.
        return mProfileApi.getProfile(userId)
                .flatMap(profile -> Single.just(mConverter.convertProfileResponse(profile)))
                .toMaybe();
    }

    @Override
    public Single<List<Profile>> getProfiles(List<String> userIds) {
        // One batch request is built per id, in input order, and duplicates are kept. An empty id
        // list still sends a batch call with no entries.
        List<ProfileBatchRequest> requests = new ArrayList<>();
        for (String userId : userIds) {
            requests.add(new ProfileBatchRequest(userId));
        }
        return mProfileApi.getProfilesBatch(requests)
                .map(mConverter::convertTmgBatchProfiles);
    }

}
