/*
 * Builds an AgoraStreamingServiceProvider for each activity. The injected constructor turns
 * debugging off, and the open methods let subclasses supply other providers.
 */
package io.wondrous.sns.broadcast.service

import android.app.Activity
import javax.inject.Inject

open class StreamingServiceProviderFactory(
	private val debugging: Boolean
) {

	@Inject
	constructor() : this(false)

	open fun createProvider(activity: Activity): StreamingServiceProvider {
		return createProviderForApp(activity, "YOUR_AGORA_APP_ID")
	}

	open fun createProviderForApp(activity: Activity, appId: String): StreamingServiceProvider {
		return AgoraStreamingServiceProvider(activity, debugging, appId)
	}

}
