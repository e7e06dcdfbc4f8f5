/*
 * A raw Function, so it can be cast to any Function type; ChatViewModel.requestParticipantAction
 * casts it to Function<SnsUser, SnsChatParticipant>. It returns even a null participant as given.
 */
package io.wondrous.sns.chat;

import io.reactivex.functions.Function;

import io.wondrous.sns.data.model.SnsChatParticipant;

// Maps any emitted user to the given participant.
public final class ParticipantPassThrough implements Function {
    private final SnsChatParticipant participant;

    public ParticipantPassThrough(SnsChatParticipant participant) {
        this.participant = participant;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return participant;
    }
}
