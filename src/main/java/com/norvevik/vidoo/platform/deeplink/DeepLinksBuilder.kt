/*
 * Builds a two-activity back stack with MainActivity at the bottom and LiveRoutingActivity on top,
 * so pressing back on the live routing screen returns to the main screen; the caller starts or
 * wraps the returned builder.
 */
package com.norvevik.vidoo.platform.deeplink

import android.content.Context
import android.content.Intent

import androidx.core.app.TaskStackBuilder

import com.norvevik.vidoo.modules.ui.main.MainActivity
import com.norvevik.vidoo.sns.live.LiveRoutingActivity

import kotlin.jvm.JvmStatic

object DeepLinksBuilder {

    @JvmStatic
    fun buildBroadcastTaskStackBuilder(context: Context): TaskStackBuilder {
        val taskStackBuilder = TaskStackBuilder.create(context)
        taskStackBuilder.addNextIntent(Intent(context, MainActivity::class.java))
        // Added last, so this is the activity shown first when the stack starts.
        taskStackBuilder.addNextIntent(Intent(context, LiveRoutingActivity::class.java))
        return taskStackBuilder
    }

}
