/*
 * Read-only contract for a media item with an id, a path and a MediaType.
 */
package io.wondrous.sns.data.model;

public interface Media {
    String getId();
    String getPath();
    MediaType getType();
}
