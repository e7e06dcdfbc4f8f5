/*
 * Queues chat shoutouts and shows them on two SnsShoutoutLineView rows. addShoutout appends to the
 * pending list and, when that list goes from empty to one item, starts a ShoutoutTimer that ticks
 * every 100 ms. Each tick calls showNextMessage, which takes the head only when a line is free and
 * stops the timer once nothing is pending. Each sender name keeps one background, chosen from the
 * least-used of four. setup must run before a shoutout is shown, since each line loads its avatar
 * through the image loader passed there.
 */
package io.wondrous.sns.chat.ui.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;
import io.wondrous.sns.resources.DrawableRes;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.ViewIds;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SnsChatShoutoutsView extends LinearLayout implements View.OnClickListener {
    public interface ShoutoutListener {

        /**
         * A shoutout was clicked.
         *
         * @param message
         */
        void onShoutoutClicked(@NonNull ParticipantChatMessage message);
    }

    /**
     * Backgrounds handed out per sender; colorUsage counts how many names have been given each
     * index.
     */
    private static final int[] BACKGROUNDS= {
            DrawableRes.sns_chat_shoutout_background1,
            DrawableRes.sns_chat_shoutout_background2,
            DrawableRes.sns_chat_shoutout_background3,
            DrawableRes.sns_chat_shoutout_background4
    };
    /**
     * Name-to-background cache so one sender keeps the same background; clear() does not empty it.
     */
    private final Map<String, Integer> colorByName = new HashMap<>();
    private final int[] colorUsage = new int[BACKGROUNDS.length];
    private final Random random = new Random();
    private ShoutoutListener listener;
    private SnsShoutoutLineView line1;
    private SnsShoutoutLineView line2;
    /**
     * Shoutouts waiting for a free line, in arrival order; the head is always taken first.
     */
    private List<ParticipantChatMessage> pending = new LinkedList<>();
    private CountDownTimer timer;
    /**
     * Wall-clock time of the last shown shoutout; it starts at 0, so the first shoutout never
     * counts as a burst.
     */
    private long lastShownAt;

    public SnsChatShoutoutsView(Context context) {
        super(context);
        initViews(context);
    }

    public SnsChatShoutoutsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SnsChatShoutoutsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The timer is not stopped here: its next tick sees the empty list and stops itself.
     */
    public void clear() {
        pending.clear();
        line1.hide();
        line2.hide();
    }

    public void addShoutout(ParticipantChatMessage shoutout) {
        pending.add(shoutout);
        // Only the first pending item starts the timer; later items rely on the one already
        // running, which lives until the list empties.
        if (pending.size() == 1) {
            startTimer();
        }
    }

    /**
    Pull a message out of pending to be displayed, if a line is available.
    If there are no more pending, stop the timer.
     */
    final void showNextMessage() {
        // The head is removed only when a line is free; otherwise it waits for a later tick.
        if (canShowNext()) {
            ParticipantChatMessage msg = pending.remove(0);
            SnsShoutoutLineView line = availableLine();
            // A shoutout with empty text is still removed from pending, but it is not shown and
            // does not update lastShownAt.
            if (line != null && !TextUtils.isEmpty(msg.getMessage())) {
                // After a show less than 100 ms ago, a random start delay of 0 to 499 ms staggers
                // the two lines.
                int waitTime = isBurst() ? random.nextInt(500) : 0;
                line.show(msg, colorForName(msg.getParticipantName()), waitTime);
                lastShownAt = System.currentTimeMillis();
            }
        }
        if (pending.isEmpty()) {
            stopTimer();
        }
    }

    /**
     * The 100 ms threshold equals one timer interval.
     */
    private boolean isBurst() {
        long millisSinceLast = System.currentTimeMillis() - lastShownAt;
        return millisSinceLast < 100;
    }

    /**
     * Prefers line1 and uses line2 only when line1 is busy; returns null when both are showing.
     */
    private SnsShoutoutLineView availableLine() {
        SnsShoutoutLineView line = null;
        if (line1.isAvailable()) {
            line = line1;
        } else if (line2.isAvailable()) {
            line = line2;
        }
        return line;
    }

    /**
     * Example: the first four new names get indices 0, 1, 2 and 3. A fifth name finds every count
     * at 1 and gets index 0.
     */
    private int colorForName(String name) {
        if (colorByName.containsKey(name)) {
            return colorByName.get(name);
        }
        int colorIndex = leastUsedColorIndex();
        colorUsage[colorIndex]++;
        colorByName.put(name, BACKGROUNDS[colorIndex]);
        return BACKGROUNDS[colorIndex];
    }

    /**
     * The strict comparison keeps the first minimum, so ties go to the lowest index.
     */
    private int leastUsedColorIndex() {
        int minimumUsage = Integer.MAX_VALUE;
        int minimumIndex = 0;
        for (int index = 0; index < BACKGROUNDS.length; index++) {
            if (colorUsage[index] < minimumUsage) {
                minimumUsage = colorUsage[index];
                minimumIndex = index;
            }
        }
        return minimumIndex;
    }

    private boolean canShowNext() {
        return !pending.isEmpty() && availableLine() != null;
    }

    private void startTimer() {
        // Stopping any old timer first means a restart never leaves two timers ticking.
        stopTimer();
        // A total of Long.MAX_VALUE makes the countdown effectively endless, so only stopTimer
        // ends the 100 ms ticks.
        timer = new ShoutoutTimer(this, Long.MAX_VALUE, 100);
        timer.start();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Each line tags its container with the shoutout it is showing, so the tag tells which
        // message was clicked.
        ParticipantChatMessage message = (ParticipantChatMessage) v.getTag();
        if (message != null) {
            listener.onShoutoutClicked(message);
        }
    }

    public void setup(ImageLoader imageLoader, @NonNull ShoutoutListener listener) {
        line1.setup(imageLoader, this);
        line2.setup(imageLoader, this);
        this.listener = listener;
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // With attach set to true, the included rows become children of this layout, so the two
        // lines can be found below.
        LayoutInflater
                .from(context)
                .inflate(LayoutRes.sns_chat_shoutouts_container_include, this, true);

        line1 = (SnsShoutoutLineView) findViewById(ViewIds.sns_chat_shoutout_line1);
        line2 = (SnsShoutoutLineView) findViewById(ViewIds.sns_chat_shoutout_line2);
    }
}
