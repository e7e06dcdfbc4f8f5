/*
 * Runs Parse cloud functions as Rx Singles. singleFunction chains three steps in a fixed order: a
 * connectivity check, authentication through ParseSettings, and the blocking cloud call, so an
 * offline call fails before any auth or network work. An error from any step is replaced by a
 * Single built from the stack captured when singleFunction was called.
 */
package io.wondrous.sns.api.parse;

import bolts.Task;

import com.parse.Hoist;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseSettings;

import io.reactivex.Single;
import io.reactivex.Completable;

import io.wondrous.sns.api.parse.util.ExceptionHelper;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class ParseClient {

    private final ParseSettings mParseSettings;

    /**
     * Injected as a Provider so connectivity is read fresh on each check rather than once at
     * construction.
     */
    private final Provider<Boolean> mConnected;

    @Inject
    public ParseClient(ParseSettings parseSettings,
                       @Named("network-connectivity") Provider<Boolean> providerConnected) {
        mParseSettings = parseSettings;
        mConnected = providerConnected;
    }

    @Deprecated
    public Completable authenticate() {
        return mParseSettings.authenticate();
    }

    // Fails with a connection error when the network is not available
    private Completable requireConnection() {
        // defer moves the check to subscription time, so a Single built while offline can still
        // succeed if it is subscribed after the connection returns.
        return Completable.defer(() -> {
            if (mConnected.get()) {
                return Completable.complete();
            } else {
                return Completable.error(new ParseException(ParseException.CONNECTION_FAILED, "Not connected"));
            }
        });
    }

    public <T> Single<T> singleFunction(String func, Map<String, ?> params) {
        // Captured eagerly, before subscription, so the error path can report the caller's stack
        // even though the call itself runs later, possibly on another thread.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // The deprecated authenticate still serves as the auth step of every call.
        return requireConnection().andThen(authenticate())
                                  .andThen(this.<T>callFunction(func, params))
                                  .onErrorResumeNext(ExceptionHelper.<T>singleWithCallStack(stack,
                                                                         ParseClient.class));
    }

    private <T> Single<T> callFunction(String func, Map<String, ?> params) {
        // fromCallable defers the cloud call until subscription and repeats it on each
        // subscription; waitForCompletion blocks the subscribing thread until the background task
        // ends, and the task is then passed to Hoist.wait for the value returned.
        return Single.fromCallable(() -> {
            Task<T> task = ParseCloud.callFunctionInBackground(func, params);
            task.waitForCompletion();
            return Hoist.wait(task);
        });
    }
}
