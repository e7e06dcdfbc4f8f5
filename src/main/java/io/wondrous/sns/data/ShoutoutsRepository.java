/*
 * Declares fetching the shoutout configuration and sending a shoutout with a gift id, receiver and
 * text.
 */
package io.wondrous.sns.data;

import io.reactivex.Single;

import io.wondrous.sns.data.model.Shoutout;
import io.wondrous.sns.data.model.ShoutoutConfig;

public interface ShoutoutsRepository {

    Single<ShoutoutConfig> getShoutoutConfig();

    Single<Shoutout> sendShoutout(long giftId, String receiverId, String text);

}
