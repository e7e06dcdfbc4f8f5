/*
 * Builds a page of SnsVideo items, then reads per-broadcast metadata from the same response map
 * into a separate list. The superclass constructor runs first and fills the objects from the
 * collection key. The constructor then walks the "metadata" map and turns each entry into a
 * VideoMetadata. Metadata is read only here, so later append or from calls on the collection leave
 * this list as it is.
 */
package io.wondrous.sns.data.model;

import androidx.annotation.NonNull;

import com.meetme.util.FollowState;

import io.wondrous.sns.data.model.battles.SnsTag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BroadcastPaginatedCollection extends PaginatedCollection<SnsVideo> {

    public static final String COLLECTION_KEY_BROADCASTS = "broadcasts";

    @NonNull
    private final List<VideoMetadata> mMetaData;

    public BroadcastPaginatedCollection(Map<String, Object> json) {
        this(json, COLLECTION_KEY_BROADCASTS);
    }

    public BroadcastPaginatedCollection(Map<String, Object> json, String collectionString) {
        super(json, collectionString);

        // The field must be set here, after super returns, because the superclass constructor runs
        // before any subclass field is assigned.
        mMetaData = new ArrayList<>();
        parseMetadata(json);
    }

    private void parseMetadata(Map<String, Object> response) {
        Map<String, Object> metadata = getMap(response, "metadata");

        if (metadata != null) {
            // The metadata list is always read under "broadcasts", even when a different
            // collection key was passed to the constructor.
            List<Map> data = getList(metadata, COLLECTION_KEY_BROADCASTS);

            if (data != null) {
                for (Map broadcastItem : data) {
                    Object idObject = broadcastItem.get("id");
                    // An entry whose id is missing or is not a String is skipped and adds nothing
                    // to the list.
                    if (!(idObject instanceof String)) {
                        continue;
                    }
                    String broadcastId = (String) idObject;
                    FollowState followState =  FollowState.from(broadcastItem.get("isFollowing"));
                    Object distanceInKm = broadcastItem.get("distanceInKm");
                    // -1 marks an unknown distance; any Number is narrowed to float, so 2 gives
                    // 2.0f.
                    float distance = -1;
                    if (distanceInKm instanceof Number) {
                        distance = ((Number) distanceInKm).floatValue();
                    }
                    Object tag = broadcastItem.get("battleTag");
                    SnsTag battleTag = null;
                    if (tag != null && tag instanceof String) {
                        battleTag = new SnsTag((String)tag);
                    }
                    // Only a real Boolean true counts; a missing value or the string "true" gives
                    // false.
                    boolean isBattle = Boolean.TRUE.equals(broadcastItem.get("isBattle"));
                    mMetaData.add(new VideoMetadata(broadcastId, distance, followState, battleTag, isBattle));
                }
            }
        }
    }

    @NonNull
    public List<VideoMetadata> getMetaData() {
        return mMetaData;
    }
}
