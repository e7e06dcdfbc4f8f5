package io.wondrous.sns.data;

import f.b.D;

import io.wondrous.sns.data.model.Shoutout;
import io.wondrous.sns.data.model.ShoutoutConfig;

/**
 * Shoutout configuration and sending a shoutout tied to a gift.
 */
public interface ShoutoutsRepository {

    D<ShoutoutConfig> getShoutoutConfig();

    D<Shoutout> sendShoutout(long giftId, String receiverId, String text);

}
