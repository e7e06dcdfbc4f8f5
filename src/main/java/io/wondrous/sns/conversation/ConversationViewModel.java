/*
 * Turns one ConversationModel, the typed message text, an active flag and a video-call request
 * flag into the LiveData states the conversation screen observes, such as send and gift
 * enablement, visibility changes and reset events. setConversation is the only writer of the
 * model, and the constructor wires every derived MediatorLiveData to it before setting isActive to
 * true. Input modes pass through an Rx subject that reverts TEXT to NONE after ten seconds, and
 * they reach observers as currentMode. Whether video calls are allowed comes from remote config
 * plus a feature flag, and a change in it republishes the current model with the new value.
 */
package io.wondrous.sns.conversation;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.meetme.util.Strings;

import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.Subject;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.config.VideoCallingConfig;
import io.wondrous.sns.data.model.DistinctMediatorLiveData;
import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.data.model.LiveDataEvent;
import io.wondrous.sns.util.SingleLiveEvent;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ConversationViewModel extends ViewModel {

    @NonNull
    private final GiftsRepository giftsRepository;
    @NonNull
    private final BaseHostAppConfig chatRepository;

    /**
     * Written only through setConversation, which publishModel also calls; most derived fields
     * below use it both as a source and through getValue().
     */
    @NonNull
    private final DistinctMediatorLiveData<ConversationModel> conversationModel = new DistinctMediatorLiveData<>();

    @NonNull
    final LiveData<String> conversationName = Transformations.map(conversationModel, ConversationModel::getFarUserName);

    @NonNull
    private final MutableLiveData<Boolean> isVideoCallRequested = new MutableLiveData<>();

    @NonNull
    private final LiveData<Boolean> isVideoCallAllowed;

    @NonNull
    final MediatorLiveData<VisibilityChange> visibilityChange = new MediatorLiveData<>();

    @NonNull
    final MediatorLiveData<Boolean> canShowBanner = new MediatorLiveData<>();

    @NonNull
    private final SingleLiveEvent<Trigger> resetSignal = new SingleLiveEvent<>();

    @NonNull
    final SingleLiveEvent<Trigger> resetEvent = new SingleLiveEvent<>();

    @NonNull
    final SingleLiveEvent<String> toastMessage = new SingleLiveEvent<>();

    @NonNull
    final MediatorLiveData<String> messageText = new MediatorLiveData<>();

    @NonNull
    final MediatorLiveData<Boolean> sendEnabled = new MediatorLiveData<>();

    @NonNull
    final MediatorLiveData<Boolean> giftsEnabled = new MediatorLiveData<>();

    @NonNull
    final MediatorLiveData<Boolean> keyboardOpen = new MediatorLiveData<>();

    @NonNull
    final MediatorLiveData<Boolean> showStickers = new MediatorLiveData<>();

    @NonNull
    final MediatorLiveData<Boolean> isInputEmpty = new MediatorLiveData<>();

    @NonNull
    private final MutableLiveData<Boolean> isActive = new MutableLiveData<>();

    @NonNull
    private final MutableLiveData<io.wondrous.sns.data.model.LiveDataEvent<String>> eventMessage = new MutableLiveData<>();

    /**
     * A null request and a false request both map to false here.
     */
    @NonNull
    final LiveData<Boolean> isCallActive = Transformations.map(isVideoCallRequested, Boolean.TRUE::equals);

    @NonNull
    final SingleLiveEvent<Integer> scrollPosition = new SingleLiveEvent<>();

    @NonNull
    final SingleLiveEvent<Boolean> isTyping = new SingleLiveEvent<>();

    @NonNull
    final LiveData<LiveDataEvent<Boolean>> giftsUpdatedEvent;

    @NonNull
    final SingleLiveEvent<Boolean> isLoading = new SingleLiveEvent<>();

    /**
     * Receives requested input modes; the resetEvent wiring pushes NONE into it.
     */
    private final Subject<InputMode> modeSubject = PublishSubject.create();

    /**
     * switchMap drops the pending ten-second fallback whenever a new mode arrives, and
     * distinctUntilChanged hides repeats. Example: TEXT at 0 s and TEXT again at 4 s give one TEXT
     * emission and restart the timer, so NONE follows at 14 s; STICKER at 4 s instead cancels the
     * timer and nothing reverts.
     */
    private final Observable<InputMode> modeObservable = modeSubject.switchMap(mode -> {
        // Text mode falls back to NONE after ten seconds
        if (mode == InputMode.TEXT) {
            // The delayed NONE is emitted off the main thread; fromPublisher below posts its
            // values, so observers still receive it on the main thread.
            return Observable.just(mode)
                .mergeWith(Observable.just(InputMode.NONE)
                    .delay(10, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation()));
        } else {
            return Observable.just(mode);
        }
    }).distinctUntilChanged();

    /**
     * NONE becomes null so observers see no active mode. The Rx chain is subscribed only while
     * this LiveData has active observers, and LATEST keeps only the newest mode under
     * backpressure.
     */
    final LiveData<InputMode> currentMode = Transformations.map(
        LiveDataReactiveStreams.fromPublisher(modeObservable.toFlowable(BackpressureStrategy.LATEST)),
        mode -> mode == InputMode.NONE ? null : mode);

    @NonNull
    final LiveData<Boolean> isStickerMode = Transformations.map(currentMode, mode -> mode == InputMode.STICKER);

    @Inject
    ConversationViewModel(
        @NonNull GiftsRepository giftsRepository,
        @NonNull BaseHostAppConfig chatRepository,
        @NonNull ConfigRepository configRepository,
        @NonNull SnsFeatures snsFeatures
    ) {
        this.giftsRepository = giftsRepository;
        this.chatRepository = chatRepository;

        // Besides forwarding the trigger, sending NONE cancels any pending TEXT fallback timer in
        // modeObservable.
        resetEvent.addSource(resetSignal, trigger -> {
            resetEvent.setValue(trigger);
            modeSubject.onNext(InputMode.NONE);
        });

        // The model source sets the base value, and the other three sources change it only when
        // photos are enabled and their other conditions hold. Example: with photos on, active
        // true, text "hi" and no call requested, the result is true; requesting a call then sets
        // false, and the message source leaves it unchanged while the request stays true.
        sendEnabled.addSource(conversationModel, model -> sendEnabled.setValue(model != null && model.isPhotosEnabled()));
        sendEnabled.addSource(isVideoCallRequested, enabled -> {
            final ConversationModel model = conversationModel.getValue();
            if (model == null || !model.isPhotosEnabled()) return;
            if (!Boolean.TRUE.equals(isActive.getValue())) return;
            // With empty or null text this source leaves the current value as it is.
            if (!Strings.isNotEmpty(messageText.getValue())) return;
            sendEnabled.setValue(!Boolean.TRUE.equals(enabled));
        });
        sendEnabled.addSource(messageText, (String message) -> {
            final ConversationModel model = conversationModel.getValue();
            if (model == null || !model.isPhotosEnabled()) return;
            if (!Boolean.TRUE.equals(isActive.getValue())) return;
            if (Boolean.TRUE.equals(isVideoCallRequested.getValue())) return;
            sendEnabled.setValue(Strings.isNotEmpty(message));
        });
        sendEnabled.addSource(isActive, enabled -> {
            final ConversationModel model = conversationModel.getValue();
            if (model == null || !model.isPhotosEnabled()) return;
            if (Boolean.TRUE.equals(isVideoCallRequested.getValue())) return;
            if (!Strings.isNotEmpty(messageText.getValue())) return;
            sendEnabled.setValue(Boolean.TRUE.equals(enabled));
        });

        // True only when config enables video calling, allows outgoing calls and the VIDEO_CALL
        // feature is on. Config is fetched on the io scheduler and delivered on the main thread,
        // and the value stays null until the first emission.
        isVideoCallAllowed = LiveDataReactiveStreams.fromPublisher(
            configRepository
                .getVideoCallingConfig()
                .map((VideoCallingConfig config) -> config.getEnabled() && config.getAllowOutgoingCalls() && snsFeatures.isEnabled(SnsFeature.VIDEO_CALL))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable(BackpressureStrategy.BUFFER)
        );

        // The model stores the allowed flag it had when it was built, so a differing config value
        // triggers a rebuild. Example: a model set before config arrived holds false; config then
        // emits true, the flags differ, and publishModel rebuilds the model, with setConversation
        // reading the already-updated true.
        conversationModel.addSource(isVideoCallAllowed, enabled -> {
            final ConversationModel model = conversationModel.getValue();
            if (model == null) return;
            if (model.isVideoCallEnabled() != enabled.booleanValue()) {
                publishModel(model);
            }
        });

        // Gift enablement follows the model's video-call flag and, when that flag is on, also the
        // call request flag.
        giftsEnabled.addSource(conversationModel, model -> giftsEnabled.setValue(model != null && model.isVideoCallEnabled()));
        giftsEnabled.addSource(isVideoCallRequested, enabled -> {
            final ConversationModel model = conversationModel.getValue();
            if (model == null || !model.isVideoCallEnabled()) return;
            if (!Boolean.TRUE.equals(isActive.getValue())) return;
            if (!Strings.isNotEmpty(messageText.getValue())) return;
            giftsEnabled.setValue(!Boolean.TRUE.equals(enabled));
        });

        keyboardOpen.addSource(isActive, enabled -> keyboardOpen.setValue(Boolean.TRUE.equals(enabled)));
        showStickers.addSource(isActive, enabled -> showStickers.setValue(Boolean.TRUE.equals(enabled)));

        // Each reset clears the typed text, which also updates sendEnabled, visibilityChange and
        // isInputEmpty through their messageText sources.
        messageText.addSource(resetEvent, trigger -> messageText.setValue(null));

        // While gifts are enabled and TEXT mode is active, the previous visibility value is kept
        // rather than replaced.
        visibilityChange.addSource(conversationModel, model -> {
            if(model != null && model.isGiftsEnabled()) {
                if (currentMode.getValue() == InputMode.TEXT) {
                    return;
                }
                visibilityChange.setValue(new VisibilityChange(true, false));
            } else {
                visibilityChange.setValue(new VisibilityChange(false, false));
            }
        });
        visibilityChange.addSource(messageText, message -> {
            final ConversationModel model = conversationModel.getValue();
            if(model != null && model.isGiftsEnabled()) {
                if (Strings.isNotEmpty(message)) {
                    visibilityChange.setValue(new VisibilityChange(Boolean.TRUE.equals(conversationModel.getValue().isGiftsEnabled()), true));
                } else {
                    visibilityChange.setValue(new VisibilityChange(true, false));
                }
            }
        });
        // Banner visibility follows the model's stickers flag, and is false when there is no
        // model.
        canShowBanner.addSource(conversationModel, model -> canShowBanner.setValue(model != null && model.isStickersEnabled()));
        // Null text and empty text both count as empty.
        isInputEmpty.addSource(messageText, message -> isInputEmpty.setValue(!Strings.isNotEmpty(message)));

        // For a gift-enabled model, a fresh mediator merges repository gift updates with a false
        // event each time currentMode becomes GIFT. switchMap detaches the previous mediator on
        // every model change, and a null result leaves the last value in place with no source.
        giftsUpdatedEvent = Transformations.switchMap(conversationModel, model -> {
            if (model != null && model.isGiftsEnabled()) {
                MediatorLiveData<LiveDataEvent<Boolean>> mediatorLiveData = new MediatorLiveData<>();
                LiveData<LiveDataEvent<Boolean>> chatGiftsSource = LiveDataReactiveStreams.fromPublisher(this.giftsRepository
                    .getChatGiftsUpdated()
                    .map(b -> new LiveDataEvent<>(Boolean.TRUE.equals(b)))
                    .toFlowable(BackpressureStrategy.BUFFER));
                mediatorLiveData.addSource(chatGiftsSource, mediatorLiveData::setValue);
                mediatorLiveData.addSource(currentMode, inputMode -> {
                    if (InputMode.GIFT.equals(inputMode)) {
                        mediatorLiveData.setValue(new LiveDataEvent<>(false));
                    }
                });
                return mediatorLiveData;
            } else {
                return null;
            }
        });

        // Set after all sources are registered, so keyboardOpen, showStickers and the
        // isActive-driven send logic see true once observed.
        this.isActive.setValue(true);
    }

    /**
     * Copies every field except the video-call flag, which setConversation recomputes from
     * isVideoCallAllowed.
     */
    private void publishModel(@NonNull ConversationModel model) {
        setConversation(
            model.getThreadId(),
            model.getFarUserNetworkId(),
            model.getFarUserNetwork(),
            model.getFarUserName(),
            model.getFarUserGender(),
            model.isPhotosEnabled(),
            model.isGiftsEnabled(),
            model.isStickersEnabled()
        );
    }

    /**
     * The video-call flag comes from the current isVideoCallAllowed value and is false before
     * config arrives; a later config value triggers the rebuild wired in the constructor.
     */
    void setConversation(
        @NonNull String threadId,
        @NonNull String farUserNetworkId,
        String farUserNetwork,
        @NonNull String farUserName,
        @NonNull Gender farUserGender,
        boolean photosEnabled,
        boolean giftsEnabled,
        boolean stickersEnabled
    ) {
        boolean isVideoCallAllowed = Boolean.TRUE.equals(this.isVideoCallAllowed.getValue());
        conversationModel.setValue(
            new ConversationModel(
                threadId,
                farUserNetworkId,
                farUserNetwork,
                farUserName,
                farUserGender,
                photosEnabled,
                giftsEnabled,
                stickersEnabled,
                isVideoCallAllowed
            )
        );
    }
}
