/*
 * Display states for LoadingRetryView; null there shows neither view.
 */
package io.wondrous.sns.blockedusers.adapter

enum class ViewMode {
    LOADING, RETRY
}
