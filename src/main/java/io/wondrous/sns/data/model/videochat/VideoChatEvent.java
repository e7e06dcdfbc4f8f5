/*
 * Base type for video chat events. Each nested subclass is one event kind, and receivers tell them
 * apart by type. Favorited, Filter and Gift carry immutable data, while Leave and End carry none,
 * so their type alone is the whole message.
 */
package io.wondrous.sns.data.model.videochat;

public class VideoChatEvent {

    public static class Favorited extends VideoChatEvent {

        public final String userId;

        public Favorited(String userId) {
            this.userId = userId;
        }
    }

    public static class Filter extends VideoChatEvent {

        public final String currency;

        public final int price;

        public Filter(String currency, int price) {
            this.currency = currency;
            this.price = price;
        }
    }

    public static class Gift extends VideoChatEvent {

        public final String id;

        public Gift(String id) {
            this.id = id;
        }
    }

    public static class Leave extends VideoChatEvent {
    }

    public static class End extends VideoChatEvent {
    }
}
