/*
 * Packs a three-valued FollowState, or a nullable Boolean, into one byte and back: 0 for false, 1
 * for true, Byte.MAX_VALUE (127) for default or null. On the way back, any byte other than 0 or 1
 * becomes DEFAULT, while byteToBoolean treats every nonzero byte, 127 included, as true.
 */
package com.meetme.util.android.input;

import androidx.annotation.NonNull;

import com.meetme.util.FollowState;

@SuppressWarnings("WeakerAccess, unused")
public class TriStateConverter {

    public static byte booleanToByte(final Boolean presetDefault) {
        // A null Boolean gives 0 here, the same as false, unlike the tri-state path.
        return Boolean.TRUE.equals(presetDefault) ? (byte) 1 : 0;
    }

    public static byte nullableBooleanToByte(Boolean presetDefault) {
        return triStateToByte(FollowState.from(presetDefault));
    }

    public static byte triStateToByte(final FollowState tristate) {
        //noinspection SimplifiableIfStatement
        if (tristate == null) {
            return Byte.MAX_VALUE;
        }

        return tristate.isDefault() ? Byte.MAX_VALUE :
            (tristate.isTrue() ? (byte) 1 : 0);
    }

    @NonNull
    public static FollowState byteToTriState(byte serialized) {
        switch (serialized) {
            case 0:
                return FollowState.FALSE;
            case 1:
                return FollowState.TRUE;
            default:
                return FollowState.DEFAULT;
        }
    }

    public static boolean byteToBoolean(byte serialized) {
        return serialized != 0;
    }
}
