/*
 * Lets an implementing object hand a BroadcastCallback to code that asks for one.
 */
package io.wondrous.sns;

import com.meetme.broadcast.BroadcastCallback;

public interface BroadcastCallbackProvider {
    BroadcastCallback getBroadcastCallback();
}
