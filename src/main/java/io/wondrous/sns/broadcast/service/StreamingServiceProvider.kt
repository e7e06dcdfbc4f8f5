/*
 * Streaming service lifecycle in which each method returns the provider for chaining.
 */
package io.wondrous.sns.broadcast.service

interface StreamingServiceProvider {
	fun start(): StreamingServiceProvider
	fun stop(): StreamingServiceProvider
	fun bind(receiver: StreamingServiceReceiver): StreamingServiceProvider
	fun unbind(): StreamingServiceProvider
}
