/*
 * Describes one live-chat entry that is read only through getters, with string constants naming
 * its kind and its moderation classification. The nested MessageType and Classification
 * annotations are Android StringDefs, so lint can check that a string passed where they are
 * applied is one of the listed constants.
 */
package io.wondrous.sns.data.model;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public interface SnsChatMessage
{
    /**
     * Values for getType; lint enforces them only where MessageType is applied.
     */
    String TYPE_IMAGE = "image";
    String TYPE_MESSAGE = "message";
    String TYPE_VIEWER_JOIN = "viewer";
    String TYPE_GIFT = "gift";
    String TYPE_TREASURE_DROP_INIT = "treasuredrop-init";
    String TYPE_TREASURE_DROP_ENDED = "treasuredrop-end";
    String TYPE_BOUNCER = "bouncer";
    String TYPE_FOLLOW = "follow";
    String TYPE_SHOUTOUT = "shoutout";
    String TYPE_BATTLE_VOTE = "battles-vote";

    /**
     * The only value Classification allows.
     */
    String CLASSIFICATION_CENSORED = "censored";

    /**
     * SOURCE retention drops the annotation at compile time, so the check happens in lint only and
     * nothing is kept for runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            TYPE_IMAGE,
            TYPE_MESSAGE,
            TYPE_VIEWER_JOIN,
            TYPE_GIFT,
            TYPE_TREASURE_DROP_INIT,
            TYPE_TREASURE_DROP_ENDED,
            TYPE_BOUNCER,
            TYPE_FOLLOW,
            TYPE_SHOUTOUT,
            TYPE_BATTLE_VOTE
    })
    @interface MessageType {}

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ CLASSIFICATION_CENSORED })
    @interface Classification {}

    String getType();
    String getText();
    SnsChatParticipant getParticipant();
    SnsChat getChat();
    String getName();
    Date getCreatedAt();
    String getClassification();
}
