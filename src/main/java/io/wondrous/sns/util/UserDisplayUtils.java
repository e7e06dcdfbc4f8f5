/*
 * Formats user details for display: an age, gender and location summary, a gender abbreviation
 * taken from string resources, and a location joined from city, state and country.
 */
package io.wondrous.sns.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.wondrous.sns.R;
import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.data.model.SnsUserDetails;

import java.util.Locale;

public class UserDisplayUtils {

    @NonNull
    public static String getLocation(SnsUserDetails user) {
        if (user == null) {
            // A null user gives an empty location, so the summary still ends with " / ".
            return "";
        }

        return joinLocationParts(user.getCity(), user.getState(), user.getCountry());
    }

    private static String joinLocationParts(String city, String state, String country) {
        StringBuilder b = new StringBuilder();
        boolean withCity = !TextUtils.isEmpty(city);
        boolean withState = !TextUtils.isEmpty(state);
        boolean withCountry = !TextUtils.isEmpty(country);
        // At most one of state and country is shown. The state wins when the country matches the
        // default locale's country code or name. Example: "Austin", "TX", "US" gives "Austin, TX"
        // on a US-default device and "Austin, US" elsewhere; all-empty parts give "".
        boolean showStateFirst = withCountry && (country.equalsIgnoreCase(Locale.getDefault().getCountry()) || country.equalsIgnoreCase(Locale.getDefault().getDisplayCountry()));

        if (withCity) {
            b.append(city);
            if (withState || withCountry) {
                b.append(", ");
            }
        }
        if (withState && (!withCountry || showStateFirst)) {
            b.append(state);
        }
        if (withCountry && (!withState || !showStateFirst)) {
            b.append(country);
        }

        return b.toString();
    }

    @NonNull
    public static String formatLocation(String city, String state, String country) {
        return joinLocationParts(city, state, country);
    }

    @NonNull
    public static String formatUserSummary(@NonNull Context context, @NonNull SnsUserDetails user) {
        // The result reads as age, gender label and location separated by " / ", for example "25 /
        // <label> / Austin, TX".
        return user.getAge() + " / " + UserDisplayUtils.getGenderLabel(context, user.getGender()) + " / " +
                getLocation(user);
    }

    public static String getGenderLabel(@NonNull Context context, Gender gender) {
        return context.getString(getGenderStringRes(gender));
    }

    private static int getGenderStringRes(Gender gender) {
        // Null and UNKNOWN share the unknown label; any other value that is not FEMALE gets the
        // male label.
        final boolean isUnknownGender = gender == null || gender == Gender.UNKNOWN;
        if (isUnknownGender) {
            return R.string.sns_common_gender_unknown_abbreviated;
        }

        return gender == Gender.FEMALE ?
                R.string.sns_common_gender_female_abbreviated :
                R.string.sns_common_gender_male_abbreviated;
    }
}
