/*
 * Parse model for SNSChatParticipant rows, exposing profile data plus flags derived from stored
 * fields. The badge checks share getBadgeType, which reads the type from the nested badge map. The
 * name and profile-picture helpers combine or unwrap optional fields, and only chat, chatName and
 * user are required.
 */
package io.wondrous.sns.api.parse.model;

import android.text.TextUtils;

import com.parse.ParseClassName;
import com.parse.ParseUser;

import java.util.Date;
import java.util.Map;

@ParseClassName("SNSChatParticipant")
public class ParseSnsChatParticipant extends BaseSnsObject {

    private static final String BADGE_TYPE_TOP_STEAMER = "topStreamer";
    private static final String BADGE_TYPE_TOP_GIFTER = "topGifter";

    /**
     * Returns null when the badge field or its type entry is missing; a non-String type fails at
     * the cast.
     */
    public String getBadgeType() {
        if (has("badge")) {
            Map badge = getMap("badge");
            if (badge.containsKey("type")) {
                return (String) badge.get("type");
            }
        }
        return null;
    }

    public ParseSnsChat getChat() {
        return requireParseObject("chat");
    }

    public String getChatName() {
        return requireString("chatName");
    }

    public String getFirstName() {
        return getSafeString("firstName");
    }

    public String getFullName() {
        String firstName = getFirstName();
        String lastName = getLastName();

        // Empty or null parts are dropped: Ann with Lee gives Ann Lee, Ann alone gives Ann, and
        // both empty give null rather than a blank string.
        if (TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName)) {
            return null;
        } else if (!TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName)) {
            return firstName;
        } else if (TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
            return lastName;
        } else {
            return firstName + " " + lastName;
        }
    }

    public String getLastName() {
        return getSafeString("lastName");
    }

    /**
     * Both picture helpers go through getProfilePics and return null when the profilePic map is
     * missing, otherwise whatever the large or square entry holds.
     */
    public String getProfilePicLarge() {
        Map<String, Object> profilePics = getProfilePics();
        return profilePics != null ? (String) profilePics.get("large") : null;
    }

    public String getProfilePicSquare() {
        Map<String, Object> profilePics = getProfilePics();
        return profilePics != null ? (String) profilePics.get("square") : null;
    }

    public Map<String, Object> getProfilePics() {
        return getMap("profilePic");
    }

    public ParseUser getUser() {
        return requireParseUser("user");
    }

    public boolean hasSentGift() {
        return getSafeBoolean("hasSentGift");
    }

    public boolean isAdmin() {
        return getSafeBoolean("liveAdmin");
    }

    /**
     * A participant counts as banned only while the expiration date lies in the future; a missing
     * date or one already past counts as not banned.
     */
    public boolean isBanned() {
        Date date = getDate("banExpirationDate");
        return date != null && date.after(new Date(System.currentTimeMillis()));
    }

    public boolean isBouncer() {
        return getSafeBoolean("isBouncer");
    }

    /**
     * Calling equals on the constant keeps a null badge type from throwing and simply yields
     * false.
     */
    public boolean isTopGifter() {
        return BADGE_TYPE_TOP_GIFTER.equals(getBadgeType());
    }

    public boolean isTopStreamer() {
        return BADGE_TYPE_TOP_STEAMER.equals(getBadgeType());
    }
}
