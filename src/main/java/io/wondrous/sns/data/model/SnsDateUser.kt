/*
 * Profile details for one user; photo is the only nullable field.
 */
package io.wondrous.sns.data.model

data class SnsDateUser(
        val networkUserId: String,
        val fullName: String,
        val photo: String?,
        val age: Int,
        val location: Profile.Location,
        val gender: Gender
)
