/*
 * Cloud code controller that recovers from invalid session tokens. Once registered through inject,
 * any cloud function call that fails with INVALID_SESSION_TOKEN runs the registered handler, then
 * repeats the call once with the token now in the holder. A private sns:retry flag in the params
 * map marks the repeat, so a second invalid-session failure returns the error instead of retrying
 * again.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

import io.wondrous.sns.api.parse.auth.ParseTokenHolder;

import java.util.HashMap;
import java.util.Map;

public class SnsSessionParseCloudCodeController extends ParseCloudCodeController {

    private final ParseTokenHolder mTokenHolder;

    private Continuation<Void, Task<Void>> mInvalidSessionHandler;

    public SnsSessionParseCloudCodeController(ParseHttpClient client, ParseTokenHolder tokenHolder) {
        super(client);
        mTokenHolder = tokenHolder;
    }

    public static SnsSessionParseCloudCodeController inject(ParseTokenHolder tokenHolder) {
        SnsSessionParseCloudCodeController snsCodeController =
            new SnsSessionParseCloudCodeController(ParsePlugins.get().restClient(), tokenHolder);
        // Registering replaces the controller the Parse core plugins use, so later cloud function
        // calls go through this class.
        ParseCorePlugins.getInstance().registerCloudCodeController(snsCodeController);
        return snsCodeController;
    }

    private <T> Continuation<Void, Task<T>> withRetryTask(final String name, final Map<String, ?> params, final String sessionToken) {
        return new Continuation<Void, Task<T>>() {
            @Override
            public Task<T> then(Task<Void> task) throws Exception {
                // A mutable copy is used so the flag can be added even when the incoming params
                // map cannot be changed.
                final HashMap<String, Object> finalParams = new HashMap<String, Object>(params);

                // Put a retry flag on here to prevent infinite recursion
                // in the case that we got a new session token but are still getting an invalid
                // session token being returned.
                finalParams.put("sns:retry", true);
                return callFunctionInBackground(name, finalParams, sessionToken);
            }
        };
    }

    @Override
    public <T> Task<T> callFunctionInBackground(final String name, final Map<String, ?> params, final String sessionToken) {
        // The retry flag is removed before the request is made, so it is never sent to the server;
        // it only records that this is the repeated call.
        final boolean isRetry = params.remove("sns:retry") != null;
        Task<T> result = super.callFunctionInBackground(name, params, sessionToken);

        // Without a registered handler, failures are returned unchanged.
        if (mInvalidSessionHandler != null) {
            result = result.continueWithTask(new Continuation<T, Task<T>>() {
                @Override
                public Task<T> then(Task<T> task) throws Exception {
                    final Exception error = task.getError();
                    if (task.isFaulted() &&
                            error instanceof ParseException &&
                            ((ParseException) error).getCode() == ParseException.INVALID_SESSION_TOKEN) {
                        PLog.e("SessionParseCloud", "Got invalid session token during call to " + name);
                        if (mInvalidSessionHandler != null) {
                            // The failed task is made void so the handler can run on it. If the
                            // handler itself fails, onSuccessTask passes that failure on and no
                            // retry is made.
                            task = task
                                .makeVoid()
                                .continueWithTask(mInvalidSessionHandler)
                                .onSuccessTask(new Continuation<Void, Task<T>>() {
                                    @Override
                                    public Task<T> then(Task<Void> task) throws Exception {
                                        if (!isRetry) {
                                            // retry once with the refreshed session token
                                            final String newSessionToken = mTokenHolder.getParseToken();
                                            // For example, a first call fails with an invalid
                                            // session and the handler refreshes the token; this
                                            // line then issues the same call with the new token
                                            // and the flag set. If that call fails the same way,
                                            // isRetry is true and the line below returns its
                                            // error.
                                            return task.continueWithTask(withRetryTask(name, params, newSessionToken));
                                        }
                                        return Task.forError(error);
                                    }
                                });
                        }
                    }
                    return task;
                }
            });
        }
        return result;
    }

    public SnsSessionParseCloudCodeController registerInvalidSessionHandler(Continuation<Void, Task<Void>> handler) {
        mInvalidSessionHandler = handler;
        return this;
    }
}
