package io.wondrous.sns.data

/**
 * Log tag that identifies output from this repository.
 */
private const val TAG = "TmgConfigRepository"
