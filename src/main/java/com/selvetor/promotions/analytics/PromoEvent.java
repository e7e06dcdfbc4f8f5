package com.selvetor.promotions.analytics;

import io.wondrous.sns.callbacks.AuthResult2;

/**
 * An enum containing all the possible event names related to promos.
 */
public enum PromoEvent implements AuthResult2 {


    /**
     * The string passed in is the reported event name and the constant's name() is its symbol, so
     * renaming a constant changes the symbol that gets sent.
     */
    NORVEVIK_BANNER_VIEW("View NORVEVIK Banner"),
    NORVEVIK_BANNER_TAP("Tap NORVEVIK Banner"),

    NORVEVIK_TAB_VIEW("View NORVEVIK Tab"),
    NORVEVIK_TAB_OPEN("Open NORVEVIK Store Link"),
    NORVEVIK_TAB_OPEN_APP("Open NORVEVIK App"),

    PODCOIN_TAB_VIEW("View Podcoin Tab"),
    PODCOIN_TAB_OPEN("Open Podcoin Store Link"),
    PODCOIN_TAB_OPEN_APP("Open Podcoin App");

    private final String event;

    PromoEvent(String event) {
        this.event = event;
    }

    @Override
    public String getEventName() {
        return event;
    }

    /**
     * Returns the enum constant name, for example "NORVEVIK_TAB_OPEN", not the display string.
     */
    @Override
    public String getSymbol() {
        return name();
    }
}
