/*
 * Keeps the blocked users loaded so far and the next page token, with every method synchronized on
 * the instance. isPresent stays false while nextPageToken equals the EMPTY_PAGE sentinel. The
 * token starts at that sentinel and returns to it on clear. A stored null token, meaning no
 * further pages, still counts as cached.
 */
package io.wondrous.sns.blcokedusers

import io.wondrous.sns.cache.ValidatingCache
import io.wondrous.sns.data.model.SnsBlockedUser

class BlockedUsersPagesCache: ValidatingCache<List<SnsBlockedUser>> {

    companion object {
        private val EMPTY_PAGE = ""
    }

    private val pages = mutableListOf<SnsBlockedUser>()
    var nextPageToken: String? = EMPTY_PAGE

    @Synchronized
    override fun clear() {
        pages.clear()
        nextPageToken = EMPTY_PAGE
    }

    @Synchronized
    override fun put(value: List<SnsBlockedUser>?) {
        if (value != null) {
            pages.addAll(value)
        }
    }

    @Synchronized
    override fun get(): List<SnsBlockedUser>? {
        // Returns a copy, so callers cannot change the cached list.
        return ArrayList(pages)
    }

    @Synchronized
    override fun isPresent(): Boolean {
        return nextPageToken != EMPTY_PAGE
    }

    @Synchronized
    fun insertUser(position: Int, blockedUser: SnsBlockedUser) {
        pages.add(position, blockedUser)
    }

    @Synchronized
    fun removeUser(position: Int) {
        pages.removeAt(position)
    }
}
