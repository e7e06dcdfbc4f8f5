package com.meetme.util.android.recycler.merge;

/**
 * Has no members.
 */
class Marker {
    // intentionally blank
}
