/*
 * Immutable position and size holder; the two-argument constructor makes bounds of zero width and
 * height at x, y.
 */
package io.wondrous.sns.model;

public class Bounds {
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public Bounds(int x, int y) {
        this(x, y, 0, 0);
    }

    public Bounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
