/*
 * Formats app identity as a user-agent token, e.g. brand/12 (id=a.b; variant=beta); the variant
 * part is left out when it is null.
 */
@file:JvmName("AppCharacteristicsKt")

package io.wondrous.sns.api.tmg.di

fun AppCharacteristics.toUserAgentComponent(): String {
    val optionalComponents = mutableListOf("id=$packageName")
    if (variant != null) {
        optionalComponents.add("variant=$variant")
    }
    return "$appBrand/$versionCode (${optionalComponents.joinToString("; ")})"
}
