/*
 * Turns a search response map into two paginated collections, broadcasts and broadcasters, and
 * derives one VideoMetadata per broadcaster from the response's optional metadata section. The
 * constructor builds both collections first, and parseMetadata then reads them, so that order must
 * stay. Each broadcaster is matched to its broadcast by network user id. That broadcast's object
 * id selects the broadcast metadata entry, while the broadcaster metadata entry is matched by the
 * user's object id.
 */
package io.wondrous.sns.data.parse.model;

import com.meetme.util.FollowState;

import io.wondrous.sns.data.model.PaginatedCollection;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoMetadata;
import io.wondrous.sns.data.model.battles.SnsTag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchPaginatedCollection {

    /**
     * Keys under which the response map holds each paginated collection; each is passed to
     * PaginatedCollection.
     */
    public static final String COLLECTION_KEY_BROADCASTS = "broadcasts";
    public static final String COLLECTION_KEY_BROADCASTERS = "broadcasters";

    private PaginatedCollection<SnsVideo> mBroadcasts;
    private PaginatedCollection<SnsUserDetails> mBroadcasters;
    private final List<VideoMetadata> mMetaData = new ArrayList<>();

    public SearchPaginatedCollection(Map<String, Object> map) {
        mBroadcasts = new PaginatedCollection<>(map, COLLECTION_KEY_BROADCASTS);
        mBroadcasters = new PaginatedCollection<>(map, COLLECTION_KEY_BROADCASTERS);

        parseMetadata(map);
    }

    /**
     * Returns null when the key is missing or its value is not a List. The element type is not
     * checked.
     */
    private static <T> List<T> getList(Map<String, Object> object, String listKey) {
        Object listObject = object.get(listKey);
        return listObject instanceof List ? (List<T>) listObject : null;
    }

    private static Map<String, Object> getMap(Map<String, Object> object, String mapKey) {
        Object mapObject = object.get(mapKey);
        return mapObject instanceof Map ? (Map<String, Object>) mapObject : null;
    }

    private void parseMetadata(Map<String, Object> searchResponseObject) {
        Map<String, Object> metaData = getMap(searchResponseObject, "metadata");
        // Without a metadata map no entries are added, so getMetaData stays empty even when
        // broadcasters exist.
        if (metaData != null) {
            List<Map<String, Object>> broadcastsMetaData = getList(metaData, "broadcasts");
            List<Map<String, Object>> broadcastersMetaData = getList(metaData, "broadcasters");

            for (SnsUserDetails broadcaster : mBroadcasters.getObjects()) {

                String videoId = "";
                // The first broadcast whose user's network id equals the broadcaster's wins.
                // Broadcasts without user details are skipped.
                for (SnsVideo broadcasterVideo : mBroadcasts.getObjects()) {
                    if (broadcasterVideo.getUserDetails() != null
                            && broadcasterVideo.getUserDetails().getNetworkUserId().equals(broadcaster.getNetworkUserId())) {
                        videoId = broadcasterVideo.getObjectId();
                        break;
                    }
                }

                // These defaults are kept when no entry matches: distance -1, not a battle, no
                // tag.
                float distance = -1;
                boolean isBattle = false;
                SnsTag tag = null;
                if (broadcastsMetaData != null) {
                    for (Map<String, Object> broadcastMetaData : broadcastsMetaData) {
                        Object idObj = broadcastMetaData.get("id");
                        if (idObj instanceof String && ((String)idObj).equals(videoId)) {
                            Object distanceObj = broadcastMetaData.get("distanceInKm");
                            // Any Number is accepted. For example, distanceInKm given as the
                            // Integer 3 becomes 3.0f.
                            if (distanceObj instanceof  Number) {
                                distance = ((Number)distanceObj).floatValue();
                            }
                            Object battleTagObj = broadcastMetaData.get("battleTag");
                            if (battleTagObj instanceof String) {
                                tag = new SnsTag((String)battleTagObj);
                            }
                            // Only a Boolean true counts. A string "true" or a missing key leaves
                            // it false.
                            isBattle = Boolean.TRUE.equals(broadcastMetaData.get("isBattle"));
                            break;
                        }
                    }
                }

                // Stays FALSE unless an entry's id equals the user's object id; that entry's
                // isFollowing value is then converted by FollowState.from.
                FollowState followState = FollowState.FALSE;
                if (broadcastersMetaData != null) {
                    for (Map<String, Object> broadcasterMetaData : broadcastersMetaData) {
                        Object idObj = broadcasterMetaData.get("id");
                        if (idObj instanceof String && ((String)idObj).equals(broadcaster.getUser().getObjectId())) {
                            followState = FollowState.from(broadcasterMetaData.get("isFollowing"));
                            break;
                        }
                    }
                }

                // One entry is added per broadcaster, in broadcaster order, so index i of the
                // metadata list lines up with broadcaster i.
                mMetaData.add(new VideoMetadata(videoId, distance, followState, tag, isBattle));
            }
        }
    }

    public PaginatedCollection<SnsUserDetails> getBroadcasters() {
        return mBroadcasters;
    }

    public PaginatedCollection<SnsVideo> getBroadcasts() {
        return mBroadcasts;
    }

    public List<VideoMetadata> getMetaData() {
        return mMetaData;
    }
}
