package io.wondrous.sns.api.tmg.live;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import io.wondrous.sns.api.tmg.economy.model.LiveGift;
import io.wondrous.sns.api.tmg.economy.response.ListGiftsResponse;
import io.wondrous.sns.api.tmg.economy.response.SendGiftResponse;
import io.wondrous.sns.api.tmg.economy.response.UnlockablesResponse;
import io.wondrous.sns.api.tmg.live.internal.LiveApi;
import io.wondrous.sns.api.tmg.live.request.SendFreeGiftRequest;
import io.wondrous.sns.api.tmg.live.request.SendLiveGiftRequest;
import io.wondrous.sns.api.tmg.live.response.SendFreeGiftResponse;

import java.io.IOException;
import java.util.UUID;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Thin wrapper over LiveApi. Async calls return Single streams, while the *Sync and sendGift calls
 * block the calling thread.
 */
public class TmgLiveApi {
    public static final String GIFT_DESTINATION_GUEST = "GUEST";

    public @interface GiftDestination {
    }

    private final LiveApi mApi;

    @Inject
    public TmgLiveApi(@NonNull LiveApi api) {
        mApi = api;
    }

    public Single<LiveGift> getGift(@NonNull String giftId) {
        return mApi.getGift(giftId);
    }

    /**
     * @return Response<ListGiftsResponse> whose body contains all the gifts. Check whether
     * the gift is active or not in LiveGift.
     */
    public Single<Response<ListGiftsResponse>> getGifts() {
        // A null category means no category filter is passed on.
        return getGifts(null);
    }

    /**
     * @return Response<ListGiftsResponse> whose body contains all the gifts. Check whether
     * the gift is active or not in LiveGift.
     */
    @Deprecated
    public Response<ListGiftsResponse> getGiftsSync(String categories) throws IOException {
        // Blocks on execute(), so it must not run on the main thread. Network errors surface as
        // IOException.
        return mApi.listGifts(categories).execute();
    }

    /**
     * Returns a list of unlockable products
     */
    public Single<UnlockablesResponse> getUnlockableProducts(String hydraBroadcastId) {
        return mApi.getUnlockableProducts(hydraBroadcastId);
    }

    public Single<SendFreeGiftResponse> sendFreeGift(String productId) {
        return mApi.sendFreeGift(productId,
                new SendFreeGiftRequest(SendFreeGiftRequest.Status.FULFILLED));
    }

    /**
     * Runs the request synchronously. The transaction id is passed beside the body, so retrying
     * with the same UUID lets the request match the earlier attempt.
     */
    public Response<SendGiftResponse> sendGift(UUID currencyTransactionId, String productId, String destinationUser, String broadcastId, @GiftDestination String giftDestination) throws IOException {
        SendLiveGiftRequest body = new SendLiveGiftRequest(productId, destinationUser, broadcastId, giftDestination);
        return mApi.sendGift(currencyTransactionId, body).execute();
    }

    public Single<Response<ListGiftsResponse>> getGifts(String categories) {
        return mApi.getGifts(categories);
    }


}
