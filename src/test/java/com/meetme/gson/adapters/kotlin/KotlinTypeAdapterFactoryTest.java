/*
 * Checks that Gson, with KotlinTypeAdapterFactory registered, reads a video call message whose
 * JSON omits the application and incompatible action and keeps the class's defaults for both. It
 * also checks that JSON without the payload is rejected with a JsonParseException.
 */
package com.meetme.gson.adapters.kotlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.junit.Test;

import io.wondrous.sns.data.messages.TmgVideoCallMessage;
import io.wondrous.sns.data.model.UnsupportedFeatureAction;

public class KotlinTypeAdapterFactoryTest {

    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new KotlinTypeAdapterFactory()).create();

    @Test
    public void absentPropertiesKeepTheirDefaultsAndMissingRequiredOnesFail() {
        TmgVideoCallMessage message = gson.fromJson("{\"payload\":{\"state\":\"ringing\",\"channelName\":\"c1\","
                + "\"calleeId\":\"2\",\"callerId\":\"1\",\"streamClientId\":{\"local\":1,\"remote\":2}}}",
                TmgVideoCallMessage.class);

        assertEquals("c1", message.getPayload().getChannelName());
        // Neither "application" nor an incompatible action appears in the JSON above, so these two
        // values come from the class's own defaults and not from parsing.
        assertEquals("videocall", message.getApplication());
        assertEquals(UnsupportedFeatureAction.IGNORE, message.getIncompatibleAction());
        assertThrows(JsonParseException.class,
                () -> gson.fromJson("{\"application\":\"videocall\"}", TmgVideoCallMessage.class));
    }
}
