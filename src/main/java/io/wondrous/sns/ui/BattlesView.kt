/*
 * Runs the overlay for one battle between two broadcasters, with each side's video, score, follow
 * and gift controls, and a single countdown that drives the battle status. The durations are
 * stored first by setBattleInfo. startBattle then uses up the stored round length, switches to
 * LAST_CALL near the end, and moves into a cool-down, which may show the rematch prompt. Scores
 * live in two local totals, and each change redraws the scorebar from both totals. There is only
 * one CountDownTimer, and runTimer cancels it before starting another, so a round timer and a
 * cool-down timer never run at once. Every outgoing event and the follow state go through the
 * optional listener.
 */
package io.wondrous.sns.ui

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import io.wondrous.sns.BaseHostAppConfig
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.R
import io.wondrous.sns.data.model.SnsTopFan
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.battles.BattleRematchStatus
import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.ui.views.SnsBattlesChallengerHeaderView
import io.wondrous.sns.ui.views.SnsBattlesRematchView
import io.wondrous.sns.ui.views.SnsBattlesScorebarView
import io.wondrous.sns.ui.views.SnsBattlesStatusView
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The battle overlay of a broadcast: both challengers' video, their headers, scores, top fans and
 * gifts, the round and cool-down timers and the rematch prompt.
 */
class BattlesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Some members are click callbacks. The follow queries are different: the view asks them again
     * each time it rebinds a follow button, so the answers must already show any toggle that was
     * just made.
     */
    interface BattlesViewListener {
        fun onUserDetailsClicked(details: SnsUserDetails)
        fun onCloseClicked()
        fun onLeftFollowToggled()
        fun isLeftFollowed(): Boolean
        fun isLeftFollowVisible(): Boolean
        fun onRightFollowToggled()
        fun isRightFollowed(): Boolean
        fun isRightFollowVisible(): Boolean
        fun onLeftGiftClicked()
        fun onRightGiftClicked()
        fun onLeftHeaderClicked()
        fun onRightHeaderClicked()
        fun onVisibilityToggled(newVisibility: Int)
        fun onRematchCanceled()
        fun onRoundEnded()
        fun canRematch(): Boolean
        fun onSenderClicked(userId: String)
        fun onStatusChanged(battleStatus: SnsBattlesStatusView.Status)
    }

    /**
     * Set by injectBattlesView in init. In edit mode that step is skipped, so this stays unset
     * there and reading it throws.
     */
    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var appSpecifics: BaseHostAppConfig

    /**
     * Every use goes through a safe call. With no listener set, clicks do nothing and the follow
     * queries return null, which bindFollow treats as hidden and not followed.
     */
    private var listener: BattlesViewListener? = null

    private val leftContainer: ViewGroup
    private val rightContainer: ViewGroup
    private val leftHeader: SnsBattlesChallengerHeaderView
    private val rightHeader: SnsBattlesChallengerHeaderView
    private val scorebar: SnsBattlesScorebarView
    private val statusView: SnsBattlesStatusView
    private val rematchView: SnsBattlesRematchView
    private val timerView: TextView
    private val tagView: TextView
    private val leftGift: Button
    private val rightGift: Button
    private val leftFollow: Button
    private val rightFollow: Button
    private val leftFans: LinearLayout
    private val rightFans: LinearLayout
    private val leftGiftMessage: TextView
    private val rightGiftMessage: TextView
    private val leftWinner: TextView
    private val rightWinner: TextView

    /**
     * Running vote totals shown by the scorebar. setLeft/RightChallenger replace them,
     * addLeft/RightScore add to them, and prepareRematch and reset set them to zero.
     */
    private var leftScore = 0
    private var rightScore = 0
    /**
     * Round length waiting to be started. startBattle reads it and sets it to zero, so each value
     * from setBattleInfo starts at most one round.
     */
    private var roundSeconds = 0
    private var coolDownSeconds = 0
    /**
     * LAST_CALL starts once the whole seconds left drop to this value or below.
     */
    private var lastCallSeconds = 0
    /**
     * The one active countdown. It is set to null when it finishes and by reset.
     */
    private var timer: CountDownTimer? = null

    /**
     * Win counts are read from the headers, so they include any incrementWins made by showWinner.
     */
    val leftUserWins: Int get() = leftHeader.userWins
    val rightUserWins: Int get() = rightHeader.userWins
    val sentRematchRequest: Boolean get() = rematchView.sentRequest
    val battleStatus: SnsBattlesStatusView.Status? get() = statusView.status
    val totalLeftScore: Int get() = leftScore
    val totalRightScore: Int get() = rightScore

    init {
        // Attaching to this view makes the layout's children its own, so the findViewById calls
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.sns_battles_view, this, true)
        leftContainer = findViewById(R.id.sns_battles_left_container)
        rightContainer = findViewById(R.id.sns_battles_right_container)
        leftHeader = findViewById(R.id.sns_battles_left_header)
        rightHeader = findViewById(R.id.sns_battles_right_header)
        scorebar = findViewById(R.id.sns_battles_scorebar)
        statusView = findViewById(R.id.sns_battles_status)
        rematchView = findViewById(R.id.sns_battles_rematch)
        timerView = findViewById(R.id.sns_battles_timer)
        tagView = findViewById(R.id.sns_battles_tag)
        leftGift = findViewById(R.id.sns_battles_left_gift)
        rightGift = findViewById(R.id.sns_battles_right_gift)
        leftFollow = findViewById(R.id.sns_battles_left_follow)
        rightFollow = findViewById(R.id.sns_battles_right_follow)
        leftFans = findViewById(R.id.sns_battles_left_fans)
        rightFans = findViewById(R.id.sns_battles_right_fans)
        leftGiftMessage = findViewById(R.id.sns_battles_left_gift_message)
        rightGiftMessage = findViewById(R.id.sns_battles_right_gift_message)
        leftWinner = findViewById(R.id.sns_battles_left_winner)
        rightWinner = findViewById(R.id.sns_battles_right_winner)

        leftHeader.setOnClickListener { listener?.onLeftHeaderClicked() }
        rightHeader.setOnClickListener { listener?.onRightHeaderClicked() }
        leftGift.setOnClickListener { listener?.onLeftGiftClicked() }
        rightGift.setOnClickListener { listener?.onRightGiftClicked() }
        // After the toggle the button is rebound from the listener's answers. It only shows the
        // new state if onLeftFollowToggled has already updated what isLeftFollowed returns.
        leftFollow.setOnClickListener { listener?.onLeftFollowToggled(); updateLeftStreamer() }
        rightFollow.setOnClickListener { listener?.onRightFollowToggled(); updateRightStreamer() }
        findViewById<View>(R.id.sns_battles_close).setOnClickListener { listener?.onCloseClicked() }
        // Accepting the rematch is reported as onRoundEnded, and rejecting it as
        // onRematchCanceled.
        rematchView.listener = object : SnsBattlesRematchView.RematchListener {
            override fun onRejectClicked() {
                listener?.onRematchCanceled()
            }

            override fun onAcceptClicked() {
                listener?.onRoundEnded()
            }
        }

        // Skipped in the layout editor, where dependency resolution is not available.
        if (!isInEditMode) {
            SnsLiveResolver.resolveSnsLive(context).injectBattlesView(this)
        }
    }

    fun setListener(listener: BattlesViewListener?) {
        this.listener = listener
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun isShowing(): Boolean = visibility == View.VISIBLE

    fun setLeftChallengerSurfaceView(surfaceView: SurfaceView) = attachSurface(leftContainer, surfaceView)

    fun setRightChallengerSurfaceView(surfaceView: SurfaceView) = attachSurface(rightContainer, surfaceView)

    /**
     * A view may have only one parent, so the surface is taken out of its old parent first. If it
     * weren't, addView would throw. Clearing the container keeps at most one surface on each side.
     */
    private fun attachSurface(container: ViewGroup, surfaceView: SurfaceView) {
        (surfaceView.parent as? ViewGroup)?.removeView(surfaceView)
        container.removeAllViews()
        container.addView(surfaceView)
    }

    /**
     * The diamonds go to the header as a Long. The votes replace the left total, and the scorebar
     * is redrawn with the right side's current total.
     */
    fun setLeftChallenger(name: String, wins: Int, diamonds: Int, votes: Int) {
        leftHeader.bind(name, wins, diamonds.toLong())
        leftScore = votes
        scorebar.setScores(leftScore, rightScore)
        updateLeftStreamer()
    }

    fun setRightChallenger(name: String, wins: Int, diamonds: Int, votes: Int) {
        rightHeader.bind(name, wins, diamonds.toLong())
        rightScore = votes
        scorebar.setScores(leftScore, rightScore)
        updateRightStreamer()
    }

    fun updateLeftStreamer() = bindFollow(leftFollow, listener?.isLeftFollowVisible(), listener?.isLeftFollowed())

    fun updateRightStreamer() = bindFollow(rightFollow, listener?.isRightFollowVisible(), listener?.isRightFollowed())

    /**
     * A null answer counts as false, so the button is gone and not activated, and it shows the
     * follow text.
     */
    private fun bindFollow(button: Button, visible: Boolean?, followed: Boolean?) {
        button.visibility = if (visible == true) View.VISIBLE else View.GONE
        button.isActivated = followed == true
        button.setText(if (followed == true) R.string.sns_battles_following else R.string.sns_battles_follow)
    }

    fun setGiftButtonVisibility(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        leftGift.visibility = visibility
        rightGift.visibility = visibility
    }

    fun setLeftTopFans(fans: List<SnsTopFan>) = bindFans(leftFans, fans)

    fun setRightTopFans(fans: List<SnsTopFan>) = bindFans(rightFans, fans)

    /**
     * Rebuilds the list from scratch with at most TOP_FANS_SHOWN rows. Each row shows the fan's
     * full name and opens that profile when tapped.
     */
    private fun bindFans(container: LinearLayout, fans: List<SnsTopFan>) {
        container.removeAllViews()
        fans.take(TOP_FANS_SHOWN).forEach { fan ->
            val view = TextView(context)
            view.text = fan.profile.fullName
            view.setTextColor(resources.getColor(android.R.color.white))
            view.setOnClickListener { listener?.onUserDetailsClicked(fan.profile) }
            container.addView(view)
        }
    }

    /**
     * The same amount goes to both the total and the header's diamonds. For example, with
     * leftScore 10, addLeftScore(5) makes it 15, and the scorebar gets (15, rightScore).
     */
    fun addLeftScore(votes: Int) {
        leftScore += votes
        leftHeader.addDiamonds(votes.toLong())
        scorebar.setScores(leftScore, rightScore)
    }

    fun addRightScore(votes: Int) {
        rightScore += votes
        rightHeader.addDiamonds(votes.toLong())
        scorebar.setScores(leftScore, rightScore)
    }

    fun showLeftGiftMessage(giftingUserId: String, gift: VideoGiftProduct?) = showGiftMessage(leftGiftMessage, giftingUserId, gift)

    fun showRightGiftMessage(giftingUserId: String, gift: VideoGiftProduct?) = showGiftMessage(rightGiftMessage, giftingUserId, gift)

    /**
     * Uses the gift's name when one is given, and the no-data text otherwise. Tapping the message
     * reports the sender's id, and a delayed post hides the message after GIFT_MESSAGE_MILLIS.
     */
    private fun showGiftMessage(view: TextView, giftingUserId: String, gift: VideoGiftProduct?) {
        view.text = if (gift != null) resources.getString(R.string.sns_battles_gift_message, gift.name)
        else resources.getString(R.string.sns_battles_gift_message_no_data)
        view.setOnClickListener { listener?.onSenderClicked(giftingUserId) }
        view.visibility = View.VISIBLE
        view.removeCallbacks(null)
        view.postDelayed({ view.visibility = View.GONE }, GIFT_MESSAGE_MILLIS)
    }

    /**
     * The left challenger won; the count is the time left until the battle ends, which runs as
     * the cool-down.
     */
    fun showLeftWinner(seconds: Int) = showWinner(leftWinner, leftHeader, seconds)

    fun showRightWinner(seconds: Int) = showWinner(rightWinner, rightHeader, seconds)

    /**
     * Shows the winner label and adds a win to that header. A positive count starts the cool-down,
     * which replaces whatever timer is running. Zero or less leaves the current timer alone.
     */
    private fun showWinner(winner: TextView, header: SnsBattlesChallengerHeaderView, seconds: Int) {
        winner.visibility = View.VISIBLE
        header.incrementWins()
        if (seconds > 0) {
            startCoolDown(seconds)
        }
    }

    /**
     * Only stores the durations. The round length shows at once, for example 125 shows as minutes
     * 2 and seconds 5. A null or empty tag clears the hashtag text.
     */
    fun setBattleInfo(seconds: Int, cooldownSeconds: Int, timeRemainingPillDurationSeconds: Int, tag: String?) {
        roundSeconds = seconds
        coolDownSeconds = cooldownSeconds
        lastCallSeconds = timeRemainingPillDurationSeconds
        tagView.text = if (tag.isNullOrEmpty()) null else resources.getString(R.string.sns_battle_hashtag, tag)
        showTime(seconds)
    }

    /**
     * Starts the round timer; false when no round time is set, so the caller sets the time left
     * and starts again.
     */
    fun startBattle(): Boolean {
        if (roundSeconds <= 0) {
            return false
        }
        val seconds = roundSeconds
        // Cleared before the timer starts, so a second call without a new setBattleInfo returns
        // false.
        roundSeconds = 0
        leftWinner.visibility = View.GONE
        rightWinner.visibility = View.GONE
        rematchView.visibility = View.GONE
        setStatus(SnsBattlesStatusView.Status.ACTIVE)
        // The status check makes LAST_CALL fire only once. For example, with a 60-second round and
        // lastCallSeconds 10, it switches on the tick that reports 10. When the round finishes,
        // the stored coolDownSeconds starts.
        runTimer(seconds, tick = { left ->
            if (left <= lastCallSeconds && statusView.status != SnsBattlesStatusView.Status.LAST_CALL) {
                setStatus(SnsBattlesStatusView.Status.LAST_CALL)
            }
        }, done = { startCoolDown(coolDownSeconds) })
        return true
    }

    /**
     * Called both at the end of a round and from showWinner. The rematch prompt appears only when
     * the listener says canRematch, and it is hidden when the countdown finishes. The status stays
     * COOL_DOWN after that.
     */
    fun startCoolDown(seconds: Int) {
        setStatus(SnsBattlesStatusView.Status.COOL_DOWN)
        if (listener?.canRematch() == true) {
            rematchView.updateStatus(BattleRematchStatus.RESET)
            rematchView.visibility = View.VISIBLE
        }
        runTimer(seconds, tick = {}, done = { rematchView.visibility = View.GONE })
    }

    /**
     * Stops the countdown and clears the scores and overlays. The header wins, the status and the
     * stored durations are kept.
     */
    fun prepareRematch() {
        timer?.cancel()
        leftScore = 0
        rightScore = 0
        scorebar.setScores(0, 0)
        leftWinner.visibility = View.GONE
        rightWinner.visibility = View.GONE
        rematchView.visibility = View.GONE
    }

    fun setRematchStatus(status: BattleRematchStatus) {
        rematchView.visibility = View.VISIBLE
        rematchView.updateStatus(status)
    }

    /**
     * Returns the view to an empty state. Because roundSeconds is zero, startBattle returns false
     * until setBattleInfo is called again. The cool-down and last-call lengths are kept.
     */
    fun reset() {
        timer?.cancel()
        timer = null
        leftContainer.removeAllViews()
        rightContainer.removeAllViews()
        leftScore = 0
        rightScore = 0
        roundSeconds = 0
        scorebar.setScores(0, 0)
        statusView.status = null
        timerView.text = null
        tagView.text = null
        leftFans.removeAllViews()
        rightFans.removeAllViews()
        leftWinner.visibility = View.GONE
        rightWinner.visibility = View.GONE
        leftGiftMessage.visibility = View.GONE
        rightGiftMessage.visibility = View.GONE
        rematchView.visibility = View.GONE
    }

    /**
     * Every change is reported to the listener, even when the status is the same as before.
     */
    private fun setStatus(status: SnsBattlesStatusView.Status) {
        statusView.status = status
        listener?.onStatusChanged(status)
    }

    private fun runTimer(seconds: Int, tick: (Int) -> Unit, done: () -> Unit) {
        timer?.cancel()
        showTime(seconds)
        timer = object : CountDownTimer(TimeUnit.SECONDS.toMillis(seconds.toLong()), TICK_MILLIS) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up to whole seconds, so the first tick shows the full count. For example,
                // 59,995 ms plus 999 gives 60,994 ms, which is 60 s rather than 59.
                val left = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished + TICK_MILLIS - 1).toInt()
                showTime(left)
                tick(left)
            }

            // The field is cleared before done runs, so done can start the next timer through
            // runTimer.
            override fun onFinish() {
                showTime(0)
                timer = null
                done()
            }
        }.start()
    }

    private fun showTime(seconds: Int) {
        // Negative values show as 0. The format gets whole minutes and the remaining seconds, so
        // 125 gives 2 and 5.
        val left = maxOf(seconds, 0)
        timerView.text = resources.getString(R.string.sns_battles_timer_format, left / 60, left % 60)
    }

    override fun onDetachedFromWindow() {
        // Stops the ticks so that no status or text updates run after the view has left the
        // window.
        timer?.cancel()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val TOP_FANS_SHOWN = 3
        const val GIFT_MESSAGE_MILLIS = 3000L
        const val TICK_MILLIS = 1000L
    }
}
