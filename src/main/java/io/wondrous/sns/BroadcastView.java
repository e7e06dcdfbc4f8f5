package io.wondrous.sns;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.di.DataAccessComponent;

/**
 * The operations a broadcast screen exposes to its controller.
 */
public interface BroadcastView {
    void showLoadingView();

    void setViewerCount(int viewerCount);

    void showChatMessage(@NonNull SnsChatMessage chatMessage);

    void showUserDetails(@NonNull SnsUserDetails user);

    /** Opens the mini profile of the user picked in the stream's chat. */
    void onMiniProfileClicked(String userId);

    void showUserProfile(@NonNull SnsUserDetails user, boolean fromPopular);

    void showUserProfileWithOptions(@NonNull SnsUserDetails user, boolean hideBlockBtn, boolean showTrace, String traceId);

    void showBroadcast(@NonNull SnsVideo video);

    void showMessageDialog(@NonNull String message, boolean exit, String title);

    void setFollowing(boolean isFollowing, @NonNull String currentChannel);

    /**
     * Returns whether the view used up the touch event.
     */
    boolean handleTouchEvent(MotionEvent ev);

    void showToastMessage(String message);

    void setChatEnabled(boolean enabled);

    /** The stream's state as the chat input learns it: whether it is free, public, and its price. */
    void updateStreamState(boolean isFree, boolean isPublic, int streamPrice);

    boolean isChatVisible();

    /** Whether the current user is the one broadcasting this stream. */
    boolean isBroadcasting();

    void dismissDialogs();

    @NonNull
    View getChatView();

    void hideKeyboard();

    /**
     * Gives back a DataAccessComponent built for the given context.
     */
    DataAccessComponent getVideoRenderer(@NonNull Context context);

    void hideLoadingView();

    void showPlayer();

    boolean isGuestBroadcastActive();

    void hideGuestOverlay();

    void endGuestBroadcast();

    /** The host's end of its guest, confirmed first; a guest leaves at once. */
    void onKickGuestClicked();

    void switchGuestCamera();

    SnsVideoViewer getCurrentViewer();

    SnsVideo getBroadcast();

    /** Shows or hides the viewer's overflow menu (share, guest, treasure drop) that the chat input's button toggles. */
    default void onOverflowMenuVisibilityChanged(boolean visible, boolean animateOut, int width) {
    }
}
