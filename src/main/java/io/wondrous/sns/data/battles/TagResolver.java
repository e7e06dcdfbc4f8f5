/*
 * Resolves tag names to SnsTag objects from a list that is indexed by name once, at construction.
 * When the name is unknown or no list was given, it builds a bare SnsTag from the name instead.
 */
package io.wondrous.sns.data.battles;

import androidx.annotation.NonNull;

import io.wondrous.sns.data.model.battles.SnsTag;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagResolver {

    private final Map<String, SnsTag> mTagsMap;

    public TagResolver(List<SnsTag> tags) {
        if (tags != null) {
            mTagsMap = new HashMap<>(tags.size());
            for (SnsTag tag : tags) {
                // If two tags share a name, the later one in the list wins because put overwrites.
                mTagsMap.put(tag.getName(), tag);
            }
        } else {
            mTagsMap = Collections.emptyMap();
        }
    }

    @NonNull
    public SnsTag from(@NonNull String tagName) {
        SnsTag tag = mTagsMap.get(tagName);
        return tag == null ? new SnsTag(tagName) : tag;
    }
}
