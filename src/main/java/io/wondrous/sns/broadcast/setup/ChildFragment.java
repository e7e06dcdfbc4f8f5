/*
 * ChildFragment is the screen shown before a broadcast starts. It offers a start button, an
 * optional share button, an optional stream description and a rotating tip. Its views are wired in
 * onViewCreated, but the state behind them lives in BroadcastSetupViewModel, whose LiveData
 * streams are observed in onCreate: config, description text, battles flag, warnings, creation
 * result and errors. Pressing start hides the screen and asks the view model to create a
 * broadcast. Any user warnings are shown as non-cancelable dialogs, and each acknowledgement comes
 * back through onActivityResult and leads to createBroadcast again. A ready video is handed to the
 * ChildFragmentListener found on attach, and a forbidden description or any other error is handled
 * in handleError.
 */
package io.wondrous.sns.broadcast.setup;

import com.meetme.util.android.Preconditions;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.meetme.util.android.AlertDialogFragment;
import com.meetme.util.android.ResultDispatcher;
import com.meetme.util.android.StatusBarUtils;
import com.meetme.util.android.Toaster;
import com.meetme.util.android.input.KeyboardUtils;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.BroadcastUtils2;
import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.base.BaseFragment2;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.exception.OperationForbiddenException;
import io.wondrous.sns.data.exception.SnsBannedException;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.model.UserWarningAcknowledgeData;
import io.wondrous.sns.resources.DrawableRes;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.ui.dialogs.InappropriateDescriptionDialogFragment;
import io.wondrous.sns.util.KeyboardChangeObserver;

import java.util.List;

import javax.inject.Inject;

public class ChildFragment extends BaseFragment2 implements View.OnClickListener, KeyboardChangeObserver.OnKeyboardChangedListener {

    /**
     * These fields are package-private so the members injector in this package can assign them.
     * They are filled by the inject call at the start of onCreate.
     */
    @Inject
    BaseHostAppConfig broadcastManager;
    @Inject
    BroadcastEventLogger analytics;
    @Inject
    ProfileRepository profileRepository;
    @Inject
    EventListenerAdapter sessionManager;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * This is assigned in onCreate from viewModelFactory. Every observer and click handler below
     * assumes it is already set.
     */
    BroadcastSetupViewModel viewModel;

    /**
     * This is the fragment's root view, hidden while a broadcast is being created and shown again
     * on a recoverable error. It is cleared in onDestroyView.
     */
    View container;

    Button startButton;
    ImageButton shareButton;
    TextView beGoodWarningLabel;

    EditText descriptionEditText;
    FrameLayout descriptionContainer;
    TextView descriptionLabel;
    TextView tipTextView;
    ImageView tipImageView;

    /**
     * This is the receiver of the ready video. It is resolved in onAttach and cleared in onDetach.
     */
    protected ChildFragmentListener listener;

    public static ChildFragment newInstance() {
        return new ChildFragment();
    }

    /**
     * This observes getBattlesEnabled and passes the value on as the follower-blast flag.
     * BroadcastUtils2.setRandomTip then fills the tip views using that flag and two flags read
     * from broadcastManager.
     */
    private void updateFollowerBlast(boolean isFollowerBlastEnabled) {
        BroadcastUtils2.setRandomTip(
                tipTextView,
                tipImageView,
                broadcastManager.canSendFollowerBlast(),
                broadcastManager.getNavigator().isTipFeatureEnabled(),
                isFollowerBlastEnabled
        );
    }

    /**
     * A null or empty list means there is nothing to acknowledge, so creation goes ahead at once.
     * Otherwise one dialog is opened per warning, and creation waits for the acknowledgements
     * handled in onActivityResult.
     */
    private void showUserWarnings(List<SnsUserWarning> userWarnings) {
        if (userWarnings == null || userWarnings.isEmpty()) {
            viewModel.createBroadcast();
            return;
        }

        for (SnsUserWarning userWarning : userWarnings) {
            showUserWarning(userWarning);
        }
    }

    /**
     * The text is trimmed before display. For example, "  hi  " is shown as "hi", and an empty or
     * blank value shows the add-description hint. The background switches to the multi-line
     * drawable when the label reports more than one line.
     */
    private void setDescriptionText(@NonNull String description) {
        descriptionLabel.setText(descriptionOrHint(description.trim()));
        if (descriptionLabel.getLineCount() > 1) {
            descriptionLabel.setBackgroundResource(DrawableRes.sns_bg_stream_description_multiple_lines);
        } else {
            descriptionLabel.setBackgroundResource(DrawableRes.sns_bg_stream_description);
        }
    }

    private void updateDescription(@NonNull String result) {
        setDescriptionText(result);
    }

    /**
     * Takes an already trimmed string. TextUtils.isEmpty treats null and "" alike, so both fall
     * back to the hint resource.
     */
    private String descriptionOrHint(String description){
        return TextUtils.isEmpty(description) ? getResources().getString(StringResources.sns_broadcast_hint_add_description) : description;
    }

    private void hideKeyboard() {
        KeyboardUtils.hideSoftInputFromView(descriptionEditText);
    }

    private void showKeyboard() {
        KeyboardUtils.showSoftInputDefault(descriptionEditText);
        descriptionEditText.requestFocus();
    }

    /**
     * Only an OK result for the user-warning request code is handled. The acknowledge data is the
     * parcelable that showUserWarning stored in the dialog's extra intent under the same key, and
     * it is forwarded to the view model.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ViewIds.sns_request_user_warning && resultCode == Activity.RESULT_OK) {
            UserWarningAcknowledgeData acknowledgeData = data.getParcelableExtra("user.warning.acknowledge");
            viewModel.acknowledgeWarning(acknowledgeData);
        }
    }

    /**
     * The listener is looked up only when it is not already set, and the lookup must find a
     * ChildFragmentListener. Because onDetach clears it, each new attach looks it up again.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (listener == null) {
            listener = Preconditions.requireNonNull(ResultDispatcher.findFragmentOrActivity(this, ChildFragmentListener.class));
        }
    }

    @Override
    public void onClick(final View view) {
        // One click handler serves three views: the start button, the share button and the
        // description label. The label only becomes clickable once applyConfig enables
        // descriptions.
        int id = view.getId();
        if (id == ViewIds.sns_startBtn) {
            // When the device check fails, the analytics call is made and a lost-connection toast
            // is shown. The screen stays visible and no broadcast is created.
            if (!broadcastManager.isDeviceSupported(this.getActivity())) {
                this.analytics.withSessionId("No connection");
                Toaster.toast(this.getContext(), StringResources.sns_broadcast_lost_connection);
            } else {
                // The screen is hidden before creation starts. handleError or the warning-error
                // observers make it visible again if creation cannot go on.
                container.setVisibility(View.GONE);
                viewModel.createBroadcast();
                // The second flag is true only when the current description query is non-empty.
                // For example, "" gives false and "Live now" gives true.
                analytics.withFlags(false, !TextUtils.isEmpty(viewModel.getQuery().getValue()));
            }
        } else if (id == ViewIds.sns_shareBtn) {
            // Sharing is skipped when the custom message is empty. In that case onViewCreated also
            // leaves the share button hidden.
            String customUrl = broadcastManager.getCustomMessage(getActivity());
            if(!TextUtils.isEmpty(customUrl)) {
                startActivity(new Intent()
                        .setAction(Intent.ACTION_SEND)
                        .putExtra(Intent.EXTRA_TEXT, getString(StringResources.sns_broadcast_share,
                                broadcastManager.getAppComponent().getName(), customUrl))
                        .putExtra(Intent.EXTRA_STREAM, Uri.parse(customUrl))
                        .setType("text/plain"));
            }
        } else if (id == ViewIds.stream_description_view_label) {
            showKeyboard();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must run first, because viewModelFactory is used to obtain the view model a
        // few lines below.
        SnsLiveResolver.resolveSnsLive(getContext()).inject(this);
        super.onCreate(savedInstanceState);

        // Every observer is tied to the fragment lifecycle. They are registered here, before
        // onViewCreated triggers the first loads, so the first results are not missed.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(BroadcastSetupViewModel.class);
        viewModel.getBroadcastVideo().observe(this, this::onVideoReady);
        viewModel.getCreateError().observe(this, this::handleError);

        viewModel.getLiveConfig().observe(this, this::applyConfig);
        viewModel.getQuery().observe(this, this::updateDescription);

        viewModel.getBattlesEnabled().observe(this, this::updateFollowerBlast);

        viewModel.getWarnings().observe(this, this::showUserWarnings);
        // When fetching warnings or acknowledging one fails, the hidden setup screen is shown
        // again so the user can retry.
        viewModel.getWarningError().observe(this, t -> container.setVisibility(View.VISIBLE));
        // Each acknowledged warning triggers createBroadcast again.
        viewModel.getAcknowledgedEvent().observe(this, event -> viewModel.createBroadcast());
        viewModel.getAcknowledgeError().observe(this, t -> container.setVisibility(View.VISIBLE));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.sns_start_broadcast, container, false);
    }

    /**
     * Only these three view references are released here. The others are reassigned the next time
     * onViewCreated runs.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        startButton = null;
        shareButton = null;
        this.container = null;
    }

    /**
     * Unregisters the keyboard observer that onViewCreated may have registered in portrait.
     */
    @Override
    public void onDetach() {
        this.listener = null;
        KeyboardChangeObserver.unregister(this);
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view is stored so that the click handler, handleError and the observers can
        // toggle the whole screen's visibility.
        this.container = view;
        this.beGoodWarningLabel = (TextView) view.findViewById(ViewIds.sns_beGoodWarningLbl);

        this.startButton = (Button) view.findViewById(ViewIds.sns_startBtn);
        this.startButton.setOnClickListener(this);

        this.shareButton = (ImageButton) view.findViewById(ViewIds.sns_shareBtn);
        this.shareButton.setOnClickListener(this);
        descriptionLabel = view.findViewById(ViewIds.stream_description_view_label);
        descriptionEditText = view.findViewById(ViewIds.stream_description_edit_text);
        descriptionContainer = view.findViewById(ViewIds.stream_description_edit_text_container);
        tipTextView = view.findViewById(ViewIds.sns_tipTextViewStreamer);
        tipImageView = view.findViewById(ViewIds.sns_tipImageViewStreamer);

        // The share button is shown only when the host supplies a non-empty custom message.
        if(!TextUtils.isEmpty(broadcastManager.getCustomMessage(getContext()))) {
            shareButton.setVisibility(View.VISIBLE);
        }

        // Pad the top by the status bar height
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar height is added to the top padding. The left and right padding are
            // kept as they were.
            view.setPadding(
                view.getPaddingLeft(),
                view.getPaddingTop() + StatusBarUtils.getStatusBarHeight(getResources()),
                view.getPaddingRight(),
                view.getPaddingTop());
        }

        // The keyboard observer is registered only in portrait. In landscape, onKeyboardChanged is
        // not triggered by this registration, so the description edit container keeps its layout
        // visibility.
        if (KeyboardChangeObserver.isPortrait(getContext())) {
            KeyboardChangeObserver.register(this, descriptionEditText);
        }

        // Runs after the views are bound, because the observers these loads feed (applyConfig and
        // updateFollowerBlast) write into those views.
        viewModel.loadLiveConfig();
        viewModel.loadBattlesConfig();
    }

    /**
     * Each dialog is non-cancelable and carries the user-warning request code, so the only exit
     * reported here is the OK result handled in onActivityResult. The acknowledge data is built
     * from the warning's id, type, source and reference id, then attached to the dialog's extra
     * intent.
     */
    private void showUserWarning(SnsUserWarning userWarning) {
        AlertDialogFragment.Builder builder = AlertDialogFragment.builder();
        builder.setTitle(userWarning.getTitle());
        builder.setMessage(userWarning.getBody());
        builder.setPositiveButtonRes(StringResources.sns_accept_btn);
        builder.setCancelable(false);

        AlertDialogFragment alertDialog = builder.showWithRequestCode(
            getChildFragmentManager(), warningDialogTag(userWarning), ViewIds.sns_request_user_warning);

        UserWarningAcknowledgeData acknowledgeData = new UserWarningAcknowledgeData(
            userWarning.getWarningId(),
            userWarning.getType(),
            userWarning.getSource(),
            userWarning.getReferenceId());

        alertDialog.getExtraIntent().putExtra("user.warning.acknowledge", acknowledgeData);
    }

    private void applyConfig(LiveConfig liveConfig) {
        // The description UI is set up only when the config enables it. Otherwise the label keeps
        // its layout state and is not clickable.
        if (liveConfig.isStreamDescriptionEnabled()) {

            // Passing "" shows the hint through descriptionOrHint until a query value arrives.
            setDescriptionText("");

            descriptionLabel.setVisibility(View.VISIBLE);
            descriptionLabel.setOnClickListener(this);

            descriptionEditText.addTextChangedListener(
                    new DescriptionTextWatcher(this));

            // Done hides the keyboard and consumes the action. Any other action returns false, so
            // the default editor handling still runs.
            descriptionEditText.setOnEditorActionListener((textView, actionId, keyEvent) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                    return true;
                }
                return false;
            });
            // The maximum length comes from the config. For example, with a limit of 140,
            // characters typed past 140 are rejected by the filter.
            InputFilter[] descriptionFilter = { new InputFilter.LengthFilter(liveConfig.getStreamDescriptionMaxLength()) };
            descriptionEditText.setFilters(descriptionFilter);
            // Turning off horizontal scrolling lets the text wrap, and it is capped at three
            // visible lines.
            descriptionEditText.setHorizontallyScrolling(false);
            descriptionEditText.setMaxLines(3);
        }
    }

    /**
     * An OperationForbiddenException restores the screen and opens the inappropriate-description
     * dialog, so the user can edit and retry. Every other error shows a toast and finishes the
     * host activity. The toast says "suspended" for SnsBannedException and is a generic API error
     * otherwise.
     */
    void handleError(@NonNull Throwable throwable) {
        if (throwable instanceof OperationForbiddenException) {
            container.setVisibility(View.VISIBLE);
            InappropriateDescriptionDialogFragment.newInstance().show(getFragmentManager(),
                    InappropriateDescriptionDialogFragment.TAG);
        } else {
            final int errorMsg = (throwable instanceof SnsBannedException)
                    ? StringResources.sns_broadcast_suspended_body
                    : StringResources.error_api;

            Toaster.toast(getActivity(), errorMsg);
            getActivity().finish();
        }
    }

    /**
     * Analytics are recorded with the current user, read synchronously, before the video is handed
     * to the listener.
     */
    void onVideoReady(@NonNull SnsVideo video) {
        analytics.withVideoAndUser(video, profileRepository.getCurrentUserSync());
        listener.onVideoReady(video);
    }

    /**
     * The description edit container is visible only while the soft keyboard is showing.
     */
    @Override
    public void onKeyboardChanged(boolean visible) {
        if (visible) {
            descriptionContainer.setVisibility(View.VISIBLE);
        } else {
            descriptionContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Each warning gets its own tag from its id. For example, id 42 gives "UserWarningDialog:42",
     * so several warning dialogs can be shown at once without sharing a tag.
     */
    private String warningDialogTag(SnsUserWarning userWarning) {
        return "UserWarningDialog:" + userWarning.getWarningId();
    }

    /**
     * This must be implemented by whatever ResultDispatcher finds for this fragment, otherwise
     * onAttach fails.
     */
    public interface ChildFragmentListener {
        void onVideoReady(@NonNull SnsVideo video);
    }
}
