package io.wondrous.sns.session.guest;

/**
 * A guest broadcast's session, told when the guest goes inactive or comes back.
 */
public interface BroadcastSession {

    /**
     * Called with true when the guest goes inactive and false when the guest comes back.
     */
    void setGuestInactive(boolean inactive);
}
