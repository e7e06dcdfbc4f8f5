/*
 * Holds the short and long string forms of the male and female gender values as shared constants.
 */
package io.wondrous.sns.api.parse.model;

public class ParseGender {
    public static final String GENDER_MALE_ABBRV = "m";
    public static final String GENDER_FEMALE_ABBRV = "f";
    public static final String GENDER_MALE = "male";
    public static final String GENDER_FEMALE = "female";
}
