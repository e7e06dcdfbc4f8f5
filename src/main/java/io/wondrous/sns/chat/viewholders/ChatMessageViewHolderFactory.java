/*
 * Maps chat messages to row view types and turns those types back into inflated rows with their
 * view holders. A list adapter first asks getViewType for each message and later calls
 * createViewHolder with that number. The two methods share only the private integer constants, so
 * every constant getViewType returns needs a matching case below. Several types reuse one layout
 * and differ only in holder, or reuse one holder across layouts that each need a view with the
 * message id.
 */
package io.wondrous.sns.chat.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.wondrous.sns.ChatMessageWrapper;
import io.wondrous.sns.TextChatMessage;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.R.layout;
import io.wondrous.sns.RandomTipChatMessage;
import io.wondrous.sns.TreasureDropChatMessage;
import io.wondrous.sns.ChatMessageWrapper2;
import io.wondrous.sns.UserJoinMessageWrapper;
import io.wondrous.sns.data.model.broadcast.chat.BannedChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.BattleEndChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.ChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.ContentWarningChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.StreamDescriptionChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.TreasureDropEndChatMessage;
import io.wondrous.sns.ui.adapters.AdapterEventListener;

public class ChatMessageViewHolderFactory {

    /**
     * The numbers only need to be distinct; they pass through the adapter as view types and
     * createViewHolder reads them back.
     */
    private static final int PARTICIPANT = 1;
    private static final int PARTICIPANT_BANNED = 2;
    private static final int BANNED = 3;
    private static final int CONTENT_WARNING = 4;
    private static final int TIP = 5;
    private static final int PARTICIPANT_COMPACT_TEXT = 6;
    private static final int BOUNCER_KICK = 7;
    private static final int UNKNOWN = 8;
    private static final int STREAM_DESCRIPTION = 9;
    private static final int TD_ACTIVATED = 10;
    private static final int TD_END = 11;
    private static final int BOUNCER_JOIN_STYLED = 12;
    private static final int BOUNCER_JOIN = 13;
    private static final int BATTLE_END = 14;

    /**
     * Checks run top to bottom with instanceof, so a message matching several classes gets the
     * type of the first match, and moving a branch can change how rows render. A null message
     * matches none and returns UNKNOWN.
     */
    public static int getViewType(ChatMessage message) {
        if (message instanceof TextChatMessage) {
            return BOUNCER_JOIN;
        } else if (message instanceof UserJoinMessageWrapper) {
            return BOUNCER_JOIN_STYLED;
        } else if (message instanceof ChatMessageWrapper) {
            return BOUNCER_KICK;
        } else if (message instanceof ChatMessageWrapper2) {
            // Wrapped participant messages take the banned row when flagged and the single-line
            // compact row otherwise.
            if (((ChatMessageWrapper2) message).isBanned()) {
                return PARTICIPANT_BANNED;
            } else {
                return PARTICIPANT_COMPACT_TEXT;
            }
        } else if (message instanceof TreasureDropChatMessage) {
            return TD_ACTIVATED;
        } else if (message instanceof TreasureDropEndChatMessage) {
            return TD_END;
        } else if (message instanceof ParticipantChatMessage) {
            // Plain participant messages take the full row unless banned, in which case they share
            // the banned holder with the wrapped case above.
            if (!((ParticipantChatMessage) message).isBanned()) {
                return PARTICIPANT;
            } else {
                return PARTICIPANT_BANNED;
            }
        } else if (message instanceof BannedChatMessage) {
            return BANNED;
        } else if (message instanceof ContentWarningChatMessage) {
            return CONTENT_WARNING;
        } else if (message instanceof RandomTipChatMessage) {
            return TIP;
        } else if (message instanceof StreamDescriptionChatMessage) {
            return STREAM_DESCRIPTION;
        } else if (message instanceof BattleEndChatMessage) {
            return BATTLE_END;
        } else {
            return UNKNOWN;
        }
    }

    /**
     * Inflates with attachToRoot false, so the parent's layout params apply while the list itself
     * attaches the row.
     */
    public static ChatMessageViewHolder createViewHolder(
            int viewType,
            ViewGroup parent,
            AdapterEventListener listener,
            ImageLoader imageLoader) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case PARTICIPANT:
                // itemView is declared in this first case and stays in scope for the later ones,
                // so every case assigns it before use.
                View itemView = inflater.inflate(layout.sns_broadcast_chat_item, parent, false);
                return new ParticipantViewHolder(itemView, listener, imageLoader);
            case PARTICIPANT_BANNED:
                itemView = inflater.inflate(layout.sns_broadcast_chat_item, parent, false);
                return new ParticipantBannedViewHolder(itemView, imageLoader);
            case PARTICIPANT_COMPACT_TEXT:
                itemView = inflater.inflate(layout.sns_broadcast_chat_item_singleline, parent, false);
                return new SimpleParticipantViewHolder(itemView, imageLoader, listener);
            // Banned, content warning, treasure drop end and battle end rows all use the text-only
            // holder, each with its own layout.
            case BANNED:
                itemView = inflater.inflate(layout.sns_broadcast_chat_item_banned, parent, false);
                return new MessageTextViewHolder(itemView);
            case CONTENT_WARNING:
                itemView = inflater.inflate(layout.sns_broadcast_chat_item_content_warning, parent, false);
                return new MessageTextViewHolder(itemView);
            case TIP:
                itemView = inflater.inflate(layout.sns_broadcast_chat_item_tip, parent, false);
                return new TipViewHolder(itemView);
            // Treasure drop activation reuses the full participant row so it can show the name,
            // avatar and icons.
            case TD_ACTIVATED:
                itemView = inflater.inflate(layout.sns_broadcast_chat_item, parent, false);
                return new TreasureDropViewHolder(itemView, listener, imageLoader);
            case TD_END:
                itemView = inflater.inflate(layout.sns_broadcast_chat_item_td_end, parent, false);
                return new MessageTextViewHolder(itemView);
            case STREAM_DESCRIPTION:
                itemView = inflater.inflate(layout.sns_broadcast_chat_item_stream_description, parent, false);
                return new StreamDescriptionViewHolder(itemView, imageLoader);
            case BOUNCER_KICK:
                itemView = inflater.inflate(layout.sns_broadcast_chat_item_bouncer_kick, parent, false);
                return new BouncerKickViewHolder(itemView, listener);
            // The two bouncer join types share one layout: the plain one gets the spanned bouncer
            // holder and the styled one gets the base ParticipantTextViewHolder.
            case BOUNCER_JOIN:
                itemView = inflater.inflate(layout.sns_broadcast_chat_item_bouncer_join, parent, false);
                return new BouncerJoinViewHolder(itemView, imageLoader, listener);
            case BOUNCER_JOIN_STYLED:
                itemView = inflater.inflate(layout.sns_broadcast_chat_item_bouncer_join, parent, false);
                return new ParticipantTextViewHolder(itemView, imageLoader, listener);
            case BATTLE_END:
                itemView = inflater.inflate(layout.sns_battles_end_chat_msg, parent, false);
                return new MessageTextViewHolder(itemView);
            // Any number not listed, including UNKNOWN, gets the unknown layout and a holder that
            // binds nothing, so an unmatched message still yields a row.
            case UNKNOWN:
            default:
                itemView = inflater.inflate(layout.sns_broadcast_chat_item_unknown, parent, false);
                return new UnknownViewHolder(itemView);
        }
    }
}
