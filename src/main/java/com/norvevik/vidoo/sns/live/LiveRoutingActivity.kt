/*
 * Launches LiveActivity for the broadcast named by the incoming "id" extra, tagged with its
 * source, then closes itself.
 */
package com.norvevik.vidoo.sns.live

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import io.wondrous.sns.broadcast.BroadcastIntentBuilder

class LiveRoutingActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing source defaults to "favorite_push".
        val source = intent?.getStringExtra("source") ?: "favorite_push"
        // Without an id nothing is launched and the activity just finishes.
        intent?.getStringExtra("id")?.let { broadcastId ->
            val intent = Intent(this, LiveActivity::class.java)
            val builder = BroadcastIntentBuilder(intent)
            builder.setBroadcastId(broadcastId)
            builder.setSource(source)
            startActivity(builder.intent)
            finish()
            return
        }
        finish()
    }
}
