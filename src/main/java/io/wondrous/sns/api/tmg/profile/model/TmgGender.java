/*
 * String constants for gender in both full and one-letter forms.
 */
package io.wondrous.sns.api.tmg.profile.model;

public class TmgGender {
    public final static String GENDER_FEMALE = "female";
    public final static String GENDER_FEMALE_ABBRV = "f";
    public final static String GENDER_MALE = "male";
    public final static String GENDER_MALE_ABBRV = "m";
}
