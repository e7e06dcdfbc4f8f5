/*
 * Identifies the app to the SNS analytics layer by version, package id, name and id.
 */
package com.norvevik.vidoo.sns.config

import android.content.Context

import com.fastaccess.github.extensions.getPackageInfo
import com.norvevik.vidoo.dagger.annoation.ForApplication

import io.wondrous.sns.analytics.AppIdentity

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VidooSnsAppDef @Inject constructor(
        @param:ForApplication private val context: Context
) : AppIdentity {

    override fun getVersion(): String {
        // Falls back to "1.0.2" when the package info or its versionName is null.
        return context.getPackageInfo()?.versionName ?: "1.0.2"
    }

    override fun getAppId(): String {
        // Falls back to the context's own package name.
        return context.getPackageInfo()?.packageName ?: context.packageName
    }

    override fun getName(): String {
        // The name and the id both return the same fixed string.
        return "vidoo"
    }

    override fun getId(): String {
        return "vidoo"
    }
}
