/*
 * Shows another user's mini profile as a bottom-sheet dialog in a live-broadcast context: avatar,
 * name and age, location, about-me text with tag icons, badges and a follower count. It also
 * offers chat, follow, report, block, kick, ban, delete and bouncer actions. onViewCreated reads
 * the fragment arguments, subscribes to the MiniProfileViewModel's LiveData streams and starts
 * fetching the profile and the two admin-config values; the observer callbacks then fill the
 * views, and the action button is bound once both config values exist. Actions that need
 * confirmation open dialogs whose answers return through onActivityResult, matched by request
 * code. The overflow menu is a child ContextMenuBottomSheet whose menu is built and handled by
 * this fragment's ContextMenuListener methods. Outcomes for the caller go into one lazily created
 * result Intent, which is dispatched when a follow is toggled and again when the sheet is
 * dismissed.
 */
package io.wondrous.sns.miniprofile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meetme.broadcast.BroadcastCallback;
import com.meetme.util.android.AlertDialogFragment;
import com.meetme.util.android.ContextMenuBottomSheet;
import com.meetme.util.android.CustomTabsHelper;
import com.meetme.util.android.ResultDispatcher;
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
import io.wondrous.sns.resources.DrawableRes;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.MenuResources;
import io.wondrous.sns.resources.SnsStyleResources;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.ui.PhotoPickerFragment;
import io.wondrous.sns.ui.views.FollowingBadge;
import io.wondrous.sns.ui.views.TopGifterBadge;
import io.wondrous.sns.ui.views.TopStreamerBadge;
import io.wondrous.sns.user.ProfileSnapshot;
import io.wondrous.sns.util.UserDisplayUtils;
import io.wondrous.sns.values.DisplayInfo;

import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the click listener for its own buttons and badges, and as the ContextMenuListener for
 * the overflow sheet it opens.
 */
@Deprecated
public class MiniProfileBottomSheet extends BaseBottomSheetDialogFragment2
		implements
				View.OnClickListener,
				ContextMenuBottomSheet.ContextMenuListener {

	private static final String TAG = MiniProfileBottomSheet.class.getSimpleName();

	@Inject
	ViewModelProvider.Factory viewModelFactory;
	/**
	 * Assigned in onViewCreated, and every callback reads the current profile and configs from its
	 * LiveData, so those callbacks assume the view has been created.
	 */
	private MiniProfileViewModel viewModel;
	/**
	 * Created on first use by getResultIntent; block and follow overwrite its action and profile
	 * extra, so the last action taken is what onDismiss delivers.
	 */
	private Intent resultIntent;

	protected TextView nameText;

	protected ImageView bouncerIcon;
	protected TextView locationText;
	protected ImageView avatarImage;
	protected TextView aboutMeText;
	protected View aboutMeContainer;
	protected LinearLayout tagsContainer;
	protected Button reportBlockAdminBanButton;
	protected ImageButton overflowButton;
	protected Button sayHiButton;
	protected Button favoriteButton;
	protected View loaderView;
	protected View infoContainer;
	protected EditText messageInput;
	protected ImageButton sendButton;
	protected View inputContainer;
	protected TopStreamerBadge topStreamerBadge;
	protected TopGifterBadge topGifterBadge;
	protected FollowingBadge followingBadge;
	/**
	 * Only set by setupMiniProfile when the dialog's design_bottom_sheet frame is found;
	 * showDisplayInfo expands the sheet only if this is already set.
	 */
	BottomSheetBehavior bottomSheetBehavior;

	/**
	 * Host hooks used throughout: opening chats, profiles and URIs, feature flags such as say-hi,
	 * bouncer and add-friend, logging switches and the gated-action tracker.
	 */
	@Inject
	BaseHostAppConfig chatManager;

	@Inject
	ImageLoader imageLoader;

	@Inject
	BroadcastEventLogger broadcastEventLogger;

	/**
	 * Receives the photo-sent analytics event and exceptions raised while sending a photo.
	 */
	@Inject
	EventListenerAdapter eventListener;
	private String userId;
	private Animation slideDownAnimation;
	private Animation slideUpAnimation;
	/**
	 * Read from the is_broadcasting argument; it turns on report mode, allows the bouncer menu
	 * item, and makes a confirmed block also file a report.
	 */
	boolean isBroadcasting;
	private boolean isViewingBroadcaster;
	/**
	 * Chat participant ID from the arguments, passed only to reportChatParticipant.
	 */
	private String participantId;
	/**
	 * Built by the view model from the broadcast_id argument; most call sites check it for null
	 * before reading it.
	 */
	private SnsVideo broadcast;
	/**
	 * True only when is_bouncer was passed and the viewer is neither broadcasting nor viewing the
	 * broadcaster; setupMiniProfile turns it off when the viewed user is already a bouncer. While
	 * true, report mode sends the action button to a kick instead of a block.
	 */
	private boolean isBouncerView;
	private boolean isBlockEnabled;
	private boolean isReportEnabled;
	private boolean isAddFriendEnabled;
	private boolean isMenuEnabled;
	private boolean isOwnProfile;

	/**
	 * A non-null value switches the analytics source of an overflow follow to "battle".
	 */
	@Nullable
	private String battleId;

	/**
	 * Disk-cached rounded avatar options with the default profile placeholder, built once in the
	 * constructor.
	 */
	@NonNull
	private ImageLoader.ImageOptions profilePicOptions;

	@Override
	public int getTheme() {
		return SnsStyleResources.Theme_Sns_BottomSheetDialog;
	}

	/**
	 * Starts from the CACHE_DISK preset's builder and adds only the placeholder drawable.
	 */
	public MiniProfileBottomSheet() {
		ImageLoader.ImageOptions.Builder builder = ImageLoader.ImageOptions.CACHE_DISK.toBuilder();
		builder.setPlaceholderRes(DrawableRes.sns_ic_default_profile_50);
		profilePicOptions = builder.build();
	}

	/**
	 * Lazily creates the shared result Intent, so every caller writes into the same instance that
	 * onDismiss later sends.
	 */
	public Intent getResultIntent() {
		if (resultIntent == null) {
			resultIntent = new Intent();
		}
		return resultIntent;
	}

	/**
	 * Closes the child context-menu sheet found under its class-name tag, hides the keyboard, and
	 * only then dismisses this sheet.
	 */
	public void dismissSheet() {
		Fragment fragment = getChildFragmentManager().findFragmentByTag(ContextMenuBottomSheet.class.getSimpleName());
		if (fragment instanceof ContextMenuBottomSheet) {
			((ContextMenuBottomSheet) fragment).dismiss();
		}
		KeyboardUtils.hideSoftInputFromView(messageInput);
		dismiss();
	}

	/**
	 * Throws when chat is unsupported. With non-empty text and loaded user details, it opens a
	 * chat stream carrying the text, hides the keyboard, clears the input and shows a toast with
	 * the first name. With empty text or no profile yet, nothing happens.
	 */
	public void sendMessage() {
		if (!isChatSupported()) {
			throw new UnsupportedOperationException("onSendMessage() while isChatSupported == false");
		}
		SnsMiniProfile miniProfile = viewModel.getMiniProfile().getValue();
		SnsUserDetails userDetails = extractUserDetails(miniProfile);
		String message = this.messageInput.getText().toString();
		if (!TextUtils.isEmpty(message) && userDetails != null) {
			chatManager.openStreamWithTag(getActivity(), userDetails, message);
			KeyboardUtils.hideSoftInputFromView(this.messageInput);
			this.messageInput.setText(null);
			Toaster.showToast(getContext(), getString(StringResources.sns_message_sent_to, userDetails.getFirstName()));
		}
	}

	/**
	 * Handles the answers from the confirm dialogs (shown with showWithRequestCode), the photo
	 * picker (set as target with a request code) and the top-streamer learn-more flow. Each branch
	 * acts only on RESULT_OK, and super is always called last.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		SnsMiniProfile miniProfile = viewModel.getMiniProfile().getValue();
		SnsUserDetails userDetails = extractUserDetails(miniProfile);
		// Delete and ban use the userId field, which doFollow may already have replaced with the
		// profile's object ID.
		if (requestCode == ViewIds.sns_request_confirm_delete_user) {
			if (resultCode == Activity.RESULT_OK) {
				viewModel.deleteUser(userId);
			}
		} else if (requestCode == ViewIds.sns_request_confirm_ban) {
			if (resultCode == Activity.RESULT_OK) {
				viewModel.banUser(userId);
			}
		} else if (requestCode == ViewIds.sns_request_confirm_block) {
			// A confirmed block with no user details just dismisses. Otherwise it opens the user's
			// profile through the host, shows a toast, and records a BLOCK action with a
			// ProfileSnapshot in the result Intent. While broadcasting it also reports the user
			// without a second toast, and then dismisses.
			if (resultCode == Activity.RESULT_OK && miniProfile != null) {
				if (userDetails == null) {
					dismiss();
					return;
				}
				chatManager.openUserProfile(getActivity(), userDetails);
				Toaster.showToast(getActivity(), getString(StringResources.block_dialog_message, userDetails.getFirstName()));
				getResultIntent().setAction("com.meetme.intent.action.BLOCK")
						.putExtra("com.meetme.intent.extra.profileIntentResult",
								new ProfileSnapshot(miniProfile, userId, com.meetme.util.FollowState.from(Boolean.valueOf(isViewingBroadcaster))));
				if (isBroadcasting) {
					reportUser(userDetails, false);
				}
				dismiss();
			}
		} else if (requestCode == ViewIds.sns_request_confirm_kick) {
			if (resultCode == Activity.RESULT_OK && miniProfile != null) {
				if (userDetails == null) {
					dismiss();
					return;
				}
				// Kicking needs the broadcaster's user details taken from the broadcast; without
				// them no kick is sent, but the sheet still dismisses.
				SnsUserDetails broadcastersUserDetails = broadcast.getUserDetails();
				if (broadcastersUserDetails != null) {
					viewModel.kickUser(userDetails.getUser().getObjectId(), broadcastersUserDetails.getUser().getObjectId(), broadcast.getObjectId());
					broadcastEventLogger.withUserDetails(userDetails);
					Toaster.showToast(getActivity(), getString(StringResources.sns_broadcast_kicked_confirmation, userDetails.getFirstName()));
				}
				dismiss();
			}
		} else if (requestCode == ViewIds.sns_request_select_photo) {
			// The photo goes through the host together with the current user's objectId logged
			// under "parseId". A null URI or a not-yet-loaded profile is logged as a warning (only
			// when host logging is on) and always reported as an exception.
			if (resultCode == Activity.RESULT_OK && data != null) {
				Uri uri = data.getData();
				if (uri != null && miniProfile != null) {
					chatManager.openUri(isBroadcasting, miniProfile.getUserDetails(), uri);
					Bundle bundle = new Bundle(1);
					bundle.putString("parseId", viewModel.getCurrentUserSync().getObjectId());
					eventListener.logEvent(AnalyticsEvent.LIVE_PHOTO_SENT, bundle);
					Toaster.showToast(getContext(), StringResources.sns_photo_sent);
				} else {
					if (chatManager.isLoggingEnabled()) {
						Log.w(TAG, "Did not receive a URI for photo message");
					}
					eventListener.logException(new RuntimeException("Did not receive valid URI for sending photo message"));
				}
			}
		} else if (requestCode == ViewIds.sns_request_top_streamer_learn_more) {
			// Opens the value returned by getAccountName as a URI in a themed custom tab, and only
			// if that value is non-empty.
			if (resultCode == Activity.RESULT_OK) {
				if (!TextUtils.isEmpty(chatManager.getAccountName())) {
					CustomTabsHelper.openCustomTabWithThemeColor(getActivity(), Uri.parse(chatManager.getAccountName()));
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Context context) {
		// Injection runs before super.onAttach, so the @Inject fields are populated before any
		// later lifecycle callback reads them.
		SnsLiveResolver.resolveSnsLive(context).inject(this);
		super.onAttach(context);
	}

	/**
	 * The overflow button always responds. All other buttons are ignored until both the profile
	 * and the refreshed admin configs have loaded.
	 */
	@Override
	public void onClick(View view) {
		SnsMiniProfile miniProfile = viewModel.getMiniProfile().getValue();
		SnsUserDetails userDetails = extractUserDetails(miniProfile);
		SnsLiveAdminConfigs adminConfigs = viewModel.getRefreshedAdminConfigs().getValue();
		if (view == overflowButton) {
			showOverflowMenu();
		} else if (userDetails != null && adminConfigs != null) {
			// Priority is admin ban, then report mode, then a plain report. Example: a broadcaster
			// without ban rights is in report mode, and isBouncerView is forced false while
			// broadcasting, so the button confirms a block.
			if (view == reportBlockAdminBanButton) {
				if (adminConfigs.getCanAdminBan()) {
					confirmBan(userDetails);
				} else if (isReportMode()) {
					if (isBouncerView) {
						confirmKick(userDetails);
					} else {
						confirmBlock(userDetails);
					}
				} else {
					reportUser(userDetails, true);
				}
			} else if (view == sayHiButton) {
				// After opening the chat through the host, the button shows the sent label and is
				// disabled, so it works only once per sheet.
				chatManager.openBroadcastSettings(getContext(), userDetails);
				sayHiButton.setText(StringResources.sns_chat_sent);
				sayHiButton.setEnabled(false);
			} else if (view == favoriteButton) {
				doFollow("viewer_miniprofile");
			} else if (view == topStreamerBadge) {
				// The top-streamer dialog is treated as coming from a broadcast if the argument
				// says so, or if the host activity implements BroadcastCallback and reports that
				// it is broadcasting.
				FragmentActivity activity = getActivity();
				boolean fromBroadcast = isBroadcasting;
				if (!fromBroadcast && activity instanceof BroadcastCallback) {
					fromBroadcast = ((BroadcastCallback) activity).isBroadcasting();
				}
				BroadcastUtils2.createTopStreamerDialog(getContext(), chatManager, fromBroadcast).show(getChildFragmentManager(), null);
			} else if (view == topGifterBadge) {
				BroadcastUtils2.createTopGifterDialog().show(getChildFragmentManager(), null);
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(LayoutRes.sns_fragment_legacy_mini_profile, container, false);
	}

	/**
	 * Drops the view references once the hierarchy is destroyed.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		nameText = null;
		locationText = null;
		loaderView = null;
		avatarImage = null;
		aboutMeText = null;
		aboutMeContainer = null;
		tagsContainer = null;
		reportBlockAdminBanButton = null;
		overflowButton = null;
		sayHiButton = null;
		favoriteButton = null;
	}

	/**
	 * Always sends the result Intent with RESULT_OK, even when no action was taken; in that case
	 * the Intent has no action set. This happens before super finishes the dismissal.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		KeyboardUtils.hideSoftInputFromActivity(getActivity());
		ResultDispatcher.dispatchActivityResult(this, Activity.RESULT_OK, getResultIntent());
		super.onDismiss(dialog);
	}

	/**
	 * Any failure to load the profile simply closes the sheet.
	 */
	void onMiniProfileError(Throwable throwable) {
		dismiss();
	}

	/**
	 * Observers are registered before the views are looked up. This works because LiveData
	 * delivers values only once the fragment is started, so the view fields are set by the time
	 * the callbacks run.
	 */
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		viewModel = ViewModelProviders.of(this, viewModelFactory).get(MiniProfileViewModel.class);
		viewModel.getMiniProfile().observe(this, this::setupMiniProfile);
		viewModel.getMiniProfileError().observe(this, this::onMiniProfileError);
		viewModel.getMappedProfile().observe(this, this::showDisplayInfo);
		viewModel.getNetworkAdminConfigs().observe(this, configs -> this.onNetworkAdminConfigs(configs));
		viewModel.getNetworkAdminConfigsError().observe(this, error -> this.onAdminConfigsError(error));
		viewModel.getRefreshedAdminConfigs().observe(this, (SnsLiveAdminConfigs configs) -> this.onRefreshedAdminConfigs(configs));
		viewModel.getRefreshError().observe(this, error -> this.onAdminConfigsError(error));
		viewModel.getBouncer().observe(this, this::onBouncerAdded);
		viewModel.getBouncerError().observe(this, this::onBouncerError);
		viewModel.getBouncerRemoved().observe(this, this::onBouncerRemoved);
		viewModel.getUserBanned().observe(this, success -> this.onUserBanned(success));
		viewModel.getBanError().observe(this, error -> this.onBanError(error));
		viewModel.getUserDeleted().observe(this, success -> this.onUserDeleted(success));
		viewModel.getDeleteError().observe(this, this::onDeleteError);
		viewModel.getFollowerCount().observe(this, count -> this.updateFollowerCount(count));
		// ADJUST_RESIZE keeps the chat input visible above the soft keyboard.
		if (getDialog().getWindow() != null) {
			getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}

		nameText = (TextView) view.findViewById(ViewIds.sns_mini_profile_name_txt);
		bouncerIcon = (ImageView) view.findViewById(ViewIds.sns_mini_profile_bouncer_icon);
		locationText = (TextView) view.findViewById(ViewIds.sns_mini_profile_location_txt);
		avatarImage = (ImageView) view.findViewById(ViewIds.sns_mini_profile_img);
		aboutMeText = (TextView) view.findViewById(ViewIds.sns_mini_profile_about_me);
		aboutMeContainer = view.findViewById(ViewIds.sns_mini_profile_about_me_container);
		tagsContainer = (LinearLayout) view.findViewById(ViewIds.sns_mini_profile_tags_container);
		reportBlockAdminBanButton = (Button) view.findViewById(ViewIds.sns_mini_profile_report_block_admin_ban_btn);
		reportBlockAdminBanButton.setOnClickListener(this);
		overflowButton = (ImageButton) view.findViewById(ViewIds.sns_mini_profile_overflow);
		overflowButton.setOnClickListener(this);
		loaderView = view.findViewById(ViewIds.sns_loader);
		infoContainer = view.findViewById(ViewIds.sns_mini_profile_info_container);

		topStreamerBadge = (TopStreamerBadge) view.findViewById(ViewIds.sns_mini_profile_top_streamer_badge);
		topStreamerBadge.setOnClickListener(this);
		topGifterBadge = (TopGifterBadge) view.findViewById(ViewIds.sns_mini_profile_top_gifter_badge);
		topGifterBadge.setOnClickListener(this);
		followingBadge = view.findViewById(ViewIds.sns_mini_profile_followers_count_badge);
		sayHiButton = (Button) view.findViewById(ViewIds.sns_mini_profile_say_hi);
		sayHiButton.setOnClickListener(this);
		// The say-hi button is shown or hidden by the host's isSayHiEnabled flag.
		sayHiButton.setVisibility(chatManager.isSayHiEnabled() ? View.VISIBLE : View.GONE);
		favoriteButton = (Button) view.findViewById(ViewIds.sns_mini_profile_favorite);
		favoriteButton.setOnClickListener(this);

		// The chat views are bound only when chat is supported; otherwise messageInput, sendButton
		// and inputContainer stay null, and updateChatInput checks for that case.
		if (isChatSupported()) {
			messageInput = (EditText) view.findViewById(ViewIds.msgInput);
			// The keyboard's send action sends the text and consumes the event; any other editor
			// action falls through to the default handling.
			messageInput.setOnEditorActionListener((v, actionId, event) -> {
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					sendMessage();
					return true;
				}
				return false;
			});
			sendButton = (ImageButton) view.findViewById(ViewIds.sendBtn);
			sendButton.setOnClickListener(v -> {
				// With an empty input and photo messages allowed for this stream, the button opens
				// the photo picker, whose result returns to onActivityResult under
				// sns_request_select_photo; otherwise it sends the typed text.
				if (chatManager.canSendPhotoMessageFromStream(isBroadcasting) && TextUtils.isEmpty(messageInput.getText())) {
					PhotoPickerFragment photoFragment = PhotoPickerFragment.newInstance();
					photoFragment.setTargetFragment(this, ViewIds.sns_request_select_photo);
					photoFragment.show(requireFragmentManager(), null);
				} else {
					sendMessage();
				}
			});
			inputContainer = view.findViewById(ViewIds.inputContainer);
		}

		Bundle arguments = getArguments();
		com.meetme.util.android.Preconditions.requireNonNull(arguments, "Missing arguments");
		userId = com.meetme.util.android.Preconditions.requireNonNull(arguments.getString("user_id"), "Missing MiniProfile parseUserId");
		isBroadcasting = arguments.getBoolean("is_broadcasting", false);
		isViewingBroadcaster = arguments.getBoolean("is_viewing_broadcaster", false);
		participantId = arguments.getString("participant_id");
		broadcast = viewModel.createBroadcast(arguments.getString("broadcast_id"));
		// Example: is_bouncer true with is_broadcasting true gives false, so bouncer view applies
		// only to a non-broadcasting viewer looking at someone other than the broadcaster.
		isBouncerView = arguments.getBoolean("is_bouncer",
				false) && !isBroadcasting && !isViewingBroadcaster;
		// Block, report, add-friend and the menu are enabled unless the caller turns them off;
		// is_own_profile defaults to false.
		isBlockEnabled = arguments.getBoolean("is_block_enabled", true);
		isReportEnabled = arguments.getBoolean("is_report_enabled", true);
		isAddFriendEnabled = arguments.getBoolean("is_add_friend_enabled", true);
		isMenuEnabled = arguments.getBoolean("is_menu_enabled", true);
		isOwnProfile = arguments.getBoolean("is_own_profile", false);
		battleId = arguments.getString("key_battle_id", null);

		ViewUtils.setVisible(isMenuEnabled, overflowButton);

		// An empty user ID dismisses the sheet straight away.
		if (!TextUtils.isEmpty(userId)) {
			// Viewing the broadcaster or one's own profile hides the say-hi and favorite row.
			if (isViewingBroadcaster || isOwnProfile) {
				view.findViewById(ViewIds.sns_mini_profile_hi_and_favorite_container).setVisibility(View.GONE);
			}
			// A profile already held by the view model is reused without fetching again. Otherwise
			// a fetch starts; the local participantId here holds the streamer's object ID from the
			// broadcast, not the participant_id argument.
			SnsMiniProfile miniProfile = viewModel.getMiniProfile().getValue();
			if (miniProfile == null) {
				SnsUserDetails streamerUser = broadcast != null ? broadcast.getUserDetails() : null;
				String participantId = streamerUser != null ? streamerUser.getUser().getObjectId() : null;
				// IDs recognised by UserIds.isTmgUserId are fetched through the network-user-ID
				// variant.
				if (UserIds.isTmgUserId(userId)) {
					viewModel.fetchMiniProfileFromNetworkUserId(userId, participantId);
				} else {
					viewModel.fetchMiniProfile(userId, participantId);
				}
			} else {
				// A cached profile without a user, or whose user has an empty object ID, dismisses
				// the sheet. Otherwise admin configs are requested using the profile's own object
				// ID.
				if (miniProfile.getUserDetails() == null || miniProfile.getUserDetails().getUser() == null) {
					dismiss();
				} else {
					String userId = miniProfile.getUserDetails().getUser().getObjectId();
					if (!TextUtils.isEmpty(userId)) {
						if (isOwnProfile) {
							hideAdminButtons();
						}
						ensureAdminConfigs(userId);
					} else {
						dismiss();
					}
				}
			}
		} else {
			dismiss();
		}
	}

	/**
	 * Zooming out slides the view down by its own height and fades it to 0 over 250 ms; the
	 * reverse returns it to offset 0 and alpha 1. ChatViewFadeListener receives the animation
	 * events, and a null view is ignored.
	 */
	private void animateView(View view, boolean shouldZoomOut) {
		if (view != null) {
			view.animate().translationY(shouldZoomOut ? view.getHeight() : 0).alpha(shouldZoomOut ? 0F : 1F)
					.setDuration(250L)
					.setListener(new ChatViewFadeListener(this, view, shouldZoomOut));
		}
	}

	/**
	 * Runs on every emission of the profile LiveData. A profile without user details closes the
	 * sheet; otherwise admin configs are requested with the profile's object ID, which can differ
	 * from the userId argument.
	 */
	protected void setupMiniProfile(@NonNull SnsMiniProfile profile) {

		final SnsUserDetails userDetails = profile.getUserDetails();
		if (userDetails == null) {
			dismiss();
			return;
		} else {
			ensureAdminConfigs(userDetails.getUser().getObjectId());
		}

		// An existing bouncer is never a kick target, so bouncer view is cleared before the action
		// button is bound.
		if (profile.isBouncer()) {
			isBouncerView = false;
		}

		loadAvatar(userDetails);
		showNameAndAge(userDetails);
		showLocation(userDetails);

		topStreamerBadge.setVisibility(userDetails.isTopStreamer() ? View.VISIBLE : View.GONE);
		topGifterBadge.setVisibility(userDetails.isTopGifter() ? View.VISIBLE : View.GONE);

		updateBouncerIcon(profile);

		// The peek height is set to infoContainer's baseline, so the collapsed sheet shows the
		// info area.
		BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
		if (dialog != null) {
			FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
			if (bottomSheet != null) {
				bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
				bottomSheetBehavior.setPeekHeight(infoContainer.getBaseline());
			}
		}
		// The send-button watcher is attached only when the chat input exists and the viewer is
		// not looking at the broadcaster.
		if (messageInput != null && !isViewingBroadcaster && isChatSupported()) {
			messageInput.addTextChangedListener(textWatcher);
		}

		// An existing conversation or follow shows the final state right away, with the say-hi or
		// favorite button disabled.
		if (profile.hasConversation()) {
			sayHiButton.setText(StringResources.sns_chat_sent);
			sayHiButton.setEnabled(false);
		}

		if (profile.isFollowing()) {
			favoriteButton.setText(StringResources.sns_broadcast_now_following_abbrev);
			favoriteButton.setEnabled(false);
		}

		if (isOwnProfile) {
			hideAdminButtons();
		}
	}

	/**
	 * Acts only when the profile and user details have loaded, and returns true for every item it
	 * handles.
	 */
	@Override
	public boolean onMenuItemSelected(ContextMenuBottomSheet sheet, MenuItem item) {
		SnsMiniProfile miniProfile = viewModel.getMiniProfile().getValue();
		SnsUserDetails userDetails = extractUserDetails(miniProfile);
		if (miniProfile != null && userDetails != null) {
			if (item.getItemId() == ViewIds.menu_block) {
				confirmBlock(userDetails);
				return true;
			} else if (item.getItemId() == ViewIds.menu_report) {
				reportUser(userDetails, true);
				return true;
			} else if (item.getItemId() == ViewIds.menu_delete_user) {
				confirmDelete(userDetails);
				return true;
			} else if (item.getItemId() == ViewIds.menu_add_friend) {
				chatManager.onUserDetailsChanged(getActivity(), userDetails);
				return true;
			} else if (item.getItemId() == ViewIds.menu_follow_unfollow) {
				// When the tracker's isAllowed check for FAVOURITE_STREAMER returns true, the item
				// is consumed without following.
				if (chatManager.createTracker().isAllowed(GatedAction.FAVOURITE_STREAMER)) {
					return true;
				}
				// Analytics source: "battle" when a battle ID exists; otherwise it depends on
				// whether the broadcaster is the one being viewed.
				doFollow(battleId != null ? "battle" : (isViewingBroadcaster ? "streamer_miniprofile_overflow" : "viewer_miniprofile_overflow"));
				return true;
			} else if (item.getItemId() == ViewIds.sns_menu_bouncer) {
				toggleBouncer();
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets visibility and titles of the inflated items. Admin status comes from the network
	 * configs and hides block, report, delete, add-friend and bouncer. Example: a non-admin
	 * broadcaster is in report mode, so report is shown and block hidden. Items that match no
	 * branch keep their menu-resource defaults.
	 */
	@Override
	public void onCreateMenu(ContextMenuBottomSheet sheet, Menu menu) {
		final SnsMiniProfile miniProfile = viewModel.getMiniProfile().getValue();
		final SnsUserDetails userDetails = extractUserDetails(miniProfile);
		if (miniProfile != null && userDetails != null) {
			final String name = userDetails.getFirstName();
			SnsLiveAdminConfigs adminConfigs = viewModel.getNetworkAdminConfigs().getValue();
			boolean isAdmin = adminConfigs != null && adminConfigs.isAdmin();
			for (int index = 0; index < menu.size(); index++) {
				MenuItem item = menu.getItem(index);
				if (item.getItemId() == ViewIds.menu_block) {
					item.setVisible(isBlockEnabled && !isAdmin && !isReportMode());
					item.setTitle(getString(StringResources.sns_broadcast_block_user, name));
				} else if (item.getItemId() == ViewIds.menu_report) {
					item.setVisible(isReportEnabled && !isAdmin && isReportMode());
					item.setTitle(getString(StringResources.sns_broadcast_report_user, name));
				} else if (item.getItemId() == ViewIds.menu_delete_user) {
					// Delete depends on the refreshed configs' canAdminDelete, not on the network
					// configs used for isAdmin.
					final SnsLiveAdminConfigs configs = viewModel.getRefreshedAdminConfigs().getValue();
					final boolean canDelete = configs != null && configs.getCanAdminDelete();
					item.setVisible(!isAdmin && canDelete);
					item.setTitle(getString(StringResources.sns_mini_profile_delete_menu_title, name));
				} else if (item.getItemId() == ViewIds.menu_add_friend) {
					boolean addFriendEnabled = chatManager.isAddFriendEnabled();
					item.setVisible(isAddFriendEnabled && !isAdmin && addFriendEnabled);
					// The add-friend title is set only when the host enables the feature, since
					// the item stays hidden otherwise.
					if (addFriendEnabled) {
						item.setTitle(getString(StringResources.sns_add_friend_user, name));
					}
				} else if (item.getItemId() == ViewIds.menu_follow_unfollow) {
					item.setTitle(getString(miniProfile.isFollowing() ? StringResources.sns_broadcast_unfollow_name : StringResources.sns_broadcast_follow_name, name));
				} else if (item.getItemId() == ViewIds.sns_menu_bouncer && isBroadcasting && chatManager.isBouncerEnabled()) {
					item.setTitle(miniProfile.isBouncer() ? StringResources.sns_remove_bouncer : StringResources.sns_add_bouncer);
					item.setVisible(!isAdmin);
				}
			}
		}
	}

	/**
	 * When the overflow sheet closes, this sheet's view is animated back to full position and
	 * opacity.
	 */
	@Override
	public void onDismissed(ContextMenuBottomSheet sheet) {
		animateView(getView(), false);
	}

	protected void loadAvatar(SnsUserDetails userDetails) {
		imageLoader.loadRounded(userDetails.getProfilePicSquare(), avatarImage, profilePicOptions);
	}

	/**
	 * Shows the full name followed by a comma, a space and the age.
	 */
	@SuppressLint("SetTextI18n")
	protected void showNameAndAge(SnsUserDetails userDetails) {
		nameText.setText(userDetails.getFullName() + ", " + userDetails.getAge());
	}

	protected void showLocation(SnsUserDetails userDetails) {
		locationText.setText(UserDisplayUtils.getLocation(userDetails));
	}

	/**
	 * Called when the mapped display info arrives. It hides the loader, expands the sheet if its
	 * behavior is known, and while broadcasting with bouncers enabled installs
	 * ExpandedSheetCallback.
	 */
	protected void showDisplayInfo(DisplayInfo displayInfo) {
		loaderView.setVisibility(View.GONE);
		aboutMeContainer.setVisibility(View.GONE);
		if (bottomSheetBehavior != null) {
			bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
			if (isBroadcasting && chatManager.isBouncerEnabled()) {
				bottomSheetBehavior.setBottomSheetCallback(new ExpandedSheetCallback(this));
			}
		}
		// With no display info the chat input is disabled and the about-me section stays hidden.
		if (displayInfo == null) {
			Log.w(TAG, "Did not receive an SnsAppUser to display");
			updateChatInput(false);
			aboutMeContainer.setVisibility(View.GONE);
		} else {
			updateChatInput(displayInfo.isEnabled());

			final String aboutMe = displayInfo.getLabel();
			// Tag icons are drawn only when the about-me label is non-empty.
			if (!TextUtils.isEmpty(aboutMe)) {
				aboutMeText.setText(aboutMe);
				aboutMeContainer.setVisibility(View.VISIBLE);
				final List<String> tags = displayInfo.getTags();
				if (tags != null && !tags.isEmpty()) {
					tagsContainer.removeAllViews();
					tagsContainer.setVisibility(View.VISIBLE);
					// Tag icons are 20 dp squares with a 5 dp left margin. Example: at density
					// 2.75 the size is round(55) = 55 px and the margin is round(13.75) = 14 px.
					// One LayoutParams instance is shared by every icon.
					final float scale = getResources().getDisplayMetrics().density;
					final int size = Math.round(20 * scale);
					final int margin = Math.round(5 * scale);
					final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
					params.leftMargin = margin;
					for (String url : tags) {
						final AppCompatImageView tagImage = new AppCompatImageView(tagsContainer.getContext());
						tagImage.setAdjustViewBounds(true);
						tagsContainer.addView(tagImage, params);
						imageLoader.loadInto(url, tagImage);
					}
				}
			}
		}
	}

	/**
	 * Used for one's own profile so that no overflow or report/block/ban action is offered.
	 */
	private void hideAdminButtons() {
		overflowButton.setVisibility(View.GONE);
		reportBlockAdminBanButton.setVisibility(View.GONE);
	}

	/**
	 * Opens the overflow sheet only when a profile is loaded; its menu is built and handled by
	 * onCreateMenu and onMenuItemSelected.
	 */
	private void showOverflowMenu() {
		SnsMiniProfile miniProfile = viewModel.getMiniProfile().getValue();
		if (miniProfile != null) {
			ContextMenuBottomSheet.Builder builder = new ContextMenuBottomSheet.Builder(MenuResources.sns_mini_profile);
			builder.build().show(getChildFragmentManager(), "miniprofile-overflow");
		}
	}

	/**
	 * Logs the viewer details when a bouncer add succeeds and refreshes the icon from the already
	 * toggled profile.
	 */
	void onBouncerAdded(@NonNull SnsBouncer bouncerAdded) {
		SnsMiniProfile miniProfile = viewModel.getMiniProfile().getValue();
		SnsUserDetails userDetails = extractUserDetails(miniProfile);
		if (userDetails != null) {
			broadcastEventLogger.withViewerDetails(userDetails);
		}
		updateBouncerIcon(miniProfile);
	}

	/**
	 * Only a TemporarilyUnavailableException shows a toast; any error still reverts the flag and
	 * refreshes the icon.
	 */
	void onBouncerError(@NonNull Throwable throwable) {
		SnsMiniProfile miniProfile = viewModel.getMiniProfile().getValue();
		// A failed add or removal undoes the optimistic toggle in toggleBouncer.
		if (miniProfile != null) { // revert to previous value
			miniProfile.toggleIsBouncer();
		}
		if (throwable instanceof TemporarilyUnavailableException) {
			Toaster.showToast(getContext(), StringResources.sns_bouncer_maintenance, Toast.LENGTH_SHORT);
		}
		updateBouncerIcon(miniProfile);
	}

	/**
	 * Logs only when the removal returned true, but refreshes the icon in every case.
	 */
	void onBouncerRemoved(@NonNull Boolean isRemoved) {
		SnsMiniProfile miniProfile = viewModel.getMiniProfile().getValue();
		SnsUserDetails userDetails = extractUserDetails(miniProfile);
		if (Boolean.TRUE.equals(isRemoved) && userDetails != null) {
			broadcastEventLogger.withBroadcasterDetails(userDetails);
		}
		updateBouncerIcon(miniProfile);
	}

	private void updateBouncerIcon(SnsMiniProfile miniProfile) {
		bouncerIcon.setVisibility(miniProfile != null && miniProfile.isBouncer() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Flips the bouncer flag on the profile first, then calls add or remove according to the new
	 * value. Example: a non-bouncer becomes true, so addBouncer is called. Without a broadcast, a
	 * null broadcast ID is passed.
	 */
	private void toggleBouncer() {
		SnsMiniProfile miniProfile = viewModel.getMiniProfile().getValue();
		SnsUserDetails userDetails = extractUserDetails(miniProfile);
		if (miniProfile != null && userDetails != null) {
			miniProfile.toggleIsBouncer();
			final String profileParseUserId = userDetails.getUser().getObjectId();
			final String broadcastParseId = broadcast != null ? broadcast.getObjectId() : null;
			if (miniProfile.isBouncer()) {
				viewModel.addBouncer(profileParseUserId, broadcastParseId);
			} else {
				viewModel.removeBouncer(profileParseUserId, broadcastParseId);
			}
		}
	}

	/**
	 * Null-safe lookup shared by almost every handler, so an unloaded profile yields null user
	 * details.
	 */
	private SnsUserDetails extractUserDetails(SnsMiniProfile miniProfile) {
		return miniProfile == null ? null : miniProfile.getUserDetails();
	}

	/**
	 * Hides the input when chat is unsupported, no profile is loaded, or this is one's own
	 * profile. Otherwise the hint and enabled state follow the enabled flag, and the container
	 * stays hidden while viewing the broadcaster.
	 */
	protected void updateChatInput(boolean enabled) {
		SnsMiniProfile miniProfile = viewModel.getMiniProfile().getValue();
		SnsUserDetails userDetails = extractUserDetails(miniProfile);
		if (!isChatSupported() || userDetails == null || isOwnProfile) {
			if (inputContainer != null) {
				inputContainer.setVisibility(View.GONE);
			}
			return;
		}

		String msgHint = enabled
				? getString(StringResources.sns_broadcast_mini_profile_hint, userDetails.getFirstName())
				: getString(StringResources.sns_messages_not_accepting);
		messageInput.setHint(msgHint);
		messageInput.setEnabled(enabled);
		inputContainer.setVisibility(isViewingBroadcaster ? View.GONE : View.VISIBLE);

		// Shows the send button with a camera icon only when messages are accepted and photo
		// sending is allowed for this stream.
		if (enabled && chatManager.canSendPhotoMessageFromStream(isBroadcasting)) {
			sendButton.setVisibility(View.VISIBLE);
			sendButton.setImageResource(DrawableRes.sns_ic_camera);
		}
	}

	/**
	 * Does nothing until the profile loads. Records a TOGGLE_FOLLOW snapshot carrying the
	 * analytics source, toggles follow in the view model, and dispatches the result immediately;
	 * onDismiss sends it again.
	 */
	protected void doFollow(String analyticsSource) {
		SnsMiniProfile miniProfile = viewModel.getMiniProfile().getValue();

		if (miniProfile == null) {
			return;
		}

		// A network-style userId is replaced with the profile's object ID, and the field keeps
		// that value for later ban and delete calls.
		if (UserIds.isTmgUserId(userId) && miniProfile.getUserDetails() != null) {
			userId = miniProfile.getUserDetails().getUser().getObjectId();
		}

		ProfileSnapshot snapshot = new ProfileSnapshot(miniProfile, userId, com.meetme.util.FollowState.from(Boolean.valueOf(isViewingBroadcaster)), analyticsSource);
		getResultIntent().setAction("com.meetme.intent.action.TOGGLE_FOLLOW")
				.putExtra("com.meetme.intent.extra.profileIntentResult", snapshot);
		viewModel.toggleFollowing();
		dispatchResult(getResultIntent());
	}

	private void dispatchResult(Intent value) {
		ResultDispatcher.dispatchActivityResult(this, Activity.RESULT_OK, value);
	}

	/**
	 * @return True if the app supports chat input
	 */
	protected boolean isChatSupported() {
		return true;
	}

	/**
	 * Each config request is made only while its LiveData value is still null, so repeated profile
	 * emissions do not refetch configs that have already loaded.
	 */
	private void ensureAdminConfigs(@NonNull String objectId) {
		if (viewModel.getRefreshedAdminConfigs().getValue() == null) {
			viewModel.refreshAdminConfigs();
		}
		// refresh the network admin configs the first time we access it
		if (viewModel.getNetworkAdminConfigs().getValue() == null) {
			// Network-style IDs go through fetchNetworkAdminConfigs; other IDs go through
			// fetchAdminConfigs.
			if (UserIds.isTmgUserId(objectId)) {
				viewModel.fetchNetworkAdminConfigs(objectId);
			} else {
				viewModel.fetchAdminConfigs(objectId);
			}
		}
	}

	/**
	 * The button binder needs both config values, so whichever of the two callbacks runs second
	 * does the binding. Example: if network configs arrive first, nothing is bound until the
	 * refreshed configs come.
	 */
	private void onNetworkAdminConfigs(SnsLiveAdminConfigs configs) {
		SnsLiveAdminConfigs refreshedAdminConfigs = viewModel.getRefreshedAdminConfigs().getValue();
		if (refreshedAdminConfigs != null) {
			MiniProfileButtonBinder.bindActionButton(reportBlockAdminBanButton, getContext(), isOwnProfile,
					isBlockEnabled, isReportEnabled, isBroadcasting, isBouncerView, configs, refreshedAdminConfigs);
		}
	}

	private void onRefreshedAdminConfigs(SnsLiveAdminConfigs refreshed) {
		SnsLiveAdminConfigs currentConfigs = viewModel.getNetworkAdminConfigs().getValue();
		if (currentConfigs != null) {

			MiniProfileButtonBinder.bindActionButton(reportBlockAdminBanButton, getContext(), isOwnProfile,
					isBlockEnabled, isReportEnabled, isBroadcasting, isBouncerView, currentConfigs, refreshed);

		}
	}

	/**
	 * Shows a retry dialog and binds the button with whatever config values exist, either of which
	 * may be null.
	 */
	private void onAdminConfigsError(Throwable throwable) {
		viewModel.getNetworkAdminConfigsError().removeObserver(error -> this.onAdminConfigsError(error));
		viewModel.getRefreshError().removeObserver(error -> this.onAdminConfigsError(error));
		AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
		builder.setTitleRes(StringResources.sns_broadcast_mini_profile_error_dialog_title);
		builder.setMessageRes(StringResources.try_again);
		builder.setPositiveButtonRes(StringResources.btn_ok);
		builder.show(getChildFragmentManager(), "miniprofile-adminError");

		MiniProfileButtonBinder.bindActionButton(reportBlockAdminBanButton, getContext(), isOwnProfile,
				isBlockEnabled, isReportEnabled, isBroadcasting, isBouncerView,
				viewModel.getNetworkAdminConfigs().getValue(),
				viewModel.getRefreshedAdminConfigs().getValue());
	}

	/**
	 * Report mode means acting against someone in one's own stream: true while broadcasting or in
	 * bouncer view.
	 */
	private boolean isReportMode() {
		return isBroadcasting || (isBouncerView && !isViewingBroadcaster);
	}

	/**
	 * When the tracker's isAllowed check for BLOCK_USER returns true, no dialog is shown.
	 */
	private void confirmBlock(SnsUserDetails userDetails) {
		if (chatManager.createTracker().isAllowed(GatedAction.BLOCK_USER)) {
			return;
		}
		AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
		builder.setMessage(getString(StringResources.sns_broadcast_block, userDetails.getFirstName()));
		builder.setNegativeButtonRes(StringResources.cancel);
		builder.setPositiveButtonRes(StringResources.common_menu_block);
		// The dialog's answer returns to onActivityResult under sns_request_confirm_block.
		builder.showWithRequestCode(getChildFragmentManager(), "miniprofile-block", ViewIds.sns_request_confirm_block);
	}

	private void confirmDelete(SnsUserDetails userDetails) {
		AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
		builder.setTitleRes(StringResources.sns_mini_profile_delete_confirmation_dialog_title);
		builder.setMessage(getString(StringResources.sns_mini_profile_delete_confirmation_dialog_message, userDetails.getFirstName()));
		builder.setNegativeButtonRes(StringResources.cancel);
		builder.setPositiveButtonRes(StringResources.sns_mini_profile_delete_confirmation_dialog_positive);
		builder.showWithRequestCode(getChildFragmentManager(), "miniprofile-deleteUser",
				ViewIds.sns_request_confirm_delete_user);
	}

	/**
	 * Reports the broadcaster when viewing them and a broadcast ID exists; otherwise, with a
	 * broadcast ID, reports the chat participant. Without a broadcast ID it only logs.
	 * dismissAllowingStateLoss lets the sheet close even after its state has been saved.
	 */
	private void reportUser(SnsUserDetails userDetails, boolean showToast) {
		final String broadcastId = broadcast != null ? broadcast.getObjectId() : null;
		if (isViewingBroadcaster && !TextUtils.isEmpty(broadcastId)) {
			viewModel.reportBroadcaster(broadcastId, userDetails);
		} else if (!TextUtils.isEmpty(broadcastId)) {
			viewModel.reportChatParticipant(broadcastId, participantId, userDetails);
		} else if (chatManager.isLoggingEnabled()) {
			Log.w(TAG, "Unable to report user, no participant id or broadcast id");
		}
		if (showToast) {
			Toaster.showToast(getActivity(), StringResources.report_thanks);
		}
		dismissAllowingStateLoss();
	}

	private void confirmKick(SnsUserDetails userDetails) {
		AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
		builder.setTitleRes(StringResources.sns_broadcast_kick_confirmation_title);
		builder.setMessage(getString(StringResources.sns_broadcast_kick_confirmation_message, userDetails.getFirstName()));
		builder.setNegativeButtonRes(StringResources.cancel);
		builder.setPositiveButtonRes(StringResources.sns_broadcast_kick_confirmation_kick_out);
		builder.showWithRequestCode(getChildFragmentManager(), "miniprofile-kick",
				ViewIds.sns_request_confirm_kick);
	}

	private void confirmBan(SnsUserDetails userDetails) {
		AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
		builder.setTitleRes(StringResources.sns_mini_profile_ban_confirmation_dialog_title);
		builder.setMessage(getString(StringResources.sns_mini_profile_ban_confirmation_dialog_message, userDetails.getFirstName()));
		builder.setNegativeButtonRes(StringResources.cancel);
		builder.setPositiveButtonRes(StringResources.sns_mini_profile_ban_confirmation_dialog_positive);
		builder.showWithRequestCode(getChildFragmentManager(), "miniprofile-ban",
				ViewIds.sns_request_confirm_ban);
	}

	/**
	 * A maintenance toast for TemporarilyUnavailableException, and a generic try-again toast for
	 * any other error.
	 */
	private void onBanError(Throwable throwable) {
		if (throwable instanceof TemporarilyUnavailableException) {
			Toaster.showToast(getContext(), StringResources.sns_bouncer_maintenance, Toast.LENGTH_SHORT);
		} else {
			Toaster.showToast(getContext(), StringResources.sns_try_again, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * On success, shows a confirmation naming the user and closes the sheet, but only if user
	 * details are still loaded; on failure, shows a try-again toast.
	 */
	private void onUserBanned(Boolean success) {
		if (success) {
			SnsMiniProfile miniProfile = viewModel.getMiniProfile().getValue();
			SnsUserDetails userDetails = extractUserDetails(miniProfile);
			if (userDetails == null) {
				return;
			}
			String message = getString(StringResources.sns_mini_profile_baned_confirmation, userDetails.getFirstName());
			Toaster.showToast(getContext(), message);
			dismiss();
		} else {
			Toaster.showToast(getContext(), StringResources.sns_try_again, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Same flow as onUserBanned, with the deletion confirmation text.
	 */
	private void onUserDeleted(Boolean success) {
		if (success) {
			SnsMiniProfile miniProfile = viewModel.getMiniProfile().getValue();
			SnsUserDetails userDetails = extractUserDetails(miniProfile);
			if (userDetails == null) {
				return;
			}
			String message = getString(StringResources.sns_mini_profile_deleted_confirmation, userDetails.getFirstName());
			Toaster.showToast(getContext(), message);
			dismiss();
		} else {
			Toaster.showToast(getContext(), StringResources.sns_try_again, Toast.LENGTH_SHORT);
		}
	}

	private void onDeleteError(Throwable throwable) {
		if (throwable instanceof TemporarilyUnavailableException) {
			Toaster.showToast(getContext(), StringResources.sns_bouncer_maintenance, Toast.LENGTH_SHORT);
		} else {
			Toaster.showToast(getContext(), StringResources.sns_try_again, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Loaded once and cached for reuse.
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
	 * The animation is cached, but its listener is replaced on every call, so only the most recent
	 * caller's view is handled by ChatViewHideListener.
	 */
	@NonNull
	Animation createSlideUpAnimation(View view) {
		if (slideUpAnimation == null) {
			slideUpAnimation = AnimationUtils.loadAnimation(getContext(), AnimRes.slide_up_to_top);
		}
		slideUpAnimation.setAnimationListener(new ChatViewHideListener(this, view));
		return slideUpAnimation;
	}

	/**
	 * The same count is passed as both arguments of updateCount.
	 */
	private void updateFollowerCount(int count) {
		followingBadge.updateCount(count, count);
	}

	/**
	 * Created with the fragment and attached to the message input in setupMiniProfile.
	 */
	private final TextWatcher textWatcher = new SendButtonWatcher(this);
}
