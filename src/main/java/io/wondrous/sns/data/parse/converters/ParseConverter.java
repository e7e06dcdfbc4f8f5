/*
 * Turns Parse SDK model objects from the backend into the app's Sns data model. Most convert
 * overloads return anonymous wrappers that keep the Parse object and read from it on every getter
 * call, wrapping nested objects through these same overloads as they are asked for. Several map
 * converters rewrite response maps in place, swapping lists of Parse objects under fixed keys for
 * converted lists, and one method joins search results into a scored collection. Error helpers map
 * ParseException codes to domain exceptions and hand them to RxJava error handlers, and live-query
 * events map to Event.Status. The only shared state is the injected ParseClient, which the
 * wrappers use when they load themselves from the local datastore.
 */
package io.wondrous.sns.data.parse.converters;

import androidx.annotation.NonNull;

import com.meetme.util.DateUtils;
import com.meetme.util.NumberUtils;
import com.meetme.util.android.Preconditions;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.livequery.SubscriptionHandling;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import io.wondrous.sns.api.parse.ParseClient;
import io.wondrous.sns.api.parse.model.ParseSnsBouncer;
import io.wondrous.sns.api.parse.model.ParseSnsChat;
import io.wondrous.sns.api.parse.model.ParseSnsChatMessage;
import io.wondrous.sns.api.parse.model.ParseSnsChatParticipant;
import io.wondrous.sns.api.parse.model.ParseSnsDiamond;
import io.wondrous.sns.api.parse.model.ParseSnsEvent;
import io.wondrous.sns.api.parse.model.ParseSnsFavorite;
import io.wondrous.sns.api.parse.model.ParseSnsFollow;
import io.wondrous.sns.api.parse.model.ParseSnsFreeGift;
import io.wondrous.sns.api.parse.model.ParseSnsGiftMessage;
import io.wondrous.sns.api.parse.model.ParseSnsLike;
import io.wondrous.sns.api.parse.model.ParseSnsLiveAdminConfigs;
import io.wondrous.sns.api.parse.model.ParseSnsSocialNetwork;
import io.wondrous.sns.api.parse.model.ParseSnsTopFans;
import io.wondrous.sns.api.parse.model.ParseSnsUserDetails;
import io.wondrous.sns.api.parse.model.ParseSnsUserWarning;
import io.wondrous.sns.api.parse.model.ParseSnsVideo;
import io.wondrous.sns.api.parse.model.ParseSnsVideoGuestBroadcast;
import io.wondrous.sns.api.parse.model.ParseSnsVideoViewer;
import io.wondrous.sns.api.parse.util.ParseExceptionHelper;
import io.wondrous.sns.data.exception.ConnectionFailedException;
import io.wondrous.sns.data.exception.LimitExceededException;
import io.wondrous.sns.data.exception.OperationForbiddenException;
import io.wondrous.sns.data.exception.SnsBannedException;
import io.wondrous.sns.data.exception.SnsException;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.exception.UpgradeRequiredException;
import io.wondrous.sns.data.exception.UserUnacknowledgedWarningException;
import io.wondrous.sns.data.model.Event;
import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.SearchVideoItem;
import io.wondrous.sns.data.model.SnsBouncer;
import io.wondrous.sns.data.model.SnsChat;
import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.SnsDiamond;
import io.wondrous.sns.data.model.SnsEvent;
import io.wondrous.sns.data.model.SnsFavorite;
import io.wondrous.sns.data.model.SnsFollow;
import io.wondrous.sns.data.model.SnsFreeGift;
import io.wondrous.sns.data.model.SnsGiftMessage;
import io.wondrous.sns.data.model.SnsLike;
import io.wondrous.sns.data.model.SnsLiveAdminConfigs;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsRelations;
import io.wondrous.sns.data.model.SnsSocialNetwork;
import io.wondrous.sns.data.model.SnsTopFan;
import io.wondrous.sns.data.model.SnsTopFansList;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserBroadcastDetails;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.model.VideoMetadata;
import io.wondrous.sns.data.parse.model.SearchPaginatedCollection;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Holds no state besides the injected client, so one instance can serve many callers. The convert
 * overload that runs is chosen by the static type of the argument.
 */
public final class ParseConverter {

    /**
     * Read only by the lazy loads in fetchIfNeededFromDisk and the two fetchIfNeeded methods, each
     * of which passes it to fetchIfNeededFromLocalDatastore.
     */
    private final ParseClient mParseClient;

    @Inject
    public ParseConverter(ParseClient parseClient) {
        mParseClient = parseClient;
    }

    public SnsSocialNetwork convert(@NonNull ParseSnsSocialNetwork socialNetwork) {
        Preconditions.requireNonNull(socialNetwork);
        // The wrapper keeps the Parse object and calls name() each time, so later changes to that
        // object show through the wrapper.
        return new SnsSocialNetwork() {
            @Override
            public String name() {
                return socialNetwork.name();
            }
        };
    }

    /**
     * Unlike most overloads here, this has no Preconditions check and reads canAdminBan and
     * canAdminDelete once, at conversion time, into a value object instead of returning a wrapper
     * that reads through.
     */
    public SnsLiveAdminConfigs convert(@NonNull ParseSnsLiveAdminConfigs configs) {
        return new SnsLiveAdminConfigs(configs.canAdminBan, configs.canAdminDelete);
    }

    public SnsLike convert(@NonNull ParseSnsLike like) {
        Preconditions.requireNonNull(like);
        return new SnsLike() {
            @Override
            public int getTotalLikes() {
                return like.getTotalLikes();
            }
        };
    }

    public SnsChat convert(@NonNull ParseSnsChat chat) {
        Preconditions.requireNonNull(chat);
        // isPrivate and getName are read from the Parse chat on each call.
        return new SnsChat() {
            @Override
            public String getName() {
                return chat.getName();
            }

            @Override
            public boolean isPrivate() {
                return chat.isPrivate();
            }
        };
    }

    public SnsVideoViewer convert(@NonNull ParseSnsVideoViewer viewer) {
        Preconditions.requireNonNull(viewer);
        // A live view over the Parse viewer. The nested broadcast and user details are wrapped
        // anew on every getter call, so compare them with equals, not ==.
        return new SnsVideoViewer() {
            @Override
            public void setFollowing(boolean following) {
                // Writes into the underlying Parse object under the key isFollowing, which changes
                // it for every other wrapper that holds the same object.
                viewer.put("isFollowing", following);
            }

            @Override
            public SnsVideo getBroadcast() {
                // The broadcast goes straight to convert, which passes it to
                // Preconditions.requireNonNull. The SnsVideo wrapper's getUserDetails differs: it
                // checks for null first.
                return convert(viewer.getBroadcast());
            }

            @Override
            public boolean isBlocked() {
                return viewer.isBlocked();
            }

            @Override
            public boolean isFollowed() {
                return viewer.isFollowed();
            }

            @Override
            public String getObjectId() {
                return viewer.getObjectId();
            }

            @Override
            public int getTotalDiamonds() {
                return viewer.getTotalDiamonds();
            }

            @Override
            public int getTotalLikes() {
                return viewer.getTotalLikes();
            }

            @Override
            public SnsUserDetails getUserDetails() {
                return convert(viewer.getUserDetails());
            }

            @Override
            public boolean isDataAvailable() {
                return viewer.isDataAvailable();
            }

            @Override
            public int hashCode() {
                // hashCode and equals both use only the object id, so two wrappers around the same
                // Parse object, or around two objects with the same id, are equal and share a hash
                // bucket.
                return Preconditions.hash(getObjectId());
            }

            @Override
            public boolean equals(Object obj) {
                return obj instanceof SnsVideoViewer && Preconditions
                        .equal(((SnsVideoViewer) obj).getObjectId(), getObjectId());
            }
        };
    }

    public SnsDiamond convert(@NonNull ParseSnsDiamond diamond) {
        Preconditions.requireNonNull(diamond);
        // All three counts are read from the Parse diamond object each time they are asked for.
        return new SnsDiamond() {
            @Override
            public int getLifetimeBroadcasterDiamonds() {
                return diamond.getLifetimeBroadcasterDiamonds();
            }

            @Override
            public String getRecipientNetworkUserId() {
                return diamond.getRecipientNetworkUserId();
            }

            @Override
            public int getTotalDiamonds() {
                return diamond.getTotalDiamonds();
            }
        };
    }

    public SnsVideoGuestBroadcast convert(@NonNull ParseSnsVideoGuestBroadcast guest) {
        Preconditions.requireNonNull(guest);
        return new SnsVideoGuestBroadcast() {
            @Override
            public String getObjectId() {
                return guest.getObjectId();
            }

            @Override
            @SnsVideoGuestBroadcast.GuestStatus
            public String getStatus() {
                return guest.getStatus();
            }

            @Override
            public String getStreamClientId() {
                return guest.getStreamClientId();
            }

            @Override
            public SnsVideoViewer getVideoViewer() {
                // The viewer and the broadcast below are each wrapped in a new object on every
                // call.
                return convert(guest.getVideoViewer());
            }

            @Override
            public Date getCreatedAt() {
                return guest.getCreatedAt();
            }

            @Override
            public SnsVideo getBroadcast() {
                return convert(guest.getBroadcast());
            }

            @Override
            public int hashCode() {
                return Preconditions.hash(getObjectId());
            }

            @Override
            public boolean equals(Object obj) {
                // Same id-only equality as the viewer wrapper.
                return obj instanceof SnsVideoGuestBroadcast && Preconditions
                        .equal(((SnsVideoGuestBroadcast) obj).getObjectId(), getObjectId());
            }
        };
    }

    public SnsFreeGift convert(@NonNull ParseSnsFreeGift freeGift) {
        Preconditions.requireNonNull(freeGift);
        // Order id and product id are read through from the Parse free gift on each call.
        return new SnsFreeGift() {
            @Override
            public String getOrderId() {
                return freeGift.getOrderId();
            }

            @Override
            public String getProductId() {
                return freeGift.getProductId();
            }
        };
    }

    public SnsBouncer convert(@NonNull ParseSnsBouncer bouncer) {
        Preconditions.requireNonNull(bouncer);
        return new SnsBouncer() {
            @Override
            public boolean isDeleted() {
                return bouncer.isDeleted();
            }
        };
    }

    public SnsFavorite convert(@NonNull ParseSnsFavorite favorite) {
        Preconditions.requireNonNull(favorite);
        // Both follower counts are read from the Parse object on every call.
        return new SnsFavorite() {
            @Override
            public int getLifetimeFollowers() {
                return favorite.getLifetimeFollowers();
            }

            @Override
            public int getTotalFollowers() {
                return favorite.getTotalFollowers();
            }
        };
    }

    public SnsFollow convert(@NonNull ParseSnsFollow follow) {
        Preconditions.requireNonNull(follow);
        return new SnsFollow() {
            @Override
            public String getType() {
                return follow.getType();
            }
        };
    }

    public SnsGiftMessage convert(@NonNull ParseSnsGiftMessage giftMessage) {
        Preconditions.requireNonNull(giftMessage);
        // Same shape as the chat message wrapper, with getDestinationUserId in place of
        // getClassification.
        return new SnsGiftMessage() {

            @Override
            public String getText() {
                return giftMessage.getText();
            }

            @Override
            public String getName() {
                return giftMessage.getName();
            }

            @Override
            public String getType() {
                return giftMessage.getType();
            }

            @Override
            public SnsChat getChat() {
                // The chat and the participant below go through convert on every call, so a
                // message without either one fails in Preconditions.requireNonNull.
                return convert(giftMessage.getChat());
            }

            @Override
            public SnsChatParticipant getParticipant() {
                return convert(giftMessage.getParticipant());
            }

            @Override
            public String getDestinationUserId() {
                return giftMessage.getDestinationUserId();
            }

            @Override
            public Date getCreatedAt() {
                return giftMessage.getCreatedAt();
            }
        };
    }

    public SnsChatMessage convert(@NonNull ParseSnsChatMessage chatMessage) {
        Preconditions.requireNonNull(chatMessage);
        return new SnsChatMessage() {

            @Override
            public String getText() {
                return chatMessage.getText();
            }

            @Override
            public String getName() {
                return chatMessage.getName();
            }

            @Override
            public String getType() {
                return chatMessage.getType();
            }

            @Override
            public String getClassification() {
                return chatMessage.getClassification();
            }

            @Override
            public SnsChat getChat() {
                // A new chat wrapper is built per call, as is the participant wrapper below.
                return convert(chatMessage.getChat());
            }

            @Override
            public SnsChatParticipant getParticipant() {
                return convert(chatMessage.getParticipant());
            }

            @Override
            public Date getCreatedAt() {
                return chatMessage.getCreatedAt();
            }
        };
    }

    public SnsVideo convert(@NonNull ParseSnsVideo video) {
        Preconditions.requireNonNull(video);
        // A live view over the Parse video. Every getter delegates, and only the user details and
        // social network getters guard against null.
        return new SnsVideo() {
            @Override
            public String getObjectId() {
                return video.getObjectId();
            }

            @Override
            public Single<SnsVideo> fetchIfNeededFromDisk() {
                // Hands back this same wrapper when the Parse object already has its data.
                // Otherwise nothing loads until subscription, and the load blocks the subscribing
                // thread.
                if (video.isDataAvailable()) {
                    return Single.just(this);
                }
                return Single.fromCallable(() -> {
                    // Only the local datastore is tried here, with no server fallback, so an
                    // exception from this call reaches the subscriber as an error. The loaded
                    // object gets a new wrapper.
                    ParseSnsVideo parseSnsVideo = video.fetchIfNeededFromLocalDatastore(mParseClient);
                    return convert(parseSnsVideo);
                });
            }

            @Override
            public boolean isDataAvailable() {
                return video.isDataAvailable();
            }

            @Override
            public Date getCreatedAt() {
                return video.getCreatedAt();
            }

            @Override
            public Date getUpdatedAt() {
                return video.getUpdatedAt();
            }

            @Override
            public SnsUserDetails getUserDetails() {
                ParseSnsUserDetails userDetails = video.getUserDetails();
                // Returns null when the video has no user details instead of passing null into
                // convert.
                return userDetails != null ? convert(userDetails) : null;
            }

            @Override
            public int getTotalDiamonds() {
                return video.getTotalDiamonds();
            }

            @Override
            public int getTotalLikes() {
                return video.getTotalLikes();
            }

            @Override
            public int getTotalFollowers() {
                return video.getTotalFollowers();
            }

            @Override
            public int getTotalViewers() {
                return video.getTotalViewers();
            }

            @Override
            public String getStreamDescription() {
                return video.getStreamDescription();
            }

            @Override
            public String getEndedReason() {
                return video.getEndedReason();
            }

            @Override
            public boolean isActive() {
                return video.isActive();
            }

            @Override
            public int getBroadcasterLifetimeFollowers() {
                return video.getBroadcasterLifetimeFollowers();
            }

            @Override
            public int getBroadcasterLiftimeDiamonds() {
                return video.getBroadcasterLiftimeDiamonds();
            }

            @Override
            public SnsSocialNetwork getSocialNetwork() {
                ParseSnsSocialNetwork socialNetwork = video.getSocialNetwork();
                // Same null guard as getUserDetails, so a video with no social network yields
                // null.
                return socialNetwork != null ? convert(socialNetwork) : null;
            }

            @Override
            public int hashCode() {
                return Preconditions.hash(getObjectId());
            }

            @Override
            public String toString() {
                // Shows only the id, as in SnsVideo{abc123}.
                return "SnsVideo{" + getObjectId() + "}";
            }

            @Override
            public boolean equals(Object obj) {
                return obj instanceof SnsVideo && Preconditions.equal(((SnsVideo) obj).getObjectId(), getObjectId());
            }
        };
    }

    public SnsEvent convert(@NonNull ParseSnsEvent event) {
        Preconditions.requireNonNull(event);
        return new SnsEvent() {

            @Override
            public String getEventType() {
                return event.getEventType();
            }

            @Override
            public String getWebUrl() {
                return event.getWebUrl();
            }

            @Override
            public String getImageUrl(int height) {
                // The height is passed through unchanged; ParseSnsEvent decides which image URL it
                // maps to.
                return event.getImageUrl(height);
            }
        };
    }

    // region User

    public SnsUser convert(@NonNull ParseUser user) {
        Preconditions.requireNonNull(user);
        // Only the object id is exposed; no other ParseUser field is reachable through this
        // wrapper.
        return new SnsUser() {
            @Override
            public String getObjectId() {
                return user.getObjectId();
            }
        };
    }

    public SnsUserDetails convert(@NonNull ParseSnsUserDetails details) {
        Preconditions.requireNonNull(details);
        // A live view over the Parse user details. Gender, age and the user are computed or
        // wrapped on each call rather than stored.
        return new SnsUserDetails() {
            @Override
            public String getObjectId() {
                return details.getObjectId();
            }

            @Override
            public boolean isDataAvailable() {
                return details.isDataAvailable();
            }

            @Override
            public Single<io.wondrous.sns.data.model.SnsUserDetails> fetchIfNeeded() {
                // Steps run in order: this wrapper when the data is present; otherwise, on
                // subscription, the local datastore; a server fetch if that throws; and a second
                // server fetch if the result still reports no data. All fetches block the
                // subscribing thread, and an exception thrown inside onErrorReturn or map ends the
                // Single with an error.
                if (details.isDataAvailable()) {
                    return Single.just(this);
                }
                // Try the local datastore first, then fall back to fetching from the server
                return Single.fromCallable(() -> {
                    ParseSnsUserDetails parseSnsUserDetails = details.fetchIfNeededFromLocalDatastore(mParseClient);
                    return convert(parseSnsUserDetails);
                })
                        .onErrorReturn((e) -> {
                            // The cast relies on fetch returning a ParseSnsUserDetails.
                            ParseSnsUserDetails parseSnsUserDetails = (ParseSnsUserDetails) details.fetch();
                            return convert(parseSnsUserDetails);
                        })
                        .map((snsUserDetails) -> {
                            // Handles a local load that succeeds but leaves the object empty.
                            // Without this check the caller would get a wrapper with no data.
                            if (!snsUserDetails.isDataAvailable()) {
                                ParseSnsUserDetails parseSnsUserDetails = (ParseSnsUserDetails) details
                                        .fetch();
                                return convert(parseSnsUserDetails);
                            }
                            return snsUserDetails;
                        });
            }

            @Override
            public String getNetworkUserId() {
                return details.getNetworkUserId();
            }

            @NonNull
            @Override
            public String getFirstName() {
                return details.getFirstName();
            }

            @Override
            public String getLastName() {
                return details.getLastName();
            }

            @Override
            public String getFullName() {
                return details.getFullName();
            }

            @Override
            public String getDisplayName() {
                return details.getDisplayName();
            }

            @NonNull
            @Override
            public Gender getGender() {
                // Never null, because convertGender turns null and unrecognised values into
                // Gender.UNKNOWN.
                return convertGender(details.getGender());
            }

            @Override
            public int getAge() {
                // DateUtils.getAge runs on the birth date at every call, so the value follows the
                // current date without a refetch.
                return DateUtils.getAge(details.getBirthDate());
            }

            @Override
            public String getCountry() {
                return details.getCountry();
            }

            @Override
            public String getState() {
                return details.getState();
            }

            @Override
            public String getCity() {
                return details.getCity();
            }

            @Override
            public String getProfilePicSquare() {
                return details.getProfilePicSquare();
            }

            @Override
            public String getProfilePicLarge() {
                return details.getProfilePicLarge();
            }

            @NonNull
            @Override
            public SnsUser getUser() {
                // The user pointer goes to convert without a null check, so it must be set.
                return convert(details.getUser());
            }

            @Override
            public boolean isTopStreamer() {
                return details.isTopStreamer();
            }

            @Override
            public boolean isTopGifter() {
                return details.isTopGifter();
            }

            @Override
            public SnsSocialNetwork getSocialNetwork() {
                // Like SnsVideo.getSocialNetwork, this returns null when no social network is set.
                ParseSnsSocialNetwork socialNetwork = details.getSocialNetwork();
                return socialNetwork != null ? convert(socialNetwork) : null;
            }

            @Override
            public SnsUserBroadcastDetails getUserBroadcastDetails() {
                // This wrapper always returns null here and from getRelations below, so callers of
                // these two getters must handle null.
                return null;
            }

            @Override
            public SnsRelations getRelations() {
                return null;
            }
        };
    }

    public SnsUserWarning convert(@NonNull ParseSnsUserWarning userWarning) {
        // Reads the six warning fields once into a value object. There is no Preconditions check,
        // so a null argument fails with NullPointerException on the first getter.
        return new SnsUserWarning(
                userWarning.getWarningId(),
                userWarning.getTitle(),
                userWarning.getBody(),
                userWarning.getSource(),
                userWarning.getReferenceId(),
                userWarning.getType()
        );
    }

    @NonNull
    public Gender convertGender(String gender) {
        // Null becomes an empty string, which falls to the default branch, so the method always
        // returns a Gender and never null.
        if (gender == null) {
            gender = "";
        }
        // Matching ignores case: "Male" and "M" give MALE, "f" gives FEMALE, and "man" or an empty
        // string give UNKNOWN.
        switch (gender.toLowerCase()) {
            case "male":
            case "m":
                return Gender.MALE;
            case "female":
            case "f":
                return Gender.FEMALE;
            default:
                return Gender.UNKNOWN;
        }
    }

    // endregion

    public SnsTopFansList convert(@NonNull ParseSnsTopFans fans) {
        Preconditions.requireNonNull(fans);
        // getUsersData must return a list; a null list throws NullPointerException on size().
        List<ParseSnsVideoViewer> parseUsers = fans.getUsersData();
        List<SnsTopFan> users = new ArrayList<>(parseUsers.size());
        for (ParseSnsVideoViewer parseSnsVideoViewer : parseUsers) {
            // Each viewer must carry user details, because they are converted without a null
            // check.
            SnsUserDetails userDetails = convert(parseSnsVideoViewer.getUserDetails());
            // Every fan is built from its network user id, the constant 0 and its details, in the
            // order getUsersData returns them.
            users.add(new SnsTopFan(userDetails.getNetworkUserId(), 0, userDetails));
        }
        return new ParseTopFansList(users);
    }

    public SnsChatParticipant convert(@NonNull ParseSnsChatParticipant participant) {
        Preconditions.requireNonNull(participant);
        // A live view like the user-details wrapper, with the same lazy fetchIfNeeded sequence and
        // id-only equality.
        return new SnsChatParticipant() {
            @Override
            public String getObjectId() {
                return participant.getObjectId();
            }

            @Override
            public boolean isDataAvailable() {
                return participant.isDataAvailable();
            }

            @Override
            public Single<SnsChatParticipant> fetchIfNeeded() {
                // Same sequence as SnsUserDetails.fetchIfNeeded: this wrapper when loaded, else
                // the local datastore, a server fetch if that throws, and one more server fetch if
                // the result still has no data.
                if (participant.isDataAvailable()) {
                    return Single.just(this);
                }
                // Try the local datastore first, then fall back to fetching from the server
                return Single.fromCallable(() -> {
                    ParseSnsChatParticipant parseSnsChatParticipant = participant
                            .fetchIfNeededFromLocalDatastore(mParseClient);
                    return convert(parseSnsChatParticipant);
                })
                        .onErrorReturn((e) -> {
                            ParseSnsChatParticipant parseSnsChatParticipant = (ParseSnsChatParticipant) participant
                                    .fetch();
                            return convert(parseSnsChatParticipant);
                        })
                        .map((snsChatParticipant) -> {
                            // Catches a local load that returned an object without data, as in the
                            // user-details wrapper.
                            if (!snsChatParticipant.isDataAvailable()) {
                                ParseSnsChatParticipant parseSnsChatParticipant = (ParseSnsChatParticipant) participant
                                        .fetch();
                                return convert(parseSnsChatParticipant);
                            }
                            return snsChatParticipant;
                        });
            }

            @Override
            public SnsChat getChat() {
                return convert(participant.getChat());
            }

            @Override
            public String getUserId() {
                // The participant's user pointer is dereferenced directly, so a participant
                // without a user throws NullPointerException.
                return participant.getUser().getObjectId();
            }

            @Override
            public String getFirstName() {
                return participant.getFirstName();
            }

            @Override
            public String getLastName() {
                return participant.getLastName();
            }

            @Override
            public String getChatName() {
                return participant.getChatName();
            }

            @Override
            public boolean isBouncer() {
                return participant.isBouncer();
            }

            @Override
            public boolean isAdmin() {
                return participant.isAdmin();
            }

            @Override
            public boolean isTopStreamer() {
                return participant.isTopStreamer();
            }

            @Override
            public boolean isTopGifter() {
                return participant.isTopGifter();
            }

            @Override
            public boolean isBanned() {
                return participant.isBanned();
            }

            @Override
            public boolean hasSentGift() {
                return participant.hasSentGift();
            }

            @Override
            public String getFullName() {
                return participant.getFullName();
            }

            @Override
            public String getProfilePicSquare() {
                return participant.getProfilePicSquare();
            }

            @Override
            public String getProfilePicLarge() {
                return participant.getProfilePicLarge();
            }

            @Override
            public int hashCode() {
                return Preconditions.hash(getObjectId());
            }

            @Override
            public boolean equals(Object obj) {
                // Equality again depends only on the object id.
                return obj instanceof io.wondrous.sns.data.model.SnsChatParticipant && Preconditions
                        .equal(((io.wondrous.sns.data.model.SnsChatParticipant) obj).getObjectId(), getObjectId());
            }
        };
    }

    @NonNull
    public Map<String, Object> convertBroadcastersMap(@NonNull Map<String, Object> map) {
        // Rewrites the caller's map in place and returns that same instance. Elements that are not
        // ParseSnsUserDetails, including nulls, are dropped: [details, "x", null] becomes a
        // one-element list. A missing or non-list value becomes the immutable
        // Collections.emptyList, so callers must not add to it.
        Object broadcasters = map.get("broadcasters");
        if (broadcasters instanceof List) {
            List<?> broadcastersList = (List<?>) broadcasters;
            int size = broadcastersList.size();
            List<SnsUserDetails> broadcastersSnsVideoViewers = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                Object broadcaster = broadcastersList.get(i);
                if (broadcaster instanceof ParseSnsUserDetails) {
                    broadcastersSnsVideoViewers.add(convert((ParseSnsUserDetails) broadcaster));
                }
            }
            // An empty input list reaches this branch and comes back as a new, mutable, empty
            // ArrayList.
            map.put("broadcasters", broadcastersSnsVideoViewers);
        } else {
            map.put("broadcasters", Collections.<io.wondrous.sns.data.model.SnsUserDetails>emptyList());
        }
        return map;
    }

    @NonNull
    public Map<String, Object> convertBouncersMap(@NonNull Map<String, Object> map) {
        Object bouncers = map.get("bouncers");
        // The isEmpty test sends an empty list to the else branch, so an empty bouncers list comes
        // back immutable, unlike in convertBroadcastersMap. Filtering of non-ParseSnsUserDetails
        // elements is the same.
        if (bouncers instanceof List && !((List<?>) bouncers).isEmpty()) {
            List<?> bouncersList = (List<?>) bouncers;
            int size = bouncersList.size();
            List<SnsUserDetails> broadcastersSnsVideoViewers = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                Object broadcaster = bouncersList.get(i);
                if (broadcaster instanceof ParseSnsUserDetails) {
                    broadcastersSnsVideoViewers.add(convert((ParseSnsUserDetails) broadcaster));
                }
            }
            map.put("bouncers", broadcastersSnsVideoViewers);
        } else {
            map.put("bouncers", Collections.<io.wondrous.sns.data.model.SnsUserDetails>emptyList());
        }
        return map;
    }

    @NonNull
    public Map<String, Object> convertFollowersMap(@NonNull Map<String, Object> map) {
        Object users = map.get("users");
        // Same rules as convertBouncersMap under the users key: non-matching elements are dropped,
        // and an empty, missing or non-list value becomes the immutable empty list.
        if (users instanceof List && !((List<?>) users).isEmpty()) {
            List<?> usersList = (List<?>) users;
            int size = usersList.size();
            List<SnsUserDetails> followerSnsVideoViewers = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                Object follower = usersList.get(i);
                if (follower instanceof ParseSnsUserDetails) {
                    followerSnsVideoViewers.add(convert((ParseSnsUserDetails) follower));
                }
            }
            map.put("users", followerSnsVideoViewers);
        } else {
            map.put("users", Collections.<io.wondrous.sns.data.model.SnsUserDetails>emptyList());
        }
        return map;
    }

    public List<SnsVideoViewer> convert(@NonNull List<ParseSnsVideoViewer> list) {
        // Keeps input order. The instanceof test is false only for null elements, so nulls are
        // skipped and the result can be shorter than the input.
        int length = list.size();
        List<io.wondrous.sns.data.model.SnsVideoViewer> snsVideoViewers = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            ParseSnsVideoViewer parseSnsVideoViewer = list.get(i);
            if (parseSnsVideoViewer instanceof ParseSnsVideoViewer) {
                snsVideoViewers.add(convert(parseSnsVideoViewer));
            }
        }
        return snsVideoViewers;
    }

    @NonNull
    public Map<String, Object> convertViewersMap(@NonNull Map<String, Object> map) {
        // Both keys are always written, so a missing or non-list value comes back as an empty list
        // instead of staying absent.
        map.put("broadcastViewers", getViewersList(map, "broadcastViewers"));
        map.put("broadcastFans", getViewersList(map, "broadcastFans"));
        return map;
    }

    @NonNull
    private List<SnsVideoViewer> getViewersList(@NonNull Map<String, Object> map, @NonNull String key) {
        Object object = map.get(key);
        // Unlike the other map converters, a missing value here yields a new mutable ArrayList
        // rather than Collections.emptyList. Non-viewer elements are still dropped.
        if (object instanceof List<?>) {
            List<?> list = (List<?>) object;
            int length = list.size();
            List<SnsVideoViewer> snsVideoViewers = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                Object viewerObject = list.get(i);
                if (viewerObject instanceof ParseSnsVideoViewer) {
                    snsVideoViewers.add(convert((ParseSnsVideoViewer) viewerObject));
                }
            }
            return snsVideoViewers;
        } else {
            return new ArrayList<>();
        }
    }

    @NonNull
    public Map<String, Object> convertBroadcastsMap(@NonNull Map<String, Object> map) {
        Object broadcasts = map.get("broadcasts");
        // There is no isEmpty test, so an empty list stays as a new empty ArrayList. Only
        // ParseSnsVideo elements survive, and a missing or non-list value becomes the immutable
        // empty list.
        if (broadcasts instanceof List) {
            List<?> broadcastsList = (List<?>) broadcasts;
            int size = broadcastsList.size();
            List<SnsVideo> broadcastsSnsVideo = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                Object broadcast = broadcastsList.get(i);
                if (broadcast instanceof ParseSnsVideo) {
                    broadcastsSnsVideo.add(convert((ParseSnsVideo) broadcast));
                }
            }
            map.put("broadcasts", broadcastsSnsVideo);
        } else {
            map.put("broadcasts", Collections.<io.wondrous.sns.data.model.SnsVideo>emptyList());
        }
        return map;
    }

    // region VideoItem stuff
    @NonNull
    public ScoredCollection<VideoItem> convertSearchPaginatedCollection(@NonNull SearchPaginatedCollection searchPaginatedCollection) {
        // The broadcasters and broadcasts are expected to be converted objects already. Metadata
        // is paired with broadcasters by index, so the metadata list needs at least as many
        // entries as there are broadcasters, or get throws IndexOutOfBoundsException.
        List<SnsUserDetails> broadcasters = searchPaginatedCollection.getBroadcasters().getObjects();
        List<SnsVideo> broadcasts = searchPaginatedCollection.getBroadcasts().getObjects();
        List<VideoMetadata> videoMetaDataList = searchPaginatedCollection.getMetaData();

        // One item per broadcaster, in broadcaster order. A broadcast that matches no broadcaster
        // adds no item.
        List<VideoItem> videoItems = new ArrayList<>(broadcasters.size());
        for (int i = 0; i < broadcasters.size(); i++) {

            SnsVideo currentVideo = null;
            // Linear scan for the first broadcast whose user details share this broadcaster's
            // network user id, skipping broadcasts with no user details. The total work is
            // broadcasters times broadcasts comparisons.
            for (SnsVideo video : broadcasts) {
                if (video.getUserDetails() != null && (video.getUserDetails().getNetworkUserId().equals(broadcasters.get(i).getNetworkUserId()))) {
                    currentVideo = video;
                    break;
                }
            }

            // Example: broadcasters [A, B] with broadcasts [a video of B] give (metadata 0, A)
            // with no video, then (video of B, metadata 1, B).
            VideoItem videoItem = currentVideo == null
                    ? new SearchVideoItem(videoMetaDataList.get(i), broadcasters.get(i))
                    : new SearchVideoItem(currentVideo, videoMetaDataList.get(i), broadcasters.get(i));

            videoItems.add(videoItem);
        }
        // The score is taken from the broadcasters collection only.
        return new ScoredCollection<>(videoItems, searchPaginatedCollection.getBroadcasters().getScore());
    }
    //endregion

    private Throwable convertParseExceptions(ParseException exception) {
        // Branch order matters. The two direct code checks run before the helper predicates, so
        // CONNECTION_FAILED and OPERATION_FORBIDDEN never reach them, and a code that no branch
        // matches ends as a plain SnsException.
        int code = exception.getCode();
        if (code == ParseException.CONNECTION_FAILED) {
            return new ConnectionFailedException(exception);
        } else if (code == ParseException.OPERATION_FORBIDDEN) {
            // a non-zero number in the message marks a ban
            long userId = NumberUtils.parseLong(exception.getMessage(), 0);
            // The parse is given 0 as its fallback. A message of "12345" gives SnsBannedException
            // with 12345, while a message that yields 0 gives OperationForbiddenException.
            if (userId != 0) {
                return new SnsBannedException(userId, exception);
            } else {
                return new OperationForbiddenException(exception);
            }
        } else if (ParseExceptionHelper.isUpgradeException(exception)) {
            return new UpgradeRequiredException(exception);
        } else if (ParseExceptionHelper.isMaintenanceException(exception)) {
            return new TemporarilyUnavailableException(exception);
        } else if (ParseExceptionHelper.isLimitExceededException(exception)) {
            return new LimitExceededException(exception);
        } else if (code == -1) {
            // Code -1 maps to UserUnacknowledgedWarningException, built with null as its first
            // argument.
            return new UserUnacknowledgedWarningException(null, exception);
        } else {
            return new SnsException(exception);
        }
    }

    public Throwable convertErrors(Throwable t) {
        // A ParseException is mapped by code, and an existing SnsException is returned as is, so
        // converting an already converted error does not wrap it twice. Any other Throwable is
        // wrapped in a new SnsException.
        if (t instanceof ParseException) {
            return convertParseExceptions((ParseException) t);
        } else if (t instanceof SnsException) {
            return t;
        } else {
            return new SnsException(t);
        }
    }

    public <T> Function<Throwable, ObservableSource<T>> convertErrorsObservable() {
        // The result suits Observable.onErrorResumeNext: it swaps the upstream error for the
        // converted one. The type parameter lets a single call fit any element type.
        return throwable -> Observable.error(convertErrors(throwable));
    }

    public <T> Function<Throwable, SingleSource<T>> convertErrorsSingle() {
        // Single counterpart of convertErrorsObservable, for Single.onErrorResumeNext.
        return throwable -> Single.error(convertErrors(throwable));
    }

    public <T> Function<Throwable, Publisher<T>> convertErrorsFlowable() {
        // Flowable counterpart, returning a Publisher for Flowable.onErrorResumeNext.
        return throwable -> Flowable.error(convertErrors(throwable));
    }

    public SnsMiniProfile convert(@NonNull Map<String, Object> map) {
        // Changes the passed map before SnsMiniProfile reads it. A ParseSnsUserDetails under
        // userDetails is replaced by its wrapper, and any other value, or none, is left as it is.
        Object userDetailsObject = map.get("userDetails");
        if (userDetailsObject instanceof ParseSnsUserDetails) {
            map.put("userDetails", convert((ParseSnsUserDetails) userDetailsObject));
        }

        return new SnsMiniProfile(map);
    }

    public Event.Status convert(SubscriptionHandling.Event event) {
        // The five live-query events map one to one. Any other constant throws
        // IllegalArgumentException, and a null event makes the switch throw NullPointerException.
        switch (event) {
            case CREATE:
                return Event.Status.CREATE;
            case DELETE:
                return Event.Status.DELETE;
            case ENTER:
                return Event.Status.ENTER;
            case LEAVE:
                return Event.Status.LEAVE;
            case UPDATE:
                return Event.Status.UPDATE;
            default:
                throw new IllegalArgumentException("Unable to handle event type " + event);
        }
    }

    static List asRawList(List list) {
        // Returns the same list object typed as a raw List, so a caller can assign it to a List of
        // another element type through an unchecked conversion.
        return list;
    }
}
