/*
 * Holds a user record with java.sql.Timestamp dates; only dob and consent date may be null.
 */
package com.norvevik.vidoo.data.model

import java.sql.Timestamp

data class UserModel(
    var username: String,
    var locale: String,
    var dob: Timestamp?,
    var reg_date: Timestamp,
    var marketing_mail_consent_date: Timestamp?,
    var last_seen: Timestamp,
    var gender: String
)
