/*
 * Tests a Gson adapter for Shape that is keyed by the "kind" field. When reading, the label picks
 * the registered subclass; when writing, the label goes ahead of the subclass's fields. An unknown
 * or absent label fails unless a default subtype is registered, and each label and each class can
 * be registered only once.
 */
package com.meetme.gson.adapters.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.junit.Test;

/** The label field picks the subtype when reading and is written from the object's class. */
public class RuntimeTypeAdapterFactoryTest {

    static class Shape {
    }

    static class Circle extends Shape {
        int radius;
    }

    static class Square extends Shape {
        int side;
    }

    static class Unknown extends Shape {
        String kind;
    }

    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(
            RuntimeTypeAdapterFactory.of(Shape.class, "kind")
                    .registerSubtype(Circle.class, "circle")
                    .registerSubtype(Square.class, "square")).create();

    @Test
    public void readsTheLabelledSubtypeAndWritesTheLabelFirst() {
        // The label comes after "side" in this JSON, so the whole object must be read before
        // Square is chosen.
        Shape shape = gson.fromJson("{\"side\":3,\"kind\":\"square\"}", Shape.class);
        assertTrue(shape instanceof Square);
        assertEquals(3, ((Square) shape).side);

        Circle circle = new Circle();
        circle.radius = 2;
        // The circle is written as a Shape so that the factory's adapter handles it, and
        // "kind":"circle" comes before radius.
        assertEquals("{\"kind\":\"circle\",\"radius\":2}", gson.toJson(circle, Shape.class));
    }

    @Test
    public void unknownOrMissingLabelsFailUnlessADefaultIsRegistered() {
        assertThrows(JsonParseException.class, () -> gson.fromJson("{\"kind\":\"hexagon\"}", Shape.class));
        // This JSON has no "kind" at all, and it fails the same way as the unregistered "hexagon"
        // label above.
        assertThrows(JsonParseException.class, () -> gson.fromJson("{\"side\":1}", Shape.class));

        Gson lenient = new GsonBuilder().registerTypeAdapterFactory(
                RuntimeTypeAdapterFactory.of(Shape.class, "kind", true)
                        .registerSubtype(Circle.class, "circle")
                        .registerDefaultSubtype(Unknown.class)).create();
        Shape shape = lenient.fromJson("{\"kind\":\"hexagon\"}", Shape.class);
        assertTrue(shape instanceof Unknown);
        // with maintainType the label stays in the object
        assertEquals("hexagon", ((Unknown) shape).kind);
        // Unknown was registered only as the default, with no label, and writing it as a Shape is
        // expected to throw.
        assertThrows(JsonParseException.class, () -> lenient.toJson(shape, Shape.class));
    }

    @Test
    public void aLabelOrTypeCanBeRegisteredOnlyOnce() {
        RuntimeTypeAdapterFactory<Shape> factory = RuntimeTypeAdapterFactory.of(Shape.class, "kind")
                .registerSubtype(Circle.class, "circle");
        // A second class under "circle" and a second label for Circle both throw
        // IllegalArgumentException. A default subtype on this factory, which was built with the
        // two-argument of(), throws IllegalStateException.
        assertThrows(IllegalArgumentException.class, () -> factory.registerSubtype(Square.class, "circle"));
        assertThrows(IllegalArgumentException.class, () -> factory.registerSubtype(Circle.class, "round"));
        assertThrows(IllegalStateException.class, () -> factory.registerDefaultSubtype(Unknown.class));
    }
}
