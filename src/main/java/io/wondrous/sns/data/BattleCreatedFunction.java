/*
 * Adapts a battle-created message into a reactive mapping step: it keeps a battle id and message,
 * hands them with the incoming list to a static helper on TmgMetadataRepository, and emits the
 * same message object it was built with.
 */
package io.wondrous.sns.data;

import io.reactivex.functions.Function;

import io.wondrous.sns.data.messages.TmgBattleCreatedMessage;

import java.util.List;

public final class BattleCreatedFunction implements o {
    private final String battleId;
    private final TmgBattleCreatedMessage battleMessage;

    public BattleCreatedFunction(String battleId, TmgBattleCreatedMessage battle) {
        this.battleId = battleId;
        this.battleMessage = battle;
    }

    @Override
    public final Object apply(Object messages) throws Exception {
        // The input must be a List or the cast throws ClassCastException; the helper runs first,
        // so an exception it throws propagates instead of the message.
        TmgMetadataRepository.access$3300(battleId, battleMessage, (List) messages);
        return battleMessage;
    }
}
