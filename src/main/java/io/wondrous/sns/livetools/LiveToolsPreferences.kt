package io.wondrous.sns.livetools

// Preference key telling whether the streamer bonus is still flagged as new.
internal const val KEY_IS_STREAMER_BONUS_NEW = "KEY_IS_STREAMER_BONUS_NEW"
