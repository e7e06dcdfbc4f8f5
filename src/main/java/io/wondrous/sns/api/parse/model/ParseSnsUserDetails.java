/*
 * Gives typed read access to an SNSUserDetails Parse object; each getter reads one field, or one
 * entry of a nested map field, through the BaseSnsObject helpers. Profile pictures and location
 * are stored as maps and unpacked key by key. First and last names are combined into a full name,
 * and the social network is returned as a linked object. The badge type comes from a JSON field
 * and answers the top-gifter and top-streamer checks. The cast to ParseSnsSocialNetwork relies on
 * that class being registered by SnsParseObjects.register.
 */
package io.wondrous.sns.api.parse.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.parse.ParseClassName;
import com.parse.ParseUser;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("unused")
@ParseClassName("SNSUserDetails")
public class ParseSnsUserDetails extends BaseSnsObject {

    public String getNetworkUserId() {
        return requireString("networkUserId");
    }

    public String getProfilePicSquare() {
        Map<String, Object> profilePic = getProfilePics();
        // Returns null when the profilePic map is absent or has no "square" entry; a value there
        // that is not a String throws ClassCastException at the cast, and the same holds for
        // "large" below.
        return (null != profilePic) ? (String) profilePic.get("square") : null;
    }

    public String getProfilePicLarge() {
        Map<String, Object> profilePic = getProfilePics();
        return (null != profilePic) ? (String) profilePic.get("large") : null;
    }

    public Map<String, Object> getProfilePics() {
        return getMap("profilePic");
    }

    @NonNull
    public String getFirstName() {
        String firstName = getSafeString("firstName");
        // A missing first name becomes an empty string, which keeps the @NonNull contract and lets
        // getFullName test it without a null check.
        return ((firstName != null) ? firstName : "");
    }

    public String getLastName() {
        return getSafeString("lastName");
    }

    /**
     * Joins the two name parts with one space, or falls back to whichever part is non-empty: "Ann"
     * and "Lee" give "Ann Lee", "Ann" and null give "Ann", and empty or null for both gives null.
     */
    public String getFullName() {
        StringBuilder fullName = new StringBuilder();
        String firstName = getFirstName();
        String lastName = getLastName();
        if (TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName)) {
            return null;
        } else if (!TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName)) {
            return firstName;
        } else if (TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
            return lastName;
        } else {
            fullName.append(firstName).append(" ").append(lastName);
            return fullName.toString();
        }
    }

    public Map<String, Object> getLocation() {
        return getMap("location");
    }

    public String getCity() {
        Map<String, Object> location = getLocation();
        // Each location getter returns null when the location map is missing, and its entry must
        // be a String or the cast throws ClassCastException.
        return (null != location) ? (String) location.get("city") : null;
    }

    public String getState() {
        Map<String, Object> location = getLocation();
        return (null != location) ? (String) location.get("state") : null;
    }

    public String getCountry() {
        Map<String, Object> location = getLocation();
        return (null != location) ? (String) location.get("country") : null;
    }

    public String getGender() {
        return getSafeString("gender");
    }

    @NonNull
    public Date getBirthDate() {
        return requireDate("birthDate");
    }
    
    @NonNull
    public ParseUser getUser() {
        return requireParseUser("user");
    }

    public String getDisplayName() {
        return getSafeString("displayName");
    }
    
    @NonNull
    public ParseSnsSocialNetwork getSocialNetwork() {
        return (ParseSnsSocialNetwork) requireParseObject("socialNetwork");
    }
    
    public String getSocialNetworkName() {
        // There is no null guard here; the name is read straight from the object that
        // getSocialNetwork returns.
        return getSocialNetwork().name();
    }

    /**
     * Gets the member id.
     *
     * @return the member id
     */
    @Deprecated
    public long getMemberId() {
        // Parses the network user id as a decimal long, so "12345" gives 12345. A non-numeric id
        // such as "abc" makes Long.parseLong throw NumberFormatException, and so does a null id.
        // In that case the id is logged to stderr and the stored memberId field is returned
        // instead.
        String networkUserId = getNetworkUserId();
        try {
            return Long.parseLong(networkUserId);
        } catch (final NumberFormatException ex) {
            System.err.println("Unable to parse networkUserId as a number: " + networkUserId);
            return getLong("memberId");
        }
    }

    private static final String BADGE_TOP_GIFTER = "topGifter";

    private static final String BADGE_TOP_STREAMER = "topStreamer";

    private String getBadgeType() {
        JSONObject badge = getJSONObject("badge");
        // JSONObject.optString returns an empty string when "type" is absent, so a badge without a
        // type matches neither constant, just as a missing badge (null) does.
        return (null == badge) ? null : badge.optString("type");
    }

    public boolean isTopGifter() {
        return BADGE_TOP_GIFTER.equals(getBadgeType());
    }

    public boolean isTopStreamer() {
        return BADGE_TOP_STREAMER.equals(getBadgeType());
    }
}
