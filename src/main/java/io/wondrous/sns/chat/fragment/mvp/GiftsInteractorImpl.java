/*
 * Implements those operations over the gifts, shoutouts and chat repositories plus two
 * preferences: the last seen gifts etag and whether the gifts icon should animate. Most results
 * are subscribed on the io scheduler and observed on the Android main thread, while sendShoutout
 * returns the repository Single as it is. observeGiftsUpdates compares the stored and current etag
 * to decide whether an update should lock sending. When it should, the new etag and the animate
 * flag are saved.
 */
package io.wondrous.sns.chat.fragment.mvp;

import com.meetme.util.Strings;
import com.meetme.util.android.Preconditions;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.chat.prefs.GiftEtagVersionPreferences;
import io.wondrous.sns.chat.prefs.SnsGiftsIconAnimatePreference;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.ShoutoutsRepository;
import io.wondrous.sns.data.model.Shoutout;
import io.wondrous.sns.data.model.ShoutoutConfig;
import io.wondrous.sns.data.model.SnsChat;
import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoGiftProduct;

import java.util.List;

import javax.inject.Inject;

import com.meetme.utils.rxjava.RxTask;
import io.reactivex.schedulers.Schedulers;

public class GiftsInteractorImpl implements GiftsInteractor {

    private final BaseHostAppConfig featureFlags;
    private final GiftsRepository giftsRepository;
    private final ShoutoutsRepository shoutoutsRepository;
    private final ChatRepository chatRepository;
    private final EconomyNavigator permissions;
    private final GiftEtagVersionPreferences giftsPreferences;
    private final SnsGiftsIconAnimatePreference iconAnimatePreference;

    @Inject
    public GiftsInteractorImpl(BaseHostAppConfig featureFlags, GiftsRepository giftsRepository,
                               ShoutoutsRepository shoutoutsRepository, ChatRepository chatRepository,
                               EconomyNavigator permissions, GiftEtagVersionPreferences giftsPreferences,
                               SnsGiftsIconAnimatePreference iconAnimatePreference) {
        this.featureFlags = featureFlags;
        this.giftsRepository = giftsRepository;
        this.shoutoutsRepository = shoutoutsRepository;
        this.chatRepository = chatRepository;
        this.permissions = permissions;
        this.giftsPreferences = giftsPreferences;
        this.iconAnimatePreference = iconAnimatePreference;
    }

    @Override
    public Observable<Boolean> sendGiftToBroadcaster(SnsVideo video, String giftId, String viewerId) {
        // Without recipient details, the stream fails with a RuntimeException and the repository
        // is never called.
        SnsUserDetails snsUserDetails = video.getUserDetails();
        if (snsUserDetails != null) {
            // Arguments are the gift id, the recipient's network user id, the video object id, the
            // viewer id (null when there is no viewer) and the social network's enum name.
            return RxTask.toObservable(
                    giftsRepository.sendBroadcasterGift(
                            giftId,
                            snsUserDetails.getNetworkUserId(),
                            video.getObjectId(),
                            viewerId,
                            video.getSocialNetwork().name())
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return Observable.error(new RuntimeException("recipient user details are not available"));

    }

    @Override
    public Observable<SnsChatMessage> sendChatMessage(SnsVideo video, String chatMessage) {
        // Two steps: look up the chat named after the video's object id, then send the text to
        // that chat's name.
        return getChat(video)
                .flatMap(s -> chatRepository.sendText(s.getName(), chatMessage).toObservable())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> observeGiftsUpdates(){
        return giftsRepository.getVideoGiftsUpdated()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(isUpdated -> {
                    String previousVersion = giftsPreferences.getValue();
                    String latestVersion = giftsRepository.getVideoGiftsEtag();

                    // Counts as changed when the stored etag is empty per Strings.isEmpty or
                    // differs from the repository's current one.
                    boolean etagUpdated = Strings.isEmpty(previousVersion) || !Preconditions.equal(previousVersion, latestVersion);

                    // Example: with the stored etag empty, current "v2" and update true, "v2" is
                    // stored, the flag set and true returned. A later update with "v2" again
                    // returns the stored flag, which stays true until disableGiftsIconAnimation.
                    if (Boolean.TRUE.equals(isUpdated) && etagUpdated) {
                        giftsPreferences.setValue(latestVersion);
                        iconAnimatePreference.setValue(true);
                        return true;
                    }
                   return isGiftsIconAnimated();
                });
    }

    @Override
    public Observable<List<VideoGiftProduct>> requestGifts() {
        return RxTask.toObservable(giftsRepository.requestUpdateGifts())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<ShoutoutConfig> getShoutoutConfig() {
        return shoutoutsRepository.getShoutoutConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public boolean isShoutoutsEnabled() {
        return featureFlags.isShoutoutsEnabled();
    }

    @Override
    public boolean isGiftsIconAnimated() {
        return iconAnimatePreference.getValue();
    }

    @Override
    public void disableGiftsIconAnimation() {
        iconAnimatePreference.setValue(false);
    }

    @Override
    public Single<Shoutout> sendShoutout(SnsVideo video, String message) {
        // Passes the current currency amount from permissions as the repository's first argument;
        // the presenter adds the schedulers.
        long balanceUpdateTime = permissions.getCurrencyAmount();
        return shoutoutsRepository.sendShoutout(balanceUpdateTime, message, video.getObjectId());
    }

    /**
     * Public but not part of GiftsInteractor; sendChatMessage uses it.
     */
    public Observable<SnsChat> getChat(SnsVideo video) {
        return chatRepository.getChatByName(video.getObjectId()).toObservable();
    }

}
