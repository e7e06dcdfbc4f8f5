/*
 * Maps a loosely matched text value to an action, falling back to IGNORE.
 */
package io.wondrous.sns.data.model;

import com.meetme.util.Strings;

public enum UnsupportedFeatureAction {
    IGNORE("ignore"),
    INCOMPATIBLE_STATE_SCREEN("incompatibleStateScreen");

    private final String text;

    private UnsupportedFeatureAction(String text) {
        this.text = text;
    }

    /**
     * Scans every constant, ignoring case. Example: "IncompatibleStateScreen" gives
     * INCOMPATIBLE_STATE_SCREEN, while null, "" or "hide" gives IGNORE.
     */
    public static UnsupportedFeatureAction from(String value) {
        if (!Strings.isEmpty(value)) {
            for (UnsupportedFeatureAction action : values()) {
                if (action.text.equalsIgnoreCase(value)) {
                    return action;
                }
            }
        }
        return UnsupportedFeatureAction.IGNORE;
    }

    public String getText() {
        return text;
    }
}
