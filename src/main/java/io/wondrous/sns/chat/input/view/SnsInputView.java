/*
 * A chat input bar that inflates its child layout, wires click, touch, text and editor-action
 * listeners, and forwards user actions to the InputActionListener passed to setup. Which of the
 * send, gift, heart, shoutout and overflow controls are visible is recomputed from shared state:
 * the bit mask from setActionsVisibleMask, viewer mode, keyboard open, shoutout mode and whether
 * the text is empty. setup must run before any callback fires, because the listeners dereference
 * actionListener without a check. The host reports keyboard changes through
 * setupOnKeyboardChanged, which restyles sizes, margins, backgrounds and colors, and
 * updateInputState is the common refresh path after edits, clears and shoutout icon taps.
 */
package io.wondrous.sns.chat.input.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.meetme.util.android.Preconditions;
import com.meetme.util.android.input.KeyboardUtils;

import io.wondrous.sns.R;

import io.reactivex.disposables.CompositeDisposable;
import com.squareup.phrase.Phrase;

public class SnsInputView extends LinearLayout implements TextWatcher, TextView.OnEditorActionListener {
    /**
     * Null until setup is called; afterTextChanged and the click handlers call it directly.
     */
    InputActionListener actionListener;
    private View shoutoutProgress;
    private LinearLayout snsInputContainer;
    private LinearLayout chatInputContainer;
    private FrameLayout sendBtnContainer;
    private EditText messageInput;
    private View shoutoutIcon;
    private ImageButton sendButton;
    private ImageView heartButton;
    private LottieAnimationView giftButton;
    private ImageView overflowButton;

    private boolean viewerMode;

    /**
     * Starts as -1, with every bit set, so every hasActionFlag check passes until a mask is set.
     * The bits used are 2 for viewer actions, 4 for overflow, 8 for heart, 16 for the send
     * container and 32 for the shoutout icon.
     */
    private int actionsMask = -1;
    private boolean overflowOpen = false;
    private boolean keyboardOpen = false;
    private boolean shoutoutMode = false;
    /**
     * Remembers the requested shoutout icon state so setActionsVisibleMask can reapply it together
     * with bit 32.
     */
    private boolean shoutoutIconShown = false;
    /**
     * Gates every heart visibility change made through setViewerActionButtonsVisibility and the
     * bit 8 check.
     */
    private boolean heartEnabled = true;

    private int inactiveColor;
    private boolean backgroundRemoved = false;
    private Drawable defaultBackground;
    private int creditsLabelRes;
    private CharSequence shoutoutHint;
    private CompositeDisposable releaser;

    public SnsInputView(Context context) {
        this(context, null);
    }

    public SnsInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnsInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init does not touch releaser, so creating it after init is enough for
        // onDetachedFromWindow.
        init(context, attrs, defStyle);
        releaser = new CompositeDisposable();
    }

    /**
     * True if any bit of flag is also set in the mask. For example, with mask 22 (16+4+2), flag 8
     * gives 8&22 = 0, so false, and flag 4 gives true.
     */
    private boolean hasActionFlag(int flag) {
        return (flag & actionsMask) != 0;
    }

    private boolean hasViewerActions() {
        return viewerMode && hasActionFlag(2);
    }

    /**
     * Tapping the send container sends if the text is not blank; with empty text it opens gifting
     * instead, but only when viewer actions are enabled.
     */
    private void onSendClicked() {
        String inputText = messageInput.getText().toString().trim();
        if (!TextUtils.isEmpty(inputText.trim())) {
            sendMessage();
        } else if (hasViewerActions()) {
            actionListener.onGiftClicked();
        }
    }

    private void hideActionButtons() {
        sendButton.setVisibility(GONE);
        giftButton.setVisibility(GONE);
        setViewerActionButtonsVisibility(GONE);
    }

    private void hideGiftButton() {
        giftButton.setVisibility(GONE);
    }

    /**
     * hideSend is true when the input is empty, so an empty viewer bar shows gift and heart
     * instead of send.
     */
    private void setButtonsVisibility(boolean hideSend) {
        if (hideSend) {
            if (hasViewerActions()) {
                showViewerActions();
            } else {
                hideActionButtons();
            }
        } else {
            showSendButton();
        }
    }

    private void setOverflowMenuVisibility(int visibility) {
        animateOverflowMenu(visibility, true);
    }

    /**
     * Despite the name, this sets the bar's background. It first resets to the selector, then
     * overrides it. For example, when not selected, with text present and not in shoutout mode, it
     * ends on the flat inactiveColor.
     */
    private void setTextColors(boolean isEmpty) {
        setBackgroundResource(R.drawable.sns_input_background_selector);
        if (keyboardOpen && shoutoutMode) {
            setBackgroundResource(R.drawable.sns_chat_input_selected);
        }
        if (!isSelected() && (!isEmpty || keyboardOpen)) {
            if (shoutoutMode) {
                setBackgroundResource(R.drawable.sns_chat_input_selected);
            } else {
                setBackgroundColor(inactiveColor);
            }
        }
    }

    private void setViewerActionButtonsVisibility(int visibility) {
        if (heartEnabled) {
            heartButton.setVisibility(visibility);
        }

    }

    /**
     * Passes the text untrimmed; only the blank check uses the trimmed form, unlike
     * onEditorAction, which sends the trimmed text.
     */
    private void sendMessage() {
        String message = messageInput.getText().toString();
        if (!TextUtils.isEmpty(message.trim())) {
            actionListener.onMessageSent(message);
        }
    }

    /**
     * The order is buttons, then background, then text colors; all three read keyboardOpen and
     * shoutoutMode, so callers update those flags first.
     */
    private void updateInputState() {
        boolean isEmpty = TextUtils.isEmpty(messageInput.getText());
        setButtonsVisibility(isEmpty);
        setTextColors(isEmpty);
        setInputTextColors(shoutoutMode);
    }

    /**
     * The gift button is hidden only when shoutout mode and the keyboard are both on, while the
     * heart is hidden when either one is on.
     */
    private void showViewerActions() {
        if (shoutoutMode && keyboardOpen) {
            giftButton.setVisibility(GONE);
        } else {
            giftButton.setVisibility(VISIBLE);
        }
        sendButton.setVisibility(GONE);
        if (shoutoutMode || keyboardOpen) {
            setViewerActionButtonsVisibility(GONE);
        } else {
            setViewerActionButtonsVisibility(VISIBLE);
        }
    }

    /**
     * The final call overrides the conditional one, so the net effect is that the heart is hidden
     * whenever send is shown.
     */
    private void showSendButton() {
        giftButton.setVisibility(GONE);
        sendButton.setVisibility(VISIBLE);
        if (!keyboardOpen) {
            setViewerActionButtonsVisibility(VISIBLE);
        }
        setViewerActionButtonsVisibility(GONE);
    }

    protected void init(Context context, AttributeSet attrs, int defStyle) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches the inflated children directly to this layout, so the findViewById lookups
        // below search them.
        inflater.inflate(R.layout.sns_chat_input_view, this, true);
        sendBtnContainer = findViewById(R.id.snsSendBtnContainer);
        sendBtnContainer.setOnClickListener(view -> onSendClicked());
        shoutoutProgress = findViewById(R.id.snsShoutoutSendProgress);
        snsInputContainer = findViewById(R.id.snsChatInputContainer);
        chatInputContainer = findViewById(R.id.chatInputContainer);
        messageInput = findViewById(R.id.snsMsgInput);
        messageInput.addTextChangedListener(this);
        messageInput.setOnEditorActionListener(this);
        giftButton = findViewById(R.id.snsGiftButton);
        giftButton.setOnClickListener(view -> actionListener.onGiftClicked());
        overflowButton = findViewById(R.id.overflowMenuBtn);
        // Toggles on the current overflowOpen value, which animateOverflowMenu updates.
        overflowButton.setOnClickListener(view -> setOverflowMenuVisibility(overflowOpen ? GONE : VISIBLE));
        heartButton = findViewById(R.id.heartViewBtn);
        // The listener's return value decides whether the heart touch event is consumed.
        heartButton.setOnTouchListener((v, event) -> actionListener.onHeartTouched(event));
        sendButton = findViewById(R.id.snsSendButton);
        sendButton.setOnClickListener(view -> sendMessage());
        shoutoutIcon = findViewById(R.id.snsShoutoutIcon);
        // The branches read shoutoutMode after the listener returns, so any mode change made
        // inside onShoutoutIconClicked is already seen here.
        shoutoutIcon.setOnClickListener(view -> {
            actionListener.onShoutoutIconClicked();
            Resources res = getResources();
            if (shoutoutMode) {
                if (keyboardOpen) {
                    ((ImageView) shoutoutIcon).setColorFilter(res.getColor(R.color.white));
                } else {
                    KeyboardUtils.showSoftInputDefault(messageInput);
                }

                // In shoutout mode the inner container drops its rounded background so the
                // selected bar background shows through.
                chatInputContainer.setBackgroundResource(0);
                updateInputState();
                messageInput.requestFocus();
            } else if (keyboardOpen) {
                setBackgroundColor(inactiveColor);
                showViewerActions();
                ((ImageView) shoutoutIcon).setColorFilter(res.getColor(R.color.sns_chat_input_hint_default));
                updateInputState();
            }
        });
        inactiveColor = ContextCompat.getColor(getContext(), R.color.white);
        // Captured after inflation so restoreBackground can put back whatever the bar had at
        // construction.
        defaultBackground = getBackground();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit recomputes buttons and colors before notifying the listener, so text changes
        // must not happen before setup.
        updateInputState();
        actionListener.onInputTextUpdated();
    }

    /**
     * The flag makes the keyboard-closed path in setupOnKeyboardChanged keep a null background
     * instead of the default drawable.
     */
    public void removeBackground() {
        setBackground(null);
        backgroundRemoved = true;
    }

    public void closeOverflowMenu() {
        animateOverflowMenu(GONE, false);
    }

    /**
     * The reverse of showShoutoutProgress: it hides the spinner and brings back the send button.
     */
    public void showSendProgress() {
        shoutoutProgress.setVisibility(GONE);
        sendButton.setVisibility(VISIBLE);
    }

    public void hideShoutoutIcon() {
        shoutoutIconShown = false;
        shoutoutIcon.setVisibility(GONE);
    }

    public boolean isOverflowOpen() {
        return overflowOpen;
    }

    public boolean isShoutoutMode() {
        return shoutoutMode;
    }

    public void restoreBackground() {
        setBackground(defaultBackground);
        backgroundRemoved = false;
    }

    public void showShoutoutProgress() {
        sendButton.setVisibility(GONE);
        shoutoutProgress.setVisibility(VISIBLE);
    }

    public void showShoutoutIcon() {
        shoutoutIconShown = true;
        shoutoutIcon.setVisibility(VISIBLE);
    }

    public void toggleShoutoutMode() {
        setShoutoutStatus(!shoutoutMode);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a running Lottie animation and clears held subscriptions before the view leaves
        // the window.
        if (giftButton.isAnimating()) {
            giftButton.cancelAnimation();
        }
        releaser.clear();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The message is sent only for IME_ACTION_SEND with non-blank text; otherwise false is
        // returned so the editor applies its default handling.
        final String message = messageInput.getText().toString().trim();
        boolean handled = false;

        if (actionId == EditorInfo.IME_ACTION_SEND && !TextUtils.isEmpty(message)) {
            actionListener.onMessageSent(message);
            handled = true;
        }

        return handled;
    }

    /**
     * Stores the mask first because hasViewerActions and setViewVisibleForMask read it. For
     * example, with mask 18 (16+2) in viewer mode, viewer actions are shown and the send container
     * stays, while heart, shoutout icon and overflow become GONE, overriding any heart shown by
     * showViewerActions.
     */
    public void setActionsVisibleMask(int mask) {
        actionsMask = mask;
        if (hasViewerActions()) {
            showViewerActions();
        } else {
            hideGiftButton();
        }
        setViewVisibleForMask(16, true, sendBtnContainer);
        setViewVisibleForMask(8, heartEnabled, heartButton);
        setViewVisibleForMask(32, shoutoutIconShown, shoutoutIcon);
        setViewVisibleForMask(4, true, overflowButton);
    }

    /**
     * The parameter shadows the field. In shoutout mode only the text color changes and the hint
     * color is left as it was.
     */
    public void setInputTextColors(boolean shoutoutMode) {
        Resources res = getResources();
        if (shoutoutMode) {
            messageInput.setTextColor(res.getColor(R.color.white));
        } else {
            messageInput.setHintTextColor(res.getColor(R.color.sns_chat_input_hint_default));
            messageInput.setTextColor(res.getColor(R.color.sns_chat_input_text_color_selector));
        }
    }

    /**
     * Ties the view's selected state to shoutout mode, which the selector backgrounds and
     * setTextColors rely on.
     */
    public void setShoutoutStatus(boolean shoutoutMode) {
        setSelected(shoutoutMode);
        this.shoutoutMode = shoutoutMode;
        if (shoutoutMode) {
            messageInput.setHint(shoutoutHint);
        } else {
            messageInput.setHint(R.string.sns_hint_type_message_live);
        }
    }

    public void setupOnKeyboardChanged(boolean isKeyboardOpen) {
        boolean isEmpty = TextUtils.isEmpty(messageInput.getText());
        Resources res = getResources();
        if (isKeyboardOpen) {
            // Runs before keyboardOpen is set, so the showViewerActions inside it still sees the
            // previous keyboard state; the later calls see the new one.
            setActionsVisibleMask(actionsMask);
            keyboardOpen = true;
            chatInputContainer.setBackgroundResource(0);
            if (shoutoutMode) {
                ((ImageView) shoutoutIcon).setColorFilter(res.getColor(R.color.white));
                if (!isEmpty) {
                    messageInput.setTextColor(res.getColor(R.color.white));
                }
                updateInputState();
            } else {
                messageInput.setHintTextColor(res.getColor(R.color.sns_chat_input_hint_default));
                ((ImageView) shoutoutIcon).setColorFilter(res.getColor(R.color.sns_chat_input_hint_default));
                if (!isEmpty) {
                    messageInput.setTextColor(res.getColor(R.color.sns_chat_input_text_color_selector));
                }
                showViewerActions();
                updateInputState();
            }
            // Without viewer actions, the send container is forced visible here even if bit 16 is
            // cleared.
            if (!hasViewerActions()) {
                sendBtnContainer.setVisibility(VISIBLE);
            }
            // With the keyboard open, the bar takes a fixed taller height and loses its bottom
            // padding.
            ViewGroup.LayoutParams params = snsInputContainer.getLayoutParams();
            params.height = res.getDimensionPixelSize(R.dimen.sns_chat_input_height_with_open_keyboard);
            params.width = LayoutParams.MATCH_PARENT;
            snsInputContainer.setLayoutParams(params);
            snsInputContainer.setPadding(0, 0, 0, 0);
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) chatInputContainer.getLayoutParams();
            marginLayoutParams.setMargins(0, res.getDimensionPixelOffset(R.dimen.sns_chat_input_padding), 0, 0);
            chatInputContainer.setLayoutParams(marginLayoutParams);
            messageInput.setCursorVisible(true);
            // The overflow button is hidden and the menu closed without animation, which still
            // reports onOverflowToggled to the listener.
            overflowButton.setVisibility(GONE);
            closeOverflowMenu();
        } else {
            // Cleared first so that updateInputState and showViewerActions below use the
            // closed-keyboard layout.
            keyboardOpen = false;
            updateInputState();
            // Respects removeBackground so a host that removed the background keeps it removed.
            if (!backgroundRemoved) {
                setBackgroundResource(R.drawable.sns_chat_input_default);
            } else {
                setBackground(null);
            }

            chatInputContainer.setBackgroundResource(R.drawable.sns_bg_rounded_chat_input);
            snsInputContainer.setPadding(0, 0, 0, res.getDimensionPixelSize(R.dimen.sns_chat_input_padding_bottom));
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) chatInputContainer.getLayoutParams();
            marginLayoutParams.setMargins(0, res.getDimensionPixelSize(R.dimen.sns_chat_input_container_margin_top), 0, 0);
            chatInputContainer.setLayoutParams(marginLayoutParams);
            ViewGroup.LayoutParams params = snsInputContainer.getLayoutParams();
            params.height = res.getDimensionPixelSize(R.dimen.sns_chat_input_container_height);
            params.width = LayoutParams.MATCH_PARENT;
            snsInputContainer.setLayoutParams(params);
            setViewerActionButtonsVisibility(VISIBLE);
            ((ImageView) shoutoutIcon).setColorFilter(res.getColor(R.color.white));

            messageInput.setCursorVisible(false);
            // Closing the keyboard always leaves shoutout mode, which also restores the normal
            // hint and unselects the bar.
            setShoutoutStatus(false);
            if (hasViewerActions()) {
                showViewerActions();
            } else {
                hideGiftButton();
            }
            if (!isEmpty) {
                messageInput.setTextColor(res.getColor(R.color.white));
                if (hasViewerActions()) {
                    showViewerActions();
                }
            } else {
                messageInput.setTextColor(res.getColor(R.color.sns_chat_input_text_color_selector));
            }
            // The mask is reapplied last so it overrides the heart and icon visibility set above,
            // and then overflow is shown regardless of bit 4.
            setActionsVisibleMask(actionsMask);
            overflowButton.setVisibility(VISIBLE);
        }
    }

    /**
     * overflowOpen follows the requested visibility. Open rotates the button to 45 degrees at
     * scale 1.18 and closed returns it to 0 and 1, either over 40 ms or immediately. The button's
     * right edge is reported to the listener as center.
     */
    private void animateOverflowMenu(int visibility, boolean animate) {
        int rotation = 0;
        overflowOpen = visibility == VISIBLE;
        if (overflowOpen) {
            rotation = 45;
        }
        float scale = 1.0f;
        if (overflowOpen) {
            scale = 1.18f;
        }
        if (animate) {
            overflowButton.animate()
                    .rotation(rotation)
                    .scaleX(scale)
                    .scaleY(scale)
                    .setDuration(40)
                    .start();
        } else {
            overflowButton.setRotation(rotation);
            overflowButton.setScaleX(scale);
            overflowButton.setScaleY(scale);
        }
        actionListener.onOverflowToggled(visibility, animate, overflowButton.getRight());
    }

    public void enableInput() {
        shoutoutIcon.setEnabled(true);
        messageInput.setEnabled(true);
    }

    /**
     * Rewinds to frame 0 only when an animation was actually running.
     */
    public void resetGiftAnimation() {
        if (giftButton.isAnimating()) {
            giftButton.cancelAnimation();
            giftButton.setProgress(0);
        }
    }

    public void playGiftAnimation() {
        if (!giftButton.isAnimating()) {
            giftButton.playAnimation();
        }
    }

    public void disableInput() {
        shoutoutIcon.setEnabled(false);
        messageInput.setEnabled(false);
    }

    /**
     * A null listener is rejected, and a label resource of 0 falls back to sns_credits. It ends by
     * building a hint for 0 credits and leaving shoutout mode.
     */
    public void setup(@NonNull InputActionListener listener, boolean viewerMode, int creditsLabelRes) {
        Preconditions.checkNotNull(listener);
        actionListener = listener;
        this.viewerMode = viewerMode;
        this.creditsLabelRes = creditsLabelRes == 0 ? R.string.sns_credits : creditsLabelRes;
        if (this.viewerMode) {
            showViewerActions();
        } else {
            hideGiftButton();
        }
        setShoutout(0, false);
    }

    /**
     * Fills the amount and credits placeholders of the priority hint. The result is stored and
     * only applied the next time shoutout mode is switched on.
     */
    public void setShoutoutAmount(int credits) {
        final Phrase hint = Phrase.from(this, R.string.sns_shoutout_priority_hint);
        hint.put("amount", credits);
        hint.put("credits", getContext().getString(creditsLabelRes));
        shoutoutHint = hint.format();
    }

    /**
     * The amount is formatted first so that setShoutoutStatus applies the fresh hint when status
     * is true.
     */
    public void setShoutout(int amount, boolean status) {
        setShoutoutAmount(amount);
        setShoutoutStatus(status);
    }

    /**
     * Setting null text triggers afterTextChanged, which refreshes state and notifies the
     * listener; the explicit refresh afterwards picks up the shoutout reset.
     */
    public void clearInput() {
        messageInput.setText(null);
        setShoutoutStatus(false);
        updateInputState();
    }

    @SuppressWarnings("UnusedReturnValue")
    private boolean setViewVisibleForMask(int mask, boolean bool, View overflowMenu) {
        boolean isVisible = bool && hasActionFlag(mask);
        overflowMenu.setVisibility(isVisible ? VISIBLE : GONE);
        return isVisible;
    }

    /**
     * Callbacks through which the bar reports user actions; onHeartTouched returns whether the
     * touch was consumed.
     */
    public interface InputActionListener {
        void onInputTextUpdated();

        void onOverflowToggled(int visibility, boolean animate, int center);

        void onGiftClicked();

        boolean onHeartTouched(MotionEvent event);

        void onShoutoutIconClicked();

        void onMessageSent(String message);
    }
}
