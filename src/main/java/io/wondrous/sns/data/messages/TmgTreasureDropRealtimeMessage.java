package io.wondrous.sns.data.messages;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import io.wondrous.sns.data.model.MessageType;
import io.wondrous.sns.data.model.UnsupportedFeatureAction;

/**
 * Treasure drop realtime message read by Gson, with fields bound to the JSON keys application,
 * type and incompatibleAction. Absent keys keep the initializer values, because Gson builds the
 * object through its no-argument constructor; explicit JSON nulls overwrite them.
 */
public class TmgTreasureDropRealtimeMessage implements TmgRealtimeMessage {
    /**
     * Defaults to "treasuredrop" when the payload omits the application key.
     */
    @NonNull
    @SerializedName("application")
    String application = "treasuredrop";

    /**
     * An unrecognised enum name reads as null rather than UNKNOWN.
     */
    @NonNull
    @SerializedName("type")
    MessageType type = MessageType.UNKNOWN;

    @NonNull
    @SerializedName("incompatibleAction")
    UnsupportedFeatureAction incompatibleAction = UnsupportedFeatureAction.IGNORE;

    @Override
    public @NonNull
    String getApplication() {
        return application;
    }

    /**
     * Marked with javax.annotation.Nonnull, not the androidx NonNull the other getters use.
     */
    @Override
    public @javax.annotation.Nonnull
    UnsupportedFeatureAction getIncompatibleAction() {
        return incompatibleAction;
    }

    @Override
    public @NonNull
    MessageType getType() {
        return type;
    }
}
