/*
 * Holds an editable user profile whose dates use Firebase Timestamp instead.
 */
package com.norvevik.vidoo.data.model

/**
 * Every field defaults to null, so the class also gets a no-argument constructor.
 */
data class UserProfileModel(
    var username: String? = null,
    var dob: com.google.firebase.Timestamp? = null,
    var regDate: com.google.firebase.Timestamp? = null,
    var marketingConsent: com.google.firebase.Timestamp? = null,
    var lastSeen: com.google.firebase.Timestamp? = null,
    var gender: String? = null
)
