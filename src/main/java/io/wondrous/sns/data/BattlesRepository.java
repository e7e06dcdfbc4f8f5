package io.wondrous.sns.data;

import androidx.annotation.NonNull;

import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.Flowable;

import io.wondrous.sns.data.model.BattleAction;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.battles.BattleSkipResponse;
import io.wondrous.sns.data.model.battles.BattlesSettings;
import io.wondrous.sns.data.model.battles.SnsBattle;
import io.wondrous.sns.data.model.battles.SnsTag;

import java.util.List;

/**
 * Server operations for battles: challenges, matchmaking, rematches, tags and votes.
 */
public interface BattlesRepository {

    /**
     * Key passed to setUserSetting to toggle whether the user accepts battle challenges.
     */
    String USER_SETTING_ACCEPTING_CHALLENGES = "acceptingChallenges";

    /**
     * Varargs allow zero or more user ids to filter battles.
     */
    Flowable<ScoredCollection<SnsBattle>> getActivesBattles(@NonNull String streamerIdOfBroadcaster, String... userIdList);

    Single<List<SnsTag>> getSuggestedTags();

    Single<List<SnsTag>> getTrendingTags();
    
    Single<BattlesSettings> getUserSettings(String user);

    Single<List<SnsUserDetails>> getOpponents(String tagName);

    Completable setUserSetting(@NonNull String key, boolean value);

    Completable setBattleChallengerStreamClientId(@NonNull String battleId, @NonNull String streamClientId);

    /**
     * The counter is sent with the action alongside the challenger's stream client id.
     */
    Completable takeChallengeAction(@NonNull String battleId, @NonNull BattleAction action, @NonNull String challengerStreamClientId, int counter);

    /**
     * Emits the new battle's id as a string.
     */
    Single<String> createBattle(@NonNull String battleInvitationId, int numOfMinutes, @NonNull String broadcasterStreamClientId, @NonNull String myStreamClientId);

    Completable acceptRematch(@NonNull String battleSessionId);

    Completable declineRematch(@NonNull String battleSessionId);

    Completable cancelMatchMakingRequest();

    Completable cancelBattleChallenge(@NonNull String battleId);

    Completable cancelAllBattleChallenges();


    /**
     * Reports a battle streamer whose stream cannot be reached.
     * @param userId The id of the user being reported
     */
    Completable reportBattleStreamer(@NonNull String battleId, @NonNull String userId);

    /**
     * Tells the server to create a request for us entering a matchmaking queue.
     */
    Completable createMatchMakingRequest(@NonNull String tagId, int defaultBattleDuration);

    Single<SnsBattle> getBattleForBroadcast(@NonNull String broadcastId);

    /**
     * Requests server to inform us about a new opponent that we can start a new battle with.
     */
    Single<BattleSkipResponse> skipBattle(@NonNull String battleId);

    Completable voteForBattler(@NonNull String battleId, @NonNull String battlerId, @NonNull String giftId);


}
