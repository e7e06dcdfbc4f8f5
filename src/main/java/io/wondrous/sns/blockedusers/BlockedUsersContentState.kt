/*
 * Lists the states the blocked-users screen can show, from loading through errors to empty
 * results.
 */
package io.wondrous.sns.blockedusers

enum class BlockedUsersContentState {
    LOADING,
    NO_LOADING,
    CONTENT,
    ERROR,
    ERROR_NO_INTERNET,
    EMPTY_DATA,
    EMPTY_SEARCH_DATA,
}
