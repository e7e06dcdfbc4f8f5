/*
 * The call runs in steps tied to the fragment's lifecycle. onCreate gives the view model either
 * the call to answer or the user to ring, depending on which argument is present. onStart binds
 * the streaming service, and the first onServiceReady adds the local preview and starts the call.
 * The view model's accept event drives joinCall, which joins the channel, shows the remote video
 * once its first frame decodes and disconnects when the other side leaves. End, error and timeout
 * events all lead to endCall, which finishes the host activity.
 */
package io.wondrous.sns.videocalling.incoming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.meetme.broadcast.BroadcastService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.R;
import io.wondrous.sns.broadcast.StreamingViewModel;
import io.wondrous.sns.broadcast.VideoEvents;
import io.wondrous.sns.broadcast.service.StreamingServiceProvider;
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;
import io.wondrous.sns.broadcast.service.StreamingServiceReceiver;
import io.wondrous.sns.config.VideoQualitySettings;
import io.wondrous.sns.data.config.VideoCallingButtons;
import io.wondrous.sns.data.model.videocall.VideoCallResponse;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.screenshot.ScreenshotTask;
import io.wondrous.sns.videocalling.VideoCallViewModel;

import java.util.List;

import javax.inject.Inject;

/**
 * A one-to-one video call: places the call to a user, or answers the call it is given, and shows
 * the local preview and the other side's video through the streaming service.
 */
public class VideoCallFragment extends Fragment implements StreamingServiceReceiver {

    /**
     * Each instance sets only one of these keys. onCreate checks for the response key first and
     * otherwise reads the user id.
     */
    private static final String ARG_USER_ID = "VideoCallFragment.ARG_USER_ID";
    private static final String ARG_RESPONSE = "VideoCallFragment.ARG_RESPONSE";

    /**
     * The injected fields are filled in onAttach and are unset before that.
     */
    @Inject
    BaseHostAppConfig appSpecifics;

    @Inject
    VideoQualitySettings videoConfig;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Inject
    StreamingServiceProviderFactory serviceProviderFactory;

    @Inject
    ImageLoader imageLoader;

    /**
     * Holds the channel, user-left and report subscriptions, and onDestroy clears them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private VideoCallViewModel viewModel;

    private StreamingServiceProvider serviceProvider;

    /**
     * onServiceReady sets this and onServiceLost clears it, so each use checks for null while the
     * service is unbound.
     */
    @Nullable
    private BroadcastService service;

    /**
     * Has the same lifetime as service, and joinCall needs both.
     */
    @Nullable
    private StreamingViewModel streamingViewModel;

    /** The call being joined, once the other side has accepted. */
    @Nullable
    private VideoCallResponse activeCall;

    /**
     * Set on the first onServiceReady so that a later rebind does not start the call twice. hangUp
     * reads it to cancel a call that was not answered.
     */
    private boolean callStarted;

    /**
     * Holds the local audio mute state, which the mute button flips. It starts unmuted.
     */
    private boolean muted;

    private ViewGroup remoteContainer;

    private ViewGroup localContainer;

    private TextView statusView;

    public static VideoCallFragment newInstance(@Nullable String userId) {
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        VideoCallFragment fragment = new VideoCallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bundle.putParcelable stores the key even for a null response, so onCreate still treats the
     * fragment as answering a call.
     */
    public static VideoCallFragment newInstance(@Nullable VideoCallResponse response) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_RESPONSE, response);
        VideoCallFragment fragment = new VideoCallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so viewModelFactory and serviceProviderFactory are
        // set by the time onCreate uses them.
        SnsLiveResolver.resolveSnsLive(context).getVideoCallingBuilder()
                .withFragment(this)
                .build()
                .getVideoCallingComponent()
                .inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so every observer below shares one instance.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(VideoCallViewModel.class);
        Bundle args = requireArguments();
        // A present response means answering an existing call. Otherwise the fragment rings the
        // user id, which may be null.
        if (args.containsKey(ARG_RESPONSE)) {
            viewModel.setCall(args.getParcelable(ARG_RESPONSE));
        } else {
            viewModel.setRemoteUser(args.getString(ARG_USER_ID));
        }
        // Created here, started and bound in onStart, unbound in onStop and stopped only in
        // onDestroy.
        serviceProvider = serviceProviderFactory.createProvider(requireActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_video_call, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        remoteContainer = view.findViewById(R.id.sns_video_call_remote_container);
        localContainer = view.findViewById(R.id.sns_video_call_local_container);
        statusView = view.findViewById(R.id.sns_video_call_status);
        view.findViewById(R.id.sns_video_call_hang_up).setOnClickListener(v -> hangUp());

        // The waiting text names the remote user only until a call is joined. joinCall clears the
        // text, and later results leave it blank.
        viewModel.getRemoteUser().observe(getViewLifecycleOwner(), result -> {
            if (result != null && result.isSuccess() && activeCall == null) {
                statusView.setText(getString(R.string.sns_video_call_waiting_for, result.data.getFirstName()));
            }
        });
        // Each new button list rebuilds the bar from scratch.
        viewModel.getBottomBarButtons().observe(getViewLifecycleOwner(),
                buttons -> bindBottomBar(view.findViewById(R.id.sns_video_call_bottom_bar), buttons));

        // An accept leads to joinCall. Each event after it ends the call by finishing the
        // activity.
        viewModel.getAcceptCallEvent().observe(this, this::joinCall);
        viewModel.getRejectEvent().observe(this, response -> endCall());
        viewModel.getTimeoutEvent().observe(this, response -> endCall());
        viewModel.getHangUpEvent().observe(this, response -> endCall());
        viewModel.getCancelCallResponse().observe(this, response -> endCall());
        viewModel.getDisconnected().observe(this, disconnected -> endCall());

        // A known user name picks the named message, and without one the generic text shows. The
        // activity finishes in both cases.
        viewModel.getBusyUserName().observe(this, name -> showErrorAndEnd(name,
                R.string.sns_video_calling_user_busy, R.string.sns_video_calling_user_busy_generic));
        viewModel.getNotReceivingUserName().observe(this, name -> showErrorAndEnd(name,
                R.string.sns_video_calling_user_not_accepting_calls,
                R.string.sns_video_calling_user_not_accepting_calls_generic));
        viewModel.getBannedUserName().observe(this, name -> showErrorAndEnd(name,
                R.string.sns_video_calling_error, R.string.sns_video_calling_error_generic));
        viewModel.getGenericErrorName().observe(this, name -> showErrorAndEnd(name,
                R.string.sns_video_calling_error, R.string.sns_video_calling_error_generic));
        // Passing 0 as the named message forces the generic text even when a name is given.
        viewModel.getConnectError().observe(this, error -> showErrorAndEnd(null, 0, R.string.sns_video_calling_error_generic));
        // Cancel and disconnect failures finish the activity without a toast.
        viewModel.getCancelError().observe(this, error -> endCall());
        viewModel.getDisconnectError().observe(this, error -> endCall());
    }

    @Override
    public void onStart() {
        super.onStart();
        // bind makes the provider call onServiceReady once the service is available.
        serviceProvider.start().bind(this);
    }

    @Override
    public void onStop() {
        // Only unbinding here leaves the provider unstopped, so a stop and restart binds to it
        // again.
        serviceProvider.unbind();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The subscriptions are cleared first, so no stream callback reaches hangUp or the views
        // during teardown.
        disposables.clear();
        // Leaves the channel only when a bound service has an initialized streamer.
        if (service != null && service.getStreamer().isInitialized()) {
            service.getStreamer().leaveChannel();
        }
        serviceProvider.stop();
        super.onDestroy();
    }

    /**
     * Runs on every bind, so each step below guards against repeating itself.
     */
    @Override
    public void onServiceReady(@NonNull BroadcastService service, @NonNull VideoEvents videoEvents,
                               @NonNull StreamingViewModel viewModel) {
        this.service = service;
        this.streamingViewModel = viewModel;
        // An empty container means there is no preview yet. A rebind keeps the existing surface
        // rather than stacking another one.
        if (localContainer != null && localContainer.getChildCount() == 0) {
            SurfaceView preview = service.getStreamer().createLocalSurfaceView(requireContext(), 0);
            localContainer.addView(preview);
        }
        // this.viewModel is the call view model here. The parameter with the same name is the
        // streaming one.
        if (!callStarted) {
            callStarted = true;
            this.viewModel.startCall();
        }
    }

    @Override
    public void onServiceLost() {
        // Until the next onServiceReady, joinCall and the camera and mute buttons do nothing.
        service = null;
        streamingViewModel = null;
    }

    /**
     * Back hangs up the call rather than leaving it running.
     */
    public boolean onBackPressed() {
        // Returning true tells the caller that the back press is consumed.
        hangUp();
        return true;
    }

    /**
     * There are three cases. A joined call disconnects with reason "hangup", a started but
     * unanswered call is cancelled, and before the call starts the activity simply finishes.
     */
    private void hangUp() {
        if (activeCall != null) {
            viewModel.disconnect("hangup");
        } else if (callStarted) {
            viewModel.cancelCall();
        } else {
            endCall();
        }
    }

    private void joinCall(VideoCallResponse call) {
        // An accept that arrives without a call, or while the service is unbound, is dropped.
        if (call == null || streamingViewModel == null || service == null) {
            return;
        }
        // From here on, hangUp disconnects instead of cancelling, and the remote-user observer
        // stops writing status text.
        activeCall = call;
        statusView.setText(null);
        viewModel.connect();
        // A local copy keeps the subscriptions below on this streaming view model even if
        // onServiceLost clears the field.
        StreamingViewModel streaming = streamingViewModel;
        // Joins the channel as the local user, then waits for the remote user's first frame and
        // shows it on the main thread. A failure at any step hangs up.
        disposables.add(streaming.joinChannelAs(call.getChannelName(), call.getLocalUserId())
                .flatMap(joined -> streaming.waitForFirstVideoFrame(call.getRemoteUserId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(frame -> showRemoteVideo(call.getRemoteUserId()), error -> hangUp()));
        // firstElement takes only the first leave, so the remote user leaving triggers one
        // disconnect with reason "remote_left".
        disposables.add(streaming.onUserLeft(call.getRemoteUserId())
                .firstElement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(left -> viewModel.disconnect("remote_left")));
    }

    private void showRemoteVideo(int uid) {
        if (service == null || remoteContainer == null) {
            return;
        }
        // Clearing first keeps at most one remote surface if this runs more than once.
        remoteContainer.removeAllViews();
        remoteContainer.addView(service.getStreamer().createRemoteSurfaceView(requireContext(), uid));
    }

    /**
     * A null list leaves the bar empty. An unknown key hits continue, which moves to the next key
     * without adding a button.
     */
    private void bindBottomBar(LinearLayout bar, @Nullable List<String> buttons) {
        bar.removeAllViews();
        if (buttons == null) {
            return;
        }
        for (String key : buttons) {
            Button button = new Button(requireContext());
            switch (key) {
                case VideoCallingButtons.BOTTOM_BAR_SWITCH_CAMERA_BTN:
                    button.setText(R.string.sns_video_call_switch_camera);
                    button.setOnClickListener(v -> {
                        if (service != null) {
                            service.getStreamer().switchCamera();
                        }
                    });
                    break;
                case VideoCallingButtons.BOTTOM_BAR_MUTE_BTN:
                    button.setText(R.string.sns_video_call_mute);
                    button.setOnClickListener(v -> {
                        if (service != null) {
                            // The toggle flips only while a service is bound, so the activated
                            // state tracks what was last sent to the streamer.
                            muted = !muted;
                            service.getStreamer().muteLocalAudioStream(muted);
                            v.setActivated(muted);
                        }
                    });
                    break;
                case VideoCallingButtons.BOTTOM_BAR_AIRBRUSH_BTN:
                    button.setText(R.string.sns_video_call_airbrush);
                    // The current airbrush preference sets the starting state. A click inverts it,
                    // writes it back to the view model and mirrors it on the button.
                    button.setActivated(viewModel.getAirbrushPreference().getValue());
                    button.setOnClickListener(v -> {
                        boolean enabled = !viewModel.getAirbrushPreference().getValue();
                        viewModel.getAirbrushPreference().setValue(enabled);
                        v.setActivated(enabled);
                    });
                    break;
                case VideoCallingButtons.BOTTOM_BAR_REPORT_BTN:
                    button.setText(R.string.sns_video_call_report);
                    button.setOnClickListener(v -> reportRemoteUser());
                    break;
                default:
                    continue;
            }
            // Zero width with weight 1 splits the bar evenly: with three buttons, each gets a
            // third.
            bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /**
     * Reports the other side with a screenshot of their video; before it shows, or when the capture
     * fails, the report goes without one.
     */
    private void reportRemoteUser() {
        // Only the remote surface added by showRemoteVideo is captured. Before it exists,
        // getChildAt returns null and fails the instanceof check.
        View remote = remoteContainer.getChildAt(0);
        if (!(remote instanceof GLSurfaceView)) {
            report(null);
            return;
        }
        // The capture uses the view's current on-screen size.
        ScreenshotTask.capture((GLSurfaceView) remote, remote.getWidth(), remote.getHeight(), new ScreenshotTask.ScreenshotCallback() {
            @Override
            public void onScreenShotCaptured(@NonNull byte[] bytes) {
                report(bytes);
            }

            @Override
            public void onScreenShotError(@NonNull Exception exception) {
                report(null);
            }
        });
    }

    private void report(@Nullable byte[] screenshot) {
        // The result is handled on the main thread, and success and failure each show their own
        // short toast.
        disposables.add(viewModel.reportScreenshot(screenshot)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> Toast.makeText(requireContext(), R.string.sns_video_call_reported, Toast.LENGTH_SHORT).show(),
                        error -> Toast.makeText(requireContext(), R.string.sns_video_calling_error_generic, Toast.LENGTH_SHORT).show()));
    }

    private void showErrorAndEnd(@Nullable String name, int namedMessage, int genericMessage) {
        // A non-null name with a non-zero named message id gives the named text with the name
        // filled in. A null name, or a message id of 0, falls back to the generic text.
        String message = name != null && namedMessage != 0 ? getString(namedMessage, name) : getString(genericMessage);
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
        endCall();
    }

    private void endCall() {
        // Skips when the fragment is detached or the activity is already finishing, so several end
        // events in a row finish the activity only once.
        if (getActivity() != null && !requireActivity().isFinishing()) {
            requireActivity().finish();
        }
    }
}
