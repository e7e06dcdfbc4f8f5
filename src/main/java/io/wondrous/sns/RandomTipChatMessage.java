/*
 * A chat message whose text is one tip string. The static factory picks it at random from four
 * basic or six extended string resources and resolves it right away, so the instance keeps plain
 * text and no resource id.
 */
package io.wondrous.sns;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import io.wondrous.sns.data.model.broadcast.chat.ChatMessage;
import io.wondrous.sns.resources.StringResources;

import java.util.Random;

public class RandomTipChatMessage implements ChatMessage {

    private static final int[] basicTips = new int[] {
            StringResources.sns_broadcast_tip_1,
            StringResources.sns_broadcast_tip_2,
            StringResources.sns_broadcast_tip_3,
            StringResources.sns_broadcast_tip_4};

    /**
     * The first four entries are the same as basicTips, so extended mode only adds tips five and
     * six.
     */
    private static final int[] extendedTips = new int[] {
            StringResources.sns_broadcast_tip_1,
            StringResources.sns_broadcast_tip_2,
            StringResources.sns_broadcast_tip_3,
            StringResources.sns_broadcast_tip_4,
            StringResources.sns_broadcast_tip_5,
            StringResources.sns_broadcast_tip_6};

    private final String message;

    public static ChatMessage randomTip(@NonNull final Resources resources, boolean extendedTips) {
        int[] tips = extendedTips ? RandomTipChatMessage.extendedTips : basicTips;
        // nextInt(length) returns a value from 0 to length minus 1. For example, with the extended
        // set the index is 0 to 5, so each of the six tips is equally likely. A new Random is made
        // on every call.
        int tipId = tips[new Random().nextInt(tips.length)];
        String tip = resources.getString(tipId);

        return new RandomTipChatMessage(tip);
    }

    RandomTipChatMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // String.valueOf returns "null" when message is null instead of throwing.
        return String.valueOf(message);
    }
}
