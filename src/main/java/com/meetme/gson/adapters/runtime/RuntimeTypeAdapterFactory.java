package com.meetme.gson.adapters.runtime;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gson factory that writes a label field naming the concrete subtype and picks the subtype from it
 * on read.
 */
public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {
    // Field which has the type name
    final String labelField;

    // Type the adapter wraps
    final Class<?> baseType;

    // Whether to keep the type field in the serialized form
    final boolean maintainType;

    // Mapping of label to type and reverse
    private final Map<String, Class<?>> labelToType = new LinkedHashMap<String, Class<?>>();
    /**
     * Kept in step with labelToType so each label maps to exactly one type and back; the adapter
     * reads it when writing.
     */
    final Map<Class<?>, String> typeToLabel = new LinkedHashMap<Class<?>, String>();

    /**
     * Creates a new runtime type adapter using for {@code baseType} using {@code labelField} as the
     * name of field name to store the type of the object serialized form.
     *
     * @param baseType The type adapter base class, can not be null
     */
    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType, String labelField) {
        return new RuntimeTypeAdapterFactory<T>(baseType, labelField, false);
    }

    /**
     * Creates a new runtime type adapter using for {@code baseType} using {@code labelField} as the
     * name of field name to store the type of the object serialized form.
     *
     * @param baseType        The type adapter base class, can not be null
     * @param maintainType    If true, the field in which the label is stored is not removed upon
     *                        deserialization, ensuring symmetry between the serialized form and the POJO structure.
     */
    public static <T> RuntimeTypeAdapterFactory<T> of(
            Class<T> baseType,
            String labelField,
            boolean maintainType
    ) {
        return new RuntimeTypeAdapterFactory<T>(baseType, labelField, maintainType);
    }

    private RuntimeTypeAdapterFactory(
            Class<?> baseType,
            String labelField,
            boolean maintainType
    ) {
        // Both are needed later for matching types and reading the label.
        if (labelField == null || baseType == null) {
            throw new NullPointerException();
        }
        this.baseType = baseType;
        this.labelField = labelField;
        this.maintainType = maintainType;
    }

    /**
     * Registers {@code type} identified by {@code label}. Labels are case sensitive.
     *
     * @throws IllegalArgumentException if either {@code type} or {@code label}
     *                                       have already been registered on this type adapter.
     */
    public RuntimeTypeAdapterFactory<T> registerSubtype(
            Class<? extends T> type,
            String label
    ) {
        if (type == null || label == null) {
            throw new NullPointerException();
        }
        // Checked before either put so a rejected call leaves both maps unchanged.
        if (typeToLabel.containsKey(type) || labelToType.containsKey(label)) {
            throw new IllegalArgumentException("types and labels must be unique");
        }
        labelToType.put(label, type);
        typeToLabel.put(type, label);
        return this;
    }

    /**
     * Registers {@code type} as the default subtype for this type adapter, used when the label
     * found in the JSON matches no registered subtype.
     *
     * @throws IllegalStateException    if this adapter is not configured to maintain type
     * @throws IllegalArgumentException if a default subtype has already been registered
     */
    public RuntimeTypeAdapterFactory<T> registerDefaultSubtype(Class<? extends T> type) {
        // The default subtype is chosen when the label is unknown, so the label must stay in the
        // JSON for that subtype to see it.
        if (!maintainType) {
            throw new IllegalStateException(""
                    + "A default subtype can only be registered when the `maintainType` field is true. "
                    + "Use the `of(Class, String, true)` method instead.");
        }
        // The default is stored under a reserved label, so a second one would also fail the
        // uniqueness check in registerSubtype.
        if (labelToType.containsKey("$$default$$")) {
            throw new IllegalArgumentException(""
                    + "Only one default subtype is allowed. Current subtype: "
                    + labelToType.get("$$default$$"));
        }
        return registerSubtype(type, "$$default$$");
    }

    @Override
    @SuppressWarnings("unchecked")
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        // Only the exact base class matches; subclasses and other types fall through to other
        // factories.
        if (type.getRawType() != baseType) {
            return null;
        }

        final Map<String, TypeAdapter<?>> labelToAdapter = new LinkedHashMap<String, TypeAdapter<?>>();
        final Map<Class<?>, TypeAdapter<?>> typeToAdapter = new LinkedHashMap<Class<?>, TypeAdapter<?>>();
        for (Map.Entry<String, Class<?>> entry : labelToType.entrySet()) {
            // Delegate adapters skip this factory, so a subtype is not wrapped in this adapter
            // again.
            TypeAdapter<?> delegate
                    = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            labelToAdapter.put(entry.getKey(), delegate);
            typeToAdapter.put(entry.getValue(), delegate);
        }

        // nullSafe lets JSON null map to Java null without reaching read or write.
        return (TypeAdapter<R>) new RuntimeTypeAdapter(this, labelToAdapter, typeToAdapter).nullSafe();
    }
}
