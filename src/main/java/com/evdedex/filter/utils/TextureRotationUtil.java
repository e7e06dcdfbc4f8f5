/*
 * Builds texture coordinates for drawing a frame turned by a whole number of quarter turns and
 * optionally mirrored. getRotation moves each corner's coordinates along a fixed clockwise corner
 * order, then flips s or t. The unrotated table and the vertex quad list their corners in the same
 * order, so entry k of one pairs with entry k of the other.
 */
package com.evdedex.filter.utils;

/**
 * Texture coordinates of a full-frame quad (bottom left, bottom right, top left, top right) for a
 * turn of the frame, optionally mirrored.
 */
public class TextureRotationUtil {
    public static final float[] TEXTURE_NO_ROTATION = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    public static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords = new float[8];
        // turns is the enum constant's position; the turns % 4 below lets any position wrap to a
        // quarter-turn count.
        int turns = rotation.ordinal();
        // each turn takes the coordinates of the corner one step back on the clockwise order bl -> tl -> tr -> br
        int[] clockwise = {0, 2, 3, 1};
        for (int corner = 0; corner < 4; corner++) {
            int index = indexOf(clockwise, corner);
            // Steps back turns places along the clockwise order, and adding 4 first keeps the
            // index non-negative. With turns 1, bottom left (index 0) takes clockwise[3], which is
            // bottom right, so it gets (1, 1).
            int from = clockwise[(index + 4 - turns % 4) % 4];
            coords[corner * 2] = TEXTURE_NO_ROTATION[from * 2];
            coords[corner * 2 + 1] = TEXTURE_NO_ROTATION[from * 2 + 1];
        }
        // Mirroring is done after the turn, in texture space: 1 - s swaps left and right, and 1 -
        // t swaps top and bottom.
        for (int i = 0; i < 8; i += 2) {
            if (flipHorizontal) {
                coords[i] = 1f - coords[i];
            }
            if (flipVertical) {
                coords[i + 1] = 1f - coords[i + 1];
            }
        }
        return coords;
    }

    /**
     * Linear search. Corners 0 to 3 are all in the clockwise table, so getRotation never gets -1
     * back.
     */
    private static int indexOf(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return -1;
    }
}
