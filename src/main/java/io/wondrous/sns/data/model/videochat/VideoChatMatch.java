/*
 * Immutable details of one video chat match. The constructor takes the durations in seconds and
 * stores them in milliseconds; the channel names, user ids and the int agoraUserId are kept as
 * given.
 */
package io.wondrous.sns.data.model.videochat;

public class VideoChatMatch {

    public final String channelName;

    public final String userId;

    public final String notificationsChannel;

    public final long freeSwipeDelay;

    public final long paidSwipeDelay;

    public final long targetDuration;

    public final int agoraUserId;

    /**
     * The parameter order differs from the field order: target duration, agora user id, paid
     * delay, then free delay. Since several of these are ints, a misordered call still compiles.
     */
    public VideoChatMatch(
            String channelName,
            String userId,
            String notificationsChannel,
            int targetDurationSeconds,
            int agoraUserId,
            int paidSwipeDelaySeconds,
            int freeSwipeDelaySeconds) {
        this.channelName = channelName;
        this.userId = userId;
        this.notificationsChannel = notificationsChannel;
        this.agoraUserId = agoraUserId;
        // The 1000L literal widens to long before the multiplication, so large second counts
        // cannot overflow int. For example, 45 seconds becomes 45000 ms.
        this.targetDuration = targetDurationSeconds * 1000L;
        this.paidSwipeDelay = paidSwipeDelaySeconds * 1000L;
        this.freeSwipeDelay = freeSwipeDelaySeconds * 1000L;
    }

    @Override
    public String toString() {
        // The duration and delay values are printed in milliseconds, not in the seconds passed in.
        return "VideoChatMatch{" +
                "channelName='" + channelName + '\'' +
                ", userId='" + userId + '\'' +
                ", notificationsChannel='" + notificationsChannel + '\'' +
                ", freeSwipeDelay=" + freeSwipeDelay +
                ", paidSwipeDelay=" + paidSwipeDelay +
                ", targetDuration=" + targetDuration +
                ", agoraUserId=" + agoraUserId +
                '}';
    }
}
