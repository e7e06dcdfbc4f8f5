/*
 * View model for sending a gift from a viewer to a broadcast guest. For the base class it supplies
 * the video gift list from the repository. It holds four ids set by the fragment, and sendGift
 * runs the repository call on the io scheduler, then on the main thread either dismisses through
 * the host navigator or logs the error. Pending sends are kept in disposables3 and cleared with
 * the view model.
 */
package io.wondrous.sns.economy;

import android.util.Log;

import androidx.annotation.NonNull;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.data.model.VideoGiftProduct;

import java.util.List;

import javax.inject.Inject;

import com.meetme.utils.rxjava.RxTask;

public class GiftsViewModel extends BaseGiftsViewModel {

    private static final String TAG = "xa";
    private final GiftsRepository giftsRepository;
    private final EconomyNavigator economyNavigator;
    private final BaseHostAppConfig hostAppConfig;
    private CompositeDisposable disposables3 = new CompositeDisposable();
    private String broadcastId;
    private String guestId;
    private String viewerId;
    private String broadcastSocialNetwork;

    @Inject
    public GiftsViewModel(@NonNull GiftsRepository giftsRepository, @NonNull ConfigRepository configRepository, @NonNull BaseHostAppConfig hostAppConfig, @NonNull EconomyNavigator navigator) {
        super(giftsRepository, configRepository, navigator);
        this.giftsRepository = giftsRepository;
        this.hostAppConfig = hostAppConfig;
        // The navigator used after a send comes from hostAppConfig; the injected navigator
        // parameter only reaches the super constructor.
        this.economyNavigator = this.hostAppConfig.getNavigator();
    }

    @Override
    Single<List<VideoGiftProduct>> fetchGifts(@NonNull GiftsRepository giftsRepository) {
        return giftsRepository.videoGifts();
    }

    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
    }

    public void setGuestId(String guestId) {
        this.guestId = guestId;
    }

    public void setViewerId(String viewerId) {
        this.viewerId = viewerId;
    }

    public void setBroadcastSocialNetwork(String broadcastSocialNetwork) {
        this.broadcastSocialNetwork = broadcastSocialNetwork;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Clearing disposes of any in-flight send, so no success or error callback runs after the
        // view model is cleared.
        disposables3.clear();
    }

    public void sendGift(Product product) {
        // The ids are read when this is called, so the setters must run first; unset ids are
        // passed on as null.
        disposables3.add(RxTask.toObservable(giftsRepository.sendGuestBroadcasterGift(product.getId(), guestId, broadcastId, viewerId, broadcastSocialNetwork))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sendGiftInfo -> {
                // The returned send info is not used; success only dismisses.
                this.economyNavigator.onDismiss();
            }, error -> {
                // Otherwise the error is dropped without retry, and the sheet stays open.
                if (hostAppConfig.isLoggingEnabled()) {
                    Log.e(TAG, "error sending gift", error);
                }
            }));
    }
}
