package io.wondrous.sns.chat.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meetme.util.android.PreferenceHelper;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.resources.DrawableRes;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.StyleableResources;
import io.wondrous.sns.resources.ViewIds;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * A view to display animating gift messages with multipliers.  Can handle up to 2 unique gift
 * messages at a time.
 *
 * Uses an enqueue method to handle gift messages.  Each message will either join a "lane" animating
 * on the screen if there already exists a message to be merged with, or else will be queued up.
 *
 * Two animation "lanes" exist and each displays individual messages which slide in and out.  When a
 * lane slides out, another message can replace it on the other lane.
 */
public class AnimatingGiftMessagesView extends RelativeLayout {

    public interface GiftClickListener {
        void onGiftClicked(String streakId);
    }

    private static final long DEFAULT_DURATION_MS = 2000L;
    private static final int NUMBER_OF_LANES = 2;
    static final int HORIZONTAL = 0;

    enum LaneState {
        /** The item is sliding in or out from the bottom. */
        BOTTOM,
        /** The item has moved up into top position after 1 gift was sent. */
        TOP,
        /** The item is offscreen and has content ready to be shown. */
        OFFSCREEN_POPULATED,
        /** The item is offscreen and has no content. */
        OFFSCREEN_EMPTY
    }

    long duration;
    private int direction;
    GiftClickListener listener;
    @Inject
    ImageLoader imageLoader;
    private ImageLoader.ImageOptions avatarOptions;
    private ImageLoader.ImageOptions giftOptions;
    ArrayList<GiftMessage> queue;
    GiftLane[] lanes;

    public AnimatingGiftMessagesView(Context context) {
        this(context, null);
    }

    public AnimatingGiftMessagesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatingGiftMessagesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ImageLoader.ImageOptions.Builder avatarBuilder = ImageLoader.ImageOptions.CACHE_DISK.toBuilder();
        avatarBuilder.setPlaceholderRes(DrawableRes.sns_empty_avatar_round);
        avatarOptions = avatarBuilder.build();

        ImageLoader.ImageOptions.Builder giftBuilder = ImageLoader.ImageOptions.builder();
        giftBuilder.setPlaceholderRes(DrawableRes.sns_ic_gift_loading);
        giftOptions = giftBuilder.build();

        queue = new ArrayList<>();
        lanes = new GiftLane[NUMBER_OF_LANES];
        duration = DEFAULT_DURATION_MS;

        int layout;
        // The type and direction attributes are read here and the TypedArray is recycled before
        // any lane is built.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableResources.AnimatingGiftMessagesView, defStyleAttr, 0);
        int type = ta.getInt(StyleableResources.AnimatingGiftMessagesView_type, 0);
        direction = ta.getInt(StyleableResources.AnimatingGiftMessagesView_direction, HORIZONTAL);
        ta.recycle();

        // Injection has to happen before the lanes exist, because populate() uses imageLoader.
        SnsLiveResolver.resolveSnsLive(context).inject(this);

        setGravity(Gravity.BOTTOM);
        LayoutInflater inflater = LayoutInflater.from(context);

        // Type 1 selects a mini layout whose side follows direction; any other type uses the full
        // message layout.
        if (type != 1) {
            layout = LayoutRes.sns_streak_gift_message;
        } else {
            layout = direction == HORIZONTAL ? LayoutRes.sns_streak_gift_message_mini_left : LayoutRes.sns_streak_gift_message_mini_right;
        }

        // Each lane is inflated without attaching and then added by hand, so both share this
        // layout and the same layout params.
        for (int i = 0; i < NUMBER_OF_LANES; i++) {
            ViewGroup container = (ViewGroup) inflater.inflate(layout, this, false);
            addView(container);
            GiftLane lane = new GiftLane(i, container);
            lanes[i] = lane;
            container.setOnClickListener(new GiftMessageClickListener(this, lane));
        }
        GiftLane lane = lanes[0];
        // The minimum height fits both lanes stacked. This assumes the layout gives a fixed pixel
        // height; with 60px lanes it is 120.
        int totalHeight = NUMBER_OF_LANES * lane.container.getLayoutParams().height;

        this.setMinimumHeight(totalHeight);

        // A stored preference overrides the 2000 ms default for how long a lane stays before
        // fading.
        long duration = PreferenceHelper.getLong(getContext(), "ANIMATING_GIFT_MESSAGE_DURATION", DEFAULT_DURATION_MS);
        this.duration = duration;
    }

    public void setListener(GiftClickListener listener) {
        this.listener = listener;
    }

    /**
     * After a lane has faded out, hand the next queued message to the lanes.  If the other lane is
     * off-screen with content, slide it in; otherwise refill from the queue depending on where the
     * other lane currently is.
     *
     * @param lane The lane that has just been reset
     */
    final void refillLane(GiftLane lane) {
        // This runs after lane was reset to OFFSCREEN_EMPTY, so lane itself can take the next
        // queued message.
        GiftLane other = otherLane(lane);
        if (other.isInState(LaneState.OFFSCREEN_POPULATED)) {
            other.slideIn();
            if (!queue.isEmpty()) {
                // The other lane is now sliding in, so this lane is only filled and stays
                // offscreen until a later step shows it.
                lane.populate(queue.remove(0));
            }
        } else if (other.isInState(LaneState.OFFSCREEN_EMPTY) && !queue.isEmpty()) {
            other.populate(queue.remove(0));
            other.slideIn();
        } else if (other.isInState(LaneState.BOTTOM) && !queue.isEmpty()) {
            lane.populate(queue.remove(0));
            // The other lane moves up first, and its end action then slides in the lane just
            // filled here.
            other.moveToTop();
        } else if (other.isInState(LaneState.TOP) && !queue.isEmpty()) {
            lane.populate(queue.remove(0));
            lane.slideIn();
        }
    }

    /**
     * See if an individual lane should raise up to top of list.  If the other lane is in the process of
     * sliding in with content, don't do anything.  If the other lane is off-screen with content, or can be
     * filled from the queue, raise up the lane.
     *
     * @param lane The lane that should be raised up if possible
     */
    private void raiseLane(GiftLane lane) {
        // This is called when a lane finishes sliding in, so it only rises when something is ready
        // to take the bottom slot.
        GiftLane other = otherLane(lane);
        if (other.isInState(LaneState.OFFSCREEN_POPULATED)) {
            lane.moveToTop();
        } else if (other.isInState(LaneState.OFFSCREEN_EMPTY) && !queue.isEmpty()) {
            other.populate(queue.remove(0));
            lane.moveToTop();
        }
    }


    /**
     * While a lane stays visible, see if the lane above it should be replaced with fresh content.
     * If the other lane is in the process of sliding in with content, don't do anything.  If the other
     * lane is off-screen with content, slide that lane in.
     *
     * @param lane The lane that may need to have its content replaced.
     */
    private void slideInLane(GiftLane lane) {
        // This runs when a lane reaches TOP, to fill the bottom slot it has just left.
        GiftLane other = otherLane(lane);
        if (other.isInState(LaneState.OFFSCREEN_POPULATED)) {
            other.slideIn();
        } else if (other.isInState(LaneState.OFFSCREEN_EMPTY) && !queue.isEmpty()) {
            other.populate(queue.remove(0));
            other.slideIn();
        }
    }


    /**
     * Where the magic happens.  Enqueue an animating gift message to be added.  If it's similar to something that
     * is already in the queue, increment the multiplier.  If a lane is in the process of fading out or is
     * available to join by replacing an offscreen gift, the item will go straight to the animation lane.  If
     * not, it will be added to the queue to join the next available lane.
     *
     * @param senderName Sender of the gift
     * @param key String key for the sender
     * @param avatarUrl Avatar URL of the sender.
     * @param message Message content, if any
     * @param pinned Whether the gift can be stacked or not
     * @return Gift multiplier
     */
    public int enqueueMessage(String senderName, String key, String avatarUrl, String message, String giftUrl, boolean pinned, @NonNull String streakId) {
        GiftMessage giftMessage = new GiftMessage(senderName, key, avatarUrl, message, giftUrl, pinned, streakId);
        // A message matching an active lane only bumps that lane's count and never enters the
        // queue.
        for (GiftLane lane : lanes) {
            if (lane.matchesMessage(giftMessage)) {
                lane.bumpMultiplier();
                return lane.getMultiplier();
            }
        }
        if (!queue.isEmpty()) {
            // Unpinned messages merge only with the last queued entry, so matching messages that
            // arrive in a row merge, but ones split by another message stay separate.
            if (!pinned) {
                GiftMessage last = queue.get(queue.size() - 1);
                // An unpinned copy that matches the last entry raises that entry's count, and that
                // count is returned instead of 0.
                if (last.matches(giftMessage)) {
                    last.incrementCount();
                    return last.getCount();
                } else {
                    queue.add(giftMessage);
                }
            } else {
                //insert pinned messages right after the pinned ones already queued
                int idx = 0;
                // Pinned messages go after the run of pinned ones at the head of the queue and
                // before all unpinned ones, keeping FIFO order among pinned messages.
                for (int i=0; i<queue.size(); i++) {
                    if (!queue.get(i).pinned) break;
                    idx = i + 1;
                }
                queue.add(idx,giftMessage);
            }
        } else {
            // The queue is empty here, so an empty lane can take the message right away.
            GiftLane fadingLane = laneInState(LaneState.OFFSCREEN_EMPTY);
            if (fadingLane != null) {
                GiftLane secondLane = otherLane(fadingLane);
                fadingLane.populate(giftMessage);
                // If the other lane sits at BOTTOM (or is OFFSCREEN_POPULATED), it is moved up
                // first, and its end action slides this lane in.
                if (secondLane.isInState(LaneState.TOP) || secondLane.isInState(LaneState.OFFSCREEN_EMPTY)) {
                    fadingLane.slideIn();
                } else {
                    secondLane.moveToTop();
                }

            } else {
                queue.add(giftMessage);
            }
        }
        // Zero means the message was queued or shown as new, not merged.
        return 0;
    }

    /**
     * Get whatever lane is not the one passed in
     *
     * @param lane Lane to search for the "other"
     * @return Whatever lane is not the one passed in
     */
    GiftLane otherLane(@NonNull GiftLane lane) {
        // This only works with exactly two lanes, and it relies on the index each lane was built
        // with.
        return lane.index == 0 ? lanes[1] : lanes[0];
    }

    /**
     * Get a lane that is in the passed state - possibly null
     *
     * @param state The state to search for
     * @return The desired lane, if found in that state, or null
     */
    private GiftLane laneInState(LaneState state) {
        for (GiftLane lane : lanes) {
            if (lane.isInState(state)) {
                return lane;
            }
        }
        return null;
    }

    public void clear() {
        queue.clear();
        for (GiftLane lane : lanes) {
            lane.reset();
        }
    }

    static class GiftMessage {
        String senderName;
        String key;
        String avatarUrl;
        String message;
        String giftUrl;
        boolean pinned;
        @NonNull
        String streakId;
        int count = 1;

        GiftMessage(String senderName, String key, String avatarUrl, String message, String giftUrl, boolean pinned, @NonNull String streakId) {
            this.senderName = senderName;
            this.key = key;
            this.avatarUrl = avatarUrl;
            this.message = message;
            this.giftUrl = giftUrl;
            this.pinned = pinned;
            this.streakId = streakId;
        }

        /**
         * A pinned message never matches, so it never merges with another message. Otherwise the
         * key and streakId must both be equal.
         */
        boolean matches(@NonNull GiftMessage other) {
            boolean result = false;
            if (this.pinned) {
                return result;
            }
            if (key.equals(other.key)) {
                result = streakId.equals(other.streakId);
            }
            return result;
        }

        void incrementCount() {
            count++;
        }

        int getCount() {
            return count;
        }

    }

    /**
     * Holds state for each lane including the viewholder, current message, etc.
     */
    class GiftLane {

        //how high the number can go before it reaches its fully scaled size
        private final int maxCount = 50;
        //colors of the number: yellow -> pink
        private final int[] startColor = {255, 255, 0};
        private final int[] endColor = {255, 0, 204};
        //text size of the number
        private final float startSize = 26f;
        private final float endSize = 36f;

        //lets the fade tasks reach the enclosing view
        final AnimatingGiftMessagesView outer = AnimatingGiftMessagesView.this;

        final ViewGroup container;
        private final TextView nameView;
        private final ImageView giftView;
        private final TextView multiplierView;
        private final TextView messageView;
        private final ImageView avatarView;
        private LaneState state;
        private final int index;
        private Runnable fadeRunnable;
        GiftMessage message;
        boolean active = false;

        GiftLane(int index, ViewGroup container) {
            this.index = index;
            this.container = container;
            nameView = container.findViewById(ViewIds.lbl_name);
            multiplierView = container.findViewById(ViewIds.lbl_multiplier);
            messageView = container.findViewById(ViewIds.lbl_message);
            avatarView = container.findViewById(ViewIds.img_avatar);
            giftView = container.findViewById(ViewIds.img_gift);

            state = LaneState.OFFSCREEN_EMPTY;

            reset();
        }

        /**
         * Set lane back to initial state
         */
        public void reset() {
            // Cancelling any pending fade keeps an old timer from hiding content that is shown
            // later.
            removeCallbacks(fadeRunnable);
            container.animate().cancel();
            container.clearAnimation();
            container.setAlpha(1f);
            container.setVisibility(INVISIBLE);
            container.setTranslationY(0);
            state = LaneState.OFFSCREEN_EMPTY;
            multiplierView.setVisibility(INVISIBLE);
            active = false;
        }


        /**
         * Get multiplier value for the current message
         */
        public int getMultiplier() {
            return message.count;
        }

        void bumpMultiplier() {
            // Once the fade starts, active is false, so new copies no longer raise the count of a
            // lane that is on its way out.
            if (!active) {
                return;
            }
            message.count++;
            if (isInState(LaneState.BOTTOM) || isInState(LaneState.TOP)) {
                updateMultiplierView();
            }
        }

        void scheduleFade() {
            // Every count update restarts the fade timer, so a lane stays visible while its streak
            // keeps growing.
            removeCallbacks(fadeRunnable);
            fadeRunnable = new LaneFadeTask(this);
            postDelayed(fadeRunnable, duration);
        }

        /**
         * Load content into the UI elements (has no effect on animation)
         */
        void populate(GiftMessage message) {
            this.message = message;

            try {
                if (avatarView != null) {
                    imageLoader.loadWithOptions(message.avatarUrl, avatarView, avatarOptions);
                }
                imageLoader.loadWithOptions(message.giftUrl, giftView, giftOptions);
            } catch (IllegalArgumentException ignored) {
                // If an image load rejects its arguments, the lane stays OFFSCREEN_EMPTY and
                // inactive, so the message is dropped.
                return;
            }


            if (nameView != null) {
                nameView.setText(message.senderName);
            }
            if (messageView != null) {
                messageView.setText(formatMessage(message.message));
            }
            state = LaneState.OFFSCREEN_POPULATED;
            active = true;
        }

        void moveToTop() {
            // Only an active lane sitting at BOTTOM moves up; it rises by its own height.
            if (LaneState.BOTTOM == state && active) {
                container.animate().translationY(-container.getHeight())
                        .withEndAction(() -> {
                            state = LaneState.TOP;
                            slideInLane(this);
                        })
                        .start();
            }
        }

        /**
         * Apply the proper wording to the view contents
         */
        private CharSequence formatMessage(String message) {
            if (!TextUtils.isEmpty(message)) {
                return getResources().getString(StringResources.sns_broadcast_gift_animating_message, message);
            } else {
                return getResources().getString(StringResources.sns_broadcast_gift_animating_message_unnamed);
            }
        }

        /**
         * Slide in the lane
         */
        void slideIn() {
            state = LaneState.BOTTOM;
            int width = container.getWidth();
            // In HORIZONTAL mode the lane enters from the left, otherwise from the right.
            float translation = direction == HORIZONTAL ? -1 * width : width;
            container.setVisibility(VISIBLE);
            container.setTranslationX(translation);
            container.animate().translationX(0)
                    .withEndAction(() -> raiseLane(this))
                    .start();
            updateMultiplierView();
            scheduleFade();
        }

        void updateMultiplierView() {
            // A count of 1 shows no multiplier, and the view stays hidden from reset().
            if (message.count > 1) {
                multiplierView.setText("x" + message.count + " ");
                updateMultiplierStyle(message.count);

                multiplierView.setVisibility(VISIBLE);
                multiplierView.setPivotX(multiplierView.getWidth()/2);
                multiplierView.setPivotY(multiplierView.getHeight()/2);
                multiplierView.setScaleX(0f);
                multiplierView.setScaleY(0f);
                multiplierView.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(300)
                        .setInterpolator(new OvershootInterpolator()).start();

                scheduleFade();
            }
        }

        public boolean matchesMessage(GiftMessage giftMessage) {
            return active && message.matches(giftMessage);
        }

        void updateMultiplierStyle(int multiplier) {
            int[] newColor = new int[]{0,0,0};
            float newSize;
            // The count is scaled linearly toward maxCount. For example, 25/50 = 0.5 gives color
            // (255,127,102) and a size of 31sp; any count of 50 or more uses the end values.
            float factor = multiplier / (float) maxCount;
            if (factor >= 1f) {
                newColor = endColor;
                newSize = endSize;
            } else {
                for (int i=0; i<3; i++) {
                    int diff = endColor[i] - startColor[i];
                    newColor[i] = (int) (startColor[i] + diff * factor);
                }
                float diff = endSize - startSize;
                newSize = startSize + diff * factor;
            }
            multiplierView.setTextColor(Color.rgb(newColor[0], newColor[1], newColor[2]));
            multiplierView.setTextSize(TypedValue.COMPLEX_UNIT_SP, newSize);
        }

        boolean isInState(LaneState check) {
            return state == check;
        }

    }

}
