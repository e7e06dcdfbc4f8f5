/*
 * Wraps profile-related cloud functions as RxJava Singles, each built with ParseRequest and
 * executed through the shared ParseClient. Admin configs and warnings are converted into model
 * objects with map, while mini-profiles come back as raw maps. Mini-profile requests send
 * ParseFollowApi.FOLLOW_TYPE as followType. getCurrentUser is the exception: it calls authenticate
 * on the client first and only then reads the cached Parse user.
 */
package io.wondrous.sns.api.parse;

import androidx.annotation.NonNull;

import com.parse.ParseUser;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import io.wondrous.sns.api.parse.model.ParseSnsLiveAdminConfigs;
import io.wondrous.sns.api.parse.model.ParseSnsSocialNetwork;
import io.wondrous.sns.api.parse.model.ParseSnsUserWarning;
import io.wondrous.sns.api.parse.request.ParseFunctionRequest;
import io.wondrous.sns.api.parse.request.ParseRequest;
import io.wondrous.sns.api.parse.response.ParseWarningsResponse;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParseProfileApi {

    private final ParseClient mParseClient;

    @Inject
    public ParseProfileApi(ParseClient parseClient) {
        mParseClient = parseClient;
    }

    public Single<ParseSnsLiveAdminConfigs> getLiveAdminConfig(@NonNull String videoId) {
        // The videoId argument is sent under the userId key.
        return ParseRequest.<Map<String, Object>>function("sns-profile:getLiveAdmin")
                .param("userId", videoId)
                .single(mParseClient)
                .map(ParseSnsLiveAdminConfigs::new);
    }

    /**
     * Same conversion as getLiveAdminConfig, but looked up by networkUserId.
     */
    public Single<ParseSnsLiveAdminConfigs> getLiveAdminConfigFromNetworkUserId(@NonNull String networkUserId) {
        return ParseRequest.<Map<String, Object>>function("sns-profile:getLiveAdminFromNetworkUserId")
                .param("networkUserId", networkUserId)
                .single(mParseClient)
                .map(ParseSnsLiveAdminConfigs::new);
    }

    public Single<Map<String, Object>> getMiniProfile(@NonNull String userId, String broadcasterId) {
        // broadcasterId goes to paramMapOpt with map key userContexts and entry key broadcaster,
        // while userId goes through param.
        return ParseRequest.<Map<String, Object>>function("sns-profile:getMiniProfile")
                .param("userId", userId)
                .param("followType", ParseFollowApi.FOLLOW_TYPE)
                .paramMapOpt("userContexts", "broadcaster", broadcasterId)
                .single(mParseClient);
    }

    public Single<Map<String, Object>> getMiniProfileFromNetworkUserId(@NonNull String networkUserId, String broadcasterId) {
        return ParseRequest.<Map<String, Object>>function("sns-profile:getMiniProfileFromNetworkUserId")
                .param("networkUserId", networkUserId)
                .param("followType", ParseFollowApi.FOLLOW_TYPE)
                .paramMapOpt("userContexts", "broadcaster", broadcasterId)
                .single(mParseClient);
    }

    public Single<Integer> getLifetimeDiamonds() {
        return ParseRequest.<Integer>function("sns-profile:getLifetimeDiamonds")
                .single(mParseClient);
    }

    public Single<List<ParseSnsSocialNetwork>> getSocialNetworks() {
        return ParseRequest.<List<ParseSnsSocialNetwork>>function("sns-profile:getSocialNetworks")
                .single(mParseClient);
    }

    public Single<List<ParseSnsUserWarning>> getWarnings() {
        // The server map is unwrapped by ParseWarningsResponse, and only its warnings list is
        // emitted.
        return ParseRequest.<Map<String, Object>>function("sns-profile:getWarnings")
                .single(mParseClient)
                .map(result -> new ParseWarningsResponse(result).getWarnings());
    }

    public Single<Boolean> acknowledgeMessage(Integer messageId, @NonNull String flow, @NonNull String screen, @NonNull String postAck) {
        // Built in steps because userWarningId is added only under a condition.
        ParseFunctionRequest<Boolean> functionRequest = ParseRequest.<Boolean>function("sns-profile:acknowledgeMessage")
                .param("type", flow)
                .param("source", screen)
                .param("referenceId", postAck);
        // A null messageId leaves userWarningId out of the request instead of sending a null
        // value.
        if (messageId != null) {
            // The reassignment keeps whatever param returns, so the code holds whether param
            // changes the builder or returns a new one.
            functionRequest = functionRequest.param("userWarningId", messageId);
        }
        return functionRequest.single(mParseClient);
    }

    public Single<Boolean> deleteUser(String userId) {
        return ParseRequest.<Boolean>function("sns-profile:deleteUserClient")
                .param("userId", userId)
                .single(mParseClient);
    }

    /**
     * Authenticates before reading the current user, so the value read comes after sign-in. It
     * signals an error if no user is cached.
     */
    public Single<ParseUser> getCurrentUser() {
        return mParseClient.authenticate()
                .andThen(Single.defer(() -> {
                    ParseUser user = ParseUser.getCurrentUser();
                    return user != null
                            ? Single.just(user)
                            : Single.<ParseUser>error(new IllegalStateException("No current user"));
                }));
    }
}
