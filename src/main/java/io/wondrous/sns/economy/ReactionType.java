/*
 * Seven reaction kinds, as plain constants with no data.
 */
package io.wondrous.sns.economy;

public enum ReactionType {

    CLOSED,
    HANG,
    HEART,
    MEOW,
    POINT,
    PRAY,
    THUMBS,
}
