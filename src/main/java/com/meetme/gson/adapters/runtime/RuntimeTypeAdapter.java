/*
 * Gson adapter that reads and writes a polymorphic base type by a label field in the JSON object,
 * using the delegate adapters that RuntimeTypeAdapterFactory builds for each label and class.
 * Reading parses the whole object, looks up its label and hands the tree to the matching delegate,
 * falling back to the delegate registered under the default label. Writing picks the delegate by
 * the value's exact runtime class. It then adds the label as the first field, unless the factory
 * keeps the type in the object itself.
 */
package com.meetme.gson.adapters.runtime;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

class RuntimeTypeAdapter extends TypeAdapter<Object> {
    /**
     * Keyed by exact class, so an unregistered subclass of a registered type is not found on
     * write.
     */
    final Map<Class<?>, TypeAdapter<?>> typeToAdapter;
    final Map<String, TypeAdapter<?>> labelToAdapter;
    final RuntimeTypeAdapterFactory factory;

    RuntimeTypeAdapter(
            RuntimeTypeAdapterFactory factory,
            Map<String, TypeAdapter<?>> labelToAdapter,
            Map<Class<?>, TypeAdapter<?>> typeToAdapter
    ) {
        this.factory = factory;
        this.labelToAdapter = labelToAdapter;
        this.typeToAdapter = typeToAdapter;
    }

    @Override
    public Object read(JsonReader reader) {
        // The whole element is parsed first so the label can be read before choosing a delegate;
        // JSON that is not an object fails at getAsJsonObject.
        JsonElement jsonElement = Streams.parse(reader);
        // With the 'maintainType' option the label field is kept in the parsed object
        final JsonElement labelJsonElement;
        if (factory.maintainType) {
            labelJsonElement = jsonElement.getAsJsonObject().get(factory.labelField);
        } else {
            // Removing the label here means the delegate deserializes an object without the label
            // field.
            labelJsonElement = jsonElement.getAsJsonObject().remove(factory.labelField);
        }

        if (labelJsonElement == null) {
            throw new JsonParseException("cannot deserialize " + factory.baseType
                    + " because it does not define a field named " + factory.labelField);
        }

        // The label must be a JSON primitive; an object or array label throws.
        String label = labelJsonElement.getAsString();

        @SuppressWarnings("unchecked") // registration requires that subtype extends T
                TypeAdapter<Object> delegate = (TypeAdapter<Object>) labelToAdapter.get(label);
        // Example: label "circle" with no registration but a default subtype sends the whole tree,
        // label included, to the default delegate.
        if (delegate == null) {
            delegate = (TypeAdapter<Object>) labelToAdapter.get("$$default$$");
            if (delegate == null) {
                throw new JsonParseException("cannot deserialize " + factory.baseType + " subtype named "
                        + label + "; did you forget to register a subtype?");
            }
        }
        return delegate.fromJsonTree(jsonElement);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        Class<?> srcType = value.getClass();
        String label = (String) factory.typeToLabel.get(srcType);
        // A class registered as the default carries only the placeholder label, so it is refused.
        if ("$$default$$".equals(label)) {
            throw new JsonParseException("Cannot serialize " + srcType.getName()
                    + " because it is registered as the fallback type");
        }

        @SuppressWarnings("unchecked") // registration requires that subtype extends T
                TypeAdapter<Object> delegate = (TypeAdapter<Object>) typeToAdapter.get(srcType);
        if (delegate == null) {
            throw new JsonParseException("cannot serialize " + srcType.getName()
                    + "; did you forget to register a subtype?");
        }
        JsonObject jsonObject = delegate.toJsonTree(value).getAsJsonObject();
        // With maintainType the delegate's output is written as is, so the label must come from
        // the object's own field.
        if (factory.maintainType) {
            Streams.write(jsonObject, out);
            return;
        }
        // The label goes in first, so it precedes the delegate's fields in the output.
        JsonObject clone = new JsonObject();
        if (jsonObject.has(factory.labelField)) {
            throw new JsonParseException("cannot serialize " + srcType.getName()
                    + " because it already defines a field named " + factory.labelField);
        }
        clone.add(factory.labelField, new JsonPrimitive(label));
        for (Map.Entry<String, JsonElement> e : jsonObject.entrySet()) {
            clone.add(e.getKey(), e.getValue());
        }
        Streams.write(clone, out);
    }
}
