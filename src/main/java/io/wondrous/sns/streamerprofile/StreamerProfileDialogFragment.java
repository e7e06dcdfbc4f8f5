/*
 * Shows a streamer's profile in a bottom-sheet dialog, with photos, header, stats, last-broadcast
 * text, about text and top fans, and offers follow, block, kick, ban and report actions. The path
 * is: createArguments builds the bundle, onCreate reads it back, subscribes to the view model's
 * live data and starts loading the profile and the current user's admin configs, and onViewCreated
 * finds and wires the views. onProfileLoaded binds each section and then requests the profiled
 * user's admin configs; on the normal path the action button is bound once both config values are
 * present. Confirmation dialogs report back through onActivityResult by request code. Follow and
 * block results are written into one lazily created result intent, which onDismiss delivers
 * together with resultCode.
 */
package io.wondrous.sns.streamerprofile;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meetme.util.FollowState;
import com.meetme.util.android.Preconditions;
import com.meetme.util.Strings;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meetme.util.android.AlertDialogFragment;
import com.meetme.util.android.ContextMenuBottomSheet;
import com.meetme.util.android.ResultDispatcher;
import com.meetme.util.android.Toaster;
import com.meetme.util.android.input.KeyboardUtils;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.analytics.AnalyticsEvent;
import io.wondrous.sns.base.BaseBottomSheetDialogFragment2;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.model.ProfilePhoto;
import io.wondrous.sns.data.model.SnsCounters;
import io.wondrous.sns.data.model.SnsLiveAdminConfigs;
import io.wondrous.sns.data.model.SnsMostRecentBroadcast;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.metadata.StreamerProfile;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.di.VideoCallingComponent;
import io.wondrous.sns.n.GatedAction;
import io.wondrous.sns.miniprofile.MiniProfileButtonBinder;
import io.wondrous.sns.resources.ColorResources;
import io.wondrous.sns.resources.DimenRes;
import io.wondrous.sns.resources.DrawableRes;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.MenuResources;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.ui.DiamondFansFragment;
import io.wondrous.sns.ui.adapters.NotScrollableViewPager;
import io.wondrous.sns.ui.adapters.ProfilePhotoPagerAdapter;
import io.wondrous.sns.ui.views.TopStreamerBadge;
import io.wondrous.sns.util.DateUtils2;
import io.wondrous.sns.util.PhotoPageChangeListener;
import io.wondrous.sns.util.ProfileDialogLauncher;
import io.wondrous.sns.util.ProfileDialogLauncherImpl;
import io.wondrous.sns.util.UserDisplayUtils;
import io.wondrous.sns.user.ProfileSnapshot;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class StreamerProfileDialogFragment extends BaseBottomSheetDialogFragment2
        implements ContextMenuBottomSheet.ContextMenuListener {

    /**
     * Bundle keys written by createArguments and read back in onCreate; a key changed on one side
     * only makes the value read as missing.
     */
    private static final String KEY_BROADCAST_ID = "KEY_BROADCAST_ID";

    private static final String KEY_USER_ID = "KEY_USER_ID";
    private static final String KEY_USER_NETWORK_ID = "KEY_USER_NETWORK_ID";
    private static final String KEY_SOCIAL_NETWORK = "KEY_SOCIAL_NETWORK";
    private static final String KEY_PARSE_USER_ID = "KEY_PARSE_USER_ID";
    private static final String KEY_PARTICIPANT_ID = "KEY_PARTICIPANT_ID";
    private static final String EXTRA_IS_BROADCASTING = "is_broadcasting";
    private static final String KEY_STREAMER_PROFILE_SOURCE = "streamer_profile_source";
    private static final String EXTRA_IS_VIEWING_BROADCASTER = "is_viewing_broadcaster";
    private static final String EXTRA_IS_BOUNCER = "is_bouncer";
    private static final String EXTRA_BATTLE_ID = "battle_id";
    private static final String EXTRA_IS_BLOCK_ENABLED = "is_block_enabled";
    private static final String EXTRA_IS_REPORT_ENABLED = "is_report_enabled";
    private static final String EXTRA_IS_OWN_PROFILE = "is_own_profile";
    private static final String EXTRA_IS_FROM_NOTIFICATION = "is_from_notification";

    /**
     * Extra under which a ProfileSnapshot is placed in the result intent, for both the follow and
     * the block action.
     */
    private static final String PROFILE_INTENT_RESULT_EXTRA = "com.meetme.intent.extra.profileIntentResult";

    /**
     * Duration of each overlay fade in fadeOutOverlay and fadeInOverlay.
     */
    private static final int ANIMATION_DURATION_MILLIS = 200;

    /**
     * 60 × 60 × 1000 = 3,600,000 ms; bindAbout uses it to choose between minutes text and hours or
     * yesterday text.
     */
    private static final long MILLIS_PER_HOUR = 3600000L;

    /**
     * Actions set on the result intent: toggleFollow sets the follow action and onActivityResult
     * sets the block action after a confirmed block.
     */
    public static final String ACTION_FOLLOW_UNFOLLOW = "com.meetme.intent.action.TOGGLE_FOLLOW";
    public static final String ACTION_BLOCK = "com.meetme.intent.action.BLOCK";

    // Argument
    private String userNetworkId;
    String socialNetwork;
    String parseUserId;
    private String userId;
    private String streamerProfileSource;
    private String participantId;

    /**
     * Flags copied from the arguments in onCreate and used to choose menu items, action button
     * behaviour and report targets.
     */
    private boolean isBroadcasting;
    private boolean isViewingBroadcaster;
    private boolean isBouncer;
    private String battleId;
    private boolean isBlockEnabled;
    boolean isReportEnabled;
    private boolean isOwnProfile;
    private boolean isFromNotification;
    /**
     * Built in onCreate by viewModel.createBroadcast from the stored broadcast id; submitReport
     * reads its object id without a null check, so it must be set before any report.
     */
    private SnsVideo broadcast;

    // Views
    private ProgressBar loadingView;
    LinearLayout contentLayout;

    private StreamerProfileStatsView statsView;

    RelativeLayout photoContainer;
    private LinearLayout photoCounterLayout;
    private TextView photoCounterText;
    private TextView photoTotalText;
    private NotScrollableViewPager photoViewPager;

    private TopStreamerBadge topStreamerBadge;
    private ImageView topGifterBadge;
    TextView nameText;
    TextView usernameText;
    ImageView topGradient;
    ImageView bottomGradient;
    ImageView arrowDownView;
    protected Button actionButton;
    protected ImageView overflowButton;
    FrameLayout favoritePill;

    private TextView aboutMeSummaryText;
    private TextView aboutMeWasAgoText;
    private TextView aboutMeDescriptionText;
    private RelativeLayout topFansRootLayout;
    private RelativeLayout topFansGoldLayout;
    private ImageView topFansGoldAvatar;
    private TextView topFansGoldName;
    private TextView topFansGoldDiamonds;
    private RelativeLayout topFansSilverLayout;
    private ImageView topFansSilverAvatar;
    private TextView topFansSilverName;
    private TextView topFansSilverDiamonds;
    private RelativeLayout topFansBronzeLayout;
    private ImageView topFansBronzeAvatar;
    private TextView topFansBronzeName;
    private TextView topFansBronzeDiamonds;
    private NumberFormat numberFormat;

    /**
     * toggleOverlay fades in when this is true and out when it is false; nothing in this class
     * writes it after its initial false, and the animator listeners receive this fragment.
     */
    boolean overlayExpanded = false;

    @Inject
    ImageLoader imageLoader;
    @Inject
    StreamerProfileViewModel viewModel;
    /**
     * Starts as RESULT_CANCELED and becomes RESULT_OK only after a confirmed block; onDismiss
     * delivers it with the result intent.
     */
    private int resultCode = Activity.RESULT_CANCELED;
    private GestureDetector gestureDetector;
    @Inject
    ProfileDialogLauncher profileNavigator;
    private ProfilePhotoPagerAdapter photoPagerAdapter;
    /**
     * One listener instance, added to contentLayout's tree observer each time a profile is loaded.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ProfileLayoutListener(this);
    /**
     * Assigned only when the dialog is shown and the design bottom sheet view is found; it stays
     * null otherwise.
     */
    BottomSheetBehavior<FrameLayout> bottomSheetBehavior;

    @Inject
    BaseHostAppConfig featureFlags;

    @Inject
    EventListenerAdapter analyticsTracker;

    /**
     * Null means the follow state is not known yet; onProfileLoaded records the first loaded
     * state, and onMenuItemSelected sets it to false before toggling.
     */
    Boolean wasFollowing;
    /**
     * Created on first use by getResultIntent and shared by the follow and block paths, so the
     * later action and snapshot replace the earlier ones.
     */
    private Intent resultIntent;

    /**
     * Create a streamer profile
     *
     * @param userNetworkId              Required
     * @param userId                     Required
     * @param socialNetwork              Required
     * @param parsedUserId               Required
     * @param streamerProfileSource      Required
     * @param broadcast                  Optional
     * @param participantId              Optional
     * @param battleId                   Optional
     * @param isBroadcasting             If you own this broadcast or not
     * @param isViewingBroadcaster       If the profile belongs to the broadcaster being viewed
     * @param isBouncer                  If the current user is a bouncer
     * @param isBlockEnabled             If the block menu item should be enabled
     * @param isReportEnabled            If reporting is enabled
     * @param isOwnProfile               If this profile is for the authenticated user
     * @param isFromNotification         If the profile was opened via a notification
     * @return Bundle of fragment arguments
     */
    public static Bundle createArguments(
            @NonNull String userNetworkId,
            @NonNull String userId,
            @NonNull String socialNetwork,
            @NonNull String parsedUserId,
            @NonNull String streamerProfileSource,
            SnsVideo broadcast,
            String participantId,
            String battleId,
            boolean isBroadcasting,
            boolean isViewingBroadcaster,
            boolean isBouncer,
            boolean isBlockEnabled,
            boolean isReportEnabled,
            boolean isOwnProfile,
            boolean isFromNotification) {
        // The five required strings are checked through required() and throw when null; broadcast
        // is stored only as its object id, or null when there is no broadcast.
        Bundle args = new Bundle();
        args.putString(KEY_USER_NETWORK_ID, required(userNetworkId, "userNetworkId is null"));
        args.putString(KEY_USER_ID, required(userId, "userId is null"));
        args.putString(KEY_SOCIAL_NETWORK, required(socialNetwork, "socialNetwork is null"));
        args.putString(KEY_PARSE_USER_ID, required(parsedUserId, "parseUserId is null"));
        args.putString(KEY_STREAMER_PROFILE_SOURCE, required(streamerProfileSource, "streamerProfileSource is null"));
        args.putString(KEY_BROADCAST_ID, broadcast != null ? broadcast.getObjectId() : null);
        args.putString(KEY_PARTICIPANT_ID, participantId);
        args.putString(EXTRA_BATTLE_ID, battleId);
        args.putBoolean(EXTRA_IS_BROADCASTING, isBroadcasting);
        args.putBoolean(EXTRA_IS_VIEWING_BROADCASTER, isViewingBroadcaster);
        args.putBoolean(EXTRA_IS_BOUNCER, isBouncer);
        args.putBoolean(EXTRA_IS_BLOCK_ENABLED, isBlockEnabled);
        args.putBoolean(EXTRA_IS_REPORT_ENABLED, isReportEnabled);
        args.putBoolean(EXTRA_IS_OWN_PROFILE, isOwnProfile);
        args.putBoolean(EXTRA_IS_FROM_NOTIFICATION, isFromNotification);
        return args;
    }

    // Throws with the given message when the value is null
    private static String required(String value, String message) {
        // Throws with the message when the value is null; returning the value lets callers check
        // and store it in one expression.
        Preconditions.checkNotNull(value, message);
        return value;
    }

    /**
     * Helper for setting an intent request code.
     *
     * @param requestCode Request code
     * @return Returns the current fragment
     */
    public StreamerProfileDialogFragment withRequestCode(int requestCode) {
        // Keeps whatever target fragment is already set and changes only the request code; it
        // returns this so it can be chained after construction.
        setTargetFragment(getTargetFragment(), requestCode);
        return this;
    }

    @Override
    public void onAttach(Context context) {
        // Builds the video calling component for this fragment and passes the fragment to its
        // streamer profile component before super.onAttach, so this runs before onCreate reads
        // viewModel and the other injected fields.
        VideoCallingComponent.VideoCallingBuilder builder = SnsLiveResolver.resolveSnsLive(context).getVideoCallingBuilder();
        builder.withFragment(this);
        builder.build().getStreamerProfileComponent().onProfileChanged(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The arguments must exist, and each required key throws a "Missing …" error when absent.
        Preconditions.checkNotNull(args);
        userNetworkId = required(args.getString(KEY_USER_NETWORK_ID), "Missing userNetworkId");
        socialNetwork = required(args.getString(KEY_SOCIAL_NETWORK), "Missing socialNetwork");
        parseUserId = required(args.getString(KEY_PARSE_USER_ID), "Missing parseUserid");
        userId = required(args.getString(KEY_USER_ID), "Missing userId");
        streamerProfileSource = required(args.getString(KEY_STREAMER_PROFILE_SOURCE), "Missing streamerProfileSource");
        String broadcastId = args.getString(KEY_BROADCAST_ID);
        participantId = args.getString(KEY_PARTICIPANT_ID);
        isBroadcasting = args.getBoolean(EXTRA_IS_BROADCASTING, false);
        // Block and report default to true when the key is absent; the other flags default to
        // false.
        isBlockEnabled = args.getBoolean(EXTRA_IS_BLOCK_ENABLED, true);
        isReportEnabled = args.getBoolean(EXTRA_IS_REPORT_ENABLED, true);
        isOwnProfile = args.getBoolean(EXTRA_IS_OWN_PROFILE, false);
        isFromNotification = args.getBoolean(EXTRA_IS_FROM_NOTIFICATION, false);
        isViewingBroadcaster = args.getBoolean(EXTRA_IS_VIEWING_BROADCASTER, false);
        // The bouncer flag is cleared when the user is broadcasting or viewing the broadcaster;
        // for example, a bouncer argument of true with isBroadcasting true gives false.
        isBouncer = args.getBoolean(EXTRA_IS_BOUNCER) && !isBroadcasting && !isViewingBroadcaster;
        battleId = args.getString(EXTRA_BATTLE_ID);
        // broadcastId may be null when createArguments received no broadcast.
        broadcast = viewModel.createBroadcast(broadcastId);

        // All observers are bound to this fragment's lifecycle and are registered before the loads
        // start below, so the results reach them.
        viewModel.getStreamerProfile().observe(this, this::onProfileLoaded);
        viewModel.getStreamerProfileError().observe(this, this::showLoadError);
        viewModel.getLiveAdminConfigs().observe(this, this::updateAdminButtons);
        viewModel.getLiveAdminConfigsError().observe(this, this::showAdminError);
        viewModel.getCurrentUserLiveAdminConfigs().observe(this, this::onAdminConfigsChanged);
        viewModel.getCurrentUserError().observe(this, this::showAdminError);
        viewModel.getBanUserResult().observe(this, this::onBanResult);
        viewModel.getBanUserError().observe(this, this::showBanError);
        viewModel.getBattleWins().observe(this, this::updateWinsCount);

        // Only the ProfileDialogLauncherImpl is told about the new mini-profile flag; a null value
        // counts as false through Boolean.TRUE.equals.
        if (profileNavigator instanceof ProfileDialogLauncherImpl) {
            viewModel.getShowNewMiniProfile()
                    .observe(this, v -> ((ProfileDialogLauncherImpl) profileNavigator)
                            .setUseLegacyDialog(Boolean.TRUE.equals(v)));
        }

        // Formats top-fan diamond scores with the default locale's grouping; for example, 12345
        // becomes "12,345" in a US locale.
        numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());

        // The profile is loaded by network id and social network, and the current user's admin
        // configs load at the same time; the profiled user's configs are requested only once the
        // profile arrives, in onProfileLoaded.
        viewModel.loadStreamerProfileForUser(userNetworkId, socialNetwork);
        viewModel.loadCurrentUserLiveAdminConfigs();

        // Taps on the photo pager are routed to this detector, whose listener toggles the overlay.
        gestureDetector = new GestureDetector(getContext(), new TapGestureListener());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Peek height is set on show, when layout has run, so photoContainer.getBottom() holds a
        // real value and the collapsed sheet reveals the photo area.
        dialog.setOnShowListener(dialogInterface -> {
            FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialog)
                    .findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.setPeekHeight(photoContainer.getBottom());
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.sns_fragment_streamer_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statsView = (StreamerProfileStatsView) view.findViewById(ViewIds.sns_streamer_profile_stats);
        contentLayout = (LinearLayout) view.findViewById(ViewIds.content_layout);
        loadingView = (ProgressBar) view.findViewById(ViewIds.sns_streamer_profile_loading);
        photoContainer = (RelativeLayout) view.findViewById(ViewIds.sns_streamer_profile_photo_container);
        photoCounterLayout = (LinearLayout) view.findViewById(ViewIds.sns_streamer_profile_photo_counter_layout);
        photoCounterText = (TextView) view.findViewById(ViewIds.sns_streamer_profile_photo_counter);
        photoTotalText = (TextView) view.findViewById(ViewIds.sns_streamer_profile_photo_total);
        photoViewPager = (NotScrollableViewPager) view.findViewById(ViewIds.sns_streamer_photo_view_pager);
        favoritePill = (FrameLayout) view.findViewById(ViewIds.sns_streamer_profile_favorite);
        topStreamerBadge = (TopStreamerBadge) view.findViewById(ViewIds.sns_streamer_profile_top_streamer_badge);
        topGifterBadge = (ImageView) view.findViewById(ViewIds.sns_streamer_profile_top_gifter_badge);
        nameText = (TextView) view.findViewById(ViewIds.sns_streamer_profile_name_tv);
        usernameText = (TextView) view.findViewById(ViewIds.sns_streamer_profile_username_tv);
        topGradient = (ImageView) view.findViewById(ViewIds.sns_streamer_profile_photo_top_gradient);
        bottomGradient = (ImageView) view.findViewById(ViewIds.sns_streamer_profile_photo_bottom_gradient);
        arrowDownView = (ImageView) view.findViewById(ViewIds.sns_streamer_profile_arrow_down_iv);
        actionButton = (Button) view.findViewById(ViewIds.sns_streamer_profile_action_btn);
        overflowButton = (ImageView) view.findViewById(ViewIds.sns_streamer_profile_overflow_iv);

        aboutMeSummaryText = (TextView) view.findViewById(ViewIds.sns_streamer_profile_about_me_summary);
        aboutMeWasAgoText = view.findViewById(ViewIds.sns_streamer_profile_about_me_was_ago);
        aboutMeDescriptionText = view.findViewById(ViewIds.sns_streamer_profile_about_me_description);

        topFansRootLayout = view.findViewById(ViewIds.sns_streamer_profile_top_fans_root_layout);
        topFansGoldLayout = view.findViewById(ViewIds.sns_streamer_profile_top_fans_gold_layout);
        topFansGoldAvatar = view.findViewById(ViewIds.sns_streamer_profile_top_fans_gold_avatar);
        topFansGoldName = view.findViewById(ViewIds.sns_streamer_profile_top_fans_gold_name);
        topFansGoldDiamonds = view.findViewById(ViewIds.sns_streamer_profile_top_fans_gold_diamonds);
        topFansSilverLayout = view.findViewById(ViewIds.sns_streamer_profile_top_fans_silver_layout);
        topFansSilverAvatar = view.findViewById(ViewIds.sns_streamer_profile_top_fans_silver_avatar);
        topFansSilverName = view.findViewById(ViewIds.sns_streamer_profile_top_fans_silver_name);
        topFansSilverDiamonds = view.findViewById(ViewIds.sns_streamer_profile_top_fans_silver_diamonds);
        topFansBronzeLayout = view.findViewById(ViewIds.sns_streamer_profile_top_fans_bronze_layout);
        topFansBronzeAvatar = view.findViewById(ViewIds.sns_streamer_profile_top_fans_bronze_avatar);
        topFansBronzeName = view.findViewById(ViewIds.sns_streamer_profile_top_fans_bronze_name);
        topFansBronzeDiamonds = view.findViewById(ViewIds.sns_streamer_profile_top_fans_bronze_diamonds);

        // Applies the badge layout with the streamer-profile horizontal padding.
        topStreamerBadge.applyBadgeLayout(true, DimenRes.sns_streamer_profile_top_streamer_circle_horizontal_padding, 0);

        photoPagerAdapter = new ProfilePhotoPagerAdapter(imageLoader);
        photoViewPager.setAdapter(photoPagerAdapter);
        // The page change listener keeps photoCounterText in step with the page being viewed.
        photoViewPager.addOnPageChangeListener(new PhotoPageChangeListener(photoViewPager, photoPagerAdapter, photoCounterText));
        // Every touch on the pager is passed to the gesture detector, and its return value decides
        // whether the touch is consumed.
        photoViewPager.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));

        arrowDownView.setOnClickListener(this::onCloseClicked);
        favoritePill.setOnClickListener(v -> toggleFollow());
        overflowButton.setOnClickListener(v -> showOverflowMenu());
        actionButton.setOnClickListener(v -> onActionButtonClicked());

        TextView seeAllTopFansBtn = view.findViewById(ViewIds.sns_streamer_profile_top_fans_see_all);
        seeAllTopFansBtn.setOnClickListener(v -> showTopFans());

        if (isReportEnabled) {
            arrowDownView.setVisibility(View.GONE);
        }

        // on rotation, don't go through these steps again
        if (savedInstanceState == null) {
            trackOpened();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard, then sends resultCode and the result intent to the caller before the
        // dialog goes away; the intent is empty if neither follow nor block wrote to it.
        KeyboardUtils.hideSoftInputFromActivity(getActivity());
        ResultDispatcher.dispatchActivityResult(this, resultCode, getResultIntent());
        super.onDismiss(dialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes come from the confirmation dialogs shown with showWithRequestCode. A
        // confirmed block needs a loaded profile: it opens the user profile through the host
        // config, shows a toast, stores a block snapshot, sets RESULT_OK and dismisses, so
        // onDismiss delivers the block result. A confirmed ban only starts banUser, and its
        // outcome arrives through the onBanResult observer.
        StreamerProfile streamerProfile = viewModel.getStreamerProfile().getValue();
        if (requestCode == ViewIds.sns_request_confirm_block) {
            if (resultCode == Activity.RESULT_OK && streamerProfile != null) {
                featureFlags.openUserProfile(getActivity(), streamerProfile);
                Toaster.show(getActivity(),
                        getString(StringResources.block_dialog_message,
                                streamerProfile.getFirstName()));
                getResultIntent().setAction(ACTION_BLOCK)
                        .putExtra(PROFILE_INTENT_RESULT_EXTRA,
                                new ProfileSnapshot(streamerProfile, userId, userNetworkId, parseUserId, socialNetwork,
                                        null, FollowState.from(isViewingBroadcaster)));
                this.resultCode = Activity.RESULT_OK;
                dismiss();
            }
        } else if (requestCode == ViewIds.sns_request_confirm_ban) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.banUser(parseUserId);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * True for the broadcaster, or for a bouncer not looking at the broadcaster; because onCreate
     * already clears isBouncer when viewing the broadcaster, the second term equals isBouncer.
     */
    private boolean hasBouncerPermissions() {
        return isBroadcasting || (isBouncer && !isViewingBroadcaster);
    }

    /**
     * Observer for the profiled user's configs; it binds only when the current user's configs have
     * also arrived, and onAdminConfigsChanged does the same with roles swapped, so whichever value
     * arrives second performs the binding.
     */
    private void updateAdminButtons(@NonNull SnsLiveAdminConfigs permissions) {
        SnsLiveAdminConfigs configs = viewModel.getCurrentUserLiveAdminConfigs().getValue();
        if (configs != null) {
            MiniProfileButtonBinder.bindActionButton(
                    actionButton, requireContext(), isOwnProfile, isBlockEnabled, isReportEnabled,
                    isBroadcasting, isBouncer, permissions, configs
            );
        }
    }

    /**
     * The pill background is chosen from the follow state before the toggle: a followed streamer
     * gets the transparent pill. When the tracker's isAllowed returns true for FAVOURITE_STREAMER
     * the method returns after that background change, without toggling or writing any result.
     */
    protected void toggleFollow() {
        StreamerProfile streamerProfile = viewModel.getStreamerProfile().getValue();
        if (streamerProfile == null) return;
        if (streamerProfile.isFollowing()) {
            favoritePill.setBackgroundResource(DrawableRes.sns_profile_favorite_pill_transparent);
        } else {
            favoritePill.setBackgroundResource(DrawableRes.sns_profile_favorite_pill);
        }

        // Check if follow / unfollow is gated
        if (featureFlags.createTracker().isAllowed(GatedAction.FAVOURITE_STREAMER)) {
            return;
        }
        // Sources are checked in order, so a battle id wins over everything; for example, battleId
        // set with source "Streamer Search" gives "streamer_profile_via_active_battle". With no
        // battle, no known source and not from a notification, the active-stream source is used.
        final String analyticsSource;
        if (!Strings.isEmpty(battleId)) {
            analyticsSource = "streamer_profile_via_active_battle";
        } else if ("Streamer Search".equals(streamerProfileSource)) {
            analyticsSource = "searchresults_streamerprofile";
        } else if ("Inactive Stream".equals(streamerProfileSource)) {
            analyticsSource = "streamer_profile_via_inactive_stream";
        } else if (isFromNotification) {
            analyticsSource = "streamer_profile_via_shared_link";
        } else {
            analyticsSource = "streamer_profile_via_active_stream";
        }
        // The snapshot holds the profile value read before toggleFollowing, so it carries the
        // state from before the toggle. The intent is then dispatched at once with RESULT_OK, and
        // onDismiss sends it again later with resultCode.
        getResultIntent()
                .setAction(ACTION_FOLLOW_UNFOLLOW)
                .putExtra(PROFILE_INTENT_RESULT_EXTRA,
                        new ProfileSnapshot(viewModel.getStreamerProfile().getValue(), userId, userNetworkId, parseUserId, socialNetwork,
                                analyticsSource, FollowState.from(isViewingBroadcaster)));
        viewModel.toggleFollowing();
        setResultIntent(getResultIntent());
    }

    /**
     * Creates the intent on first call and returns the same instance afterwards.
     */
    public Intent getResultIntent() {
        if (resultIntent == null) {
            resultIntent = new Intent();
        }
        return resultIntent;
    }

    /**
     * Does not store the intent; it dispatches it immediately with RESULT_OK.
     */
    private void setResultIntent(Intent result) {
        ResultDispatcher.dispatchActivityResult(this, Activity.RESULT_OK, result);
    }

    private void toggleOverlay() {
        if (overlayExpanded) {
            fadeInOverlay();
        } else {
            fadeOutOverlay();
        }
    }

    private void fadeOutOverlay() {
        // Animates alpha from 1 to 0 over 200 ms on the ten overlay views;
        // ProfileHideAnimatorListener receives this fragment for the end of the fade.
        ValueAnimator fadeAnim = ValueAnimator.ofFloat(1f, 0f);
        fadeAnim.setDuration(ANIMATION_DURATION_MILLIS);
        fadeAnim.addUpdateListener(animation -> {
            float alpha = (Float) animation.getAnimatedValue();
            overflowButton.setAlpha(alpha);
            arrowDownView.setAlpha(alpha);
            actionButton.setAlpha(alpha);
            favoritePill.setAlpha(alpha);
            topStreamerBadge.setAlpha(alpha);
            topGifterBadge.setAlpha(alpha);
            nameText.setAlpha(alpha);
            usernameText.setAlpha(alpha);
            topGradient.setAlpha(alpha);
            bottomGradient.setAlpha(alpha);
        });
        fadeAnim.addListener(new ProfileHideAnimatorListener(this));
        fadeAnim.start();

    }

    /**
     * Mirror of fadeOutOverlay from 0 to 1; the two view lists must stay the same or a view would
     * be faded out but never back in.
     */
    private void fadeInOverlay() {
        ValueAnimator fadeAnim = ValueAnimator.ofFloat(0f, 1f);
        fadeAnim.setDuration(ANIMATION_DURATION_MILLIS);
        fadeAnim.addUpdateListener(animation -> {
            float alpha = (Float) animation.getAnimatedValue();
            overflowButton.setAlpha(alpha);
            arrowDownView.setAlpha(alpha);
            actionButton.setAlpha(alpha);
            favoritePill.setAlpha(alpha);
            topStreamerBadge.setAlpha(alpha);
            topGifterBadge.setAlpha(alpha);
            nameText.setAlpha(alpha);
            usernameText.setAlpha(alpha);
            topGradient.setAlpha(alpha);
            bottomGradient.setAlpha(alpha);
        });
        fadeAnim.addListener(new ProfileShowAnimatorListener(this));
        fadeAnim.start();
    }

    /**
     * The menu's items are adjusted in onCreateMenu and their selection handled in
     * onMenuItemSelected, since this fragment implements the context menu listener.
     */
    private void showOverflowMenu() {
        new ContextMenuBottomSheet.Builder(MenuResources.sns_mini_profile)
                .build()
                .show(getChildFragmentManager(), "streamerprofile-overflow");
    }

    /**
     * Priority order: an admin ban from the current user's configs, then bouncer permissions (kick
     * for a bouncer, block for the broadcaster), else a report with a thank-you toast. For
     * example, a broadcaster without ban rights gets the block confirmation. buildUserDetails
     * throws if the profile is not loaded yet.
     */
    private void onActionButtonClicked() {
        SnsUserDetails userDetails = buildUserDetails();
        SnsLiveAdminConfigs configs = viewModel.getCurrentUserLiveAdminConfigs().getValue();
        if (configs != null && configs.getCanAdminBan()) {
            showBanConfirmation(userDetails);
        } else if (hasBouncerPermissions()) {
            if (isBouncer) {
                showKickConfirmation(userDetails);
            } else {
                showBlockConfirmation(userDetails);
            }
        } else {
            submitReport(userDetails, true);
        }
    }

    /**
     * A battle report targets the user id built from network id and social network; otherwise the
     * broadcaster or the chat participant in this broadcast is reported. The dialog then closes
     * with dismissAllowingStateLoss.
     */
    private void submitReport(@NonNull SnsUserDetails userDetails, boolean showThanks) {
        String broadcastId = broadcast.getObjectId();
        if (!Strings.isEmpty(battleId)) {
            viewModel.reportBattleStreamer(battleId, UserIds.getTmgUserId(userNetworkId, socialNetwork));
        } else if (isViewingBroadcaster) {
            viewModel.reportBroadcaster(broadcastId, userDetails);
        } else {
            viewModel.reportChatParticipant(broadcastId, participantId, userDetails);
        }
        if (showThanks) {
            Toaster.show(getActivity(), StringResources.report_thanks);
        }
        dismissAllowingStateLoss();
    }

    private void showBlockConfirmation(@NonNull SnsUserDetails userDetails) {
        // This means that BLOCK_USER is being gated do not allow user to block
        if (featureFlags.createTracker().isAllowed(GatedAction.BLOCK_USER)) return;

        // The user's choice returns through onActivityResult under sns_request_confirm_block.
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setMessage(getString(StringResources.sns_broadcast_block, userDetails.getFirstName()));
        builder.setNegativeButtonRes(StringResources.cancel);
        builder.setPositiveButtonRes(StringResources.common_menu_block);
        builder.showWithRequestCode(getChildFragmentManager(), "streamerprofile-block", ViewIds.sns_request_confirm_block);
    }

    private void showKickConfirmation(@NonNull SnsUserDetails userDetails) {
        // Shown under sns_request_confirm_kick; onActivityResult passes this code only to super.
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setTitleRes(StringResources.sns_broadcast_kick_confirmation_title);
        builder.setMessage(getString(StringResources.sns_broadcast_kick_confirmation_message, userDetails.getFirstName()));
        builder.setNegativeButtonRes(StringResources.cancel);
        builder.setPositiveButtonRes(StringResources.sns_broadcast_kick_confirmation_kick_out);
        builder.showWithRequestCode(getChildFragmentManager(), "streamerprofile-kick", ViewIds.sns_request_confirm_kick);
    }

    private void showBanConfirmation(@NonNull SnsUserDetails userDetails) {
        // A positive answer returns under sns_request_confirm_ban, and onActivityResult then calls
        // banUser.
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setTitleRes(StringResources.sns_mini_profile_ban_confirmation_dialog_title);
        builder.setMessage(getString(StringResources.sns_mini_profile_ban_confirmation_dialog_message, userDetails.getFirstName()));
        builder.setNegativeButtonRes(StringResources.cancel);
        builder.setPositiveButtonRes(StringResources.sns_mini_profile_ban_confirmation_dialog_positive);
        builder.showWithRequestCode(getChildFragmentManager(), "streamerprofile-ban", ViewIds.sns_request_confirm_ban);
    }

    @NonNull
    private SnsUserDetails buildUserDetails() {
        StreamerProfile streamerProfile = viewModel.getStreamerProfile().getValue();
        StreamerProfileDialogFragment fragment = StreamerProfileDialogFragment.this;
        Preconditions.checkNotNull(streamerProfile, "StreamerProfile is null");

        return new ProfileUserDetailsWrapper(fragment, streamerProfile);
    }

    /**
     * Logs the source and whether the viewer opened their own profile ("Self") or another's
     * ("Other").
     */
    private void trackOpened() {
        Bundle data = new Bundle();
        data.putString("Source", streamerProfileSource);
        data.putString("Opening User", isOwnProfile ? "Self" : "Other");
        analyticsTracker.track(AnalyticsEvent.OPENED_STREAMER_PROFILE, data);
    }

    /**
     * True shows a toast naming the banned user and closes the profile; false shows a retry toast
     * and keeps it open.
     */
    private void onBanResult(Boolean result) {
        if (result) {
            SnsUserDetails userDetails = buildUserDetails();
            String message = getString(StringResources.sns_mini_profile_baned_confirmation, userDetails.getFirstName());
            Toaster.show(getContext(), message);
            dismiss();
        } else {
            Toaster.show(getContext(), StringResources.sns_try_again, 0);
        }
    }

    /**
     * A TemporarilyUnavailableException gets the maintenance message; any other error gets a retry
     * message.
     */
    private void showBanError(Throwable error) {
        if (error instanceof TemporarilyUnavailableException) {
            Toaster.show(getContext(), StringResources.sns_bouncer_maintenance, 0);
        } else {
            Toaster.show(getContext(), StringResources.sns_try_again, 0);
        }
    }

    private void updateWinsCount(int wins) {
        statsView.setWinsCount(wins);
    }

    @Override
    public void onCreateMenu(ContextMenuBottomSheet menuBottomSheet, Menu menu) {
        StreamerProfile streamerProfile = viewModel.getStreamerProfile().getValue();
        if (streamerProfile == null) return;
        String firstName = streamerProfile.getFirstName();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == ViewIds.menu_block) {
                item.setVisible(isBlockEnabled && !hasBouncerPermissions());
                item.setTitle(getString(StringResources.sns_broadcast_block_user, firstName));
            } else if (item.getItemId() == ViewIds.menu_follow_unfollow) {
                item.setTitle(getString(streamerProfile.isFollowing() ? StringResources.sns_broadcast_unfollow_name : StringResources.sns_broadcast_follow_name, firstName));
            } else {
                item.setVisible(false);
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(ContextMenuBottomSheet menuBottomSheet, MenuItem item) {
        StreamerProfile streamerProfile = viewModel.getStreamerProfile().getValue();
        if (streamerProfile == null) return false;
        if (item.getItemId() == ViewIds.menu_block) {
            showBlockConfirmation((SnsUserDetails) streamerProfile);
            return true;
        } else if (item.getItemId() == ViewIds.menu_follow_unfollow) {
            wasFollowing = false;
            toggleFollow();
            return true;
        }
        return false;
    }

    @Override
    public void onDismissed(ContextMenuBottomSheet menuBottomSheet) {
        // Ignore
    }

    private void onCloseClicked(View v) {
        dismissProfile();
    }

    /**
     * Closes an open context menu found by its class-name tag in the child manager before
     * dismissing this dialog.
     */
    public void dismissProfile() {
        // Close Mini-Profile Menu
        Fragment fragment = getChildFragmentManager().findFragmentByTag(ContextMenuBottomSheet.class.getSimpleName());
        if (fragment instanceof ContextMenuBottomSheet) {
            ((ContextMenuBottomSheet) fragment).dismiss();
        }

        dismiss();
    }

    /**
     * Leaves the stats views unchanged when the profile has no counters.
     */
    private void bindStats(StreamerProfile streamerProfile) {
        SnsCounters counts = streamerProfile.counts;
        if (counts != null) {
            statsView.setFollowersCount(counts.getTotalFollowers());
            statsView.setDiamondsCount(streamerProfile.counts.getLifeTimeDiamonds());
        }
    }

    private void bindHeader(StreamerProfile streamerProfile) {
        if (streamerProfile.isTopStreamer()) {
            topStreamerBadge.setVisibility(View.VISIBLE);
        } else if (streamerProfile.isTopGifter()) {
            topGifterBadge.setVisibility(View.VISIBLE);
        }

        if (streamerProfile.displayName != null) {
            usernameText.setText("@" + streamerProfile.displayName);
            usernameText.setVisibility(View.VISIBLE);
        }
        nameText.setText(streamerProfile.getFullName());
    }

    private void bindPhotos(StreamerProfile streamerProfile) {
        // A pager position of 0 is treated as 1; for example, on the first load the counter shows
        // "1" and the pager moves to item 1 without animation. An empty photo list leaves the
        // pager and the hidden counter untouched.
        int currentIndex = photoViewPager.getCurrentItem() == 0 ? 1 : photoViewPager.getCurrentItem();
        List<ProfilePhoto> photos = streamerProfile.profileImages;
        if (!photos.isEmpty()) {
            photoPagerAdapter.setPhotos(photos);
            photoCounterLayout.setVisibility(View.VISIBLE);
            photoCounterText.setText(String.valueOf(currentIndex));
            photoTotalText.setText(String.valueOf(photos.size()));

            photoViewPager.setCurrentItem(currentIndex, false);
        }
    }

    /**
     * The was-ago text is set only when the most recent broadcast is inactive. Today: 45 minutes
     * gives 2,700,000 ms, which is under an hour, so minutes text with 45; three hours gives hours
     * text with 3. Yesterday: under an hour, such as 23:50 to 00:20, gives minutes text, otherwise
     * yesterday text. Older: fewer than 7 days between the dates gives days text, and 7 or more
     * hides the line. An empty about text shows the muted no-description message with the first
     * name.
     */
    private void bindAbout(StreamerProfile profile) {
        String summary = UserDisplayUtils.formatUserSummary(aboutMeSummaryText.getContext(), profile);
        aboutMeSummaryText.setText(summary);

        if (profile.broadcast != null && profile.broadcast.getMostRecentBroadcast() != null) {
            SnsMostRecentBroadcast mostRecentBroadcast = profile.broadcast.getMostRecentBroadcast();
            if (!mostRecentBroadcast.isActive()) {
                aboutMeWasAgoText.setVisibility(View.VISIBLE);
                Date lastBroadcastDate = new Date(mostRecentBroadcast.getUpdatedAt());
                Date now = Calendar.getInstance().getTime();
                long timeInMillis = now.getTime() - lastBroadcastDate.getTime();

                if (DateUtils2.isToday(lastBroadcastDate)) {
                    if (timeInMillis < MILLIS_PER_HOUR) {
                        aboutMeWasAgoText.setText(getString(StringResources.sns_streamer_profile_minutes_ago,
                                TimeUnit.MILLISECONDS.toMinutes(timeInMillis)));
                    } else {
                        aboutMeWasAgoText.setText(getString(StringResources.sns_streamer_profile_hours_ago,
                                TimeUnit.MILLISECONDS.toHours(timeInMillis)));
                    }
                } else if (DateUtils2.isYesterday(lastBroadcastDate, now)) {
                    if (timeInMillis < MILLIS_PER_HOUR) {
                        aboutMeWasAgoText.setText(getString(StringResources.sns_streamer_profile_minutes_ago,
                                TimeUnit.MILLISECONDS.toMinutes(timeInMillis)));
                    } else {
                        aboutMeWasAgoText.setText(getString(StringResources.sns_streamer_profile_yesterday));
                    }
                } else {
                    int days = DateUtils2.daysBetween(now, lastBroadcastDate);
                    if (days < 7) {
                        aboutMeWasAgoText.setText(getString(StringResources.sns_streamer_profile_days_ago, days));
                    } else {
                        aboutMeWasAgoText.setVisibility(View.GONE);
                    }
                }
            }
        }

        if (TextUtils.isEmpty(profile.about)) {
            aboutMeDescriptionText.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.sns_streamer_profile_about_me_empty_description_text));
            aboutMeDescriptionText.setText(getString(StringResources.sns_streamer_profile_no_description, profile.firstName));
        } else {
            aboutMeDescriptionText.setText(profile.about);
        }
    }

    /**
     * Shown only for a streamer not yet followed; this method never hides it.
     */
    private void showFavoritePill(StreamerProfile profile) {
        if (!profile.isFollowing()) {
            favoritePill.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The section needs the feature flag and at least three entries; for example, two entries hide
     * it. The first three entries fill gold, silver and bronze in list order.
     */
    private void bindTopFans(StreamerProfile profile) {
        List<StreamerProfile.LeaderboardItem> topFans = profile.leaderboardItems;
        if (!featureFlags.isTopFanSectionInStreamerProfileEnabled() || topFans == null || topFans.size() < 3) {
            topFansRootLayout.setVisibility(View.GONE);

        } else {
            topFansRootLayout.setVisibility(View.VISIBLE);
            bindTopFan(topFans.get(0), topFansGoldLayout, topFansGoldAvatar, topFansGoldName, topFansGoldDiamonds);
            bindTopFan(topFans.get(1), topFansSilverLayout, topFansSilverAvatar, topFansSilverName, topFansSilverDiamonds);
            bindTopFan(topFans.get(2), topFansBronzeLayout, topFansBronzeAvatar, topFansBronzeName, topFansBronzeDiamonds);
        }
    }

    /**
     * Loads the first photo's square image with disk caching; with no photos the avatar keeps its
     * current image. Tapping the row opens that fan's mini profile.
     */
    private void bindTopFan(
            StreamerProfile.LeaderboardItem item, RelativeLayout warpper, ImageView avatar,
            TextView name, TextView diamonds) {
        List<ProfilePhoto> photos = item.user.profileImages;
        if (photos != null && photos.size() > 0) {
            String photoPath = photos.get(0).getSquare();
            imageLoader.loadWithOptions(photoPath, avatar, ImageLoader.ImageOptions.CACHE_DISK);
        }
        name.setText(item.user.getFullName());
        diamonds.setText(numberFormat.format(item.score));
        warpper.setOnClickListener(v -> openMiniProfile(item.user.userId));
    }

    /**
     * Uses this fragment's own manager and returns if there is none or the profile has not loaded;
     * missing counters pass 0 for both diamond totals.
     */
    private void showTopFans() {
        FragmentManager manager = getFragmentManager();
        if (manager == null) return;

        StreamerProfile profile = viewModel.getStreamerProfile().getValue();
        if (profile == null) return;

        SnsCounters counts = profile.counts;
        int lifetimeDiamonds = counts != null ? counts.getLifeTimeDiamonds() : 0;
        int weekDiamonds = counts != null ? counts.getWeekDiamonds() : 0;
        DiamondFansFragment.newInstance(
                profile.getFirstName(),
                UserIds.getTmgUserId(profile.getObjectId(), profile.getSocialNetwork().name()),
                lifetimeDiamonds,
                weekDiamonds
        ).show(manager, DiamondFansFragment.class.getSimpleName());
    }

    /**
     * The source is set only when the profile was opened from "Stream". The last boolean flag is
     * true when the fan's id equals this streamer's network id.
     */
    public void openMiniProfile(@NonNull String userId) {
        String source = "Stream".equals(streamerProfileSource)
                ? "miniprofile_via_streamer_profile_top_fans" : null;
        profileNavigator.prepareLaunch(userId, source, null, null, false, false, false, true, false, false, false, TextUtils.equals(userId, userNetworkId), null)
                .onFragmentReady(this);
    }

    /**
     * Observer for the current user's configs; it binds only once the profiled user's configs are
     * present, mirroring updateAdminButtons.
     */
    private void onAdminConfigsChanged(@NonNull SnsLiveAdminConfigs adminConfigs) {
        final SnsLiveAdminConfigs currentUserlAdminConfigs = viewModel.getLiveAdminConfigs().getValue();
        if (currentUserlAdminConfigs != null) {
            MiniProfileButtonBinder.bindActionButton(
                    actionButton, requireContext(), isOwnProfile, isBlockEnabled, isReportEnabled,
                    isBroadcasting, isBouncer, currentUserlAdminConfigs, adminConfigs
            );
        }
    }

    /**
     * The error dialog goes to this fragment's own manager rather than the child manager, so it
     * stays up after dismissProfile closes this sheet.
     */
    void showLoadError(Throwable error) {
        AlertDialogFragment.Builder dialog = new AlertDialogFragment.Builder();
        dialog.setTitleRes(StringResources.sns_live_tools_error_dialog_title);
        dialog.setMessageRes(StringResources.sns_live_tools_error_dialog_message);
        dialog.setPositiveButtonRes(StringResources.btn_ok);
        dialog.show(getFragmentManager(), "streamerprofile-loadError");
        dismissProfile();
    }

    /**
     * Runs on every emission of the profile live data. Only the first emission records
     * wasFollowing; each emission rebinds every section, adds the same layout listener again and
     * requests the profiled user's admin configs by object id, which leads to updateAdminButtons.
     */
    void onProfileLoaded(@NonNull StreamerProfile streamerProfile) {
        if (wasFollowing == null) {
            wasFollowing = streamerProfile.isFollowing();
        }
        bindHeader(streamerProfile);
        bindPhotos(streamerProfile);
        bindStats(streamerProfile);
        bindAbout(streamerProfile);
        showFavoritePill(streamerProfile);
        bindTopFans(streamerProfile);

        loadingView.setVisibility(View.GONE);

        contentLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(globalLayoutListener);

        String tmgUserId = streamerProfile.getUser().getObjectId();
        viewModel.loadLiveAdminConfigs(tmgUserId);
    }

    /**
     * After the dialog, the button is bound with whatever config values exist, so either one may
     * be null here.
     */
    private void showAdminError(@NonNull Throwable error) {
        AlertDialogFragment.Builder dialog = new AlertDialogFragment.Builder();
        dialog.setTitleRes(StringResources.sns_broadcast_mini_profile_error_dialog_title);
        dialog.setMessageRes(StringResources.try_again);
        dialog.setPositiveButtonRes(StringResources.btn_ok);
        dialog.show(getChildFragmentManager(), "streamerprofile-adminError");

        MiniProfileButtonBinder.bindActionButton(actionButton, requireContext(), isOwnProfile, isBlockEnabled, isReportEnabled,
                isBroadcasting, isBouncer, viewModel.getLiveAdminConfigs().getValue(), viewModel.getCurrentUserLiveAdminConfigs().getValue());
    }

    /**
     * Reacts only to a confirmed single tap, not to a double tap, and returns true so the pager
     * treats the tap as consumed.
     */
    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            toggleOverlay();
            return true;
        }
    }

}
