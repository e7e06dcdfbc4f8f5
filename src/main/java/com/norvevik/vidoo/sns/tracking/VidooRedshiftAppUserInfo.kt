/*
 * EventTracker returning the given user id as session id; each getName call yields a fresh random
 * UUID.
 */
package com.norvevik.vidoo.sns.tracking

import io.wondrous.sns.analytics2.EventTracker

import java.util.UUID

class VidooRedshiftAppUserInfo(private val userId: String) : EventTracker() {

    override fun getName(): String = UUID.randomUUID().toString()

    override fun getSessionId(): String = userId

    override fun getTimestamp(): Long = 0L

    override fun getTags(): Array<String> = arrayOf("", "", "")
}
