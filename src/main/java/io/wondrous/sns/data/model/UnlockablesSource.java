package io.wondrous.sns.data.model;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Android StringDef with SOURCE retention that limits annotated strings to four unlockable
 * categories. Its constants are declared inside the annotation itself.
 */
@StringDef({ UnlockablesSource.FACE_MASKS, UnlockablesSource.TOUCH_UP, UnlockablesSource.BACKGROUNDS, UnlockablesSource.GESTURES})
@Retention(RetentionPolicy.SOURCE)
public @interface UnlockablesSource {

    String FACE_MASKS = "masks";
    String TOUCH_UP = "touch-ups";
    String BACKGROUNDS = "backgrounds";
    String GESTURES = "gestures";

}
