/*
 * Empty interface extending BroadcastView; it adds no members and is deprecated.
 */
package com.meetme.broadcast;

import io.wondrous.sns.BroadcastView;

@Deprecated
public interface BroadcastCallback extends BroadcastView {
}
