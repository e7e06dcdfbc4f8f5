/*
 * Shows one user's profile in a bottom sheet dialog fragment: photos, name, badges, follower
 * count, about-me text, interests, a message bar and a moderation action button. Callers build the
 * options with createArguments; onCreate reads them, registers observers on MiniProfileViewModel
 * and starts the fetch, and onViewCreated binds the views and click handlers that those observers
 * fill in as results arrive. Ban, kick, block and delete first show a confirmation dialog, and the
 * answer returns through onActivityResult, keyed by request code. Follow and block write an action
 * into one shared result intent, which goes back to the caller right after a follow and again on
 * dismissal. Taps on the photo fade the overlay controls in or out with a single shared animator,
 * and the sheet height is recomputed after the description text is bound.
 */
package io.wondrous.sns.miniprofile;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProviders;

import com.meetme.util.FollowState;
import com.meetme.util.android.Preconditions;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meetme.broadcast.BroadcastCallback;
import com.meetme.util.android.AlertDialogFragment;
import com.meetme.util.android.ContextMenuBottomSheet;
import com.meetme.util.android.CustomTabsHelper;
import com.meetme.util.android.ResultDispatcher;
import com.meetme.util.android.StatusBarUtils;
import com.meetme.util.android.Toaster;
import com.meetme.util.android.ViewUtils;
import com.meetme.util.android.input.KeyboardUtils;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.BroadcastUtils2;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.analytics.AnalyticsEvent;
import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.base.BaseBottomSheetDialogFragment2;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.model.SnsBouncer;
import io.wondrous.sns.data.model.SnsLiveAdminConfigs;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.n.GatedAction;
import io.wondrous.sns.resources.AnimRes;
import io.wondrous.sns.resources.ColorResources;
import io.wondrous.sns.resources.DimenRes;
import io.wondrous.sns.resources.DrawableRes;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.MenuResources;
import io.wondrous.sns.resources.SnsStyleResources;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.ui.PhotoPickerFragment;
import io.wondrous.sns.ui.adapters.NotScrollableViewPager;
import io.wondrous.sns.ui.adapters.ProfilePhotoPagerAdapter;
import io.wondrous.sns.ui.views.FollowingBadge;
import io.wondrous.sns.ui.views.TopStreamerBadge;
import io.wondrous.sns.user.ProfileSnapshot;
import io.wondrous.sns.util.KeyboardChangeObserver;
import io.wondrous.sns.util.PhotoPageChangeListener;
import io.wondrous.sns.util.UserDisplayUtils;
import io.wondrous.sns.values.DisplayInfo;

import java.text.NumberFormat;
import java.util.List;

import javax.inject.Inject;

/**
 * A {@link BottomSheetDialog} extension designed to show a user profile.
 * Tapping the photo shows or hides the dialog's overlay controls.
 */
public class MiniProfileDialog extends BaseBottomSheetDialogFragment2 implements ContextMenuBottomSheet.ContextMenuListener {

    /**
     * Log tag, used only for the warnings written when chatHelper reports debugging.
     */
    private static final String tag = "Ka";
    /**
     * Posted on aboutMeDescription after its text is set, so the sizing runs once the new heights
     * are measured; it is removed before each repost and in onDestroyView, so at most one copy is
     * pending.
     */
    private final Runnable adjustLayoutTask = () -> adjustBottomSheetLayout();
    // Configuration variables
    boolean isBroadcasting; // allows you to manage a user while on broadcast
    boolean isOwnProfile; // allows hiding the "more" button if it's for your own profile
    private boolean isViewingBroadcaster; // this is used to remove messaging if you view the usercard directly from the broadcaster avatar
    /**
     * Whether the viewer is a bouncer. It is taken from the arguments only when the viewer is
     * neither broadcasting nor viewing the broadcaster, and setupMiniProfile clears it when the
     * shown user is a bouncer.
     */
    private boolean isBouncer;
    /**
     * The next four flags default to true when the key is absent, and onCreateMenu and the action
     * button binder use them to gate items.
     */
    private boolean isAddFriendEnabled;
    boolean isBlockEnabled;
    boolean isReportEnabled;
    boolean isMenuEnabled;
    /**
     * Required argument; doFollow may replace it with the loaded user's object id, and ban, delete
     * and the follow and block snapshots all use the current value.
     */
    @NonNull
    private String userId;
    // holds participant id of the user to make reports easier
    private String participantId;
    /**
     * Non-null means the dialog was opened from a battle, which makes overflow follows report the
     * source "battle".
     */
    private String battleId;
    /* package */ int visibleOffset;
    /**
     * Read from the arguments and stored in the ProfileSnapshot that doFollow writes to the result
     * intent.
     */
    private String followSource;

    // User/profile data
    private SnsVideo video;

    /**
     * Created on first use by getResultIntent; follow and block set its action and snapshot extra,
     * and the same instance is dispatched by applyResult and by onDismiss.
     */
    private Intent resultIntent;

    // Animations for sliding views in and out
    private Animation slideDownAnimation;
    /**
     * Loaded once and reused; getSlideUpAnimation replaces its listener on each call, so only the
     * most recent view gets the end callback.
     */
    private Animation slideUpAnimation;

    boolean isOverlayVisible = false; // used for hiding/showing the UI

    // SNS Views
    AppBarLayout appBar;
    /**
     * Assigned only when isChatSupported returns true, so code that touches it must expect null
     * otherwise.
     */
    protected EditText messageInput;
    protected View inputContainer;
    protected ImageButton sendButton;
    protected TextView doesNotAcceptMessagesView;

    /**
     * Name and username; both fade with the overlay and are filled by bindUserDetails.
     */
    TextView nameView;
    TextView usernameView;

    Button actionButton;
    /**
     * Follow button; updateFavoriteVisibility shows it and doFollow swaps its pill background.
     */
    FrameLayout favoriteButton;

    private ImageView noPhotoView;
    private LinearLayout photoCounterLayout;
    private TextView photoCounter;
    private TextView photoTotal;
    ImageView topGradient;
    ImageView bottomGradient;
    ImageView arrowDownView;

    /**
     * Photo slideshow; its touches are passed to gestureDetector so a single tap toggles the
     * overlay.
     */
    private NotScrollableViewPager photoPager;
    /**
     * Hidden by onStreamerLoaded on the first display-info emission.
     */
    private ProgressBar loadingBar;

    private ImageView bouncerIcon;
    private TopStreamerBadge topStreamerBadge;
    private ImageView topGifterBadge;

    private LinearLayout interestsContainer;
    private TextView aboutMeSummary;
    private TextView aboutMeWasAgo;
    private TextView aboutMeDescription;
    private FollowingBadge followersBadge;
    ImageView overflowIcon;
    View toolbarLayout;
    View contentLayout;

    // Listeners
    private GestureDetector gestureDetector;
    /**
     * The one running fade; each fade cancels the previous one first, so two animators never write
     * alpha to the same views at once. onStop also cancels it.
     */
    private ValueAnimator alphaAnimator;
    /* package */ View decorView;
    /**
     * Toolbar height computed the first time the bottom sheet is resized and reused afterwards
     */
    private int collapsedHeight = -1;

    // ViewModel and ViewPager for profile photo slideshow
    private MiniProfileViewModel viewModel;
    /**
     * Created in onViewCreated; the images observer registered in onCreate uses it, which works
     * because LiveData delivers only once the fragment is started, after its view exists.
     */
    private ProfilePhotoPagerAdapter pagerAdapter;

    // Shows an error dialog when the admin configs fail to load
    private Observer<Throwable> adminErrorObserver = this::onAdminConfigError;

    /**
     * Found by the show listener in onCreateDialog and null until the dialog is shown;
     * adjustBottomSheetLayout does nothing while it or the behavior is null.
     */
    private FrameLayout bottomSheetContainer;
    BottomSheetBehavior bottomSheetBehavior;

    /**
     * Null until the first profile arrives, then set to the opposite of its following status by
     * updateFavoriteVisibility; doFollow sets it to true.
     */
    Boolean followedState;
    /**
     * Read from resources only on the chat-supported path in onViewCreated.
     */
    int toolbarHeight;

    /**
     * Attached to messageInput by setupMiniProfile when chat applies.
     */
    private final TextWatcher messageTextWatcher = new ChatInputTextWatcher(this);

    /**
     * The injected fields are set in onAttach before super.onAttach, so they are ready before
     * onCreate uses them.
     */
    @Inject
    BaseHostAppConfig chatHelper;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    ImageLoader imageLoader;
    @Inject
    BroadcastEventLogger profileHelper;
    @Inject
    EventListenerAdapter analytics;

    /**
     * Loaded from the slide-down resource the first time it is asked for and cached after that; it
     * needs an attached context for the first load.
     */
    @NonNull
    final Animation getSlideDownAnimation() {
        if (slideDownAnimation != null) {
            return slideDownAnimation;
        }
        slideDownAnimation = AnimationUtils.loadAnimation(getContext(), AnimRes.slide_down_from_top);
        return slideDownAnimation;
    }

    /**
     * The value isOverlayVisible holds at tap time picks the direction: true fades the controls
     * in, false fades them out. The flag is not changed here.
     */
    private void toggleControls() {
        // toggles the toolbar and menu layout when a user taps on the photo
        if (isOverlayVisible) {
            fadeInControls();
        } else {
            fadeOutControls();
        }
    }

    /**
     * Animates alpha from 1 to 0 over 200 ms and applies each value to all eleven overlay views
     * together; with the default accelerate-decelerate interpolator the value is 0.5 at 100 ms.
     */
    private void fadeOutControls() {
        // Stops a fade still running so the two animators do not alternate alpha values on the
        // same views.
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }

        alphaAnimator = ValueAnimator.ofFloat(1, 0);
        alphaAnimator.setDuration(200);
        alphaAnimator.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            // fade out top elements
            overflowIcon.setAlpha(value);
            arrowDownView.setAlpha(value);

            // fade out bottom elements
            actionButton.setAlpha(value);
            favoriteButton.setAlpha(value);
            topStreamerBadge.setAlpha(value);
            topGifterBadge.setAlpha(value);
            bouncerIcon.setAlpha(value);
            nameView.setAlpha(value);
            usernameView.setAlpha(value);
            topGradient.setAlpha(value);
            bottomGradient.setAlpha(value);
        });

        // Gets this dialog so its callbacks can act on it when the fade ends or is cancelled.
        alphaAnimator.addListener(new BroadcastPanelCollapseListener(this));

        alphaAnimator.start();
    }

    /**
     * True when the viewer is broadcasting, or is a bouncer looking at someone other than the
     * broadcaster. For example isBroadcasting false, isBouncer true and isViewingBroadcaster false
     * gives true. isBouncer already excludes the viewing-broadcaster case from onCreate on.
     */
    private boolean isBroadcasterOrBouncer() {
        return isBroadcasting || (isBouncer && !isViewingBroadcaster);
    }

    /**
     * Picks one action in priority order: ban if the current user may ban, else kick for a
     * bouncer, else block for a broadcaster, else report with a thank-you. It does nothing until
     * both the profile and the current user's admin configs have loaded.
     */
    private void onActionButtonClick() {
        SnsUserDetails userDetails = extractUserDetails(viewModel.getMiniProfile().getValue());
        SnsLiveAdminConfigs adminConfig = viewModel.getCurrentUserAdminConfigs().getValue();
        if (userDetails == null || adminConfig == null) {
            return;
        }
        if (adminConfig.getCanAdminBan()) {
            confirmBanUser(userDetails);
        } else if (isBroadcasterOrBouncer()) {
            // Inside the broadcaster-or-bouncer branch, a bouncer kicks; otherwise the viewer is
            // broadcasting and blocks.
            if (isBouncer) {
                confirmKickUser(userDetails);
            } else {
                confirmBlockUser(userDetails);
            }
        } else {
            reportUser(userDetails, true);
        }
    }

    private void showGifterInfo() {
        // Shown on the child fragment manager without a tag.
        BroadcastUtils2.createTopGifterDialog().show(getChildFragmentManager(), null);
    }

    private void showStreamerInfo() {
        FragmentActivity activity = getActivity();
        // When the dialog's own flag is false but the activity implements BroadcastCallback, the
        // activity decides; otherwise the flag is used. For example isBroadcasting true gives true
        // without asking the activity.
        boolean isBroadcaster = !isBroadcasting && activity instanceof BroadcastCallback
                ? ((BroadcastCallback) activity).isBroadcasting()
                : isBroadcasting;
        BroadcastUtils2.createTopStreamerDialog(getContext(), chatHelper, isBroadcaster)
                .show(getChildFragmentManager(), null);
    }

    /* package */ final void adjustBottomSheetLayout() {
        // Displays the profile photo and stats below the visible bottom sheet UI
        if (bottomSheetBehavior == null || bottomSheetContainer == null) {
            // Nothing can be sized until the show listener in onCreateDialog has found the sheet
            // container and its behavior.
            return;
        }

        // Resize the bottom sheet to show the full photo with basic top padding
        int topPadding = (int) getResources().getDimension(DimenRes.sns_mini_profile_top_offset);
        // Zero when chat is unsupported, because inputContainer is then never bound.
        int inputHeight = inputContainer != null ? inputContainer.getHeight() : 0;
        // Bottom padding is left out because it is set to the input height below; counting it
        // would add the input height twice on later runs.
        int showingContentHeight = contentLayout.getHeight() - contentLayout.getPaddingBottom();
        // Sheet height is content plus input bar plus photo, capped at the screen height minus the
        // top gap. For example content 400, input 120, photo 900, screen 1920 and gap 96 give
        // min(1420, 1824) = 1420.
        int targetHeight = Math.min(showingContentHeight + inputHeight + photoPager.getHeight(), StatusBarUtils.getScreenHeight() - topPadding);
        bottomSheetContainer.getLayoutParams().height = targetHeight;
        // Height and peek height match, so the sheet opens at the full target height instead of a
        // partial peek.
        bottomSheetBehavior.setPeekHeight(targetHeight);

        // Reserves space at the bottom of the content equal to the input bar.
        contentLayout.setPadding(0, 0, 0, inputHeight);

        // How far the content overflows the part of the sheet below the photo. In the example
        // above, 120 + 400 − (1420 − 900) = 0. With a 1200 screen the target is 1104, so the
        // offset is 520 − 204 = 316.
        visibleOffset = inputHeight + showingContentHeight - (targetHeight - photoPager.getHeight());
        // When the offset leaves more than the toolbar's height of photo visible, the toolbar
        // layout is shrunk to the part of the photo still shown. With photo 900 and toolbar 150,
        // the offset 316 is below 750, so the height becomes 900 − 316 = 584. That first value is
        // cached, and later runs reuse it even if the offset changes.
        if (visibleOffset < photoPager.getHeight() - toolbarLayout.getHeight()) {
            if (collapsedHeight == -1) {
                collapsedHeight = photoPager.getHeight() - visibleOffset;
            }

            toolbarLayout.getLayoutParams().height = collapsedHeight;
            toolbarLayout.requestLayout();
        }

        // Applies the new container height set through its layout params.
        bottomSheetContainer.requestLayout();
    }

    /**
     * Opens the overflow sheet only once the profile has loaded; this class implements
     * ContextMenuListener, whose onCreateMenu and onMenuItemSelected set up and handle its items.
     */
    private void showOverflowMenu() {
        SnsMiniProfile profile = viewModel.getMiniProfile().getValue();
        if (profile == null) {
            return;
        }

        new ContextMenuBottomSheet.Builder(MenuResources.sns_mini_profile)
                .build()
                .show(getChildFragmentManager(), "miniprofile-overflow");
    }

    /**
     * Mirror of fadeOutControls: alpha 0 to 1 over 200 ms on the same eleven views, ending with
     * the expand listener instead of the collapse one.
     */
    private void fadeInControls() {
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }

        alphaAnimator = ValueAnimator.ofFloat(0, 1);
        alphaAnimator.setDuration(200);
        alphaAnimator.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            // fade in top elements
            overflowIcon.setAlpha(value);
            arrowDownView.setAlpha(value);

            // fade in bottom elements
            actionButton.setAlpha(value);
            favoriteButton.setAlpha(value);
            topStreamerBadge.setAlpha(value);
            topGifterBadge.setAlpha(value);
            bouncerIcon.setAlpha(value);
            nameView.setAlpha(value);
            usernameView.setAlpha(value);
            topGradient.setAlpha(value);
            bottomGradient.setAlpha(value);
        });

        alphaAnimator.addListener(new BroadcastPanelExpandListener(this));

        alphaAnimator.start();
    }

    /**
     * Flips the profile's bouncer flag first, then adds or removes the bouncer according to the
     * new value. onBouncerToggleError flips it back if the call fails. The broadcast id is null
     * when no video was built.
     */
    private void toggleBouncer() {
        SnsMiniProfile miniProfile = viewModel.getMiniProfile().getValue();
        SnsUserDetails details = extractUserDetails(miniProfile);
        if (miniProfile == null || details == null) {
            return;
        }

        miniProfile.toggleIsBouncer();
        String bouncerId = details.getUser().getObjectId();
        String broadcastId = this.video != null ? this.video.getObjectId() : null;
        if (miniProfile.isBouncer()) {
            viewModel.addBouncer(bouncerId, broadcastId);
        } else {
            viewModel.removeBouncer(bouncerId, broadcastId);
        }
    }

    /**
     * Marks followedState, sets the pill from the following status before the toggle (following
     * gives the transparent pill), records a TOGGLE_FOLLOW snapshot, toggles through the view
     * model and dispatches the intent right away. It returns early until the profile has loaded.
     */
    protected void doFollow(String source) {
        SnsMiniProfile profile = viewModel.getMiniProfile().getValue();
        if (profile == null) {
            return;
        }
        this.followedState = true;
        // change icon
        favoriteButton.setBackgroundResource(
                profile.isFollowing() ? DrawableRes.sns_profile_favorite_pill_transparent : DrawableRes.sns_profile_favorite_pill);

        // A userId that isTmgUserId recognizes is swapped for the loaded user's object id, so the
        // snapshot and later ban or delete calls use that id.
        if (UserIds.isTmgUserId(userId) && profile.getUserDetails() != null) {
            userId = profile.getUserDetails().getUser().getObjectId();
        }

        getResultIntent()
                .setAction("com.meetme.intent.action.TOGGLE_FOLLOW")
                .putExtra("com.meetme.intent.extra.profileIntentResult",
                        new ProfileSnapshot(profile, userId, FollowState.from(isViewingBroadcaster), followSource));
        // The result is dispatched right after the toggle request, without waiting for it to
        // finish.
        viewModel.toggleFollowing();
        applyResult(getResultIntent());
    }

    // dialog methods

    public void closeProfile() {
        // Closes an overflow sheet found under the ContextMenuBottomSheet simple class name before
        // the keyboard is hidden and this dialog is dismissed.
        Fragment prevMenu = getChildFragmentManager().findFragmentByTag(ContextMenuBottomSheet.class.getSimpleName());
        if (prevMenu instanceof ContextMenuBottomSheet) {
            ((ContextMenuBottomSheet) prevMenu).dismiss();
        }
        KeyboardUtils.hideSoftInputFromView(messageInput);
        dismiss();
    }

    @Override
    public int getTheme() {
        // Dialog theme used when the bottom sheet dialog is created.
        return SnsStyleResources.Theme_Sns_MiniProfileDialog;
    }

    /**
     * Creates the intent on first call, so every caller adds to the same instance.
     */
    public Intent getResultIntent() {
        if (resultIntent == null) {
            resultIntent = new Intent();
        }
        return resultIntent;
    }

    /**
     * Subclasses return false to turn off chat: onViewCreated then binds no input views,
     * setupMiniProfile attaches no watcher, and sendMessage throws.
     */
    protected boolean isChatSupported() {
        // Override this method and return `false` to disable messaging
        return true;
    }

    /**
     * Throws when chat is unsupported. It does nothing for empty text or before the profile loads;
     * otherwise it sends, hides the keyboard, clears the field and shows a toast with the
     * recipient's first name.
     */
    public void sendMessage() {
        if (!isChatSupported()) {
            throw new UnsupportedOperationException("onSendMessage() while isChatSupported == false");
        }

        SnsUserDetails userDetails = extractUserDetails(viewModel.getMiniProfile().getValue());
        String messageText = messageInput.getText().toString();
        if (TextUtils.isEmpty(messageText) || userDetails == null) {
            return;
        }

        chatHelper.sendChatMessage(getActivity(), userDetails, messageText);
        KeyboardUtils.hideSoftInputFromView(messageInput);
        messageInput.setText(null);
        Toaster.show(getContext(), getString(StringResources.sns_message_sent_to, userDetails.getFirstName()));
    }

    // Activity and Fragment methods
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Read once up front; each request-code branch checks its own result code and what it
        // needs.
        SnsMiniProfile profile = viewModel.getMiniProfile().getValue();
        SnsUserDetails userDetails = extractUserDetails(profile);

        // A confirmed delete only starts the request; onDeleteResult and showBouncerError report
        // its outcome.
        if (requestCode == ViewIds.sns_request_confirm_delete_user) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.deleteUser(userId);
            }
        } else if (requestCode == ViewIds.sns_request_confirm_ban) {
            if (resultCode == Activity.RESULT_OK) {
                // A confirmed ban starts the request; onBanResult and showBouncerToast report its
                // outcome.
                viewModel.banUser(userId);
            }
        } else if (requestCode == ViewIds.sns_request_confirm_block) {
            // A confirmed block needs the profile and closes without blocking if the details are
            // missing. It blocks through the host, shows a toast, records a BLOCK snapshot for
            // onDismiss to deliver, reports without thanks while broadcasting, then closes.
            if (resultCode == Activity.RESULT_OK && profile != null) {
                if (userDetails == null) {
                    dismiss();
                    return;
                }

                chatHelper.blockUser(getActivity(), userDetails);
                Toaster.show(getActivity(), getString(StringResources.block_dialog_message, userDetails.getFirstName()));
                getResultIntent()
                        .setAction("com.meetme.intent.action.BLOCK")
                        .putExtra("com.meetme.intent.extra.profileIntentResult",
                                new ProfileSnapshot(profile, userId, FollowState.from(isViewingBroadcaster)));
                if (isBroadcasting) {
                    reportUser(userDetails, false);
                }
                dismiss();
            }
        } else if (requestCode == ViewIds.sns_request_confirm_kick) {
            // A kick needs the broadcast owner's details from the video; without them no kick is
            // sent, but the dialog still closes.
            if (resultCode == Activity.RESULT_OK && profile != null) {
                if (userDetails == null) {
                    dismiss();
                    return;
                }

                SnsUserDetails meUserDetails = video.getUserDetails();
                if (meUserDetails != null) {
                    viewModel.kickUser(userDetails.getUser().getObjectId(),
                            meUserDetails.getUser().getObjectId(),
                            video.getObjectId());
                    profileHelper.withUserDetails(userDetails);
                    Toaster.show(getActivity(), getString(StringResources.sns_broadcast_kicked_confirmation, userDetails.getFirstName()));
                }
                dismiss();
            }
        } else if (requestCode == ViewIds.sns_request_select_photo && resultCode == Activity.RESULT_OK && data != null) {
            Uri photoUri = data.getData();
            if (photoUri != null && profile != null) {
                chatHelper.sendPhotoMessage(isBroadcasting, profile.getUserDetails(), photoUri);
                Bundle params = new Bundle(1);
                params.putString("parseId", viewModel.getCurrentUserSync().getObjectId());
                analytics.track(AnalyticsEvent.LIVE_PHOTO_SENT, params);
                Toaster.show(getContext(), StringResources.sns_photo_sent);
            } else {
                if (chatHelper.isDebugging()) {
                    Log.w(tag, "Did not receive a URI for photo message");
                }
                analytics.trackException(new RuntimeException("Did not receive valid URI for sending photo message"));
            }
        } else if (requestCode == ViewIds.sns_request_top_streamer_learn_more && resultCode == Activity.RESULT_OK) {
            // Opens the host's learn-more page in a custom tab only when a URL is configured.
            if (!TextUtils.isEmpty(chatHelper.getTopStreamerLearnMoreUrl())) {
                CustomTabsHelper.openCustomTabWithThemeColor(getActivity(), Uri.parse(chatHelper.getTopStreamerLearnMoreUrl()));
            }
        }

        // Called after every branch, including unknown request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so the fields are set before any later lifecycle
        // step reads them.
        SnsLiveResolver.resolveSnsLive(context).inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The view model is scoped to this fragment and built by the injected factory.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MiniProfileViewModel.class);

        Bundle args = getArguments();
        // Both the argument bundle and user_id must be present; createArguments writes both.
        Preconditions.checkNotNull(args, "Missing arguments");
        String argUserId = args.getString("user_id");
        Preconditions.checkNotNull(argUserId, "Missing MiniProfile parseUserId");
        userId = argUserId;
        isBroadcasting = args.getBoolean("is_broadcasting", false);
        isViewingBroadcaster = args.getBoolean("is_viewing_broadcaster", false);
        participantId = args.getString("participant_id");
        // Built from broadcast_id, which is null when the dialog was created without a video.
        video = viewModel.createBroadcast(args.getString("broadcast_id"));
        // For example is_bouncer true while broadcasting gives false, because the broadcaster and
        // the viewer of the broadcaster do not use bouncer actions.
        isBouncer = args.getBoolean("is_bouncer") && !isBroadcasting && !isViewingBroadcaster;
        isBlockEnabled = args.getBoolean("is_block_enabled", true);
        isReportEnabled = args.getBoolean("is_report_enabled", true);
        isAddFriendEnabled = args.getBoolean("is_add_friend_enabled", true);
        isMenuEnabled = args.getBoolean("is_menu_enabled", true);
        isOwnProfile = args.getBoolean("is_own_profile", false);
        battleId = args.getString("key_battle_id", null);
        followSource = args.getString("follow_source", null);

        // Observers use this fragment as their owner, not the view's lifecycle; they write to view
        // fields set in onViewCreated, which has already run by the time LiveData delivers.
        viewModel.getMiniProfile().observe(this, this::setupMiniProfile);
        viewModel.getMiniProfileError().observe(this, this::onMiniProfileError);
        viewModel.getMappedProfile().observe(this, this::onStreamerLoaded);
        viewModel.getProfileAdminConfigs().observe(this, this::onAdminConfigsUpdated);
        // The profile and current-user config errors share one observer instance, so
        // onAdminConfigError can detach it from both after the first failure.
        viewModel.getProfileAdminConfigsError().observe(this, adminErrorObserver);
        viewModel.getCurrentUserAdminConfigs().observe(this, this::onAdminConfigsChanged);
        viewModel.getCurrentUserAdminConfigsError().observe(this, adminErrorObserver);
        viewModel.getBouncer().observe(this, this::onBouncerChanged);
        viewModel.getBouncerError().observe(this, this::onBouncerToggleError);
        // Derives the following flag from each profile emission.
        Transformations.map(viewModel.getMiniProfile(), SnsMiniProfile::isFollowing).observe(this, this::onFollowingChanged);
        viewModel.getUserBanned().observe(this, this::onBanResult);
        // Ban errors and delete errors get the same two toasts through separate handlers.
        viewModel.getBanError().observe(this, this::showBouncerToast);
        viewModel.getUserDeleted().observe(this, this::onDeleteResult);
        viewModel.getDeleteError().observe(this, this::showBouncerError);
        // The pair's first value is a string resource and its second an optional format argument;
        // when the pair or its first value is null, the last-active line is hidden.
        viewModel.getBroadcastTime().observe(this, lastActiveDate -> {
            if (lastActiveDate != null && lastActiveDate.first != null) {
                if (lastActiveDate.second == null) {
                    aboutMeWasAgo.setText(lastActiveDate.first);
                } else {
                    aboutMeWasAgo.setText(getString(lastActiveDate.first, lastActiveDate.second));
                }
            } else {
                aboutMeWasAgo.setVisibility(View.GONE);
            }
        });

        // An empty or null list shows the placeholder image in place of the pager and counter.
        viewModel.getProfileImages().observe(this, photoList -> {
            if (photoList == null || photoList.isEmpty()) {
                noPhotoView.setVisibility(View.VISIBLE);
                photoPager.setVisibility(View.GONE);
                photoCounterLayout.setVisibility(View.GONE);
            } else {
                pagerAdapter.setPhotos(photoList);
                // A pager at item 0 is moved to item 1 and the counter shows 1; any other position
                // is kept, so a user on item 3 stays there when the list updates.
                int currentPosition = photoPager.getCurrentItem() == 0 ? 1 : photoPager.getCurrentItem();
                noPhotoView.setVisibility(View.GONE);
                photoPager.setVisibility(View.VISIBLE);
                photoCounterLayout.setVisibility(View.VISIBLE);
                photoCounter.setText(String.valueOf(currentPosition));
                photoTotal.setText(String.valueOf(photoList.size()));
                photoPager.setCurrentItem(currentPosition, false);
            }
        });
        // Each flag shows or hides its badge as the profile data changes.
        viewModel.getBouncerFlag().observe(this, isEnabled -> ViewUtils.setVisible(isEnabled, bouncerIcon));
        viewModel.getTopStreamerFlag().observe(this, isEnabled -> ViewUtils.setVisible(isEnabled, topStreamerBadge));
        viewModel.getTopGifterFlag().observe(this, isEnabled -> ViewUtils.setVisible(isEnabled, topGifterBadge));
        viewModel.getFollowerCount().observe(this, followers -> showFollowersCount(followers));

        // Starts the load after every observer is registered.
        viewModel.fetchMiniProfileForBroadcast(userId, video);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedState) {
        // The sheet container only exists once the dialog is shown, so it is looked up in the show
        // listener by the Material bottom-sheet id.
        Dialog dialog = super.onCreateDialog(savedState);
        dialog.setOnShowListener(d -> {
            bottomSheetContainer = (FrameLayout) ((BottomSheetDialog) dialog)
                    .findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheetContainer != null) {
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetContainer);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        // Not attached to the parent here; the dialog fragment adds the returned view itself.
        return inflater.inflate(LayoutRes.sns_fragment_mini_profile, parent, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops a pending layout task so it cannot run after the view references below are
        // cleared.
        if (aboutMeDescription != null) {
            aboutMeDescription.removeCallbacks(adjustLayoutTask);
        }

        // Matches the register call in onViewCreated, which runs only in portrait with an input
        // container.
        KeyboardChangeObserver.unregister(keyboardListener);

        // Releases view references so the fragment does not keep the destroyed view hierarchy
        // alive.
        decorView = null;
        contentLayout = null;
        loadingBar = null;
        photoCounterLayout = null;
        photoCounter = null;
        photoTotal = null;
        favoriteButton = null;
        topStreamerBadge = null;
        topGifterBadge = null;
        bouncerIcon = null;
        nameView = null;
        usernameView = null;
        topGradient = null;
        bottomGradient = null;
        arrowDownView = null;
        actionButton = null;
        overflowIcon = null;
        aboutMeSummary = null;
        aboutMeWasAgo = null;
        aboutMeDescription = null;
        interestsContainer = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Each dismissal hides the keyboard and sends the result intent with RESULT_OK. The intent
        // carries the last recorded follow or block action, or no action if none happened.
        KeyboardUtils.hideSoftInputFromActivity(getActivity());

        ResultDispatcher.dispatchActivityResult(this, Activity.RESULT_OK, getResultIntent());

        super.onDismiss(dialog);
    }

    /**
     * Failed to load the profile
     */
    void onMiniProfileError(Throwable error) {
        // Shown on the parent fragment manager because this dialog dismisses right after, and
        // child fragments go away with it.
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setTitleRes(StringResources.sns_live_tools_error_dialog_title);
        builder.setMessageRes(StringResources.sns_live_tools_error_dialog_message);
        builder.setPositiveButtonRes(StringResources.btn_ok);
        builder.show(getFragmentManager(), "miniprofile-loadError");

        dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops a fade in progress so it does not keep updating views while the fragment is
        // stopped.
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedState) {
        super.onViewCreated(view, savedState);

        // Resize mode makes the window shrink for the keyboard, so the input bar stays above it.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // Fed by the pager's touch listener below; a confirmed single tap toggles the overlay.
        gestureDetector = new GestureDetector(getContext(), new TapListener());
        // The activity's decor view, which the keyboard observer watches.
        decorView = requireActivity().getWindow().getDecorView();
        appBar = (AppBarLayout) view.findViewById(ViewIds.sns_mini_profile_app_bar);
        toolbarLayout = view.findViewById(ViewIds.sns_mini_profile_toolbar_layout);
        contentLayout = view.findViewById(ViewIds.content_layout);
        loadingBar = (ProgressBar) view.findViewById(ViewIds.sns_mini_profile_loading);
        noPhotoView = (ImageView) view.findViewById(ViewIds.sns_mini_profile_no_photo_view);
        photoCounterLayout = (LinearLayout) view.findViewById(ViewIds.sns_mini_profile_photo_counter_layout);
        photoCounter = (TextView) view.findViewById(ViewIds.sns_mini_profile_photo_counter);
        photoTotal = (TextView) view.findViewById(ViewIds.sns_mini_profile_photo_total);
        photoPager = (NotScrollableViewPager) view.findViewById(ViewIds.sns_mini_profile_photo_view_pager);
        favoriteButton = (FrameLayout) view.findViewById(ViewIds.sns_mini_profile_favorite);
        topStreamerBadge = (TopStreamerBadge) view.findViewById(ViewIds.sns_mini_profile_top_streamer_badge);
        topGifterBadge = (ImageView) view.findViewById(ViewIds.sns_mini_profile_top_gifter_badge);
        bouncerIcon = (ImageView) view.findViewById(ViewIds.sns_mini_profile_bouncer_icon);
        nameView = (TextView) view.findViewById(ViewIds.sns_mini_profile_name_tv);
        usernameView = (TextView) view.findViewById(ViewIds.sns_mini_profile_username_tv);
        topGradient = (ImageView) view.findViewById(ViewIds.sns_mini_profile_photo_top_gradient);
        bottomGradient = (ImageView) view.findViewById(ViewIds.sns_mini_profile_photo_bottom_gradient);
        arrowDownView = (ImageView) view.findViewById(ViewIds.sns_mini_profile_arrow_down_iv);
        actionButton = (Button) view.findViewById(ViewIds.sns_mini_profile_action_btn);
        overflowIcon = (ImageView) view.findViewById(ViewIds.sns_mini_profile_overflow_iv);
        aboutMeSummary = (TextView) view.findViewById(ViewIds.sns_streamer_profile_about_me_summary);
        aboutMeWasAgo = (TextView) view.findViewById(ViewIds.sns_streamer_profile_about_me_was_ago);
        aboutMeDescription = (TextView) view.findViewById(ViewIds.sns_streamer_profile_about_me_description);
        interestsContainer = (LinearLayout) view.findViewById(ViewIds.sns_streamer_profile_about_interests_container);
        followersBadge = (FollowingBadge) view.findViewById(ViewIds.sns_mini_profile_followers_count_badge);

        topStreamerBadge.applyBadgeLayout(true, DimenRes.sns_streamer_profile_top_streamer_circle_horizontal_padding, 0);
        // The adapter loads photos through the injected image loader; the page listener updates
        // the counter as pages change.
        pagerAdapter = new ProfilePhotoPagerAdapter(imageLoader);
        photoPager.setAdapter(pagerAdapter);
        photoPager.addOnPageChangeListener(new PhotoPageChangeListener(photoPager, pagerAdapter, photoCounter));
        photoPager.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));

        // listeners
        arrowDownView.setOnClickListener(v -> closeProfile());
        // A tap on the follow pill follows with the source "viewer_miniprofile".
        favoriteButton.setOnClickListener(v -> doFollow("viewer_miniprofile"));
        overflowIcon.setOnClickListener(v -> showOverflowMenu());

        // admin mode buttons
        actionButton.setOnClickListener(v -> onActionButtonClick());
        topStreamerBadge.setOnClickListener(v -> showStreamerInfo());
        topGifterBadge.setOnClickListener(v -> showGifterInfo());
        // The placeholder image toggles the overlay too, because the pager is hidden when there
        // are no photos.
        noPhotoView.setOnClickListener(v -> toggleControls());

        // The close arrow is shown only for one's own profile or when both block and report are
        // off; the overflow icon is hidden for one's own profile or when the menu is disabled.
        boolean hideActions = isOwnProfile || (!isBlockEnabled && !isReportEnabled);
        arrowDownView.setVisibility(hideActions ? View.VISIBLE : View.GONE);
        overflowIcon.setVisibility(isOwnProfile || !isMenuEnabled ? View.GONE : View.VISIBLE);

        if (isChatSupported()) {
            messageInput = (EditText) view.findViewById(ViewIds.msgInput);
            // The keyboard's send action sends the message; other actions return false and fall
            // through to default handling.
            messageInput.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMessage();
                    return true;
                }
                return false;
            });

            sendButton = (ImageButton) view.findViewById(ViewIds.sendBtn);
            sendButton.setOnClickListener(v -> {
                // determine if we can send a photo message
                if (chatHelper.canSendPhotoMessageFromStream(isBroadcasting) && TextUtils.isEmpty(messageInput.getText())) {
                    PhotoPickerFragment photoPickerFragment = PhotoPickerFragment.newInstance();
                    photoPickerFragment.setTargetFragment(this, ViewIds.sns_request_select_photo);
                    photoPickerFragment.show(getFragmentManager(), null);
                } else {
                    sendMessage();
                }
            });

            inputContainer = view.findViewById(ViewIds.inputContainer);
            doesNotAcceptMessagesView = (TextView) view.findViewById(ViewIds.sns_mini_profile_does_not_accept_messages_view);

            // Minimum toolbar height, read only when chat is supported.
            toolbarHeight = (int) getResources().getDimension(DimenRes.sns_mini_min_toolbar_height);
            // The keyboard listener is registered only in portrait and only when an input bar
            // exists.
            if (inputContainer != null && KeyboardChangeObserver.isPortrait(getContext())) {
                KeyboardChangeObserver.register(keyboardListener, decorView);
            }
        }
    }

    /**
     * Runs on each profile emission and closes the dialog when the details are missing. If the
     * shown user is a bouncer, the viewer's isBouncer flag is cleared, which turns off the kick
     * path and the bouncer term of isBroadcasterOrBouncer. It then updates the follow pill and
     * name and attaches the text watcher.
     */
    protected void setupMiniProfile(@NonNull SnsMiniProfile miniProfile) {
        SnsUserDetails userDetails = miniProfile.getUserDetails();
        if (userDetails == null) {
            dismiss();
            return;
        }

        if (miniProfile.isBouncer()) {
            isBouncer = false;
        }
        updateFavoriteVisibility(miniProfile.isFollowing());
        bindUserDetails(userDetails);
        if (messageInput != null && !isViewingBroadcaster && isChatSupported()) {
            messageInput.addTextChangedListener(messageTextWatcher);
        }
    }

    /**
     * The count uses the default locale's grouping, so 12345 shows as "12,345" in an English
     * locale.
     */
    private void showFollowersCount(int count) {
        followersBadge.setVisibility(View.VISIBLE);
        followersBadge.setText(NumberFormat.getInstance().format(count));
    }

    /**
     * Confirming returns RESULT_OK under the delete request code to onActivityResult.
     */
    private void confirmDeleteUser(SnsUserDetails userDetails) {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setTitleRes(StringResources.sns_mini_profile_delete_confirmation_dialog_title);
        builder.setMessage(getString(StringResources.sns_mini_profile_delete_confirmation_dialog_message, userDetails.getFirstName()));
        builder.setNegativeButtonRes(StringResources.cancel);
        builder.setPositiveButtonRes(StringResources.sns_mini_profile_delete_confirmation_dialog_positive);
        builder.showWithRequestCode(getChildFragmentManager(), "miniprofile-deleteUser", ViewIds.sns_request_confirm_delete_user);
    }

    /**
     * Asks for confirmation before kicking this user from the broadcast
     */
    private void confirmKickUser(SnsUserDetails userDetails) {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setTitleRes(StringResources.sns_broadcast_kick_confirmation_title);
        builder.setMessage(getString(StringResources.sns_broadcast_kick_confirmation_message, userDetails.getFirstName()));
        builder.setNegativeButtonRes(StringResources.cancel);
        builder.setPositiveButtonRes(StringResources.sns_broadcast_kick_confirmation_kick_out);
        builder.showWithRequestCode(getChildFragmentManager(), "miniprofile-kick", ViewIds.sns_request_confirm_kick);
    }

    private void bindUserDetails(SnsUserDetails userDetails) {
        if (userDetails.getDisplayName() != null) {
            usernameView.setText("@" + userDetails.getDisplayName());
            usernameView.setVisibility(View.VISIBLE);
        }

        nameView.setText(userDetails.getFullName());
    }

    /**
     * Only a true status with loaded details passes the details to the logger.
     */
    void onFollowingChanged(@NonNull Boolean status) {
        SnsUserDetails details = extractUserDetails(viewModel.getMiniProfile().getValue());
        if (Boolean.TRUE.equals(status) && details != null) {
            profileHelper.withBroadcasterDetails(details);
        }
    }

    // static methods

    public static Bundle createArguments(@NonNull String userId,
            boolean isBroadcasting,
            SnsVideo video,
            String participantId,
            boolean isViewingBroadcaster,
            boolean isBouncer,
            boolean isBlockEnabled,
            boolean isReportEnabled,
            boolean isAddFriendEnabled,
            boolean isMenuEnabled,
            boolean isOwnProfile,
            String battleId,
            String followSource) {
        // Keys must match those read in onCreate. Only the video's object id is stored, or null
        // without a video. The 6 is an initial capacity; the Bundle grows to hold all thirteen
        // entries.
        Bundle args = new Bundle(6);
        args.putString("user_id", userId);
        args.putBoolean("is_broadcasting", isBroadcasting);
        args.putString("broadcast_id", video != null ? video.getObjectId() : null);
        args.putString("participant_id", participantId);
        args.putBoolean("is_viewing_broadcaster", isViewingBroadcaster);
        args.putBoolean("is_bouncer", isBouncer);
        args.putBoolean("is_block_enabled", isBlockEnabled);
        args.putBoolean("is_report_enabled", isReportEnabled);
        args.putBoolean("is_add_friend_enabled", isAddFriendEnabled);
        args.putBoolean("is_menu_enabled", isMenuEnabled);
        args.putBoolean("is_own_profile", isOwnProfile);
        args.putString("key_battle_id", battleId);
        args.putString("follow_source", followSource);
        return args;
    }

    // animation methods

    private void animateView(View view, boolean hide) {
        // A null view is skipped. Hiding slides the view down by its own height and fades it to 0
        // over 250 ms; showing returns it to zero offset and full alpha. For example a view 800
        // tall hides at translationY 800.
        if (view != null) {
            view
                    .animate()
                    .translationY(hide ? view.getHeight() : 0)
                    .alpha(hide ? 0.0f : 1.0f)
                    .setDuration(250)
                    .setListener(new BroadcastViewFadeListener(this, view, hide));
        }
    }

    @NonNull
    Animation getSlideUpAnimation(View view) {
        // Loaded once; the listener set below is replaced on every call.
        if (slideUpAnimation == null) {
            slideUpAnimation = AnimationUtils.loadAnimation(getContext(), AnimRes.slide_up_to_top);
        }
        slideUpAnimation.setAnimationListener(new BroadcastViewHideListener(this, view));
        return slideUpAnimation;
    }

    /**
     * Covers three cases: one's own profile hides both the input bar and the notice; unsupported
     * chat, a disabled chat panel or missing details hide the input bar and show the notice;
     * otherwise the input is enabled and shown (unless viewing the broadcaster) and a camera icon
     * appears when photo messages are allowed.
     */
    protected void updateMessageInputState(boolean isChatPanelEnabled) {
        SnsUserDetails details = extractUserDetails(viewModel.getMiniProfile().getValue());
        if (isOwnProfile) {
            // hide both when viewing ourselves
            if (inputContainer != null) {
                inputContainer.setVisibility(View.GONE);
            }
            doesNotAcceptMessagesView.setVisibility(View.GONE);
        } else if (!isChatSupported() || !isChatPanelEnabled || details == null) {
            if (inputContainer != null) {
                inputContainer.setVisibility(View.GONE);
            }
            doesNotAcceptMessagesView.setVisibility(View.VISIBLE);
        } else {
            // enables messaging
            messageInput.setEnabled(true);
            inputContainer.setVisibility(isViewingBroadcaster ? View.GONE : View.VISIBLE);

            // hides this view if chat is enabled
            doesNotAcceptMessagesView.setVisibility(View.GONE);

            if (chatHelper.canSendPhotoMessageFromStream(isBroadcasting)) {
                sendButton.setVisibility(View.VISIBLE);
                sendButton.setImageResource(DrawableRes.sns_ic_camera);
            }
        }
    }

    /**
     * TemporarilyUnavailableException maps to the maintenance message; any other error maps to a
     * try-again message.
     */
    private void showBouncerError(Throwable error) {
        if (error instanceof TemporarilyUnavailableException) {
            Toaster.show(getContext(), StringResources.sns_bouncer_maintenance, Toast.LENGTH_SHORT);
        } else {
            Toaster.show(getContext(), StringResources.sns_try_again, Toast.LENGTH_SHORT);
        }
    }

    /**
     * User is attempting to ban this user
     */
    private void confirmBanUser(SnsUserDetails userDetails) {
        // Confirming returns RESULT_OK under the ban request code to onActivityResult.
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setTitleRes(StringResources.sns_mini_profile_ban_confirmation_dialog_title);
        builder.setMessage(getString(StringResources.sns_mini_profile_ban_confirmation_dialog_message, userDetails.getFirstName()));
        builder.setNegativeButtonRes(StringResources.cancel);
        builder.setPositiveButtonRes(StringResources.sns_mini_profile_ban_confirmation_dialog_positive);
        builder.showWithRequestCode(getChildFragmentManager(), "miniprofile-ban", ViewIds.sns_request_confirm_ban);
    }

    /*
     * User/Broadcast admin configs failed to load
     */
    private void onAdminConfigError(Throwable error) {
        // LiveData can hold null here, and a null value is not an error.
        if (error == null) {
            // nothing to do if we don't have an error
            return;
        }

        // Detaching the shared observer from both sources means a second failure shows no second
        // dialog.
        viewModel.getProfileAdminConfigsError().removeObserver(adminErrorObserver);
        viewModel.getCurrentUserAdminConfigsError().removeObserver(adminErrorObserver);

        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setTitleRes(StringResources.sns_broadcast_mini_profile_error_dialog_title);
        builder.setMessageRes(StringResources.try_again);
        builder.setPositiveButtonRes(StringResources.btn_ok);
        builder.show(getChildFragmentManager(), "miniprofile-adminError");

        // The action button is still bound, using whichever configs have loaded, which may be
        // null.
        MiniProfileButtonBinder.bindActionButton(
                actionButton,
                getContext(),
                isOwnProfile,
                isBlockEnabled,
                isReportEnabled,
                isBroadcasting,
                isBouncer,
                viewModel.getProfileAdminConfigs().getValue(),
                viewModel.getCurrentUserAdminConfigs().getValue());
    }

    private void updateFavoriteVisibility(boolean isFollowing) {
        // Set only on the first call, to the opposite of the first following status. For example
        // following false gives true.
        if (followedState == null) {
            followedState = !isFollowing;
        }

        // Shows the pill for another user who is not followed; it never hides the pill.
        if (!isOwnProfile && !isFollowing) {
            favoriteButton.setVisibility(View.VISIBLE);
        }
    }

    private void onBanResult(Boolean result) {
        // True shows a confirmation with the first name and closes; it returns silently if the
        // details are gone. False shows a try-again toast.
        if (result) {
            SnsUserDetails userDetails = extractUserDetails(viewModel.getMiniProfile().getValue());
            if (userDetails == null) {
                return;
            }

            String bandConfirmation = getString(StringResources.sns_mini_profile_baned_confirmation, userDetails.getFirstName());
            Toaster.show(getContext(), bandConfirmation);
            dismiss();
        } else {
            Toaster.show(getContext(), StringResources.sns_try_again, Toast.LENGTH_SHORT);
        }
    }

    /**
     * User is attempting to block this user
     */
    private void confirmBlockUser(SnsUserDetails userDetails) {
        // The confirmation dialog is shown only when the tracker's isAllowed answers false for
        // BLOCK_USER; a true answer ends the call here.
        if (chatHelper.createTracker().isAllowed(GatedAction.BLOCK_USER)) {
            return;
        }

        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setMessage(getString(StringResources.sns_broadcast_block, userDetails.getFirstName()));
        builder.setNegativeButtonRes(StringResources.cancel);
        builder.setPositiveButtonRes(StringResources.common_menu_block);
        builder.showWithRequestCode(getChildFragmentManager(), "miniprofile-block", ViewIds.sns_request_confirm_block);
    }

    private void showBouncerToast(Throwable error) {
        // Same mapping as showBouncerError: maintenance for TemporarilyUnavailableException, try
        // again otherwise.
        if (error instanceof TemporarilyUnavailableException) {
            Toaster.show(getContext(), StringResources.sns_bouncer_maintenance, Toast.LENGTH_SHORT);
        } else {
            Toaster.show(getContext(), StringResources.sns_try_again, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Handles an item selected from the overflow menu
     *
     * @param item option selected from the menu
     * @return whether the selection was handled
     */
    @Override
    public boolean onMenuItemSelected(ContextMenuBottomSheet sheet, MenuItem item) {
        // Reports the item as unhandled until the profile and its details have loaded.
        SnsMiniProfile miniProfile = viewModel.getMiniProfile().getValue();
        SnsUserDetails userDetails = extractUserDetails(miniProfile);
        if (miniProfile == null || userDetails == null) {
            return false;
        }

        if (item.getItemId() == ViewIds.menu_block) {
            confirmBlockUser(userDetails);
            return true;
        } else if (item.getItemId() == ViewIds.menu_report) {
            reportUser(userDetails, true);
            return true;
        } else if (item.getItemId() == ViewIds.menu_delete_user) {
            confirmDeleteUser(userDetails);
            return true;
        } else if (item.getItemId() == ViewIds.menu_add_friend) {
            chatHelper.addFriend(getActivity(), userDetails);
            return true;
        } else if (item.getItemId() == ViewIds.menu_follow_unfollow) {
            // As with blocking, the follow runs only when the tracker answers false for
            // FAVOURITE_STREAMER; true still marks the item handled.
            if (chatHelper.createTracker().isAllowed(GatedAction.FAVOURITE_STREAMER)) {
                return true;
            }

            // checks if following from a battle, a streamer, viewer
            String followSource = battleId != null ? "battle" : isViewingBroadcaster ? "streamer_miniprofile_overflow" : "viewer_miniprofile_overflow";
            doFollow(followSource);
            return true;
        } else if (item.getItemId() == ViewIds.sns_menu_bouncer) {
            toggleBouncer();
            return true;
        }

        return false;
    }

    /**
     * Binds only once the current user's configs are also present; together with
     * onAdminConfigsChanged, whichever config arrives second does the binding.
     */
    private void onAdminConfigsUpdated(SnsLiveAdminConfigs streamerConfig) {
        SnsLiveAdminConfigs config = viewModel.getCurrentUserAdminConfigs().getValue();
        if (config != null) {
            MiniProfileButtonBinder.bindActionButton(actionButton, getContext(),
                    isOwnProfile, isBlockEnabled, isReportEnabled, isBroadcasting, isBouncer, streamerConfig, config);
        }
    }

    private void onDeleteResult(Boolean result) {
        // True confirms with the first name and closes; it returns silently if the details are
        // gone. False shows a try-again toast.
        if (result) {
            SnsUserDetails userDetails = extractUserDetails(viewModel.getMiniProfile().getValue());
            if (userDetails == null) {
                return;
            }

            String deleteConfirmation = getString(
                    StringResources.sns_mini_profile_deleted_confirmation, userDetails.getFirstName());
            Toaster.show(getContext(), deleteConfirmation);
            dismiss();
        } else {
            Toaster.show(getContext(), StringResources.sns_try_again, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Runs through the menu items, showing or hiding them and setting their titles
     * based on the profile, the admin configs and this dialog's settings
     *
     * @param sheet selected sheet for the context menu
     * @param menu to apply custom logic to
     */
    @Override
    public void onCreateMenu(ContextMenuBottomSheet sheet, Menu menu) {
        SnsMiniProfile miniProfile = viewModel.getMiniProfile().getValue();
        SnsUserDetails userDetails = extractUserDetails(miniProfile);
        if (miniProfile == null || userDetails == null) {
            return;
        }
        String username = userDetails.getFirstName();

        SnsLiveAdminConfigs adminConfigs = viewModel.getProfileAdminConfigs().getValue();
        // Admin status of the shown profile, not of the viewer; it hides every item below except
        // follow.
        boolean isAdmin = adminConfigs != null && adminConfigs.isAdmin();

        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);

            if (item.getItemId() == ViewIds.menu_block) {
                // Block and report are opposites: block shows when the viewer is neither
                // broadcasting nor a bouncer, report when the viewer is one of them, each only if
                // enabled.
                item.setVisible(isBlockEnabled && !isAdmin && !isBroadcasterOrBouncer());
                item.setTitle(getString(StringResources.sns_broadcast_block_user, username));
            } else if (item.getItemId() == ViewIds.menu_report) {
                item.setVisible(isReportEnabled && !isAdmin && isBroadcasterOrBouncer());
                item.setTitle(getString(StringResources.sns_broadcast_report_user, username));
            } else if (item.getItemId() == ViewIds.menu_delete_user) {
                // Delete depends on the current user's own configs, not the shown profile's.
                SnsLiveAdminConfigs config = viewModel.getCurrentUserAdminConfigs().getValue();
                boolean isAbleToDeleteUser = config != null && config.getCanAdminDelete();
                item.setVisible(!isAdmin && isAbleToDeleteUser);
                item.setTitle(getString(StringResources.sns_mini_profile_delete_menu_title, username));
            } else if (item.getItemId() == ViewIds.menu_add_friend) {
                // Add friend needs both the dialog option and the host setting; the title is set
                // only when the host setting is on.
                boolean isAddFriendShown = chatHelper.isAddFriendEnabled();
                item.setVisible(isAddFriendEnabled && !isAdmin && isAddFriendShown);
                if (isAddFriendShown) {
                    item.setTitle(getString(StringResources.sns_add_friend_user, username));
                }
            } else if (item.getItemId() == ViewIds.menu_follow_unfollow) {
                // Only the title changes, so the follow item keeps the visibility from the menu
                // resource.
                item.setTitle(getString(miniProfile.isFollowing()
                                ? StringResources.sns_broadcast_unfollow_name
                                : StringResources.sns_broadcast_follow_name,
                        username));
            } else if (item.getItemId() == ViewIds.sns_menu_bouncer && isBroadcasting && chatHelper.isBouncerEnabled()) {
                // the management of bouncers should only be possible by the user that opened the broadcast
                item.setTitle(miniProfile.isBouncer() ? StringResources.sns_remove_bouncer : StringResources.sns_add_bouncer);
                item.setVisible(!isAdmin);
            }
        }
    }

    @Override
    public void onDismissed(ContextMenuBottomSheet sheet) {
        // Brings the root view back to its shown position and full alpha after the overflow sheet
        // closes.
        View view = getView();
        animateView(view, false);
    }

    /**
     * Hides the loading bar on every emission; a null value leaves the message bar and about-me
     * section unchanged.
     */
    protected void onStreamerLoaded(DisplayInfo streamerInfo) {
        loadingBar.setVisibility(View.GONE);
        if (streamerInfo != null) {
            updateMessageInputState(streamerInfo.isEnabled());
            // bind streamer info
            bindStreamerInfo(viewModel.getMiniProfile().getValue().getUserDetails(), streamerInfo);
        }
    }

    /**
     * Reports this user, optionally thanking the reporter, and closes the dialog
     */
    private void reportUser(SnsUserDetails userDetails, boolean showReportThanks) {
        // Reports the broadcaster when viewing them with a known broadcast; otherwise reports a
        // chat participant by participantId; with no broadcast id it only logs in debug builds. It
        // closes with state loss allowed, so it also works after the state has been saved.
        String broadcastId = video != null ? video.getObjectId() : null;
        if (isViewingBroadcaster && !TextUtils.isEmpty(broadcastId)) {
            viewModel.reportBroadcaster(broadcastId, userDetails);
        } else if (!TextUtils.isEmpty(broadcastId)) {
            viewModel.reportChatParticipant(broadcastId, participantId, userDetails);
        } else {
            if (chatHelper.isDebugging()) {
                Log.w(tag, "Unable to report user, no participant id or broadcast id");
            }
        }
        if (showReportThanks) {
            Toaster.show(getActivity(), StringResources.report_thanks);
        }

        dismissAllowingStateLoss();
    }

    void onBouncerChanged(@NonNull SnsBouncer s) {
        // The logger is updated only when the profile details are loaded.
        SnsUserDetails userDetails = extractUserDetails(viewModel.getMiniProfile().getValue());
        if (userDetails != null) {
            profileHelper.withViewerDetails(userDetails);
        }
    }

    /**
     * Counterpart of onAdminConfigsUpdated; it binds only once the profile's configs are also
     * present.
     */
    private void onAdminConfigsChanged(SnsLiveAdminConfigs broadcastConfig) {
        SnsLiveAdminConfigs streamerConfig = viewModel.getProfileAdminConfigs().getValue();
        if (streamerConfig != null) {
            MiniProfileButtonBinder.bindActionButton(
                    actionButton,
                    getContext(),
                    isOwnProfile,
                    isBlockEnabled,
                    isReportEnabled,
                    isBroadcasting,
                    isBouncer,
                    streamerConfig,
                    broadcastConfig);
        }
    }

    void onBouncerToggleError(@NonNull Throwable error) {
        SnsMiniProfile miniProfile = viewModel.getMiniProfile().getValue();
        // The flag is toggled back after any failure, undoing the local change made by
        // toggleBouncer for both a failed add and a failed removal.
        if (miniProfile != null) {
            miniProfile.toggleIsBouncer();
        }

        // Only the maintenance case gets a toast; other failures are silent apart from the flip
        // back.
        if (error instanceof TemporarilyUnavailableException) {
            Toaster.show(getContext(), StringResources.sns_bouncer_maintenance, Toast.LENGTH_SHORT);
        }
    }

    private SnsUserDetails extractUserDetails(SnsMiniProfile miniProfile) {
        // Null-safe lookup used wherever the profile may not have loaded yet.
        return miniProfile == null ? null : miniProfile.getUserDetails();
    }

    /**
     * Passes the result intent to the caller
     */
    private void applyResult(Intent resultIntent) {
        // Sends the intent right away; onDismiss later sends the same instance again.
        ResultDispatcher.dispatchActivityResult(this, Activity.RESULT_OK, resultIntent);
    }

    /**
     * Fills the summary, uses the description or a muted placeholder naming the user, queues the
     * sheet resize, then adds one icon per interest tag. With no tags it returns before touching
     * the interests container.
     */
    private void bindStreamerInfo(SnsUserDetails userDetails, DisplayInfo streamerInfo) {
        String fullName = UserDisplayUtils.formatUserSummary(aboutMeSummary.getContext(), userDetails);
        aboutMeSummary.setText(fullName);

        if (TextUtils.isEmpty(streamerInfo.getLabel())) {
            aboutMeDescription.setTextColor(ContextCompat.getColor(getContext(), ColorResources.sns_streamer_profile_about_me_empty_description_text));
            aboutMeDescription.setText(getString(StringResources.sns_streamer_profile_no_description, userDetails.getFirstName()));
        } else {
            aboutMeDescription.setText(streamerInfo.getLabel());
        }

        // The resize runs after this text change is laid out, since the description height feeds
        // the content height.
        aboutMeDescription.removeCallbacks(adjustLayoutTask);
        aboutMeDescription.post(adjustLayoutTask);

        List<String> tags = streamerInfo.getTags();
        if (tags == null || tags.isEmpty()) {
            return;
        }

        interestsContainer.removeAllViews();
        interestsContainer.setVisibility(View.VISIBLE);
        float density = getResources().getDisplayMetrics().density;
        // Icons are 16 dp square with a 5 dp left margin, converted to pixels. At density 2.625
        // that is 42 px and round(13.125) = 13 px.
        int size = Math.round(16.0f * density);
        int margin = Math.round(5.0f * density);
        // One params instance is shared by every icon added in the loop.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.leftMargin = margin;
        for (String tag : tags) {
            ImageView interestView = new AppCompatImageView(interestsContainer.getContext());
            interestView.setAdjustViewBounds(true);
            interestsContainer.addView(interestView, layoutParams);

            imageLoader.loadInto(tag, interestView);
        }
    }

    /**
     * Keyboard visibility listener, registered only in portrait
     */
    private final KeyboardChangeObserver.OnKeyboardChangedListener keyboardListener = new KeyboardVisibilityListener(this);

    /**
     * Waits for a confirmed single tap, so the first tap of a double tap does not toggle, then
     * toggles the overlay and consumes the event.
     */
    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            toggleControls();
            return true;
        }
    }
}
