/*
 * Event card read as a type, a web URL and an image URL sized for a card width in dp.
 */
package io.wondrous.sns.data.model;

public interface SnsEvent {
    /**
     * Known values of getEventType.
     */
    static final String EVENT_TYPE_FEEDBACK = "feedback";
    static final String EVENT_TYPE_WEB_LINK = "webLink";

    String getEventType();

    String getWebUrl();

    String getImageUrl(int cardWidthDp);
}
