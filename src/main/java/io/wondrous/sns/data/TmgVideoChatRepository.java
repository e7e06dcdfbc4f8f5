/*
 * Turns a realtime video chat socket and several REST APIs into reactive streams for matchmaking
 * and in-session events. connect() subscribes to the socket's messages and routes each by type:
 * "connection" updates the connection flag, "suback" releases emitters waiting for a channel
 * acknowledgement, and "publish" carries an inner JSON string that parseMessage turns into a match
 * or a session event. startSearch and joinSession register emitters in shared lists, wait for an
 * acknowledgement before calling the REST API, and receive their results later through the socket.
 * Nothing arrives through those emitters unless connect() has subscribed to the socket first.
 */
package io.wondrous.sns.data;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.Observable;

import io.wondrous.sns.api.parse.util.CompletableSubscriber;
import io.wondrous.sns.api.tmg.profile.TmgProfileApi;
import io.wondrous.sns.api.tmg.profile.request.BlockRequest;
import io.wondrous.sns.api.tmg.profile.request.FollowRequest;
import io.wondrous.sns.api.tmg.profile.response.ProfileResponse;
import io.wondrous.sns.api.tmg.videochat.TmgVideoChat;
import io.wondrous.sns.api.tmg.videochat.VideoChatSocket;
import io.wondrous.sns.api.tmg.videochat.request.ReportRequest;
import io.wondrous.sns.api.tmg.videochat.request.SearchRequest;
import io.wondrous.sns.api.tmg.videochat.response.RewardInfoResponse;
import io.wondrous.sns.api.tmg.videochat.response.RewardResponse;
import io.wondrous.sns.data.exception.ConnectionFailedException;
import io.wondrous.sns.data.exception.InsufficientBalanceException;
import io.wondrous.sns.data.exception.SnsBannedException;
import io.wondrous.sns.data.exception.SnsMaintenanceException;
import io.wondrous.sns.data.model.SnsRelations;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.data.model.videochat.VideoChatEvent;
import io.wondrous.sns.data.model.videochat.VideoChatMatch;
import io.wondrous.sns.data.model.videochat.VideoChatProfile;
import io.wondrous.sns.data.model.videochat.VideoChatRewardInfo;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.HttpException;

/**
 * Scoped as a single instance by the injector, so the three emitter lists and the connection
 * subject are shared by every caller.
 */
@Singleton
public class TmgVideoChatRepository implements VideoChatRepository {

    private static final String TAG = "TmgVideoChatRepository";

    /**
     * Outer socket message types, handled in connect().
     */
    private static final String TYPE_PUBLISH = "publish";
    private static final String TYPE_CONNECTION = "connection";
    private static final String TYPE_SUBBACK = "suback";

    /**
     * Types of the inner message carried by a "publish" message and handled by parseMessage; any
     * other inner type is silently ignored.
     */
    private static final String TYPE_MATCH = "match";
    private static final String TYPE_FILTER = "filter";
    private static final String TYPE_GIFT = "gift";
    private static final String TYPE_LEAVE = "leave";
    private static final String TYPE_END = "end";
    private static final String TYPE_FAVORITED = "favorited";

    /**
     * The only "result" value that makes a "connection" message count as a success; any other
     * value clears the token and triggers the single retry in connect().
     */
    private static final String CONNECTION_ESTABLISHED = "established";

    private final VideoChatSocket mVideoChatSocket;
    private final TmgVideoChat mVideoChatApi;
    private final TmgProfileApi mProfileApi;
    private final TmgConverter mConverter;
    private final JsonParser mJsonParser;

    /**
     * A BehaviorSubject replays the latest state to new observers, but it starts empty, so
     * isConnected() emits nothing until the first connection message, error or completion.
     */
    private final Subject<Boolean> mIsConnected = BehaviorSubject.create();
    /**
     * Emitters waiting for a "suback"; onSubscribeAcknowledgement hands the acknowledged topic to
     * each of them, which starts the REST call in startSearch or joinSession.
     */
    private final List<SingleEmitter<? super String>> mSubscriptionEmitters;
    /**
     * Pending searches, added when a caller subscribes to the Single from startSearch, completed
     * by a "match" message and removed in doFinally once disposed.
     */
    private final List<SingleEmitter<? super VideoChatMatch>> mMatchEmitters;
    /**
     * Open session streams, added when a caller subscribes to the Flowable from joinSession, fed
     * by filter, gift, leave, end and favorited messages, and removed once cancelled.
     */
    private final List<FlowableEmitter<? super VideoChatEvent>> mMessageEmitters;

    /**
     * Kept so that connect() can replace the socket listener and disconnect() can stop it.
     */
    private io.reactivex.disposables.Disposable mSocketDisposable;

    @Inject
    public TmgVideoChatRepository(VideoChatSocket videoChatSocket, TmgVideoChat videoChatApi, TmgProfileApi profileApi, TmgConverter converter) {
        mVideoChatSocket = videoChatSocket;
        mVideoChatApi = videoChatApi;
        mProfileApi = profileApi;
        mJsonParser = new JsonParser();
        mSubscriptionEmitters = new ArrayList<>();
        mMatchEmitters = new ArrayList<>();
        mMessageEmitters = new ArrayList<>();
        mConverter = converter;
    }

    /**
     * Only one group gets the error: pending searches if any exist, else open sessions, else the
     * connection is just marked false. Loops run over copies because onError fires doFinally,
     * which removes disposed emitters from the same list and would otherwise break the iteration.
     */
    private void emitError(Throwable throwable) {
        if (!mMatchEmitters.isEmpty()) {
            for (SingleEmitter<? super VideoChatMatch> it : new ArrayList<>(mMatchEmitters)) {
                it.onError(throwable);
            }
            return;
        }

        if (!mMessageEmitters.isEmpty()) {
            for (FlowableEmitter<? super VideoChatEvent> it : new ArrayList<>(mMessageEmitters)) {
                it.onError(throwable);
            }
            return;
        }

        mIsConnected.onNext(false);
    }

    /**
     * Every pending search receives the same match; the copy is needed because onSuccess runs
     * doFinally, which removes disposed emitters from mMatchEmitters.
     */
    private void emitMatchEvent(VideoChatMatch match) {
        for (SingleEmitter<? super VideoChatMatch> it : new ArrayList<>(mMatchEmitters)) {
            it.onSuccess(match);
        }
    }

    /**
     * Each open session stream gets the event; with the BUFFER strategy events queue up if a
     * subscriber is slow.
     */
    private void emitMessageEvent(VideoChatEvent event) {
        for (FlowableEmitter<? super VideoChatEvent> it : new ArrayList<>(mMessageEmitters)) {
            it.onNext(event);
        }
    }

    /**
     * Iterates the live list directly; these emitters have no doFinally that edits the list.
     */
    private void onSubscribeAcknowledgement(String channelName) {
        for (SingleEmitter<? super String> emitter : mSubscriptionEmitters) {
            emitter.onSuccess(channelName);
        }
    }

    /**
     * Maps HTTP status 402 to InsufficientBalanceException, 403 to SnsBannedException and 503 to
     * SnsMaintenanceException; any other code, such as 404, and any non-HTTP error pass through
     * unchanged. Used with onErrorResumeNext, so the stream fails with the mapped exception.
     */
    @NonNull
    private static io.reactivex.Completable parseException(Throwable e) {
        if (e instanceof HttpException) {
            final int code = ((HttpException) e).code();
            switch (code) {
                case 402:
                    e = new InsufficientBalanceException();
                    break;
                case 403:
                    e = new SnsBannedException();
                    break;
                case 503:
                    e = new SnsMaintenanceException();
                    break;
            }
        }

        return io.reactivex.Completable.error(e);
    }

    private void parseMessage(String message) {
        // The cast assumes the payload is a JSON object, and a missing "type" makes getAsString
        // fail; such exceptions surface in connect()'s subscriber.
        final JsonObject object = (JsonObject) mJsonParser.parse(message);
        final String type = object.get("type").getAsString();
        switch (type) {
            case TYPE_MATCH:
                final JsonObject matchObject = object.getAsJsonObject("payload");
                final JsonObject sessionObject = matchObject.getAsJsonObject("session");
                final JsonObject clientsObject = matchObject.getAsJsonObject("streamClientId");
                final String channel = matchObject.get("channelName").getAsString();
                final String userId = matchObject.get("userId").getAsString();
                final String notificationsChannelName = sessionObject.get("notificationsChannel").getAsString();
                // Both swipe delays are optional and default to 0, while targetDuration and
                // streamClientId.local are required.
                final int freeSwipeDelay = sessionObject.has("freeSwipeDelay") ? sessionObject.get("freeSwipeDelay").getAsInt() : 0;
                final int paidSwipeDelay = sessionObject.has("paidSwipeDelay") ? sessionObject.get("paidSwipeDelay").getAsInt() : 0;
                final int minutesPerSession = sessionObject.get("targetDuration").getAsInt();
                final int localStreamId = clientsObject.get("local").getAsInt();

                // Note the constructor order: paid delay comes before free delay, the reverse of
                // the order they are read.
                emitMatchEvent(new VideoChatMatch(channel, userId, notificationsChannelName, minutesPerSession, localStreamId, paidSwipeDelay, freeSwipeDelay));
                break;
            case TYPE_FILTER:
                final JsonObject filterPayload = object.getAsJsonObject("payload");
                final String currencyName = filterPayload.get("currency").getAsString();
                final int price = filterPayload.get("price").getAsInt();

                emitMessageEvent(new VideoChatEvent.Filter(currencyName, price));
                break;
            case TYPE_GIFT:
                final JsonObject giftPayload = object.getAsJsonObject("payload");
                final String giftId = giftPayload.get("id").getAsString();

                emitMessageEvent(new VideoChatEvent.Gift(giftId));
                break;
            // Leave and end messages carry no payload fields.
            case TYPE_LEAVE:
                emitMessageEvent(new VideoChatEvent.Leave());
                break;
            case TYPE_END:
                emitMessageEvent(new VideoChatEvent.End());
                break;
            case TYPE_FAVORITED:
                final JsonObject favoritedPayload = object.getAsJsonObject("payload");
                final String favoritedUserId = favoritedPayload.get("userId").getAsString();

                emitMessageEvent(new VideoChatEvent.Favorited(favoritedUserId));
                break;
        }
    }

    @Override
    public io.reactivex.Completable block(String userId, boolean isBlock) {
        return mProfileApi.setBlocked(userId, new BlockRequest(isBlock));
    }

    @Override
    public Single<Pair<Integer, String>> claimReward(VideoChatMatch match) {
        return mVideoChatApi.claimReward(match.channelName)
                .flatMap((Function<RewardResponse, SingleSource<? extends Pair<Integer, String>>>) response -> Single.just(
                        new Pair(response.amount, response.currency)
                ));
    }

    @Override
    public void connect() {
        if (mSocketDisposable != null) {
            mSocketDisposable.dispose();
        }

        mSocketDisposable = mVideoChatSocket.messages()
            .map(s -> {
                // validate message
                final JsonObject object = (JsonObject) mJsonParser.parse(s);
                final String type = object.get("type").getAsString();

                boolean success = true;
                switch (type) {
                    case TYPE_CONNECTION:
                        // we have got reconnection to socket...
                        success = CONNECTION_ESTABLISHED.equals(object.get("result").getAsString());
                }

                if (!success) {
                    // The token is cleared before the throw, so the retry resubscribes to
                    // messages() without it.
                    mVideoChatSocket.clearToken();
                    throw new ConnectionFailedException();
                } else {
                    return s;
                }
            })
            .retry(1L, e -> e instanceof ConnectionFailedException) // retry once after a failed connection
            .subscribe((Consumer<String>) s -> {
                // process message
                final JsonObject object = (JsonObject) mJsonParser.parse(s);
                final String type = object.get("type").getAsString();

                switch (type) {
                    case TYPE_CONNECTION:
                        // Only reached for successful connections, since failed ones were thrown
                        // in the map stage.
                        mIsConnected.onNext(true);
                        return;
                    case TYPE_SUBBACK:
                        final String channel = object.get("topic").getAsString();
                        onSubscribeAcknowledgement(channel);
                        return;
                    case TYPE_PUBLISH:
                        final String message = object.get("message").getAsString();
                        parseMessage(message);
                        return;
                }

                throw new IllegalStateException("Unknown socket message type: " + type);
            }, (Consumer<Throwable>) throwable -> {
                   emitError(throwable);
               }, () -> mIsConnected.onNext(false));
    }

    @Override
    public void disconnect() {
        if (mSocketDisposable != null) {
            mSocketDisposable.dispose();
        }

        mVideoChatSocket.disconnect();
    }

    @Override
    public io.reactivex.Completable follow(String userId, boolean isFollow, String source) {
        return mProfileApi.setFollowing(userId, new FollowRequest(isFollow, source));
    }

    @Override
    public Single<VideoChatProfile> getProfile(String userId) {
        return mProfileApi.getProfile(userId)
                .flatMap((Function<ProfileResponse, SingleSource<? extends VideoChatProfile>>) response ->
                        Single.just(new VideoChatProfile(
                                response.userId,
                                UserIds.getNetworkUserId(response.userId),
                                response.network,
                                response.firstName,
                                response.lastName,
                                response.age,
                                mConverter.convertGender(response.gender),
                                new VideoChatProfile.Location(
                                        response.location.getCountry(),
                                        response.location.getState(),
                                        response.location.getCity()
                                ),
                                new SnsRelations(
                                        response.relations.getFollowing(),
                                        response.relations.getBlocked()
                                ),
                                mConverter.convertUserBroadcastDetails(response.broadcastDetails)
                        ))
                );
    }

    @Override
    public Single<VideoChatRewardInfo> getRewardInfo() {
        return mVideoChatApi.getRewardInfo()
                .flatMap((Function<RewardInfoResponse, SingleSource<? extends VideoChatRewardInfo>>) response ->
                        Single.just(new VideoChatRewardInfo(response.dailyLimit, response.currency))
                );
    }

    @Override
    public Observable<Boolean> isConnected() {
        return mIsConnected;
    }

    @Override
    public Flowable<VideoChatEvent> joinSession(VideoChatMatch match) {
        final Flowable<VideoChatEvent> outputMessages = Flowable
                .<VideoChatEvent>create(mMessageEmitters::add, io.reactivex.BackpressureStrategy.BUFFER)
                .doFinally(() -> {
                    // Runs when this stream ends or is cancelled and removes every cancelled
                    // emitter in the list, not just its own.
                    final Iterator<FlowableEmitter<? super VideoChatEvent>> iterator = mMessageEmitters.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().isCancelled()) {
                            iterator.remove();
                        }
                    }
                });

        // Subscribed right away; when the next suback arrives, it calls the REST join for the
        // match channel on the io scheduler. REST and acknowledgement errors both go to emitError.
        Single.create((SingleOnSubscribe<String>) mSubscriptionEmitters::add)
                .doOnSuccess(s -> mVideoChatApi.joinSession(match.channelName)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnError((Consumer<Throwable>) throwable -> emitError(throwable))
                        .subscribe(CompletableSubscriber.create())
                )
                .doOnError((Consumer<Throwable>) throwable -> emitError(throwable))
                .subscribe(); // subscribe

        // andThen makes the notifications-channel subscription wait until the socket search has
        // stopped.
        mVideoChatSocket.stopSearch()
                .andThen(mVideoChatSocket.subscribe(match.notificationsChannel))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CompletableSubscriber.create());
        return outputMessages;
    }

    @Override
    public io.reactivex.Completable report(String userId, byte[] image) {
        // A null image is reported without an image. Otherwise it is encoded as URL-safe Base64
        // without line breaks, and the encoding is deferred until the Completable is subscribed.
        if (image != null) {
            return Single.just(image)
                    .flatMapCompletable(bytes -> {
                        final String encodedImage = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
                        return mVideoChatApi.report(new ReportRequest(userId, encodedImage));
                    });
        } else {
            return mVideoChatApi.report(new ReportRequest(userId, null));
        }
    }

    @Override
    public Single<VideoChatMatch> startSearch(String gender, boolean hasCreditCard, boolean newUser, boolean premium) {
        return startSearch(new SearchRequest(gender, hasCreditCard, newUser, premium));
    }

    @Override
    public void stopSearch() {
        mVideoChatApi.stopSearch()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CompletableSubscriber.create());

        mVideoChatSocket.stopSearch()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CompletableSubscriber.create());
    }

    @Override
    public void stopSession(VideoChatMatch match, String reason) {
        mVideoChatApi.leaveSession(match.channelName, TextUtils.isEmpty(reason) ? null : reason)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CompletableSubscriber.create());

        mVideoChatSocket.unsubscribe(match.notificationsChannel)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CompletableSubscriber.create());
    }

    /**
     * Built like joinSession: the returned Single registers its emitter only when subscribed,
     * while the acknowledgement emitter and the socket search start right away. REST failures are
     * mapped by parseException before emitError, which reaches pending searches first.
     */
    public Single<VideoChatMatch> startSearch(SearchRequest request) {
        final Single<VideoChatMatch> outputMessages = Single.create((SingleOnSubscribe<VideoChatMatch>) mMatchEmitters::add)
                .doFinally(() -> {
                    final Iterator<SingleEmitter<? super VideoChatMatch>> iterator = mMatchEmitters.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().isDisposed()) {
                            iterator.remove();
                        }
                    }
                });

        // Subscribed immediately; the REST search starts only after the next suback topic arrives.
        Single.create((SingleOnSubscribe<String>) mSubscriptionEmitters::add)
                .doOnSuccess(s -> mVideoChatApi.startSearch(request)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .onErrorResumeNext((Function<Throwable, io.reactivex.Completable>) TmgVideoChatRepository::parseException)
                        .doOnError((Consumer<Throwable>) throwable -> emitError(throwable))
                        .subscribe(CompletableSubscriber.create())
                )
                .doOnError((Consumer<Throwable>) throwable -> emitError(throwable))
                .subscribe(); // subscribe

        // Issued after the acknowledgement emitter is registered; the match emitter registers only
        // when the caller subscribes to the returned Single.
        mVideoChatSocket.startSearch()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CompletableSubscriber.create());
        return outputMessages;
    }
}
