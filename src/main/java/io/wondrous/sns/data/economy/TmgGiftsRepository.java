/*
 * Keeps in-memory catalogs of gifts for four channels and three lists of unlockable products, all
 * fetched through the injected API clients. The four gift channels are live video, chat, quick
 * chat (served by the video chat API) and battles. The list methods return a channel's cached
 * purchasable gifts when there are any, and call the server only when that set is empty.
 * parseGiftsResponse then rebuilds the cache, and parseOneGiftResponse pushes true on the
 * channel's PublishSubject for each gift id not cached before; the ...Updated observables forward
 * these signals. Sends go through bolts Tasks or Rx Singles, and getError, getPurchaseError and
 * checkForErrors turn HTTP failures into domain exceptions.
 */
package io.wondrous.sns.data.economy;

import android.content.Context;

import androidx.annotation.NonNull;

import bolts.Task;

import com.facebook.device.yearclass.YearClass;

import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Predicate;
import io.wondrous.sns.api.economy.utils.TmgGiftImageSize;
import io.wondrous.sns.api.tmg.battles.TmgBattlesApi;
import io.wondrous.sns.api.tmg.chat.TmgChatApi;
import io.wondrous.sns.api.tmg.chat.request.SendChatGiftRequest;
import io.wondrous.sns.api.tmg.economy.TmgEconomyApi;
import io.wondrous.sns.api.tmg.economy.model.LiveGift;
import io.wondrous.sns.api.tmg.economy.response.BalanceResponse;
import io.wondrous.sns.api.tmg.economy.response.ListGiftsResponse;
import io.wondrous.sns.api.tmg.economy.response.SendGiftResponse;
import io.wondrous.sns.api.tmg.live.TmgLiveApi;
import io.wondrous.sns.api.tmg.videochat.TmgVideoChat;
import io.wondrous.sns.api.tmg.videochat.request.SendVideoChatGiftRequest;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.config.LegacyHostAppConfig;
import io.wondrous.sns.data.exception.InsufficientBalanceException;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.model.UnlockableProduct;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.HttpException;
import retrofit2.Response;

@Singleton
public class TmgGiftsRepository extends GiftsRepository {

    /**
     * Passed to retry(times, predicate), so a failed send is resubscribed at most once, giving two
     * attempts in total.
     */
    private static final int MAX_RETRIES = 1;

    private final TmgChatApi mChatApi;
    private final TmgLiveApi mLiveApi;
    private final TmgVideoChat mVideoChatApi;
    private final TmgEconomyApi mEconomyApi;
    private final TmgBattlesApi mBattlesApi;
    private final TmgGiftImageSize mGiftImageSize;
    private final LegacyHostAppConfig mConfig;
    private final TmgConverter mTmgConverter;
    /**
     * Etag header of the latest live gift list response, written by every path that fetches the
     * video gift list; null before the first such fetch or when the header is absent.
     */
    private String mVideoEtag = null;
    private final NumberFormat mNumberFormat;
    /**
     * Device year class read once in the constructor and handed to every TmgGift built by
     * parseOneGiftResponse.
     */
    private final int mYearClass;

    /**
     * Each map is keyed by gift id and keeps insertion order, so lists built from it follow the
     * order of the server response. Only gifts with a product image URL are stored, and
     * parseGiftsResponse replaces a map's whole content on each list fetch.
     */
    @NonNull
    private final LinkedHashMap<String, TmgGift> mAllVideoGifts = new LinkedHashMap<>();
    @NonNull
    private final LinkedHashMap<String, TmgGift> mAllChatGifts = new LinkedHashMap<>();
    @NonNull
    private final LinkedHashMap<String, TmgGift> mAllQuickChatGifts = new LinkedHashMap<>();
    @NonNull
    private final LinkedHashMap<String, TmgGift> mAllBattlesGifts = new LinkedHashMap<>();
    /**
     * Caches for loadProducts, one per product type; they are cleared and refilled in place, so
     * views returned earlier see the new content.
     */
    private final @NonNull List<UnlockableProduct> mFaceMasks = new ArrayList<>();
    private final @NonNull List<UnlockableProduct> mBackgrounds = new ArrayList<>();
    private final @NonNull List<UnlockableProduct> mGestures = new ArrayList<>();

    /**
     * One subject per gift channel; true is pushed for each newly seen gift id, and as a
     * PublishSubject it replays nothing, so only observers subscribed at that moment receive it.
     */
    @NonNull
    private final PublishSubject<Boolean> mVideoGiftsUpdatedSubject = PublishSubject.create();
    @NonNull
    private final PublishSubject<Boolean> mChatGiftsUpdatedSubject = PublishSubject.create();
    @NonNull
    private final PublishSubject<Boolean> mQuickChatGiftsUpdatedSubject = PublishSubject.create();
    @NonNull
    private final PublishSubject<Boolean> mBattleGiftsUpdatedSubject = PublishSubject.create();

    @Inject
    public TmgGiftsRepository(Context context,
                              TmgChatApi chatApi,
                              TmgLiveApi liveApi,
                              TmgVideoChat videochatApi,
                              TmgEconomyApi economyApi,
                              TmgGiftImageSize giftImageSize,
                              TmgBattlesApi battlesApi,
                              TmgConverter tmgConverter,
                              LegacyHostAppConfig config) {
        mYearClass = YearClass.get(context);
        mChatApi = chatApi;
        mLiveApi = liveApi;
        mVideoChatApi = videochatApi;
        mEconomyApi = economyApi;
        mGiftImageSize = giftImageSize;
        // The format is captured for the default locale at construction; a later locale change
        // does not affect it.
        mNumberFormat = DecimalFormat.getInstance(Locale.getDefault());
        mBattlesApi = battlesApi;
        mTmgConverter = tmgConverter;
        mConfig = config;
    }

    @Override
    public void requestUpdateCurrency() {

    }

    /**
     * Only the live video map is checked; since gifts without an image URL are never stored, a
     * response in which no gift has one still leaves this false.
     */
    public boolean areGiftsLoaded() {
        return mAllVideoGifts.size() > 0;
    }

    @Override
    public VideoGiftProduct getChatGiftById(String productSku) {
        return mAllChatGifts.get(productSku);
    }

    @Override
    public Single<List<VideoGiftProduct>> battlesGifts() {
        // Single.concat subscribes to its sources in turn and first() stops after the first
        // non-empty list, so with cached purchasables the network call is never made. Only an
        // empty cache triggers the fetch, which rebuilds the map and re-reads it. If both lists
        // are empty the result is an empty list rather than an error. The cached list is taken
        // when this method is called, not at subscription.
        return Single.concat(Single.just(getPurchasables(mAllBattlesGifts)),
                mBattlesApi.getGifts()
                        .map(response -> {
                            parseGiftsResponse(response,
                                    mAllBattlesGifts, mGiftImageSize, mNumberFormat,
                                    mBattleGiftsUpdatedSubject);
                            return getPurchasables(mAllBattlesGifts);
                        }))
                .filter((Predicate<List<VideoGiftProduct>>) products -> !products.isEmpty())
                .first(Collections.emptyList())
                .onErrorResumeNext(TmgGiftsRepository::getError);
    }

    @Override
    public VideoGiftProduct getBattlesGiftById(@NonNull String giftId) {
        return mAllBattlesGifts.get(giftId);
    }

    @Override
    public Observable<Boolean> getBattlesGiftsUpdated() {
        // The subject is merged first, so it is subscribed before the fetch runs and sees the true
        // values that parsing pushes onto it. The fetch's own value is mapped to false and
        // filtered out, and its errors become false as well, so subscribers receive only the
        // subject's signals. The subject is never completed here, so the stream stays open.
        return Observable.merge(mBattleGiftsUpdatedSubject,
                mBattlesApi.getGifts()
                        .toObservable()
                        .map(liveGiftsResponse -> {
                            parseGiftsResponse(liveGiftsResponse, mAllBattlesGifts, mGiftImageSize,
                                    mNumberFormat, mBattleGiftsUpdatedSubject);
                            return false;
                        })
                        .onErrorResumeNext(Observable.just(false))
                        .filter(e -> e)
        );
    }

    @Override
    public List<VideoGiftProduct> getBroadcasterGifts() {
        return getPurchasables(mAllVideoGifts);
    }

    @Override
    public Observable<Boolean> getChatGiftsUpdated() {
        return Observable.merge(mChatGiftsUpdatedSubject,
                mChatApi.getGifts()
                        .toObservable()
                        .map(liveGiftsResponse -> {
                            parseGiftsResponse(liveGiftsResponse, mAllChatGifts, mGiftImageSize,
                                    mNumberFormat, mChatGiftsUpdatedSubject);
                            return false;
                        })
                        .onErrorResumeNext(Observable.just(false))
                        .filter(e -> e)
        );
    }

    @Override
    public Single<VideoGiftProduct> getBattlesGift(@NonNull String giftId) {
        // Three cases: an empty cache is filled by loading the whole battle list before the
        // lookup; a cached id is returned at once; an unknown id in a filled cache is fetched
        // alone and added to the map by parseOneGiftResponse.
        if (mAllBattlesGifts.isEmpty()) {
            return battlesGifts()
                    .ignoreElement()
                    .andThen(Single.fromCallable(() -> getBattlesGiftById(giftId)))
                    .onErrorResumeNext(TmgGiftsRepository::getError);
        } else {
            VideoGiftProduct product = getBattlesGiftById(giftId);
            if (product != null) {
                return Single.just(product);
            } else {
                // The battle map is passed as both target and global collection, so a fetched gift
                // with an image URL is stored and signals an update only if its id was absent. A
                // gift without an image URL is still returned but not cached.
                return mBattlesApi.getGift(giftId)
                        .<VideoGiftProduct>map(liveGift -> parseOneGiftResponse(liveGift, mAllBattlesGifts,
                                mGiftImageSize, mNumberFormat, mBattleGiftsUpdatedSubject,
                                mAllBattlesGifts)
                        )
                        .onErrorResumeNext(TmgGiftsRepository::getError);
            }
        }
    }

    @Override
    public Single<List<VideoGiftProduct>> chatGifts() {
        // Same cache-then-fetch flow as battlesGifts, applied to the chat map and chat API.
        return Single.concat(Single.just(getPurchasables(mAllChatGifts)),
                mChatApi.getGifts()
                        .map(response -> {
                            parseGiftsResponse(response, mAllChatGifts, mGiftImageSize, mNumberFormat,
                                    mChatGiftsUpdatedSubject);
                            return getPurchasables(mAllChatGifts);
                        }))
                .filter((Predicate<List<VideoGiftProduct>>) products -> !products.isEmpty())
                .first(Collections.emptyList())
                .onErrorResumeNext(TmgGiftsRepository::getError);
    }

    @Override
    public Single<List<VideoGiftProduct>> quickChatGifts() {
        // Same cache-then-fetch flow as chatGifts, but the quick chat catalog comes from the video
        // chat API.
        return Single.concat(Single.just(getPurchasables(mAllQuickChatGifts)),
                            mVideoChatApi.getGifts()
                                    .map(response -> {
                                        parseGiftsResponse(response,
                                                mAllQuickChatGifts, mGiftImageSize, mNumberFormat,
                                                mQuickChatGiftsUpdatedSubject);
                                        return getPurchasables(mAllQuickChatGifts);
                                    }))
                .filter((Predicate<List<VideoGiftProduct>>) products -> !products.isEmpty())
                .first(Collections.emptyList())
                .onErrorResumeNext(TmgGiftsRepository::getError);
    }

    @Override
    public Single<Integer> getDiamondBalance() {
        // Not cached; every subscription asks the server and unwraps the balance number.
        return mEconomyApi.getBalanceDiamonds().map(BalanceResponse::getBalance);
    }

    @Override
    public UnlockableProduct getFaceMaskById(String productId) {
        return findUnlockableProductById(mFaceMasks, productId);
    }

    private static UnlockableProduct findUnlockableProductById(List<UnlockableProduct> products, String id) {
        // Linear scan returning the first match; null when no product has the id, including when
        // the list has not been loaded yet.
        for (UnlockableProduct product : products) {
            if (product.getId().equals(id)) {
                return product;
            }
        }
        return null;
    }

    @Override
    public Flowable<List<UnlockableProduct>> getFaceMasksProducts() {
        return loadProducts("masks", mFaceMasks);
    }

    @Override
    public Flowable<List<UnlockableProduct>> getBackgroundsProducts() {
        return loadProducts("backgrounds", mBackgrounds);
    }

    @Override
    public UnlockableProduct getBackgroundById(String id) {
        return findUnlockableProductById(mBackgrounds, id);
    }

    @Override
    public Flowable<List<UnlockableProduct>> getGesturesProducts() {
        return loadProducts("gestures", mGestures);
    }

    private Flowable<List<UnlockableProduct>> loadProducts(String type, final List<UnlockableProduct> cache) {
        // Emits the cache as an unmodifiable view when it is non-empty; otherwise fetches the
        // type, refills the cache and emits the cache list itself. If the fetch also yields
        // nothing, first() emits the still empty cache. Errors are not mapped through getError
        // here.
        return Single.concat(
                Single.just(Collections.unmodifiableList(cache)),
                mLiveApi.getUnlockableProducts(type)
                        .map(response -> {
                            // Clearing before adding makes the cache hold exactly the latest
                            // server items, with none left over from an earlier load.
                            cache.clear();
                            cache.addAll(mTmgConverter.convertUnlockables(response.getItems()));
                            return cache;
                        })
        ).filter((Predicate<List<UnlockableProduct>>) products -> !products.isEmpty())
                .first(cache)
                .toFlowable();
    }

    @Override
    public Single<VideoGiftProduct> getChatGift(@NonNull String giftId) {
        // Same three cases as getBattlesGift, applied to the chat map and chat API.
        if (mAllChatGifts.isEmpty()) {
            return chatGifts()
                    .ignoreElement()
                    .andThen(Single.fromCallable(() -> getChatGiftById(giftId)))
                    .onErrorResumeNext(TmgGiftsRepository::getError);
        } else {
            VideoGiftProduct product = getChatGiftById(giftId);
            if (product != null) {
                return Single.just(product);
            } else {
                return mChatApi.getGift(giftId)
                        .<VideoGiftProduct>map(liveGift -> parseOneGiftResponse(liveGift, mAllChatGifts, mGiftImageSize,
                                mNumberFormat, mChatGiftsUpdatedSubject, mAllChatGifts)
                        )
                        .onErrorResumeNext(TmgGiftsRepository::getError);
            }
        }
    }

    @Override
    public Single<VideoGiftProduct> getQuickChatGift(@NonNull String giftId) {
        // Same three cases again, for the quick chat map and the video chat API.
        if (mAllQuickChatGifts.isEmpty()) {
            return quickChatGifts()
                    .ignoreElement()
                    .andThen(Single.fromCallable(() -> getQuickChatGiftById(giftId)))
                    .onErrorResumeNext(TmgGiftsRepository::getError);
        } else {
            VideoGiftProduct product = getQuickChatGiftById(giftId);
            if (product != null) {
                return Single.just(product);
            } else {
                return mVideoChatApi.getGift(giftId)
                        .<VideoGiftProduct>map(liveGift -> parseOneGiftResponse(liveGift, mAllQuickChatGifts,
                                mGiftImageSize, mNumberFormat, mQuickChatGiftsUpdatedSubject,
                                mAllQuickChatGifts)
                        )
                        .onErrorResumeNext(TmgGiftsRepository::getError);
            }
        }
    }

    @Override
    public Observable<Boolean> getQuickChatGiftsUpdated() {
        return Observable.merge(mQuickChatGiftsUpdatedSubject,
                mVideoChatApi.getGifts()
                        .toObservable()
                        .map(liveGiftsResponse -> {
                            parseGiftsResponse(liveGiftsResponse, mAllQuickChatGifts, mGiftImageSize,
                                    mNumberFormat, mQuickChatGiftsUpdatedSubject);

                            return false;
                        })
                        .onErrorResumeNext(Observable.just(false))
                        .filter(e -> e)
        );
    }

    @Override
    public VideoGiftProduct getQuickChatGiftById(String productSku) {
        return mAllQuickChatGifts.get(productSku);
    }

    @Override
    public VideoGiftProduct getGiftById(String productSku) {
        return mAllVideoGifts.get(productSku);
    }

    @Override
    public Single<VideoGiftProduct> getVideoGift(@NonNull String giftId) {
        if (!areGiftsLoaded()) {
            return videoGifts()
                    .ignoreElement()
                    .andThen(Single.fromCallable(() -> getGiftById(giftId)))
                    .onErrorResumeNext(TmgGiftsRepository::getError);
        } else {
            VideoGiftProduct product = getGiftById(giftId);
            if (product != null) {
                return Single.just(product);
            } else {
                // On a miss in a loaded catalog the whole list is fetched again, here without the
                // gift currency argument that videoGifts passes, refreshing the etag and the map
                // before the search.
                return mLiveApi.getGifts()
                        .map(response -> {
                            mVideoEtag = getEtagFromHeaders(response);
                            parseGiftsResponse(response.body(), mAllVideoGifts, mGiftImageSize,
                                    mNumberFormat, mVideoGiftsUpdatedSubject);
                            return getPurchasables(mAllVideoGifts);
                        })
                        .map(products -> {
                            // Only purchasable gifts are searched, so an id present in the
                            // refreshed map but not purchasable still ends in the exception below.
                            for (VideoGiftProduct product1 : products) {
                                if (product1.getId().equals(giftId)) {
                                    return product1;
                                }
                            }
                            // A missing id fails with IllegalArgumentException, which getError
                            // passes on unchanged because it is not an HttpException.
                            throw new IllegalArgumentException();
                        })
                        .onErrorResumeNext(TmgGiftsRepository::getError);
            }
        }
    }

    @Override
    public String getVideoGiftsEtag() {
        return mVideoEtag;
    }

    @Override
    public Observable<Boolean> getVideoGiftsUpdated() {
        // Same merge pattern as getBattlesGiftsUpdated, but the fetch uses the configured gift
        // currency and also records the etag.
        return Observable.merge(mVideoGiftsUpdatedSubject,
                mLiveApi.getGifts(mConfig.giftCurrency())
                        .toObservable()
                        .map(liveGiftsResponse -> {
                            mVideoEtag = this.getEtagFromHeaders(liveGiftsResponse);
                            parseGiftsResponse(liveGiftsResponse.body(), mAllVideoGifts, mGiftImageSize,
                                    mNumberFormat, mVideoGiftsUpdatedSubject);

                            return false;
                        })
                        .onErrorResumeNext(Observable.just(false))
                        .filter(e -> e)
        );
    }

    @Override
    public Task<List<VideoGiftProduct>> loadGifts() {
        return Task.callInBackground(() -> {
            // Runs on a bolts background thread as a blocking call; checkForErrors turns an error
            // response into an exception, which faults the returned Task.
            retrofit2.Response<ListGiftsResponse> response = mLiveApi.getGiftsSync(mConfig.giftCurrency());
            checkForErrors(response);
            mVideoEtag = getEtagFromHeaders(response);
            parseGiftsResponse(response.body(), mAllVideoGifts, mGiftImageSize,
                    mNumberFormat, mVideoGiftsUpdatedSubject);
            // Built from all cached values rather than getPurchasables, so non-purchasable gifts
            // are included; only those in the premium-subscription category are dropped.
            return getNonSubscriptionGifts(new ArrayList<>(mAllVideoGifts.values()));
        });
    }

    @Override
    @Deprecated
    public Single<List<VideoGiftProduct>> subscriptionGifts() {
        return Single.concat(Single.just(getPurchasables(mAllVideoGifts)),
                mLiveApi.getGifts()
                        .map(liveGiftsResponse -> {
                            mVideoEtag = getEtagFromHeaders(liveGiftsResponse);
                            parseGiftsResponse(liveGiftsResponse.body(), mAllVideoGifts, mGiftImageSize,
                                    mNumberFormat, mVideoGiftsUpdatedSubject);
                            return getPurchasables(mAllVideoGifts);
                        })
                )
                .map(TmgGiftsRepository::getSubscriptionGifts)
                .filter((Predicate<List<VideoGiftProduct>>) products -> !products.isEmpty())
                .first(Collections.emptyList())
                .onErrorResumeNext(TmgGiftsRepository::getError);
    }

    @Override
    public Single<List<VideoGiftProduct>> videoGifts() {
        // Same as battlesGifts for the live video catalog, with the configured gift currency
        // passed to the fetch and the response etag stored.
        return Single.concat(Single.just(getPurchasables(mAllVideoGifts)),
                mLiveApi.getGifts(mConfig.giftCurrency())
                        .map(liveGiftsResponse -> {
                            mVideoEtag = getEtagFromHeaders(liveGiftsResponse);
                            parseGiftsResponse(liveGiftsResponse.body(), mAllVideoGifts, mGiftImageSize,
                                    mNumberFormat, mVideoGiftsUpdatedSubject);
                            return getPurchasables(mAllVideoGifts);
                        })
                )
                .filter((Predicate<List<VideoGiftProduct>>) products -> !products.isEmpty())
                .first(Collections.emptyList())
                .onErrorResumeNext(TmgGiftsRepository::getError);
    }

    /**
     * Returns a new list on each call holding the purchasable gifts in map order; the maps
     * themselves also keep non-purchasable gifts.
     */
    @NonNull
    private static List<VideoGiftProduct> getPurchasables(LinkedHashMap<String, TmgGift> map) {
        //Prepare a full list of purchasable gifts
        List<VideoGiftProduct> productList = new ArrayList<>();
        for (Map.Entry<String, TmgGift> entry : map.entrySet()) {
            if (entry.getValue().isPurchasable()) {
                productList.add(entry.getValue());
            }
        }
        return productList;
    }

    @NonNull
    private static List<VideoGiftProduct> getNonSubscriptionGifts(List<VideoGiftProduct> source) {
        List<VideoGiftProduct> target = new ArrayList<>();
        for (VideoGiftProduct product : source) {
            // Gifts are split by the "premium-subscription" category: this helper keeps the rest,
            // and getSubscriptionGifts below keeps only those.
            if (!product.hasCategory("premium-subscription")) {
                target.add(product);
            }
        }
        return target;
    }

    @NonNull
    private static List<VideoGiftProduct> getSubscriptionGifts(List<VideoGiftProduct> source) {
        List<VideoGiftProduct> target = new ArrayList<>();
        for (VideoGiftProduct product : source) {
            if (product.hasCategory("premium-subscription")) {
                target.add(product);
            }
        }
        return target;
    }

    @Override
    public Task<Boolean> sendBroadcasterGift(@NonNull String broadcastId,
                                             String senderId,
                                             @NonNull String productId,
                                             String recipientId,
                                             @NonNull String appId) {
        // Null destination for a regular broadcaster gift; the guest variant below passes "GUEST".
        return sendBroadcasterGift(broadcastId, senderId, productId, recipientId, appId, null);
    }

    @Override
    public Task<Boolean> sendGuestBroadcasterGift(@NonNull String broadcastId,
                                                  String senderId,
                                                  @NonNull String productId,
                                                  String recipientId,
                                                  @NonNull String appId) {
        return sendBroadcasterGift(broadcastId, senderId, productId, recipientId, appId,
                "GUEST");
    }

    private Task<Boolean> sendBroadcasterGift(@NonNull String broadcastId,
                                              String senderId,
                                              @NonNull String productId,
                                              String recipientId,
                                              @NonNull String appId,
                                              @TmgLiveApi.GiftDestination String destination) {
        return Task.callInBackground(() -> {
            // A new random UUID is created for each send and passed to the API with the request.
            UUID uuid = UUID.randomUUID();

            // The API receives the id that UserIds.getTmgUserId builds from the sender and app
            // ids, rather than the raw sender id.
            String tmgUserId = UserIds.getTmgUserId(senderId, appId);

            retrofit2.Response<SendGiftResponse> response = mLiveApi.sendGift(uuid, broadcastId, tmgUserId, productId, destination);

            // A 402 response has no body, so it is checked before the generic error checks
            if (response.code() == 402) {
                throw new InsufficientBalanceException();
            }

            checkForErrors(response);

            // Reaching this line means checkForErrors found no error, which includes a successful
            // status, so the Task result is true whenever it completes without fault.
            return response.isSuccessful();
        });
    }

    @Override
    public Single<Boolean> sendChatGift(@NonNull UUID id,
                                        @NonNull String broadcastId,
                                        @NonNull String productId,
                                        @NonNull String appId,
                                        @NonNull String message) {
        appId = UserIds.getTmgUserId(appId, productId);

        SendChatGiftRequest request = new SendChatGiftRequest(broadcastId, appId);

        TmgGiftsRepository self = this;

        // Retry once on 5xx server errors other than 503
        return mChatApi.sendGift(id.toString(), request)
                .map(response -> true)
                .retry(MAX_RETRIES, self::isRetryError)
                .onErrorResumeNext(TmgGiftsRepository::getPurchaseError);
    }

    @Override
    public Single<Boolean> sendQuickChatGift(@NonNull UUID id,
                                             @NonNull String broadcastId,
                                             @NonNull String productId,
                                             @NonNull String appId) {
        TmgGiftsRepository self = this;

        // Same retry and error mapping as sendChatGift, with the video chat request carrying
        // broadcast, product and app ids.
        return mVideoChatApi.sendGift(id.toString(), new SendVideoChatGiftRequest(broadcastId, productId, appId))
                .map(result -> true)
                .retry(MAX_RETRIES, self::isRetryError)
                .onErrorResumeNext(TmgGiftsRepository::getPurchaseError);
    }

    @Override
    public Completable sendFreeGift(@NonNull String giftId) {
        // The response value is dropped; callers see only completion or a mapped error.
        return mLiveApi.sendFreeGift(giftId).onErrorResumeNext(TmgGiftsRepository::getError).ignoreElement();
    }

    private void checkForErrors(@NonNull Response<?> response) throws Exception {
        // Mapped status codes are checked first, so 400, 404 and 409 raise
        // IllegalArgumentException and 503 raises TemporarilyUnavailableException before the body
        // is examined.
        Exception e = getResultException(response.code());
        if (e != null) {
            throw e;
        }

        // Retrofit leaves body() null for non-2xx responses, so an unmapped error status such as
        // 500 fails with this message.
        if (response.body() == null) {
            throw new IllegalArgumentException("body of response is null");
        }

        if (!response.isSuccessful()) {
            throw new Exception(response.message());
        }
    }

    private String getEtagFromHeaders(@NonNull Response<?> response) {
        // OkHttp header lookup ignores case and returns null when the response has no etag.
        return response.headers().get("etag");
    }

    @NonNull
    private static <T> Single<T> getError(Throwable e) {
        // An HTTP failure with a mapped code becomes that exception, and any other code becomes a
        // plain Exception carrying the HTTP message. For example, 404 gives
        // IllegalArgumentException and 500 gives an Exception. Non-HTTP errors such as network IO
        // failures pass through as they are.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            e = getResultException(httpException.code());
            if (e == null) {
                e = new Exception(httpException.message());
            }
        }

        return Single.error(e);
    }

    @NonNull
    private static <T> Single<T> getPurchaseError(Throwable e) {
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            // Mapped codes win first, and 402 becomes InsufficientBalanceException. Any other code
            // keeps the original HttpException, unlike getError, which wraps it in a plain
            // Exception.
            Throwable ex = getResultException(code);
            if (ex != null) {
                e = ex;
            } else if (code == 402) {
                e = new InsufficientBalanceException();
            }
        }

        return Single.error(e);
    }

    private static Exception getResultException(int code) {
        // A new exception is built per call; codes outside the cases return null, which callers
        // treat as not mapped.
        switch (code) {
            case 400:
            case 409:
                return new IllegalArgumentException();
            case 404:
                return new IllegalArgumentException();
            case 503:
                return new TemporarilyUnavailableException();
        }
        return null;
    }

    private boolean isRetryError(Throwable e) {
        if (!(e instanceof HttpException)) {
            return false;
        }

        int code = ((HttpException) e).code();
        // Retries only server errors 500 to 599 except 503: 502 retries, 503 and 404 do not, and
        // non-HTTP failures never do.
        return code != 503 && code >= 500 && code <= 599;
    }

    private void parseGiftsResponse(final ListGiftsResponse giftResponse,
                                    final LinkedHashMap<String, TmgGift> target,
                                    final TmgGiftImageSize giftImageSize,
                                    final NumberFormat numberFormat,
                                    @NonNull final PublishSubject<Boolean> giftsUpdatedSubject) {

        // A null response leaves the existing cache untouched and signals nothing.
        if (giftResponse == null) {
            return;
        }

        // Parsing into a fresh map keeps the old cache intact during the loop, so
        // parseOneGiftResponse can compare each gift against the previous contents to decide
        // whether it is new.
        final LinkedHashMap<String, TmgGift> source = new LinkedHashMap<>();

        for (LiveGift g : giftResponse.getItems()) {
            parseOneGiftResponse(g, source, giftImageSize, numberFormat, giftsUpdatedSubject, target);
        }

        // Replacing the content drops gifts the server no longer lists. Each true was pushed
        // during the loop above, so a subscriber reacting synchronously still reads the previous
        // catalog at that moment.
        target.clear();
        target.putAll(source);
    }

    private TmgGift parseOneGiftResponse(@NonNull final LiveGift g, @NonNull final LinkedHashMap<String, TmgGift> target,
                                         final TmgGiftImageSize giftImageSize, final NumberFormat numberFormat,
                                         @NonNull final PublishSubject<Boolean> giftsUpdatedSubject,
                                         @NonNull LinkedHashMap<String, TmgGift> globalGiftsCollection) {

        // The gift is built before the image check, so it is returned to the caller even when it
        // is not stored.
        TmgGift tmgGift = new TmgGift(g, giftImageSize, numberFormat, mYearClass);

        if (tmgGift.getProductImageUrl() != null) {
            // The new-gift test uses the global collection, not target, so in a batch parse a gift
            // already cached is not reported again. A new id appearing twice within one response
            // is reported once per occurrence.
            boolean notFound = !globalGiftsCollection.containsKey(tmgGift.getId());
            target.put(tmgGift.getId(), tmgGift);

            if (notFound) {
                giftsUpdatedSubject.onNext(true);
            }
        }
        return tmgGift;
    }
}
