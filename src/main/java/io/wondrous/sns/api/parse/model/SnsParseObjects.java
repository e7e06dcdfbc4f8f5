/*
 * Registers the SNS Parse subclasses with the Parse SDK, so that objects of the matching server
 * classes are built as these typed subclasses. register should run once, before any of those
 * objects are queried or parsed. Casts in getters such as ParseSnsVideo.getUserDetails and
 * ParseSnsVideoViewer.getBroadcast depend on this registration.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseObject;

public final class SnsParseObjects {

    public static void register() {
        // Each class maps to its server class through its @ParseClassName annotation; a model
        // class left out of this list comes back from Parse as a plain ParseObject, so casting it
        // to the subclass fails.
        ParseObject.registerSubclass(ParseSnsSocialNetwork.class);
        ParseObject.registerSubclass(ParseSnsUserDetails.class);
        ParseObject.registerSubclass(ParseSnsBouncer.class);
        ParseObject.registerSubclass(ParseSnsChat.class);
        ParseObject.registerSubclass(ParseSnsChatMessage.class);
        ParseObject.registerSubclass(ParseSnsChatParticipant.class);
        ParseObject.registerSubclass(ParseSnsFreeGift.class);
        ParseObject.registerSubclass(ParseSnsGiftMessage.class);
        ParseObject.registerSubclass(ParseSnsDiamond.class);
        ParseObject.registerSubclass(ParseSnsLike.class);
        ParseObject.registerSubclass(ParseSnsVideo.class);
        ParseObject.registerSubclass(ParseSnsVideoGuestBroadcast.class);
        ParseObject.registerSubclass(ParseSnsVideoViewer.class);
        ParseObject.registerSubclass(ParseSnsFavorite.class);
        ParseObject.registerSubclass(ParseSnsTopFans.class);
        ParseObject.registerSubclass(ParseSnsFollow.class);
    }
}
