/*
 * Keeps the state of one live chat for the screens. It loads the chat, listens to the participant,
 * message and gift event streams from the chat repository, filters them by type and pushes each
 * result into a LiveData that the UI observes. Repository work runs on the io scheduler, and
 * results are set on the Android main thread. A shared participant set backs findParticipant and
 * selectParticipant; it is filled from events, from a one-off fetch and from sends. Event
 * subscriptions live in eventDisposables, so reset can stop them and restore the default type
 * filters, while other work lives in disposables until onCleared.
 */
package io.wondrous.sns.chat;

import androidx.collection.ArraySet;
import com.meetme.util.Strings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.TextChatMessage;
import io.wondrous.sns.TreasureDropChatMessage;
import io.wondrous.sns.UserJoinMessageWrapper;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.TreasureDropRepository;
import io.wondrous.sns.data.config.BattlesConfig;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.model.DistinctMediatorLiveData;
import io.wondrous.sns.data.model.Event;
import io.wondrous.sns.data.model.SnsChat;
import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.SnsGiftMessage;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.data.model.broadcast.chat.ChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.StreamDescriptionChatMessage;
import io.wondrous.sns.data.model.treasuredrop.SnsTreasureDrop;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropRewardResponse;
import io.wondrous.sns.data.rx.VideoGiftProductResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import io.reactivex.schedulers.Schedulers;

public class ChatViewModel extends ViewModel {

    /**
     * Tag for the chat-event error log, which is written only when preferences enable logging.
     */
    private static final String LOG_TAG = "M";

    /**
     * Receives a participant from the event stream whenever its isBanned() is true, whether or not
     * it was seen before.
     */
    private MutableLiveData<SnsChatParticipant> bannedParticipants = new MutableLiveData<>();

    /**
     * Receives unbanned participants that are new to the set or that arrive with a CREATE event.
     */
    private MutableLiveData<SnsChatParticipant> newParticipants = new MutableLiveData<>();

    /**
     * Receives the participant picked through requestParticipantAction, unless it is the current
     * user.
     */
    private MutableLiveData<SnsChatParticipant> participantActions = new MutableLiveData<>();

    private MutableLiveData<SnsChatMessage> chatMessages = new MutableLiveData<>();

    private MutableLiveData<SnsGiftMessage> giftMessages = new MutableLiveData<>();

    /**
     * Package-private because the treasure-drop helper types in this package read the chat name
     * from it when asked; loadChat is its only writer.
     */
    MutableLiveData<SnsChat> chat = new MutableLiveData<>();

    private MutableLiveData<VideoGiftProductResult> videoGiftResults = new MutableLiveData<>();

    /**
     * Receives each message passed to publishMessage once its participant has been fetched.
     */
    private MutableLiveData<SnsChatMessage> chatMessageResults = new MutableLiveData<>();

    /**
     * The instance is a DistinctMediatorLiveData; updateStreamDescription is its only writer.
     */
    private MutableLiveData<ChatMessage> streamDescriptions = new DistinctMediatorLiveData<>();

    /**
     * Holds the latest config from the constructor's subscription; notifyJoin and
     * updateStreamDescription do nothing while it is still null.
     */
    private MutableLiveData<LiveConfig> liveConfig = new MutableLiveData<>();

    private MutableLiveData<TreasureDropRewardResponse> treasureDropRewards = new MutableLiveData<>();

    /**
     * Only failures from claimReward are posted here.
     */
    private MutableLiveData<Throwable> errors = new MutableLiveData<>();

    /**
     * Set by checkCurrentUser, with true meaning the ids did not match.
     */
    private MutableLiveData<Boolean> isCurrentUser = new MutableLiveData<>();

    private MutableLiveData<TreasureDropChatMessage> treasureDropMessages = new MutableLiveData<>();

    /**
     * Takes both TextChatMessage (bouncers) and UserJoinMessageWrapper (viewers), so
     * TextChatMessage must be a subtype of UserJoinMessageWrapper, and getMessages needs the
     * wrapper to be a ChatMessage.
     */
    private MutableLiveData<UserJoinMessageWrapper> joinNotifications = new MutableLiveData<>();

    /**
     * Calls for different users share this one LiveData, so a value does not carry which user it
     * belongs to.
     */
    private MutableLiveData<String> fullNames = new MutableLiveData<>();

    private MutableLiveData<SnsTreasureDrop> treasureDrops = new MutableLiveData<>();

    private MediatorLiveData<Boolean> notifyNewComments = new MediatorLiveData<>();

    private ChatRepository chatRepository;

    private ProfileRepository profileRepository;

    /**
     * One-shot requests and the config subscriptions; these are cleared only in onCleared.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Only the three observeChatEvents streams, so reset can stop them without touching other
     * requests.
     */
    private CompositeDisposable eventDisposables = new CompositeDisposable();

    /**
     * addParticipant runs inside the sendGift and publishMessage chains before observeOn, so it
     * may run off the main thread, hence the synchronized wrapper.
     */
    private final Set<SnsChatParticipant> participants = Collections.synchronizedSet(new HashSet<>());

    private final BaseHostAppConfig preferences;
    /**
     * Message types that pass isMessageAllowed; initMessageFilters refills it and setBattlesMode
     * edits it.
     */
    private final Set<String> visibleMessageTypes = new ArraySet<>();
    private final Set<String> giftTypes = new ArraySet<>();

    private GiftsRepository giftsRepository;

    private ConfigRepository configRepository;

    private TreasureDropRepository treasureDropRepository;

    /**
     * Stays false until the battles config arrives, and becomes true if that config fails, because
     * of onErrorReturnItem(true).
     */
    private boolean canShowBattlesEnd = false;

    @Inject
    public ChatViewModel(BaseHostAppConfig preferences, ChatRepository chatRepository,
                         ProfileRepository profileRepository, GiftsRepository giftsRepository,
                         ConfigRepository configurationRepository, TreasureDropRepository treasureDropRepository) {
        this.preferences = preferences;
        this.chatRepository = chatRepository;
        this.profileRepository = profileRepository;
        this.giftsRepository = giftsRepository;
        this.configRepository = configurationRepository;
        this.treasureDropRepository = treasureDropRepository;

        // The filters must be filled before any event stream calls isMessageAllowed or
        // isGiftAllowed.
        initMessageFilters();

        // Config errors are swallowed, so liveConfig simply keeps its last value, or null if none
        // ever came.
        disposables.add(this.configRepository.getLiveConfig()
                                 .subscribeOn(Schedulers.io())
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .subscribe(liveConfig::setValue, throwable -> {}));

        // Only the first config value decides whether new comments are notified
        notifyNewComments.addSource(liveConfig, config -> {
            notifyNewComments.removeSource(liveConfig);
            if (config != null) {
                notifyNewComments.setValue(config.isChatNotifyNewCommentsEnabled());
            }
        });

        // There is no observeOn here, so canShowBattlesEnd is written on the io thread.
        disposables.add(this.configRepository.getBattlesConfig()
                .subscribeOn(Schedulers.io())
                .map(BattlesConfig::getCanShowBattlesEndChatMessage)
                .onErrorReturnItem(true)
                .subscribe(b -> {
                    canShowBattlesEnd = b;
                }));
    }

    /**
     * Clears and refills both sets so that a reset after setBattlesMode(true) restores the
     * non-battle types: message, follow, bouncer, shoutout and viewer, plus the "gift" gift type.
     */
    private void initMessageFilters(){
        visibleMessageTypes.clear();
        visibleMessageTypes.addAll(Arrays.asList("message", "follow", "bouncer", "shoutout", "viewer"));
        giftTypes.clear();
        giftTypes.add("gift");
    }

    public LiveData<VideoGiftProductResult> getVideoGiftResults() {
        return videoGiftResults;
    }

    /**
     * No error handler is passed, so a failing lookup goes to RxJava's global error handler
     * instead of any LiveData.
     */
    public void loadChat(@NonNull final String chatId) {
        disposables.add(
                chatRepository.getChatByName(chatId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(chat::setValue)
        );
    }

    public MutableLiveData<String> getFullNames() {
        return fullNames;
    }

    /**
     * Starts three event streams and a one-off participant fetch for the chat. It does not clear
     * eventDisposables itself, so streams from an earlier call keep feeding the same LiveData
     * until reset is called.
     */
    public void observeChatEvents(@NonNull String chatId) {
        // Drops participants of any earlier chat before this chat's events and fetch fill the set
        // again.
        participants.clear();

        // onChatEventError always returns true, so retry resubscribes after every error and these
        // streams never end with an error.
        eventDisposables.add(chatRepository
                .participantEvents(chatId)
                .retry((Predicate<Throwable>) this::onChatEventError)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event.object == null) {
                        return;
                    }

                    SnsChatParticipant chatParticipant = event.object;
                    // add returns false for a participant already in the set (by its equals and
                    // hashCode), which tells a repeat event apart from a first sighting.
                    boolean isNew = participants.add(chatParticipant);
                    // The ban is checked first, so a banned participant never reaches
                    // newParticipants, even on CREATE.
                    if (chatParticipant.isBanned()) {
                        bannedParticipants.setValue(chatParticipant);
                    } else if (isNew || Event.Status.CREATE == event.status) {
                        newParticipants.setValue(chatParticipant);
                    }
                }));

        eventDisposables.add(chatRepository
                .messageEvents(chatId)
                .retry((Predicate<Throwable>) this::onChatEventError)
                .filter((Predicate<Event<SnsChatMessage>>) event -> event.object != null && event.status == Event.Status.CREATE)
                .map(event -> event.object)
                .filter((Predicate<SnsChatMessage>) this::isMessageAllowed)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chatMessages::setValue));

        eventDisposables.add(chatRepository
                .giftEvents(chatId)
                .retry((Predicate<Throwable>) this::onChatEventError)
                .filter((Predicate<Event<SnsGiftMessage>>) event -> event.object != null && event.status == Event.Status.CREATE)
                .map(event -> event.object)
                .filter((Predicate<SnsGiftMessage>) this::isGiftAllowed)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(giftMessages::setValue));

        // This fetch goes into disposables, not eventDisposables, so reset does not cancel it; on
        // error it yields an empty list and adds nothing.
        disposables.add(chatRepository
                .getParticipants(chatId, "0", 1000)
                .map(collection -> collection.items)
                .onErrorReturnItem(Collections.emptyList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(participants::addAll));
    }

    public LiveData<io.wondrous.sns.data.model.SnsChatMessage> getChatMessages() {
        return chatMessages;
    }

    public LiveData<io.wondrous.sns.data.model.SnsChatParticipant> getNewParticipants() {
        return newParticipants;
    }

    public LiveData<io.wondrous.sns.data.model.SnsChatParticipant> getParticipantActions() {
        return participantActions;
    }

    public LiveData<ChatMessage> getStreamDescriptions() {
        return streamDescriptions;
    }

    /** The chat lines this model makes itself, for the chat to show: stream descriptions and join notifications. */
    public LiveData<ChatMessage> getMessages() {
        // Each call returns a new MediatorLiveData, and the source that changed last decides its
        // value.
        MediatorLiveData<ChatMessage> messages = new MediatorLiveData<>();
        messages.addSource(streamDescriptions, messages::setValue);
        messages.addSource(joinNotifications, messages::setValue);
        return messages;
    }

    /** Treasure drops for the chat; the live screen also hands each drop to the chat fragment itself. */
    public LiveData<SnsTreasureDrop> getTreasureDrops() {
        return treasureDrops;
    }

    public MutableLiveData<TreasureDropChatMessage> getTreasureDropMessages() {
        return treasureDropMessages;
    }

    public LiveData<TreasureDropRewardResponse> getTreasureDropRewards() {
        return treasureDropRewards;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // reset stops the event streams and restores the filters; clearing disposables then
        // cancels config, load, gift, reward and profile requests.
        reset();
        disposables.clear();
    }

    public LiveData<Throwable> getErrors() {
        return errors;
    }

    public LiveData<UserJoinMessageWrapper> getJoinNotifications() {
        return joinNotifications;
    }

    public LiveData<Boolean> getNotifyNewComments() {
        return notifyNewComments;
    }

    /**
     * Stops only the streams started by observeChatEvents and restores the default filters, which
     * also undoes setBattlesMode(true); one-shot requests in disposables keep running.
     */
    public void reset() {
        eventDisposables.clear();
        initMessageFilters();
    }

    /**
     * Always returns true, which makes every retry in observeChatEvents resubscribe; the error is
     * logged only when preferences allow it.
     */
    private boolean onChatEventError(Throwable e) {
        if (preferences.isLoggingEnabled()) {
            Log.e(LOG_TAG, "Chat events error", e);
        }
        return true;
    }

    /**
     * Fetches the gift's participant, records it for lookups, then looks up the product by the
     * message text: a battles gift for type "battles-vote", a video gift otherwise. Success and
     * failure both land in videoGiftResults, each paired with the original message.
     */
    public void sendGift(@NonNull SnsGiftMessage giftMessage) {
        disposables.add(giftMessage.getParticipant()
                                 .fetchIfNeeded()
                                 .flatMap((Function) ((Function<SnsChatParticipant, SingleSource>) participant -> {
                                     addParticipant(participant);

                                     if ("battles-vote".equals(giftMessage.getType())) {
                                         return giftsRepository.getBattlesGift(giftMessage.getText());
                                     } else {
                                         return giftsRepository.getVideoGift(giftMessage.getText());
                                     }
                                 }))
                                 .subscribeOn(Schedulers.io())
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .subscribe((Consumer<VideoGiftProduct>) giftProduct -> {
                                     videoGiftResults.setValue(VideoGiftProductResult.success(giftMessage, giftProduct));
                                 }, (Consumer<Throwable>) e -> {
                                     videoGiftResults.setValue(VideoGiftProductResult.fail(giftMessage, e));
                                 }));
    }

    public LiveData<SnsChat> getChats() {
        return chat;
    }

    public LiveData<SnsGiftMessage> getGiftMessages() {
        return giftMessages;
    }

    public boolean isOwnUser(String userId) {
        // Reads the current user synchronously; TextUtils.equals counts two nulls as equal.
        return TextUtils.equals(userId, profileRepository.getCurrentUserSync().getObjectId());
    }

    public void selectParticipant(String userId) {
        // An empty or unknown id does nothing, because findParticipant returns null and
        // requestParticipantAction ignores null.
        if (!Strings.isEmpty(userId)) {
            requestParticipantAction(findParticipant(userId));
        }
    }

    public void loadTreasureDropMessage(@NonNull String userId) {
        disposables.add(
                profileRepository.getMiniProfileFromNetworkUserId(userId, null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(socialNetworkUserResult -> toTreasureDropMessage(socialNetworkUserResult.getUserDetails()))
                        .subscribe(treasureDropMessages::setValue, throwable -> {})
        );
    }

    private boolean isGiftAllowed(SnsGiftMessage giftMessage) {
        // Example: with battles mode on, a "gift" message is dropped and only "battles-vote"
        // passes.
        return giftTypes.contains(giftMessage.getType());
    }

    public VideoGiftProduct getGiftById(String giftId) {
        // Synchronous lookup with no scheduler switch.
        return giftsRepository.getGiftById(giftId);
    }

    /**
     * Errors are dropped without a message, like loadTreasureDropMessage.
     */
    public void loadFullName(String userId) {
        disposables.add(
                profileRepository.getMiniProfileFromNetworkUserId(userId, null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(socialNetworkUserResult -> fullNames.setValue(socialNetworkUserResult.getUserDetails().getFullName()), throwable -> {})
        );
    }

    private boolean isMessageAllowed(SnsChatMessage messageEvent) {
        // Example: in battles mode, "follow" and "viewer" messages are dropped while "message",
        // "bouncer" and "shoutout" still pass.
        return visibleMessageTypes.contains(messageEvent.getType());
    }

    public LiveData<SnsChatParticipant> getBannedParticipants() {
        return bannedParticipants;
    }

    /**
     * Matches either the user id or the object id and returns the first hit in the set's iteration
     * order, or null if none match.
     */
    public SnsChatParticipant findParticipant(@NonNull String participantId) {
        // Iterating a synchronizedSet needs an explicit lock on the set; its own methods only
        // guard single calls.
        synchronized (participants) {
            for (SnsChatParticipant participant : participants) {
                if (TextUtils.equals(participant.getUserId(), participantId) ||
                        TextUtils.equals(participant.getObjectId(), participantId)) {
                    return participant;
                }
            }
        }

        return null;
    }

    public LiveData<Boolean> getCurrentUserState() {
        return isCurrentUser;
    }

    /**
     * Sends nothing to the repository: it resolves the participant, records it for lookups and
     * echoes the message into chatMessageResults, dropping any fetch error.
     */
    public void publishMessage(@NonNull SnsChatMessage message) {
        disposables.add(
                message.getParticipant().fetchIfNeeded()
                        .map(participant -> {
                            addParticipant(participant);
                            return message;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(chatMessageResults::setValue, throwable -> {})
        );
    }

    public void clearParticipants() {
        participants.clear();
    }

    /**
     * Edits the filters in place; true followed by false gives back the default sets, because
     * message, bouncer and shoutout are never touched.
     */
    public void setBattlesMode(boolean isBattle) {
        if (isBattle) {
            visibleMessageTypes.remove("follow");
            visibleMessageTypes.remove("viewer");
            giftTypes.remove("gift");
            giftTypes.add("battles-vote");
        } else {
            visibleMessageTypes.add("follow");
            visibleMessageTypes.add("viewer");
            giftTypes.add("gift");
            giftTypes.remove("battles-vote");
        }
    }

    public void claimReward(@NonNull String rewardId) {
        // The claim result goes to treasureDropRewards and any failure to errors.
        disposables.add(treasureDropRepository.claimReward(rewardId)
                              .subscribeOn(Schedulers.io())
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(treasureDropRewards::setValue, errors::setValue));
    }

    public void requestParticipantAction(SnsChatParticipant participant) {
        if (participant != null) {
            // Object ids are compared, and on a match nothing is posted; otherwise
            // ParticipantPassThrough swaps the user for the chosen participant.
            disposables.add(profileRepository
                                  .getCurrentUser()
                                  // no action for the current user's own participant
                                  .filter((Predicate<SnsUser>) user -> !user.getObjectId().equals(participant.getObjectId()))
                                  .map((Function<SnsUser, SnsChatParticipant>) new ParticipantPassThrough(participant))
                                  .subscribeOn(Schedulers.io())
                                  .observeOn(AndroidSchedulers.mainThread())
                                  .subscribe(participantActions::setValue));
        }
    }

    public void addParticipant(@NonNull final SnsChatParticipant participant) {
        // The set ignores a participant that is equal to one already stored.
        participants.add(participant);
    }

    /**
     * Example: with a current network user id of "a", passing "a" sets false and passing "b" sets
     * true. Errors have no handler and go to RxJava's global handler.
     */
    public void checkCurrentUser(@NonNull final String currentUserId) {
        disposables.add(
                profileRepository.getCurrentUser()
                        .flatMap((Function) ((Function<SnsUser, SingleSource>) user -> profileRepository.getMiniProfile(user.getObjectId(), null)))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<SnsMiniProfile>) profile -> {
                            final boolean currentUserState = !TextUtils.equals(profile.getUserDetails().getNetworkUserId(), currentUserId);
                            isCurrentUser.setValue(currentUserState);
                        })
        );
    }

    public LiveData<SnsChatMessage> getChatMessageResults() {
        return chatMessageResults;
    }

    private TreasureDropChatMessage toTreasureDropMessage(SnsUserDetails userDetails) {
        // The message keeps a reference to this view model, so its chat name is read from chat
        // when asked, not now.
        return new TreasureDropChatMessage(new TreasureDropInitMessage(this, userDetails), null);
    }

    /**
     * Nothing is posted until liveConfig has a value. A bouncer whose notifications are off falls
     * through to the viewer check, so it is announced as a viewer if viewer notifications are on.
     */
    public void notifyJoin(SnsChatMessage chatMessage, String userId) {
        LiveConfig liveConfig = this.liveConfig.getValue();
        if (liveConfig != null) {
            if (chatMessage.getParticipant().isBouncer()
                    && liveConfig.getJoinNotificationsConfig().getBouncerEnabled()) {
                joinNotifications.setValue(new TextChatMessage(chatMessage, userId));
            } else if (liveConfig.getJoinNotificationsConfig().getViewerEnabled()) {
                joinNotifications.setValue(new UserJoinMessageWrapper(chatMessage, userId));
            }
        }
    }

    public void updateStreamDescription(SnsVideo video) {
        if (liveConfig.getValue() != null
                && liveConfig.getValue().isStreamDescriptionEnabled()
                && video != null
                && video.getUserDetails() != null) {
            String picUrl = video.getUserDetails().getProfilePicSquare();
            String name = video.getUserDetails().getFullName();
            String streamDescription = video.getStreamDescription();

            // A line needs both a description and a name; a missing picture URL is allowed
            // through.
            boolean isReadyToShow = !(TextUtils.isEmpty(streamDescription) || TextUtils.isEmpty(name));

            if (isReadyToShow) {
                streamDescriptions.setValue(new StreamDescriptionChatMessage(streamDescription, name, picUrl));
            }
        }
    }

    public boolean canShowBattlesEnd() {
        return canShowBattlesEnd;
    }
}
