/*
 * An empty package-private class with no members.
 */
package io.wondrous.sns.broadcast.streaming;

class StreamingModuleHolder {}
