/*
 * Enum of three genders with helpers that pick one of several values based on the constant.
 */
package io.wondrous.sns.data.model;

public enum Gender {
    FEMALE,
    MALE,
    UNKNOWN;

    public <T> T chooseValue(T male, T female) {
        // The two-argument form maps UNKNOWN to the female value, so UNKNOWN.chooseValue("he",
        // "she") gives "she".
        return chooseValue(male, female, female);
    }

    public <T> T chooseValue(T male, T female, T unknown) {
        switch (this) {
            case MALE:
                return male;
            case FEMALE:
                return female;
            default:
                return unknown;
        }
    }
}
