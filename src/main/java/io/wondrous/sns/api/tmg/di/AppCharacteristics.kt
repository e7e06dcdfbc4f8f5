/*
 * App identity values that feed the user-agent component string.
 */
package io.wondrous.sns.api.tmg.di

data class AppCharacteristics(
    @AppBrand val appBrand: String,
    val versionCode: Int,
    val packageName: String,
    val variant: String?
)
