/*
 * Next-date game data: the id and createdAt are required, while every location and targeting field
 * is nullable.
 */
package io.wondrous.sns.data.model.nextdate

data class SnsNextDateGameData(
    val gameId: String,
    val lat: Double?,
    val lon: Double?,
    val targetGender: String?,
    val targetAgeFrom: String?,
    val targetAgeTo: String?,
    val createdAt: String
)
