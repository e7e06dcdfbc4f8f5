package io.wondrous.sns.facemask2;

import android.content.SharedPreferences;

import io.wondrous.sns.preferences.StringPreference;

/**
 * The name of the face mask the broadcaster applied last, so the next broadcast starts with it.
 */
public class LastSelectedFaceMaskPreference extends StringPreference {

    public LastSelectedFaceMaskPreference(SharedPreferences preferences) {
        // Renaming this key loses the value saved under the old one.
        super(preferences, "sns_last_selected_face_mask");
    }
}
