/*
 * Recovers from an invalid Parse session by logging out, fetching a new session token and logging
 * in with it, all as Bolts Task chains. becomeInBackgroundWithRefreshToken tries the supplied
 * token first and only runs the recovery chain on an INVALID_SESSION_TOKEN failure. The recovery
 * chain then resolves to the current user. The stored token is cleared after each log-out and set
 * only when a refreshed token yields a user.
 */
package io.wondrous.sns.api.parse.util;

import android.util.Log;

import bolts.Continuation;
import bolts.Task;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SnsParseHoist;

import io.wondrous.sns.api.parse.auth.ParseTokenHolder;
import io.wondrous.sns.api.parse.auth.ParseTokenProvider;

/**
 * Functions that handle invalid sessions when logging in.
 */
public class ParseInvalidSessionHandler {

    private static final String TAG = ParseInvalidSessionHandler.class.getSimpleName();

    private final ParseTokenProvider mTokenProvider;
    private final ParseTokenHolder mParseTokenHolder;

    public ParseInvalidSessionHandler(ParseTokenProvider tokenProvider, ParseTokenHolder parseTokenHolder) {
        mTokenProvider = tokenProvider;
        mParseTokenHolder = parseTokenHolder;
    }

    /**
     * The incoming task is not inspected, so log-out runs whatever its state. The stored token is
     * cleared even when log-out fails, and makeVoid then passes that failure on to the next step.
     */
    private Task<Void> logOutCurrentUserAsync(Task<Void> task) {
        return SnsParseHoist.logOutAsync()
                .continueWithTask(new Continuation<Void, Task<Void>>() {
                    @Override
                    public Task<Void> then(Task<Void> task) throws Exception {
                        mParseTokenHolder.setParseToken(null);
                        return task.makeVoid();
                    }
                });
    }

    /**
     * The previous task is handed to the token provider. Because each step uses onSuccessTask, a
     * failed token fetch or a failed login skips the remaining steps and becomes the chain's
     * error. A successful login that returns a null user leaves the stored token untouched but
     * still completes normally.
     */
    private Continuation<Void, Task<Void>> withRefreshSessionToken() {
        return new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> task) throws Exception {
                return mTokenProvider.token(task)
                        .onSuccessTask(new Continuation<String, Task<Void>>() {
                            @Override
                            public Task<Void> then(Task<String> task) throws Exception {
                                final String sessionToken = task.getResult();

                                return ParseUser.becomeInBackground(sessionToken).onSuccessTask(new Continuation<ParseUser, Task<Void>>() {
                                    @Override
                                    public Task<Void> then(Task<ParseUser> task) throws Exception {
                                        // Store the new token only if a user was returned
                                        if (task.getResult() != null) {
                                            mParseTokenHolder.setParseToken(sessionToken);
                                        }

                                        return Task.forResult((Void) null);
                                    }
                                });
                            }
                        });
            }
        };
    }

    /**
     * Logs into Parse directly with the given token.
     *
     * @param sessionToken Session token.
     * @return The current user if the token is valid.
     */
    public Task<ParseUser> becomeInBackgroundWithRefreshToken(final String sessionToken) {
        return ParseUser
                .becomeInBackground(sessionToken)
                .continueWithTask(new Continuation<ParseUser, Task<ParseUser>>() {
                    @Override
                    public Task<ParseUser> then(Task<ParseUser> task) throws Exception {
                        // Success, and every other error, pass through unchanged; only this fault
                        // is replaced by the recovery chain, whose outcome becomes the result.
                        Exception err = task.getError();
                        // Token is invalid, we need to refresh it
                        if (task.isFaulted() && (err instanceof ParseException && ((ParseException) err).getCode() == ParseException.INVALID_SESSION_TOKEN)) {
                            Log.e(TAG, "Got invalid session token while trying to log in");
                            task = continueWithLogOutAndRefreshSessionToken(task);
                        }

                        return task;
                    }
                });
    }

    /**
     * The next continueWithTask runs even when the input faulted, so recovery starts from the
     * invalid-token failure. The last step returns ParseUser.getCurrentUser(), which is the user
     * logged in with the new token. Otherwise it passes on the first error from log-out, token
     * fetch or login.
     */
    public Task<ParseUser> continueWithLogOutAndRefreshSessionToken(Task<ParseUser> task) {
        return task
                .makeVoid()
                // Log out, then refresh and re-set the token so we can get the current user if
                // we have been invalidated
                .continueWithTask(withLogOutAndRefreshSessionToken())
                // Return current user, or the error
                .continueWithTask(new Continuation<Void, Task<ParseUser>>() {
                    @Override
                    public Task<ParseUser> then(Task<Void> task) throws Exception {
                        if (task.isFaulted()) {
                            return Task.forError(task.getError());
                        } else {
                            return Task.forResult(ParseUser.getCurrentUser());
                        }
                    }
                });
    }

    /**
     * Returns a continuation to log out the current user and clear the stored token
     */
    public Continuation<Void, Task<Void>> withLogOut() {
        // Offers the same log-out step for a caller's own chains; the result or error of the
        // preceding task is ignored.
        return new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> task) throws Exception {
                return logOutCurrentUserAsync(task);
            }
        };
    }

    /**
     * Logs the currently logged in user out and refreshes the session token
     */
    public Continuation<Void, Task<Void>> withLogOutAndRefreshSessionToken() {
        // The refresh runs only after a successful log-out. If log-out fails, that error is
        // returned and the stored token has already been cleared.
        return new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> task) throws Exception {
                return logOutCurrentUserAsync(task)
                        .onSuccessTask(withRefreshSessionToken());
            }
        };
    }
}
