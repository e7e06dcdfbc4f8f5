/*
 * Implements BroadcastEventLogger by working on typed analytics events held by an EventLogger.
 * Each method fetches or obtains an event of one class, copies ids from SnsVideo, SnsUser and
 * SnsUserDetails into it, and either logs it at once or leaves it filled for a later call to log.
 * Several methods pass a second, start-side class to obtainEvent; for example, markGuestLeft pairs
 * ScreenRecordEndEvent with ScreenRecordStartEvent, which withVideoSource fills. Every method
 * returns this so calls can be chained.
 */
package io.wondrous.sns.analytics;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meetme.util.NumberUtils;
import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.analytics2.EventLogger;
import io.wondrous.sns.analytics2.EventTracker;
import io.wondrous.sns.analytics2.UniqueIdGenerator;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;

import javax.inject.Inject;

public class VideoAnalyticsTracker implements BroadcastEventLogger {

    private final EventLogger eventLogger;
    /**
     * Host app identity taken from BaseHostAppConfig.getAppComponent; its getName supplies the
     * recorder social network in withVideoSource and the follower social network in
     * withBroadcastUserVideo.
     */
    private final AppIdentity sessionTracker;
    private final ProfileRepository profileRepository;
    /**
     * EventTracker singleton read once in the constructor and never reassigned here. Every use
     * sits behind a null check, and when it is null the member, network user, session and location
     * fields are left unset.
     */
    private EventTracker userSession;

    /**
     * appInfo is dereferenced here, so a null config fails at construction rather than at the
     * first logging call.
     */
    @Inject
    public VideoAnalyticsTracker(
            EventLogger eventLogger,
            @NonNull BaseHostAppConfig appInfo,
            ProfileRepository profileRepository) {
        this.eventLogger = eventLogger;
        this.sessionTracker = appInfo.getAppComponent();
        this.profileRepository = profileRepository;
        this.userSession = EventTracker.getInstance();
    }

    /**
     * Returns the input only when it exactly matches one of four lowercase network names, else
     * null. The match is case-sensitive: "skout" gives "skout", but "Skout" gives null. Null and
     * "" are caught by TextUtils.isEmpty before the switch, which would throw on null.
     */
    static String toNetworkName(String socialNetwork) {
        if (TextUtils.isEmpty(socialNetwork)) {
            return null;
        }
        switch (socialNetwork) {
            case "ifwe": return "ifwe";
            case "meetme": return "meetme";
            case "skout": return "skout";
            case "sns": return "sns";
            default: return null;
        }
    }

    /**
     * Applies the same whitelist to ten feed names, but only null is checked up front. An empty
     * string reaches the switch and falls to default, returning null, as does any unlisted or
     * differently cased name such as "Trending".
     */
    static String toFeedName(String source) {
        if (source == null) {
            return null;
        }
        switch (source) {
            case "direct": return "direct";
            case "new": return "new";
            case "following": return "following";
            case "trending": return "trending";
            case "trendingTop": return "trendingTop";
            case "trendingFavorite": return "trendingFavorite";
            case "nearby": return "nearby";
            case "chatMarquee": return "chatMarquee";
            case "nearbyMarquee": return "nearbyMarquee";
            case "push": return "push";
            default: return null;
        }
    }

    /**
     * Sets the normalised feed name on the obtained view-start event without logging it, so an
     * unknown source passes null to setSource. withNetworkUser does the same on the fetched
     * BroadcastStartEvent.
     */
    @Override
    public BroadcastEventLogger withSource(String source) {
        BroadcastViewStartEvent event = eventLogger.obtainEvent(BroadcastViewStartEvent.class);
        event.setSource(toFeedName(source));
        return this;
    }

    @Override
    public BroadcastEventLogger withNetworkUser(String source) {
        BroadcastStartEvent event = eventLogger.fetchEvent(BroadcastStartEvent.class);
        event.setSource(toFeedName(source));
        return this;
    }

    /**
     * Obtains a view heartbeat paired with the view-start class and logs it immediately; markLeft
     * does the same for the broadcast heartbeat paired with BroadcastStartEvent.
     */
    @Override
    public BroadcastEventLogger markJoined() {
        Event2 event = eventLogger.obtainEvent(BroadcastViewHeartbeatEvent.class, BroadcastViewStartEvent.class);
        eventLogger.logEvent(event);
        return this;
    }

    @Override
    public BroadcastEventLogger markLeft() {
        Event2 event = eventLogger.obtainEvent(BroadcastHeartbeatEvent.class, BroadcastStartEvent.class);
        eventLogger.logEvent(event);
        return this;
    }

    /**
     * Obtains and logs a view-end event paired with BroadcastViewStartEvent.
     */
    @Override
    public BroadcastEventLogger markStarted() {
        BroadcastViewEndEvent event = eventLogger.obtainEvent(BroadcastViewEndEvent.class, BroadcastViewStartEvent.class);
        event.getPayload();
        eventLogger.logEvent(event);
        return this;
    }

    /**
     * Returns this without touching the logger, as send also does.
     */
    @Override
    public BroadcastEventLogger markEnded() {
        return this;
    }

    @Override
    public BroadcastEventLogger send() {
        return this;
    }

    /**
     * Only flushes the EventLogger; no event is created.
     */
    @Override
    public BroadcastEventLogger markGuestJoined() {
        eventLogger.flush();
        return this;
    }

    /**
     * Obtains the end event against ScreenRecordStartEvent, whose keys withVideoSource fills and
     * ScreenRecordEndEvent.copyFieldsTo lists, then logs it.
     */
    @Override
    public BroadcastEventLogger markGuestLeft() {
        Event2 event = eventLogger.obtainEvent(ScreenRecordEndEvent.class, ScreenRecordStartEvent.class);
        eventLogger.logEvent(event);
        return this;
    }

    @Override
    public BroadcastEventLogger markFollowed() {
        BroadcastViewStartEvent event = eventLogger.fetchEvent(BroadcastViewStartEvent.class);
        event.getPayload();
        return this;
    }

    /**
     * Stamps the request time on the fetched view-start event; nothing is logged here.
     */
    @Override
    public BroadcastEventLogger markShared() {
        BroadcastViewStartEvent event = eventLogger.fetchEvent(BroadcastViewStartEvent.class);
        event.setMeetMeRequestTimeNow();
        return this;
    }

    /**
     * Logs whatever BroadcastStartEvent fetchEvent returns. withVideoAndUser, withNetworkUser and
     * markRecordEnded use the same lookup to set fields without logging.
     */
    @Override
    public BroadcastEventLogger markRecordStarted() {
        BroadcastStartEvent event = eventLogger.fetchEvent(BroadcastStartEvent.class);
        event.getPayload();
        eventLogger.logEvent(event);
        return this;
    }

    @Override
    public BroadcastEventLogger markRecordEnded() {
        BroadcastStartEvent event = eventLogger.fetchEvent(BroadcastStartEvent.class);
        event.markMeetMeRequestTime();
        return this;
    }

    /**
     * The argument is stored with setError on the fetched view-start event, which is then logged.
     * withSessionId does the same on BroadcastStartEvent.
     */
    @Override
    public BroadcastEventLogger withBroadcastId(String error) {
        BroadcastViewStartEvent event = eventLogger.fetchEvent(BroadcastViewStartEvent.class);
        event.setError(error);
        eventLogger.logEvent(event);
        return this;
    }

    /**
     * getMessage returns null for a Throwable without a message, so null reaches setError; a null
     * error throws NullPointerException here, as it does in withErrorCause.
     */
    @Override
    public BroadcastEventLogger withError(Throwable error) {
        return withBroadcastId(error.getMessage());
    }

    /**
     * Builds and logs the guest broadcast start event. The viewer and broadcast ids come from user
     * and video, and the broadcaster fields from the video owner's details. The sessionId argument
     * is stored as the guest broadcast id, while setSessionId receives the generated id.
     */
    @Override
    public BroadcastEventLogger withBroadcastVideoUser(@NonNull String sessionId, @NonNull SnsVideo video, @NonNull SnsUser user) {
        SnsUserDetails userDetails = video.getUserDetails();
        GuestBroadcastStartEvent event = eventLogger.fetchEvent(GuestBroadcastStartEvent.class);
        event.setViewerId(user.getObjectId());
        event.setBroadcastId(video.getObjectId());
        event.setBroadcasterSocialNetwork(toNetworkName(userDetails.getSocialNetwork().name()));
        event.setBroadcasterUserId(userDetails.getUser().getObjectId());
        // The network user id string is parsed by NumberUtils.parseLong into the numeric member
        // id, and the raw string is kept on the next line.
        event.setBroadcasterMemberId(NumberUtils.parseLong(userDetails.getNetworkUserId()));
        event.setBroadcasterNetworkUserId(userDetails.getNetworkUserId());
        event.setGuestBroadcastId(sessionId);
        if (userSession != null) {
            // The current user's member id and network user id come from the tracker's
            // getTimestamp and getSessionId. The session id is produced by UniqueIdGenerator from
            // the video id, the user id and the tracker name.
            event.setMemberId(userSession.getTimestamp());
            event.setNetworkUserId(userSession.getSessionId());
            event.setSessionId(UniqueIdGenerator.generate(video.getObjectId(), user.getObjectId(), userSession.getName()));
            event.setLocation(LocationInfo.fromArray(userSession.getTags()));
        }
        eventLogger.logEvent(event);
        return this;
    }

    /**
     * Obtains the guest broadcast end event against GuestBroadcastStartEvent and logs it; build
     * does the same with the guest heartbeat.
     */
    @Override
    public BroadcastEventLogger clear() {
        GuestBroadcastEndEvent event = eventLogger.obtainEvent(GuestBroadcastEndEvent.class, GuestBroadcastStartEvent.class);
        event.getPayload();
        eventLogger.logEvent(event);
        return this;
    }

    @Override
    public BroadcastEventLogger withSessionId(String sessionId) {
        BroadcastStartEvent event = eventLogger.fetchEvent(BroadcastStartEvent.class);
        event.setError(sessionId);
        eventLogger.logEvent(event);
        return this;
    }

    @Override
    public BroadcastEventLogger withErrorCause(Throwable error) {
        return withSessionId(error.getMessage());
    }

    /**
     * Fills the fetched BroadcastStartEvent from the video owner's details without logging it.
     * Here the member and network user ids come from the owner rather than the tracker; only
     * location and session id depend on the tracker.
     */
    @Override
    public BroadcastEventLogger withVideoAndUser(@NonNull SnsVideo video, @NonNull SnsUser user) {
        SnsUserDetails userDetails = video.getUserDetails();
        BroadcastStartEvent event = eventLogger.fetchEvent(BroadcastStartEvent.class);
        event.setMemberId(NumberUtils.parseLong(userDetails.getNetworkUserId()));
        event.setNetworkUserId(userDetails.getNetworkUserId());
        event.setVideoUserId(userDetails.getUser().getObjectId());
        event.setBroadcastId(video.getObjectId());
        if (userSession != null) {
            event.setLocation(LocationInfo.fromArray(userSession.getTags()));
            event.setSessionId(UniqueIdGenerator.generate(video.getObjectId(), user.getObjectId(), userSession.getName()));
        }
        return this;
    }

    /**
     * Fills and logs the view-start event with viewer, broadcast and owner fields.
     * withBroadcasterVideoUser sets the same fields on ViewerInitiateStreamShareEvent, so keep the
     * two in step when changing either.
     */
    @Override
    public BroadcastEventLogger withVideoUser(SnsVideo video, SnsUser user) {
        SnsUserDetails userDetails = video.getUserDetails();
        BroadcastViewStartEvent event = eventLogger.fetchEvent(BroadcastViewStartEvent.class);
        event.setViewerId(user.getObjectId());
        event.setBroadcastId(video.getObjectId());
        // video owner
        event.setBroadcasterSocialNetwork(toNetworkName(userDetails.getSocialNetwork().name()));
        event.setBroadcasterUserId(userDetails.getUser().getObjectId());
        event.setBroadcasterMemberId(NumberUtils.parseLong(userDetails.getNetworkUserId()));
        event.setBroadcasterNetworkUserId(userDetails.getNetworkUserId());

        if (userSession != null) {
            event.setMemberId(userSession.getTimestamp());
            event.setNetworkUserId(userSession.getSessionId());
            event.setSessionId(UniqueIdGenerator.generate(video.getObjectId(), user.getObjectId(), userSession.getName()));
            event.setLocation(LocationInfo.fromArray(userSession.getTags()));
        }
        eventLogger.logEvent(event);
        return this;
    }

    /**
     * Logs a follow event paired with view-start, and memberId is passed to setSource. Follower
     * fields come from the app identity and the tracker, and followee fields are set only when the
     * details report data available. The broadcast id is set only for a non-null video that has
     * data.
     */
    @Override
    public BroadcastEventLogger withBroadcastUserVideo(String memberId, @NonNull SnsUserDetails user, SnsVideo video) {
        BroadcastFollowEvent event = eventLogger.obtainEvent(BroadcastFollowEvent.class, BroadcastViewStartEvent.class);
        event.setSource(memberId);
        event.setSocialNetworkFollower(sessionTracker.getName());
        if (userSession != null) {
            event.setMemberIdFollower(userSession.getTimestamp());
            event.setNetworkUserIdFollower(userSession.getSessionId());
        }
        if (user.isDataAvailable()) {
            event.setMemberIdFollowee(NumberUtils.parseLong(user.getNetworkUserId()));
            event.setNetworkUserIdFollowee(user.getNetworkUserId());
            event.setFolloweeUserId(user.getUser().getObjectId());
            event.setSocialNetworkFollowee(toNetworkName(user.getSocialNetwork().name()));
        }
        if (video != null && video.isDataAvailable()) {
            event.setBroadcastId(video.getObjectId());
        }
        eventLogger.logEvent(event);
        return this;
    }

    /**
     * Uses the one-argument obtainEvent and stores isFrontCamera as airbrush-enabled and
     * isPrivateOnline as has-description, without logging.
     */
    @Override
    public BroadcastEventLogger withFlags(boolean isFrontCamera, boolean isPrivateOnline) {
        BroadcastStartEvent event = eventLogger.obtainEvent(BroadcastStartEvent.class);
        event.setAirbrushEnabled(isFrontCamera);
        event.setHasDescription(isPrivateOnline);
        return this;
    }

    /**
     * Obtains a BroadcastEndEvent against BroadcastStartEvent, marks the request time, sets the
     * airbrush flag from isFrontCamera and logs it.
     */
    @Override
    public BroadcastEventLogger withFlagAndTime(boolean isFrontCamera, long start) {
        BroadcastEndEvent event = eventLogger.obtainEvent(BroadcastEndEvent.class, BroadcastStartEvent.class);
        event.getPayload();
        event.markMeetMeRequestTime();
        event.setAirbrushEnabled(isFrontCamera);
        eventLogger.logEvent(event);
        return this;
    }

    /**
     * The chat message is always set and the event always logged. Viewer and broadcast ids need a
     * non-null video with data, and broadcaster fields also need non-null details with data. A
     * null video therefore logs an event whose only field set here is the message.
     */
    @Override
    public BroadcastEventLogger withVideoAndBroadcastId(SnsVideo video, @NonNull String chatMessage) {
        BroadcastChatEvent payload = eventLogger.obtainEvent(BroadcastChatEvent.class, BroadcastViewStartEvent.class);
        payload.setMessage(chatMessage);

        if (video != null && video.isDataAvailable()) {
            // The viewer is the repository's current user, not a parameter.
            String viewerId = profileRepository.getCurrentUserSync().getObjectId();
            payload.setViewerId(viewerId);
            payload.setBroadcastId(video.getObjectId());
            if (userSession != null) {
                payload.setMemberId(userSession.getTimestamp());
                payload.setNetworkUserId(userSession.getSessionId());
            }

            SnsUserDetails userDetails = video.getUserDetails();
            if (userDetails != null && userDetails.isDataAvailable()) {
                payload.setBroadcasterMemberId(NumberUtils.parseLong(userDetails.getNetworkUserId()));
                payload.setBroadcasterNetworkUserId(userDetails.getNetworkUserId());
                payload.setBroadcasterSocialNetwork(toNetworkName(userDetails.getSocialNetwork().name()));
                payload.setBroadcasterUserId(userDetails.getUser().getObjectId());
            }
        }
        eventLogger.logEvent(payload);
        return this;
    }

    /**
     * Logs the fetched mask activation event with broadcast id, owner fields and the mask name as
     * given.
     */
    @Override
    public BroadcastEventLogger withVideoId(@NonNull SnsVideo video, String name) {
        SnsUserDetails userDetails = video.getUserDetails();
        MaskActivatedEvent event = eventLogger.fetchEvent(MaskActivatedEvent.class); // shared event, will be merged with MaskDeactivatedEvent
        event.setBroadcastId(video.getObjectId());
        event.setBroadcasterSocialNetwork(toNetworkName(userDetails.getSocialNetwork().name()));
        event.setBroadcasterMemberId(NumberUtils.parseLong(userDetails.getNetworkUserId()));
        event.setBroadcasterUserId(userDetails.getUser().getObjectId());
        event.setFaceMaskName(name);

        // UNKNOWN leaves gender unset, FEMALE gives "female", and any other constant gives "male".
        Gender gender = userDetails.getGender();
        if (gender != Gender.UNKNOWN) {
            event.setGender(gender == Gender.FEMALE ? "female" : "male");
        }
        eventLogger.logEvent(event);
        return this;
    }

    /**
     * Fills and logs the screen-record start event that markGuestLeft later obtains an end event
     * against. The recorder is the repository's current user, and source is stored as given,
     * without going through toFeedName.
     */
    @Override
    public BroadcastEventLogger withVideoSource(@NonNull SnsVideo video, @NonNull String source) {
        SnsUserDetails userDetails = video.getUserDetails();
        String currentUserId = profileRepository.getCurrentUserSync().getObjectId();
        ScreenRecordStartEvent event = eventLogger.fetchEvent(ScreenRecordStartEvent.class); // shared event, will be merged with ScreenRecordEndEvent
        event.setBroadcastId(video.getObjectId());
        event.setRecorderParseId(currentUserId);
        // Here the broadcaster id is read from the user object of userDetails, as in the other
        // methods.
        event.setBroadcasterUserId(userDetails.getUser().getObjectId());
        // If parseLong yields 12345 for the owner's network id, the broadcasterMemberId key holds
        // "12345".
        event.setNumericEventId(NumberUtils.parseLong(userDetails.getNetworkUserId()));
        event.setBroadcasterSocialNetwork(toNetworkName(userDetails.getSocialNetwork().name()));
        event.setSource(source);
        if (userSession != null) {
            event.setRecorderMemberId(userSession.getTimestamp());
            event.setRecorderNetworkUserId(userSession.getSessionId());
            event.setSessionId(UniqueIdGenerator.generate(video.getObjectId(), currentUserId, userSession.getName()));
        }
        // The recorder social network is set only when the app identity exists.
        if (sessionTracker != null) {
            event.setRecorderSocialNetwork(sessionTracker.getName());
        }
        eventLogger.logEvent(event);
        return this;
    }

    /**
     * The time argument becomes the duration of a MaskDeactivatedEvent obtained against
     * MaskActivatedEvent, which withVideoId fetches, and the event is logged at once.
     */
    @Override
    public BroadcastEventLogger withMemberId(long time) {
        MaskDeactivatedEvent event = eventLogger.obtainEvent(MaskDeactivatedEvent.class, MaskActivatedEvent.class);
        event.setDuration(time);
        eventLogger.logEvent(event);
        return this;
    }

    /**
     * Logs a bouncer kick event against view-start with the user's object id, parsed member id and
     * raw network user id. withViewerDetails and withBroadcasterDetails do the same for bouncer
     * add and remove against BroadcastStartEvent.
     */
    @Override
    public BroadcastEventLogger withUserDetails(@NonNull SnsUserDetails user) {
        BouncerKickEvent event = eventLogger.obtainEvent(BouncerKickEvent.class, BroadcastViewStartEvent.class);
        event.setKickId(user.getUser().getObjectId());
        event.setKickMemberId(NumberUtils.parseLong(user.getNetworkUserId()));
        event.setKickNetworkUserId(user.getNetworkUserId());
        eventLogger.logEvent(event);
        return this;
    }

    @Override
    public BroadcastEventLogger withViewerDetails(@NonNull SnsUserDetails user) {
        BouncerAddEvent event = eventLogger.obtainEvent(BouncerAddEvent.class, BroadcastStartEvent.class);
        event.setBouncerId(user.getUser().getObjectId());
        event.setBouncerMemberId(NumberUtils.parseLong(user.getNetworkUserId()));
        event.setBouncerNetworkUserId(user.getNetworkUserId());
        eventLogger.logEvent(event);
        return this;
    }

    @Override
    public BroadcastEventLogger withBroadcasterDetails(@NonNull SnsUserDetails broadcaster) {
        BouncerRemoveEvent event = eventLogger.obtainEvent(BouncerRemoveEvent.class, BroadcastStartEvent.class);
        event.setBouncerId(broadcaster.getUser().getObjectId());
        event.setBouncerMemberId(NumberUtils.parseLong(broadcaster.getNetworkUserId()));
        event.setBouncerNetworkUserId(broadcaster.getNetworkUserId());
        eventLogger.logEvent(event);
        return this;
    }

    @Override
    public BroadcastEventLogger withBroadcasterVideoUser(SnsVideo video, SnsUser user) {
        SnsUserDetails userDetails = video.getUserDetails();
        ViewerInitiateStreamShareEvent event = eventLogger.fetchEvent(ViewerInitiateStreamShareEvent.class);
        event.setViewerId(user.getObjectId());
        event.setBroadcastId(video.getObjectId());
        // video owner
        event.setBroadcasterSocialNetwork(toNetworkName(userDetails.getSocialNetwork().name()));
        event.setBroadcasterUserId(userDetails.getUser().getObjectId());
        event.setBroadcasterMemberId(NumberUtils.parseLong(userDetails.getNetworkUserId()));
        event.setBroadcasterNetworkUserId(userDetails.getNetworkUserId());

        if (userSession != null) {
            event.setMemberId(userSession.getTimestamp());
            event.setNetworkUserId(userSession.getSessionId());
            event.setSessionId(UniqueIdGenerator.generate(video.getObjectId(), user.getObjectId(), userSession.getName()));
            event.setLocation(LocationInfo.fromArray(userSession.getTags()));
        }
        eventLogger.logEvent(event);
        return this;
    }

    @Override
    public BroadcastEventLogger build() {
        Event2 event = eventLogger.obtainEvent(GuestBroadcastHeartbeatEvent.class, GuestBroadcastStartEvent.class);
        eventLogger.logEvent(event);
        return this;
    }
}
