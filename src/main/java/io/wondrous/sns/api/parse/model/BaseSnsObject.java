/*
 * Base class for the Parse-backed model classes below, which extend it and read their fields
 * through its typed accessors. The getSafe accessors test has(key) before reading, so an absent
 * field yields the default. The require accessors pass the value they read to
 * Preconditions.checkNotNull, so a missing field fails with a message naming the key. The
 * local-datastore fetch pair skips the datastore when data is already loaded, and toString prints
 * the loaded fields sorted by key.
 */
package io.wondrous.sns.api.parse.model;

import androidx.annotation.NonNull;

import bolts.Task;

import com.meetme.util.android.Preconditions;

import com.parse.Hoist;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import io.wondrous.sns.api.parse.ParseClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Convenience methods shared by the model classes.
 *
 * Methods starting with getSafe return a default value (null, 0 or false) when the field doesn't
 * exist, methods starting with require on the other hand will throw an exception when the field
 * is missing or null.
 */
public abstract class BaseSnsObject extends ParseObject {

    /**
     * Synchronous form of the method below: it hands that task to Hoist.wait and casts the outcome
     * to the caller's chosen subtype. T must match the runtime class, or a ClassCastException
     * surfaces at the call site.
     */
    @SuppressWarnings("unchecked") /* <T> */
    public <T extends BaseSnsObject> T fetchIfNeededFromLocalDatastore(ParseClient parseClient) throws ParseException {
        return (T) Hoist.wait(fetchIfNeededFromLocalDatastoreInBackground(parseClient));
    }

    @SuppressWarnings("unchecked") /* <T> */
    public <T extends BaseSnsObject> Task<T> fetchIfNeededFromLocalDatastoreInBackground(ParseClient parseClient) {
        // An object whose data is already loaded comes back as a completed task without touching
        // the local datastore; otherwise the lookup goes through Hoist with the given client.
        if (isDataAvailable()) {
            return Task.forResult((T) this);
        }
        return Hoist.fetchFromLocalDatastoreAsync(parseClient, this);
    }

    /**
     * The has check comes first, so an absent key short-circuits to false without calling
     * getBoolean.
     */
    public boolean getSafeBoolean(String key) {
        return has(key) && getBoolean(key);
    }

    public Date getSafeDate(String key) {
        return has(key) ? getDate(key) : null;
    }

    public int getSafeInt(String key) {
        return has(key) ? getInt(key) : 0;
    }

    public Map getSafeMap(String key) {
        return has(key) ? getMap(key) : null;
    }

    /**
     * The cast is unchecked: a stored object of another ParseObject subclass only fails when the
     * caller assigns it to a narrower T.
     */
    public <T extends ParseObject> T getSafeParseObject(String key) {
        return has(key) ? (T) getParseObject(key) : null;
    }

    public String getSafeString(String key) {
        return has(key) ? getString(key) : null;
    }

    @NonNull
    public Date requireDate(String key) {
        // Unlike requireString and requireParseObject, this reads getDate directly without the has
        // check; a null result still fails the precondition with the key in its message.
        Date result = getDate(key);
        Preconditions.checkNotNull(result, "Required date '" + key + "' is not present.");
        return result;
    }

    @NonNull
    public <T> List<T> requireList(String key) {
        List<T> result = getList(key);
        Preconditions.checkNotNull(result, "Required list '" + key + "' is not present.");
        return result;
    }

    @NonNull
    public <T extends ParseObject> T requireParseObject(String key) {
        T result = getSafeParseObject(key);
        Preconditions.checkNotNull(result, "Required object '" + key + "' is not present.");
        return result;
    }

    @NonNull
    public ParseUser requireParseUser(String key) {
        ParseUser user = getParseUser(key);
        Preconditions.checkNotNull(user, "Required ParseUser '" + key + "' is not present.");
        return user;
    }

    @NonNull
    public String requireString(String key) {
        // getSafeString turns an absent key into null, so both a missing field and an explicitly
        // null field reach the precondition and fail.
        String result = getSafeString(key);
        Preconditions.checkNotNull(result, "Required string '" + key + "' is not present.");
        return result;
    }

    @Override
    @SuppressWarnings({"StringBufferReplaceableByString", "StringConcatenationInLoop"})
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Example output: SNSChat{id=abc, isPrivate=false, name=Lobby}, or SNSChat{id=abc; data
        // unavailable} when isDataAvailable is false.
        builder.append(getClassName());
        builder.append("{id=");
        builder.append(getObjectId());
        if (isDataAvailable() == false) {
            builder.append("; data unavailable");
        } else {
            List<String> keys = new ArrayList<>(keySet());
            // The ACL entry is dropped and the remaining keys are sorted, so the fields print in a
            // stable alphabetical order.
            keys.remove("ACL");
            Collections.sort(keys);
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                builder.append(", ");
                builder.append(key);
                builder.append("=");
                builder.append(get(key));
            }
        }
        builder.append("}");
        return builder.toString();
    }
}
