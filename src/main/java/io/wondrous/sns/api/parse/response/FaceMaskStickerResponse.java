/*
 * Turns a cloud-function result into a list of FaceMaskSticker objects, each tagged with the given
 * provider name. It reads data["content"]["stickers"]; if either level is missing or has the wrong
 * type, the list stays empty.
 */
package io.wondrous.sns.api.parse.response;

import androidx.annotation.NonNull;

import io.wondrous.sns.api.parse.model.FaceMaskSticker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceMaskStickerResponse {

    private List<FaceMaskSticker> mStickers = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public FaceMaskStickerResponse(@NonNull Map<String, Object> data, String providerName) {
        Object result = data.get("content");
        if (result instanceof Map<?, ?>) {
            Object stickers = ((Map<String, Object>) result).get("stickers");
            if (stickers instanceof List<?>) {
                // Each list element is cast to HashMap, so an element of another type throws
                // ClassCastException during construction.
                for (HashMap<String, Object> stickerMap : (List<HashMap<String, Object>>) stickers) {
                    mStickers.add(new FaceMaskSticker(stickerMap, providerName));
                }
            }
        }
    }

    public List<FaceMaskSticker> getStickers() {
        return mStickers;
    }
}
