/*
 * Supplies a Gson adapter for TopicEvent and its subtypes that accepts a payload either as a JSON
 * object or as JSON text carried inside a string. Gson calls create for each type it meets, and
 * any type that is not a TopicEvent gets null so Gson moves on to other factories. Reading first
 * parses the token into a tree and then picks a path by its shape. Writing emits the string form
 * of the event's message as a single string value, not as an object.
 */
package io.wondrous.sns.api.tmg.realtime.internal;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.wondrous.sns.api.tmg.realtime.TopicEvent;

import java.io.IOException;

public class SocketTopicAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked") // we use a runtime check to guarantee that 'T' is of the right type
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<T> rawType = (Class<T>) type.getRawType();
        if (!TopicEvent.class.isAssignableFrom(rawType)) {
            return null;
        }

        // The delegate skips this factory, so object payloads are decoded by the next matching
        // adapter without recursing back into this one.
        TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        return (TypeAdapter<T>) new TypeAdapter<TopicEvent>() {
            @Override
            public TopicEvent read(JsonReader in) throws IOException {
                JsonElement tree = Streams.parse(in);
                if (tree.isJsonNull()) {
                    return null;
                } else if (!tree.isJsonObject()) {
                    // Payload is JSON encoded as a string: parse it and wrap the result
                    tree = elementAdapter.fromJson(tree.getAsString());
                    // A string holding the JSON text null parses to JSON null, so the result is
                    // null rather than an event.
                    if (tree.isJsonNull()) {
                        return null;
                    } else {
                        // String payloads are wrapped as a plain TopicEvent around the parsed tree
                        // instead of going through the delegate.
                        return new TopicEvent(tree);
                    }
                }
                return (TopicEvent) delegate.fromJsonTree(tree); // Root is object, so use standard adapter
            }

            @Override
            public void write(JsonWriter out, TopicEvent value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    out.value(value.getMessage().toString());
                }
            }
        };
    }
}
