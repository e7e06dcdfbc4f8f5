/*
 * Supplies default behavior for gift, face-mask, background and gesture catalogs and for sending
 * gifts, meant to be overridden by concrete repositories; no method is abstract. By default
 * catalog streams finish empty, update flags emit a single false, gift lists are empty, id lookups
 * return null, and send or balance calls fail with UnsupportedOperationException. The single-gift
 * getters turn a lookup result into a Single, and videoGifts falls back from a cached list to
 * loadGifts, adapting a Bolts Task into RxJava.
 */
package io.wondrous.sns.data;

import androidx.annotation.NonNull;

import bolts.Task;

import com.meetme.utils.rxjava.RxTask;

import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.model.UnlockableProduct;
import io.wondrous.sns.data.model.VideoGiftProduct;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public abstract class GiftsRepository {

    /**
     * Returns true at the first purchasable gift; a null or empty list gives false. Each element
     * is dereferenced, so elements must be non-null. Example: for a list of one non-purchasable
     * gift followed by a purchasable one, the loop returns true on the second element.
     */
    public static boolean hasPurchasableGifts(List<VideoGiftProduct> gifts) {
        if (gifts != null) {
            for (VideoGiftProduct videoGift : gifts) {
                if (videoGift.isPurchasable()) {
                    return true;
                }
            }
        }
        return false;
    }

    public Flowable<List<UnlockableProduct>> getFaceMasksProducts() {
        // Completes without emitting any list, unlike the Single catalog methods below, which emit
        // an empty list.
        return Flowable.empty();
    }

    public Flowable<List<UnlockableProduct>> getBackgroundsProducts() {
        return Flowable.empty();
    }

    public Flowable<List<UnlockableProduct>> getGesturesProducts() {
        return Flowable.empty();
    }

    public Observable<Boolean> getBattlesGiftsUpdated() {
        // Emits one false and completes, so a subscriber sees a single not-updated signal; the
        // three flags below behave the same way.
        return Observable.just(false);
    }

    public Observable<Boolean> getQuickChatGiftsUpdated() {
        return Observable.just(false);
    }

    public Observable<Boolean> getVideoGiftsUpdated() {
        return Observable.just(false);
    }

    public Observable<Boolean> getChatGiftsUpdated() {
        return Observable.just(false);
    }

    public Single<List<VideoGiftProduct>> subscriptionGifts() {
        return Single.just(Collections.emptyList());
    }

    public Single<List<VideoGiftProduct>> battlesGifts() {
        return Single.just(Collections.emptyList());
    }

    public Single<List<VideoGiftProduct>> chatGifts() {
        return Single.just(Collections.emptyList());
    }

    public Single<List<VideoGiftProduct>> quickChatGifts() {
        return Single.just(Collections.emptyList());
    }

    public Single<List<VideoGiftProduct>> videoGifts() {
        // A non-null cached list is returned as is; with the default getBroadcasterGifts, which
        // returns an empty list, the result is an empty list and loadGifts is never called.
        List<VideoGiftProduct> sendableGifts = getBroadcasterGifts();
        if (sendableGifts != null) {
            return Single.just(sendableGifts);
        }
        // Reached only when getBroadcasterGifts returns null; the Task from loadGifts is adapted
        // to a Single by RxTask.
        return RxTask.toSingle(loadGifts())
                .doOnError((Consumer<Throwable>) error -> {
                    new TemporarilyUnavailableException();
                });
    }

    @Deprecated
    public List<VideoGiftProduct> getBroadcasterGifts() {
        // Returns an empty list, not null, so videoGifts takes its cached branch unless a subclass
        // overrides this.
        return Collections.emptyList();
    }


    @Deprecated
    public Task<List<VideoGiftProduct>> loadGifts() {
        // Fails with UnsupportedOperationException; requestUpdateGifts and the fallback in
        // videoGifts both depend on an override of this.
        return Task.forError(new UnsupportedOperationException("Not implemented"));
    }

    public VideoGiftProduct getGiftById(String giftId) {
        // Returns null, which makes getVideoGift, getBattlesGift and getQuickChatGift fail unless
        // this is overridden.
        return null;
    }

    public UnlockableProduct getFaceMaskById(String maskId) {
        return null;
    }

    public UnlockableProduct getBackgroundById(String id) {
        return null;
    }

    public VideoGiftProduct getBattlesGiftById(@NonNull String giftId) {
        return null;
    }

    public VideoGiftProduct getQuickChatGiftById(String giftId) {
        return null;
    }

    public VideoGiftProduct getChatGiftById(String giftId) {
        // Returns null by default, so getChatGift fails unless this is overridden.
        return null;
    }

    public String getVideoGiftsEtag() {
        return null;
    }

    /**
     * Does nothing unless overridden.
     */
    public void requestUpdateCurrency() {
    }

    public final Task<List<VideoGiftProduct>> requestUpdateGifts() {
        // Final, so its behavior can change only by overriding loadGifts.
        return loadGifts();
    }

    public Single<VideoGiftProduct> getVideoGift(@NonNull String id) {
        VideoGiftProduct gift = getGiftById(id);
        // Example: if getGiftById("g1") returns a product, the Single emits it; a null lookup
        // yields an error, never a network load.
        return gift != null ? Single.just(gift) : Single.error(new UnsupportedOperationException("Loading product from api is not implemented"));
    }

    public Single<VideoGiftProduct> getBattlesGift(@NonNull String id) {
        VideoGiftProduct gift = getGiftById(id);
        return gift != null ? Single.just(gift) : Single.error(new UnsupportedOperationException("Loading product from api is not implemented"));
    }

    public Single<VideoGiftProduct> getQuickChatGift(@NonNull String id) {
        VideoGiftProduct gift = getGiftById(id);
        return gift != null ? Single.just(gift) : Single.error(new UnsupportedOperationException("Loading product from api is not implemented"));
    }

    public Single<VideoGiftProduct> getChatGift(@NonNull String id) {
        VideoGiftProduct gift = getChatGiftById(id);
        return gift != null ? Single.just(gift) : Single.error(new UnsupportedOperationException("Loading product from api is not implemented"));
    }

    public Task<Boolean> sendBroadcasterGift(@NonNull String id, String broadcastId, @NonNull String trxNonce, String message, @NonNull String requestId) {
        // The default is an already failed Bolts Task, so callers see the error through the Task
        // rather than a thrown exception.
        return Task.forError(new UnsupportedOperationException("Not implemented"));
    }

    /**
     * Sends a "free gift" on a broadcast.
     *
     * @param broadcastId Broadcast the free gift is being sent to
     */
    public Completable sendFreeGift(@NonNull String broadcastId) {
        // Fails on subscribe unless overridden.
        return Completable.error(new UnsupportedOperationException("Not implemented"));
    }

    public Task<Boolean> sendGuestBroadcasterGift(@NonNull String id, String broadcastId, @NonNull String trxNonce, String message, @NonNull String requestId) {
        return Task.forError(new UnsupportedOperationException("Not implemented"));
    }

    public Single<Boolean> sendQuickChatGift(@NonNull UUID txId, @NonNull String giftId, @NonNull String streamId, @NonNull String recipientId) {
        // The caller supplies the transaction UUID; the default fails on subscribe.
        return Single.error(new UnsupportedOperationException("Not implemented"));
    }

    public Single<Boolean> sendChatGift(@NonNull UUID txId, @NonNull String giftId, @NonNull String streamId, @NonNull String recipientId, @NonNull String chatId) {
        return Single.error(new UnsupportedOperationException("Not implemented"));
    }

    public Single<Integer> getDiamondBalance() {
        // Fails by default, so a caller that needs the balance requires an override.
        return Single.error(new UnsupportedOperationException("Not implemented"));
    }

}
