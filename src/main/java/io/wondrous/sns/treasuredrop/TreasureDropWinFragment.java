/*
 * Shows a dialog for a treasure drop winner with the winner's name, age, picture and location, the
 * credits won, and a follow button. The arguments built by newInstance are read in onViewCreated,
 * which starts the profile fetch on the view model. Results come back through LiveData observers
 * registered in onCreate, so injection and view-model setup must happen there before any view
 * work. Following updates the host broadcast through the optional BroadcastCallback and calls the
 * view model. It then closes the dialog after a delay, which onDestroy cancels if it is still
 * pending.
 */
package io.wondrous.sns.treasuredrop;

import com.meetme.util.android.Preconditions;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.meetme.broadcast.BroadcastCallback;
import com.meetme.util.android.BundleUtils;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.BroadcastView;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.base.BaseDialogFragment;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.resources.DimenRes;
import io.wondrous.sns.resources.DrawableRes;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.util.ProfileDialogLauncher;
import io.wondrous.sns.util.ProfileDialogLauncherImpl;
import io.wondrous.sns.util.UserDisplayUtils;

import javax.inject.Inject;

public class TreasureDropWinFragment extends BaseDialogFragment {

    /**
     * Delay in milliseconds before the dialog closes after a follow, so 2_000 means two seconds.
     */
    protected static final int DISMISS_TIMEOUT = 2_000;
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_BROADCAST_ID = "broadcast_id";
    private static final String KEY_WIN_AMOUNT = "amount";

    @Inject
    ImageLoader mImageLoader;

    @Inject
    ProfileDialogLauncher mMiniProfileManager;

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    @Inject
    BaseHostAppConfig mAppSpecifics;

    private TreasureDropViewModel mViewModel;

    private View mProgressContainer;
    private TextView mName;
    private TextView mAge;
    private ImageView mImage;
    private ImageLoader.ImageOptions mImageOptions;
    private TextView mLocation;
    private Button mFavoriteBtn;

    private BroadcastCallback mBroadcastCallback;

    private String mBroadcastId;

    /**
     * Holds the delayed dismiss posted by doFollow; onDestroy removes it so it cannot run on a
     * destroyed fragment.
     */
    private final Handler mDismissHandler = new Handler();

    {
        // The picture options copy the defaults and only swap in the default profile placeholder,
        // which is applied when loadRounded runs in setupMiniProfile.
        ImageLoader.ImageOptions.Builder opt = ImageLoader.ImageOptions.DEFAULT.toBuilder();
        mImageOptions = opt.setPlaceholderRes(DrawableRes.sns_ic_default_profile_50)
                .build();
    }

    /**
     * Packs the winner id, broadcast id and win amount into the arguments bundle; onViewCreated
     * requires both ids and throws if either is missing, while the amount falls back to 0.
     */
    public static TreasureDropWinFragment newInstance(int winAmount, @NonNull String winnerId, @NonNull String broadcastId) {
        TreasureDropWinFragment fragment = new TreasureDropWinFragment();
        fragment.setArguments(BundleUtils.newBuilder()
                .putString(KEY_USER_ID, winnerId)
                .putString(KEY_BROADCAST_ID, broadcastId)
                .putInt(KEY_WIN_AMOUNT, winAmount)
                .build());
        return fragment;
    }

    private void doFollow(String userId) {
        // Until the view model has delivered a mini profile, a follow click is ignored and the
        // button stays enabled.
        SnsMiniProfile miniProfile = mViewModel.getMiniProfile().getValue();
        if (miniProfile == null) {
            return;
        }
        // The follow target is the mini profile's user object id only for ids that pass
        // isTmgUserId and when user details are present; otherwise the given user id is passed on.
        String broadcasterId = UserIds.isTmgUserId(userId) && miniProfile.getUserDetails() != null
                ? miniProfile.getUserDetails().getUser().getObjectId()
                : userId;

        // When the host broadcast belongs to the followed user, its follow state is set and the
        // player is shown; with no callback set, this step is skipped.
        BroadcastView broadcastView = mBroadcastCallback;
        if (broadcastView != null
                && broadcastView.getBroadcast().getUserDetails().getUser().getObjectId().equals(broadcasterId)) {
            mBroadcastCallback.setFollowing(true, mBroadcastId);
            mBroadcastCallback.showPlayer();
        }

        // The follow request goes through the view model whether or not a callback is set; the
        // button is then disabled so further taps do not call doFollow again.
        mViewModel.followUser(broadcasterId, mBroadcastId);
        mFavoriteBtn.setEnabled(false);
        mFavoriteBtn.setText(StringResources.sns_broadcast_now_following_abbrev);

        // The handler is created with the fragment on the main thread, so dismiss runs there.
        mDismissHandler.postDelayed(this::dismissAllowingStateLoss, DISMISS_TIMEOUT);
    }

    /**
     * Any profile load failure closes the dialog, since there is no winner to show.
     */
    private void onMiniProfileError(Throwable throwable) {
        dismiss();
    }

    private void setupMiniProfile(SnsMiniProfile miniProfile) {
        // Throws if the loaded profile has no user details, because every field set below is read
        // from them.
        SnsUserDetails userDetails = Preconditions.requireNonNull(miniProfile.getUserDetails());
        mProgressContainer.setVisibility(View.GONE);
        mName.setText(userDetails.getFullName());
        // The age is passed to the string resource as text, so an age of 25 becomes "25".
        mAge.setText(getString(StringResources.sns_treasure_drop_dialog_user_age,
                String.valueOf(userDetails.getAge())));
        mImageLoader.loadRounded(userDetails.getProfilePicSquare(), mImage, mImageOptions);
        mLocation.setText(UserDisplayUtils.getLocation(userDetails));

        // A winner who is already followed gets no follow button; otherwise the button keeps its
        // layout state.
        if (miniProfile.isFollowing()) {
            mFavoriteBtn.setVisibility(View.GONE);
        }

        // Tapping the picture prepares the profile dialog for the winner's object id with the
        // profile's bouncer flag, and launches it once the activity is ready.
        mImage.setOnClickListener(view -> mMiniProfileManager.prepareLaunch(
                userDetails.getUser().getObjectId(), null, null, null,
                false, false, miniProfile.isBouncer(), true, true,
                true, true, false, null)
                .onActivityReady(getActivity()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the factory and launcher exist when the view
        // model and observers below are set up.
        SnsLiveResolver.resolveSnsLive(getContext()).inject(this);
        super.onCreate(savedInstanceState);
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(TreasureDropViewModel.class);
        // LiveData delivers to these observers only while the fragment is at least started, which
        // is after onViewCreated has bound the views that setupMiniProfile writes to.
        mViewModel.getMiniProfile().observe(this, miniProfile -> setupMiniProfile(miniProfile));
        mViewModel.getMiniProfileError().observe(this, throwable -> onMiniProfileError(throwable));
        // Only the concrete launcher exposes setUseLegacyDialog; a null flag counts as false
        // through Boolean.TRUE.equals.
        if (mMiniProfileManager instanceof ProfileDialogLauncherImpl) {
            mViewModel.getShowNewMiniProfile().observe(
                    this,
                    newMiniProfileFlag -> ((ProfileDialogLauncherImpl) mMiniProfileManager).setUseLegacyDialog(
                            Boolean.TRUE.equals(newMiniProfileFlag)));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.sns_fragment_treasure_drop_reward, container, false);
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending callback and message on this handler, including the
        // delayed dismiss.
        mDismissHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog window must exist here; the width comes from a dimension resource, the height
        // wraps the content, and the transparent background lets the layout's own background show.
        Window window = Preconditions.requireNonNull(getDialog().getWindow());
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getResources().getDimensionPixelSize(DimenRes.sns_treasure_drop_win_dialog_width);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments and both ids are required; a fragment created without newInstance fails
        // here with the given message.
        Bundle arguments = Preconditions.requireNonNull(getArguments(), "Missing arguments");
        mBroadcastId = Preconditions.requireNonNull(arguments.getString(KEY_BROADCAST_ID), "Missing broadcastId");
        String userId = Preconditions.requireNonNull(arguments.getString(KEY_USER_ID), "Missing userId");

        // The fetch starts before the views are looked up; results arrive through the observers
        // registered in onCreate.
        mViewModel.fetchMiniProfileFromNetworkUserId(userId, null);

        mProgressContainer = view.findViewById(ViewIds.sns_loader_container);
        mName = view.findViewById(ViewIds.sns_mini_profile_name_txt);
        mAge = view.findViewById(ViewIds.sns_mini_profile_age_txt);
        mImage = view.findViewById(ViewIds.sns_mini_profile_img);
        mLocation = view.findViewById(ViewIds.sns_mini_profile_location_txt);
        TextView winCreditsView = view.findViewById(ViewIds.sns_treasure_drop_win_amount);
        mFavoriteBtn = view.findViewById(ViewIds.sns_mini_profile_favorite);

        // The click passes the winner id from the arguments, which doFollow may swap for the
        // profile's object id.
        mFavoriteBtn.setOnClickListener(button -> doFollow(userId));
        // The win amount defaults to 0 if absent and is formatted together with a string whose
        // resource id comes from the host navigator.
        winCreditsView.setText(getString(StringResources.sns_treasure_drop_win_credits,
                arguments.getInt(KEY_WIN_AMOUNT, 0),
                getString(mAppSpecifics.getNavigator().getMissingStringRes())));
    }

    /**
     * Optional; doFollow uses it only when it is set, to update the broadcast being watched.
     */
    public void setBroadcastCallback(BroadcastCallback broadcastCallback) {
        this.mBroadcastCallback = broadcastCallback;
    }
}
