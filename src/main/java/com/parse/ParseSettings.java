/*
 * Runs Parse setup and sign-in. authenticate() chains a one-time SDK initialization, a session
 * login driven by the token holder, and a sync of social networks into the local datastore. Each
 * stage is a cached Completable kept in a field, so repeated callers share one run and its result;
 * an error nulls the field so the next call rebuilds and retries. logout() runs after
 * initialization, logs the current user out, then clears the cached login and authenticate
 * Completables, the stored token and the on-disk current user, so the next authenticate() logs in
 * again.
 */
package com.parse;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import bolts.Task;

import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.CompletableOnSubscribe;

import okhttp3.OkHttpClient;

import io.wondrous.sns.api.parse.auth.ParseTokenHolder;
import io.wondrous.sns.api.parse.config.GlobalConfig;
import io.wondrous.sns.api.parse.config.ParseAppId;
import io.wondrous.sns.api.parse.config.ParseClientKey;
import io.wondrous.sns.api.parse.config.ParseLiveQueryUri;
import io.wondrous.sns.api.parse.config.ParseServerUrl;
import io.wondrous.sns.api.parse.model.ParseSnsSocialNetwork;
import io.wondrous.sns.api.parse.model.SnsParseObjects;
import io.wondrous.sns.api.parse.util.CompletableSubscriber;
import io.wondrous.sns.api.parse.util.ParseInvalidSessionHandler;

import java.util.Collections;
import java.util.List;

import com.meetme.utils.rxjava.RxTask;

public class ParseSettings {

    private final ParseInvalidSessionHandler mSessionHandler;
    private final boolean mIsDebugging;
    private final ParseClientKey mClientKey;
    private final ParseAppId mAppId;
    private final OkHttpClient.Builder mClientBuilder;
    private final ParseLiveQueryUri mLiveQueryServer;
    private final ParseServerUrl mParseServerUrl;
    private final Context mContext;
    private final ParseTokenHolder mTokenHolder;

    private Completable mInitParseCompletable;
    private Completable mLoginCompletable;
    private Completable mAuthenticateCompletable;

    public ParseSettings(Context context, ParseInvalidSessionHandler sessionHandler, boolean isDebugging,
                         ParseClientKey key, OkHttpClient.Builder clientBuilder, ParseAppId appId,
                         ParseTokenHolder tokenHolder,
                         ParseServerUrl serverUrl, ParseLiveQueryUri liveQueryServer) {
        mContext = context;
        mSessionHandler = sessionHandler;
        mIsDebugging = isDebugging;
        mClientKey = key;
        mClientBuilder = clientBuilder;
        mAppId = appId;
        mTokenHolder = tokenHolder;
        mParseServerUrl = serverUrl;
        mLiveQueryServer = liveQueryServer;
        // The live query socket URI is pushed into the global config at construction, before Parse
        // itself is initialized.
        GlobalConfig.builder()
                .setWebSocketUri(mLiveQueryServer.get())
                .apply();
    }

    private Completable createInitParse() {
        return Completable.fromAction(this::initParse);
    }

    private Completable createLoginCompletable() {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(io.reactivex.CompletableEmitter emitter) throws Exception {
                try {
                    // Any login failure, including a ParseException from a failed refresh, goes to
                    // the emitter as an error, so the doOnError in login() resets the cached
                    // Completable.
                    doLogin();
                    emitter.onComplete();
                } catch (Exception ex) {
                    emitter.onError(ex);
                }
            }
        });
    }

    private ParseUser doLogin() throws ParseException {
        ParseUser currentUser = ParseUser.getCurrentUser();
        String parseToken = mTokenHolder.getParseToken();
        // With no stored token, the current user is logged out and a session token refresh is
        // requested, and this method waits for that result.
        if (TextUtils.isEmpty(parseToken)) {
            return Hoist.wait(mSessionHandler.continueWithLogOutAndRefreshSessionToken(Task.forResult(currentUser)));
        }
        // Already signed in with the same session token as the holder, so no network call is
        // needed. A different or missing session token falls through to becoming the user with the
        // stored token.
        if (isAuthenticated() && currentUser.getSessionToken() != null && currentUser.getSessionToken().equals(parseToken)) {
            return currentUser;
        }

        return Hoist.wait(mSessionHandler.becomeInBackgroundWithRefreshToken(parseToken));
    }

    private Single<List<ParseSnsSocialNetwork>> fetchSocialNetworks() {
        // Deferred so the cloud function is only called on subscription, which in authenticate()
        // comes after login completes rather than when the chain is built.
        return Single.defer(() -> RxTask.toSingle(ParseCloud.callFunctionInBackground("sns-profile:getSocialNetworks", Collections.emptyMap())));
    }

    private synchronized void initParse() throws ParseException {
        // Code 206 is raised when the app id, server URL or live query URI is empty; the client
        // key is not checked.
        if (TextUtils.isEmpty(mAppId.get()) || TextUtils.isEmpty(mParseServerUrl.get()) || TextUtils.isEmpty(mLiveQueryServer.get())) {
            throw new ParseException(206, "Missing required params to initialize parse");
        }
        Log.d("ParseSettings","Initializing Parse");
        Parse.Configuration.Builder builder = new Parse.Configuration.Builder(mContext);
        builder.applicationId(mAppId.get());
        builder.clientKey(mClientKey.get());
        builder.enableLocalDataStore();
        builder.server(mParseServerUrl.get());
        builder.clientBuilder(mClientBuilder);
        Parse.setLogLevel(mIsDebugging ? Log.VERBOSE : Log.INFO);
        SnsParseObjects.register();
        Parse.initialize(builder.build());
        // Installs a cloud code controller that, on an invalid session error, runs the
        // log-out-and-refresh handler and repeats the call once with the new token.
        SnsSessionParseCloudCodeController.inject(mTokenHolder).registerInvalidSessionHandler(mSessionHandler.withLogOutAndRefreshSessionToken());
        Log.v("ParseSettings", "Successfully initialized");
    }

    /**
     * Cached so Parse is initialized once and shared by callers on any thread.
     */
    private synchronized Completable initParseCompletable() {
        // doOnError sits before cache, so a failed initialization clears the field and a later
        // caller starts a fresh attempt instead of replaying the cached error.
        if (mInitParseCompletable == null) {
            mInitParseCompletable = createInitParse()
                .doOnError((Throwable t) -> {
                    mInitParseCompletable = null;
                })
                .cache();
        }

        return mInitParseCompletable;
    }

    private boolean isAuthenticated() {
        ParseUser parseUser = ParseUser.getCurrentUser();
        try {
            return parseUser != null && parseUser.isAuthenticated();
        } catch (ClassCastException e) {
            // a current user that cannot be read counts as not authenticated
            return false;
        }
    }

    private Completable login() {
        // Called while authenticate() assembles its chain, so the login Completable exists before
        // anything subscribes; cache makes one login run serve every subscriber until it fails.
        if (mLoginCompletable == null) {
            mLoginCompletable = createLoginCompletable()
                .doOnError((Throwable error) -> {
                    mLoginCompletable = null;
                })
                .cache();
        }
        return mLoginCompletable;
    }

    private Completable logoutCompletable() {
        return Completable.fromAction(() ->
            Hoist.wait(SnsParseHoist.logOutAsync()
                .continueWith(task -> {
                    // continueWith runs whether the log out succeeded or failed, so the cached
                    // login and authenticate Completables and the stored token are dropped either
                    // way.
                    mLoginCompletable = null;
                    mAuthenticateCompletable = null;
                    mTokenHolder.clear();
                    return task;
                })
                .continueWith(task -> {
                    // drop the stored current user from disk
                    ParseObjectCurrentController currentUserController = ParseCorePlugins.getInstance().getCurrentUserController();
                    if (currentUserController != null) {
                        currentUserController.clearFromDisk();
                    }
                    return task;
                })));
    }

    private Completable syncSocialNetworks() {
        return fetchSocialNetworks()
            .doOnSuccess(socialNetworks -> ParseObject.pinAllInBackground(socialNetworks))
            .ignoreElement();
    }

    public Completable authenticate() {
        if (mAuthenticateCompletable == null) {
            // Stages run strictly in order: init, then login, then the social network sync. A
            // failure in any stage stops the chain and, through doOnError, clears this field so
            // the next call retries.
            mAuthenticateCompletable = initParseCompletable()
                .andThen(login())
                .andThen(syncSocialNetworks())
                .doOnError((Throwable e) -> {
                    mAuthenticateCompletable = null;
                })
                .cache();
        }

        return mAuthenticateCompletable;
    }

    public void logout() {
        // Initialization runs before the log out. The method returns nothing, so the caller gets
        // no signal when the log out finishes or fails.
        initParseCompletable()
            .andThen(logoutCompletable())
            .subscribe(CompletableSubscriber.create());
    }
}
