package io.wondrous.sns.data.model;

import androidx.annotation.NonNull;

import com.meetme.util.Strings;

import io.wondrous.sns.api.parse.model.ParseSearchFilters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Accumulates pages of items from JSON and keeps the "more" flag and the "score" cursor for the
 * next request.
 */
public class PaginatedCollection<T> {

    public static final String KEY_HAS_MORE = "more";
    public static final String KEY_SCORE = "score";

    private boolean mHasMore;
    private String mScore;
    @NonNull
    private final List<T> mObjects;
    private String mCollectionString;
    private ParseSearchFilters mFilters;

    public PaginatedCollection(Map<String, Object> json, String collectionString) {
        mObjects = new ArrayList<>();
        mCollectionString = collectionString;

        parseResponse(json);
    }

    /**
     * Unchecked cast: element types are not verified, so a bad element fails only when it is read.
     */
    protected static <T> List<T> getList(Map<String, Object> json, String key) {
        Object object = json.get(key);
        if (object instanceof List) {
            return (List<T>) object;
        }
        return null;
    }

    protected static Map<String, Object> getMap(Map<String, Object> json, String key) {
        Object object = json.get(key);
        if (object instanceof Map) {
            return (Map<String, Object>) object;
        }
        return null;
    }

    private void parseResponse(Map<String, Object> response) {
        Object more = response.get(KEY_HAS_MORE);
        // A missing or non-Boolean "more" keeps the previous flag; after reset() that is true.
        if (more instanceof Boolean) {
            mHasMore = (Boolean) more;
        }

        // Score is kept only while more pages exist, so getScore() is null on the last page.
        if (mHasMore) {
            Object score = response.get(KEY_SCORE);
            if (score instanceof String) {
                mScore = (String) score;
            }
        } else {
            mScore = null;
        }

        // Filters are replaced on every page, not merged.
        mFilters = ParseSearchFilters.create(response);

        // An empty collection key means no items are read, only the paging state.
        if (!Strings.isEmpty(mCollectionString)) {
            Object objects = response.get(mCollectionString);
            if (objects instanceof List) {
                // Items are appended unchecked; an element of the wrong type fails only when it is
                // read.
                mObjects.addAll((Collection<? extends T>) objects);
            }
        }
    }

    @SuppressWarnings("unused")
    protected void addItems(Collection<T> items) {
        mObjects.addAll(items);
    }

    /**
     * Adds items described by the supplied JSON. JSON field 'more' (see {@link #KEY_HAS_MORE}) is required and must
     * be of type Boolean.
     * In case JSON response for current request has more items to return ('more' field is true) then it must also
     * contain 'score' field (see {@link #KEY_SCORE}) of type String that would be used to get next chunk of items.
     * {@link #reset()} methods must be called if new set of items is to be fetched.
     * @param json JSON containing chunk of data
     */
    public void append(Map<String, Object> json) {
        parseResponse(json);
    }

    /**
     * Resets current state of collection and adds items described by the supplied JSON. JSON field 'more'
     * (see {@link #KEY_HAS_MORE}) is required and must be of type Boolean.
     * In case JSON response for current request has more items to return ('more' field is true) then it must also
     * contain 'score' field (see {@link #KEY_SCORE}) of type String that would be used to get next chunk of items.
     * {@link #reset()} methods must be called if new set of items is to be fetched.
     * @param json JSON containing chunk of data
     */
    public void from(Map<String, Object> json) {
        // Clears state first so the new JSON starts a fresh list instead of extending the old one.
        reset();
        append(json);
    }

    /**
     * Gets list of search filters applicable to the current chunk of data.
     * @return search filters
     */
    public ParseSearchFilters getFilters() {
        return mFilters;
    }

    /**
     * Gets list of all objects added via {@link #from}/{@link #append Collection#append} call(s). Use
     * {@link #reset()} to reset list of objects.
     * @return list of objects
     */
    @NonNull
    public List<T> getObjects() {
        return mObjects;
    }

    /**
     * Retrieves score field from JSON response (see {@link #KEY_SCORE}). This particular field must be supplied to
     * next request in order to fetch next chunk of data . If {@link #hasMore()} returns false there is no
     * score field in JSON response.
     * @return score string if 'more' is true and null otherwise
     */
    public String getScore() {
        return mScore;
    }

    /**
     * Indicates whether JSON fed to the collection instance via {@link #from}/{@link #append(Map)} call(s) contained
     * field 'more' (see {@link #KEY_HAS_MORE}) mapped to true value. If this method returns true it means that
     * another chunk of data is available and {@link #append(Map)} call is possible.
     * @return true if 'more' field is mapped to true value, false otherwise
     */
    public boolean hasMore() {
        return mHasMore;
    }

    /**
     * Resets current state of collection by clearing all internal data associated with operations performed and
     * objects added.
     */
    public void reset() {
        mScore = null;
        // True so that a page lacking a Boolean "more" is treated as having more.
        mHasMore = true;
        mFilters = null;
        mObjects.clear();
    }

    public void append(PaginatedCollection<T> collection) {
        parseResponse(collection);
    }

    /**
     * Copies paging state and the collection key, and appends the other collection's items;
     * filters are left unchanged.
     */
    private void parseResponse(PaginatedCollection<T> response) {
        mHasMore = response.mHasMore;
        mScore = mHasMore ? response.mScore : null;
        mCollectionString = response.mCollectionString;
        mObjects.addAll(response.mObjects);
    }

    public void from(PaginatedCollection<T> collection) {
        reset();
        append(collection);
    }

    /**
     * Copy constructor; the object list is new, so later appends do not affect the source.
     */
    public PaginatedCollection(PaginatedCollection<T> collection) {
        mObjects = new ArrayList<>();
        parseResponse(collection);
    }
}
