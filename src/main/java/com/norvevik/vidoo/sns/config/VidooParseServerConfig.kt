/*
 * Supplies the Parse SDK with its app id and endpoints. The live-query and REST addresses come
 * from BackendHost, which is given a path and a full URL for each.
 */
package com.norvevik.vidoo.sns.config

import android.content.Context

import com.norvevik.vidoo.dagger.annoation.ForApplication

import io.wondrous.sns.api.parse.config.ParseServerConfig

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VidooParseServerConfig @Inject constructor(
        @param:ForApplication private val context: Context
) : ParseServerConfig {
    override fun getAppId(): String {
        // A fixed string literal.
        return "YOUR_PARSE_APP_ID"
    }

    override fun getLiveQueryServer(): String {
        // The websocket endpoint is used for live queries.
        return BackendHost.socket("/livequery", "wss://live.streaming.example/")
    }

    override fun getParseServer(): String {
        return BackendHost.http("/1", "https://api.streaming.example/1")
    }

}
