package io.wondrous.sns.data;

import androidx.annotation.NonNull;

import f.b.D;
import f.b.b_2;
import f.b.i_2;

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
    i_2<ScoredCollection<SnsBattle>> getActivesBattles(@NonNull String streamerIdOfBroadcaster, String... userIdList);

    D<List<SnsTag>> getSuggestedTags();

    D<List<SnsTag>> getTrendingTags();
    
    D<BattlesSettings> getUserSettings(String user);

    D<List<SnsUserDetails>> getOpponents(String tagName);

    b_2 setUserSetting(@NonNull String key, boolean value);

    b_2 setBattleChallengerStreamClientId(@NonNull String battleId, @NonNull String streamClientId);

    /**
     * The counter is sent with the action alongside the challenger's stream client id.
     */
    b_2 takeChallengeAction(@NonNull String battleId, @NonNull BattleAction action, @NonNull String challengerStreamClientId, int counter);

    /**
     * Emits the new battle's id as a string.
     */
    D<String> createBattle(@NonNull String battleInvitationId, int numOfMinutes, @NonNull String broadcasterStreamClientId, @NonNull String myStreamClientId);

    b_2 acceptRematch(@NonNull String battleSessionId);

    b_2 declineRematch(@NonNull String battleSessionId);

    b_2 cancelMatchMakingRequest();

    b_2 cancelBattleChallenge(@NonNull String battleId);

    b_2 cancelAllBattleChallenges();


    /**
     * Reports a battle streamer whose stream cannot be reached.
     * @param userId The id of the user being reported
     */
    b_2 reportBattleStreamer(@NonNull String battleId, @NonNull String userId);

    /**
     * Tells the server to create a request for us entering a matchmaking queue.
     */
    b_2 createMatchMakingRequest(@NonNull String tagId, int defaultBattleDuration);

    D<SnsBattle> getBattleForBroadcast(@NonNull String broadcastId);

    /**
     * Requests server to inform us about a new opponent that we can start a new battle with.
     */
    D<BattleSkipResponse> skipBattle(@NonNull String battleId);

    b_2 voteForBattler(@NonNull String battleId, @NonNull String battlerId, @NonNull String giftId);


}
