/*
 * Realtime battle message read by Gson: the fields map to the JSON keys application, type and
 * incompatibleAction and are exposed through the TmgRealtimeMessage getters. Field initializers
 * give the values used when a key is absent, as Gson builds the object through its no-argument
 * constructor.
 */
package io.wondrous.sns.data.messages;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import io.wondrous.sns.data.model.MessageType;
import io.wondrous.sns.data.model.UnsupportedFeatureAction;

public class TmgBattleRealtimeMessage implements TmgRealtimeMessage {
    /**
     * Keeps "unknown" when the key is missing; an explicit JSON null replaces it.
     */
    @NonNull
    @SerializedName("application")
    String application = "unknown";

    /**
     * An enum name Gson cannot match reads as null and replaces the UNKNOWN default.
     */
    @NonNull
    @SerializedName("type")
    MessageType type = MessageType.UNKNOWN;

    /**
     * IGNORE is the action kept when the payload gives no incompatibleAction.
     */
    @NonNull
    @SerializedName("incompatibleAction")
    UnsupportedFeatureAction incompatibleAction = UnsupportedFeatureAction.IGNORE;

    @Override
    public @NonNull
    String getApplication() {
        return application;
    }

    @Override
    public @NonNull
    UnsupportedFeatureAction getIncompatibleAction() {
        return incompatibleAction;
    }

    @Override
    public @NonNull
    MessageType getType() {
        return type;
    }
}
