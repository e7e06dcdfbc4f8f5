/*
 * Checks that the follow flag's three-way value survives a byte encoding and storage in
 * preferences. Every FollowState goes to a byte and back, null and false stay distinct, and a key
 * never written reads as DEFAULT rather than FALSE.
 */
package com.meetme.util.android.input;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.SharedPreferences;

import com.meetme.util.FollowState;
import com.meetme.util.android.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The follow flag keeps "not set" apart from true and false when stored and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TriStateConverterTest {

    @Test
    public void threeStatesSurviveTheByteEncoding() {
        // Round-trips every constant, so a new FollowState value is covered without changing the
        // test.
        for (FollowState state : FollowState.values()) {
            assertEquals(state, TriStateConverter.byteToTriState(TriStateConverter.triStateToByte(state)));
        }
        // null and false must come back as different states; only the tri-state encoding keeps
        // them apart.
        assertEquals(FollowState.DEFAULT, TriStateConverter.byteToTriState(TriStateConverter.nullableBooleanToByte(null)));
        assertEquals(FollowState.FALSE, TriStateConverter.byteToTriState(TriStateConverter.nullableBooleanToByte(false)));
        // the two-state encoding folds null into false
        assertEquals(0, TriStateConverter.booleanToByte(null));
    }

    @Test
    public void preferencesGiveDefaultUntilAFlagIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = PreferenceHelper.getPreferences(app);
        // Nothing is stored under the key yet, so the read gives DEFAULT instead of FALSE.
        assertEquals(FollowState.DEFAULT, PreferenceHelper.getPreferenceValue(app, "followed"));

        PreferenceHelper.putBoolean(app, "followed", false);
        // The preferences object taken before the write still sees it. The reads alternate between
        // the object and the context, both against the same store.
        assertEquals(FollowState.FALSE, PreferenceHelper.getPreferenceValue(preferences, "followed"));
        PreferenceHelper.putBoolean(app, "followed", true);
        assertEquals(FollowState.TRUE, PreferenceHelper.getPreferenceValue(app, "followed"));
    }
}
