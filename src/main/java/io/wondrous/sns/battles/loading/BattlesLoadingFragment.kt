/*
 * Shows a pre-battle loading screen and runs the countdown until the battle starts. The screen
 * shows two challengers with names, wins and photos, a hashtag, and a title chosen from the
 * rematch and battler flags, all read from the arguments that newInstance writes. Once the view
 * exists, a posted runnable animates the constraint layout toward a second layout. A caller passes
 * an end time to updateRemainingTime, which either starts a per-second countdown or reports the
 * elapsed seconds at once. The countdown uses a scale-and-fade animation when the system animator
 * scale is above zero, and delayed view posts otherwise; both paths hide the countdown and
 * dispatch RESULT_OK through ResultDispatcher.
 */
package io.wondrous.sns.battles.loading

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.meetme.util.android.BundleUtils
import com.meetme.util.android.ResultDispatcher
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.base.BaseFragment2
import io.wondrous.sns.data.model.battles.BattleStreamer
import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.StringResources
import io.wondrous.sns.resources.ViewIds
import io.wondrous.sns.ui.SnsBattlesChallengerView
import io.wondrous.sns.util.Clock
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs

class BattlesLoadingFragment : BaseFragment2() {

    /**
     * Injected in onCreate and used only to load the two challenger photos.
     */
    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Source of the current time for updateRemainingTime, injected in onCreate.
     */
    @Inject
    lateinit var clock: Clock

    /**
     * Set in onViewCreated, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var constraintLayout: ConstraintLayout
    private lateinit var countdown: TextView

    /**
     * Kept as a field so onDestroyView can remove this exact instance from the layout's queue.
     */
    private val completeTransition = Runnable {
        val constraintSet = ConstraintSet()
        constraintSet.clone(requireContext(), LayoutRes.sns_battles_loading_complete)

        // The 500 ms AutoTransition moves the views from their loading positions to the positions
        // in the complete layout.
        val transition: Transition = AutoTransition()
        transition.setDuration(500L)
        // beginDelayedTransition must run before applyTo, so the constraint change is captured and
        // animated instead of jumping.
        TransitionManager.beginDelayedTransition(constraintLayout, transition)
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * A missing setting defaults to a scale of 1, so only an explicit 0 (animations turned off)
     * returns false; below API 17 the deprecated System setting is read.
     */
    @Suppress("DEPRECATION")
    private fun areAnimationsEnabled(): Boolean {
        val scale: Float
        val context = requireContext()
        scale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Settings.Global.getFloat(
                    context.contentResolver,
                    Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
        } else {
            Settings.System.getFloat(
                    context.contentResolver,
                    Settings.System.ANIMATOR_DURATION_SCALE, 1f)
        }
        return scale > 0f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so imageLoader and clock are set before later
        // lifecycle steps use them.
        SnsLiveResolver.resolveSnsLive(requireContext()).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.sns_battles_loading, container, false)
    }

    override fun onDestroyView() {
        // Drops a still-pending completeTransition so it cannot apply constraints to a torn-down
        // view.
        constraintLayout.removeCallbacks(completeTransition)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        constraintLayout = view.findViewById(ViewIds.sns_battles_loading_constraintLayout)
        countdown = view.findViewById(ViewIds.sns_battles_loading_countdown)

        val tag: TextView = view.findViewById(ViewIds.sns_battles_loading_tag)
        val leftChallenger: SnsBattlesChallengerView = view.findViewById(ViewIds.sns_battles_loading_challenger_left)
        val rightChallenger: SnsBattlesChallengerView = view.findViewById(ViewIds.sns_battles_loading_challenger_right)
        val title: TextView = view.findViewById(ViewIds.sns_battles_loading_title)

        // If there are no arguments, the views keep their layout defaults, but the transition is
        // still posted.
        arguments?.also { args ->
            val battlesTag = args.getString(ARG_BATTLES_TAG)
            tag.text = getString(StringResources.sns_battle_hashtag, battlesTag)

            // The !! throws NullPointerException when the name key is missing; a missing wins
            // count reads as 0.
            val leftName = args.getString(ARG_LEFT_CHALLENGER_NAME)!!
            leftChallenger.bindNameAndWins(leftName, args.getInt(ARG_LEFT_CHALLENGER_WINS))
            val rightName = args.getString(ARG_RIGHT_CHALLENGER_NAME)!!
            rightChallenger.bindNameAndWins(rightName, args.getInt(ARG_RIGHT_CHALLENGER_WINS))

            leftChallenger.loadPhoto(imageLoader, args.getString(ARG_LEFT_CHALLENGER_PHOTO))
            rightChallenger.loadPhoto(imageLoader, args.getString(ARG_RIGHT_CHALLENGER_PHOTO))

            val isBattler = args.getBoolean(ARG_IS_BATTLER, false)
            // Rematch wins over battler: rematch=true with battler=true still shows the rematch
            // title.
            title.setText(when {
                args.getBoolean(ARG_IS_REMATCH, false) -> StringResources.sns_battles_rematch_title
                isBattler -> StringResources.sns_battles_loading_get_ready
                else -> StringResources.sns_battles_loading_get_ready_viewer
            })
        }

        // Posting defers the transition until after the first layout pass, so it animates from the
        // loading positions.
        constraintLayout.post(completeTransition)
    }

    /**
     * onTick writes the remaining seconds into the countdown text; onDone hides it and dispatches
     * RESULT_OK with no data.
     */
    private fun startCountdown(countdownTimeSeconds: Long) {
        val onTick: (Long) -> Unit = { time -> countdown.text = time.toString() }
        val onDone: () -> Unit = {
            countdown.visibility = View.GONE
            ResultDispatcher.dispatchActivityResult(this, Activity.RESULT_OK, null)
        }

        if (areAnimationsEnabled()) {
            animateCountdown(countdownTimeSeconds, onTick, onDone)
        } else {
            scheduleCountdown(countdownTimeSeconds, onTick, onDone)
        }
    }

    /**
     * Returns false when a countdown was started and true when the end had already passed and the
     * result was dispatched at once. Example: end 1000 s at 997,500 ms leaves 2,500 ms, which
     * truncates to 2, so a 2-second countdown starts. At 1,003,400 ms the -3,400 ms truncates to
     * -3, so 3 is sent as the elapsed time. With 800 ms left the value is 0, which counts as ended
     * with 0 elapsed.
     */
    fun updateRemainingTime(endTimeSeconds: Long): Boolean {
        val currentTimeMillis = clock.currentTimeMillis()
        val remaining = TimeUnit.SECONDS.toMillis(endTimeSeconds) - currentTimeMillis
        val countdownTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(remaining)

        return if (countdownTimeSeconds > 0) {
            startCountdown(countdownTimeSeconds)
            false
        } else {
            val elapsedTimeSeconds = abs(countdownTimeSeconds)
            ResultDispatcher.dispatchActivityResult(this, Activity.RESULT_OK, Intent().putExtra(EXTRA_ELAPSED_TIME, elapsedTimeSeconds.toInt()))
            true
        }
    }

    /**
     * The first run comes one second after the call. With seconds=3, the display shows 2 after 1 s
     * and 1 after 2 s, and onDone fires at 3 s; until the first tick the text is whatever was
     * there before.
     */
    private fun scheduleCountdown(
        seconds: Long,
        onTick: (seconds: Long) -> Unit,
        onDone: () -> Unit
    ) {
        val interval = TimeUnit.SECONDS.toMillis(1L)
        val runnable = object : Runnable {
            // Each call builds its own runnable, so each countdown keeps its own counter.
            var remainder = seconds
            override fun run() {
                --remainder
                if (remainder <= 0) {
                    onDone()
                } else {
                    onTick(remainder)
                    // If the view is already gone, view is null and the chain stops silently, so
                    // onDone is never called.
                    view?.postDelayed(this, interval)
                }
            }
        }
        view?.postDelayed(runnable, interval)
    }

    /**
     * Each one-second pass scales the countdown text to twice its size about its centre while
     * fading it out. When the fade ends, the counter steps the same way scheduleCountdown does and
     * the same set is restarted.
     */
    private fun animateCountdown(
        seconds: Long,
        onTick: (seconds: Long) -> Unit,
        onDone: () -> Unit
    ) {
        val scale = ScaleAnimation(
            1.0f, 2.0f, 1.0f, 2.0f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        val fade = AlphaAnimation(1.0f, 0.0f)

        val animationSet = AnimationSet(true).apply {
            addAnimation(scale)
            addAnimation(fade)
        }

        // The listener sits on the fade alone; it shares the set's duration, so its end marks the
        // end of each one-second pass.
        fade.setAnimationListener(object : Animation.AnimationListener {
                var remainder = seconds

                override fun onAnimationStart(animation: Animation?) {
                }
                override fun onAnimationEnd(animation: Animation?) {
                    --remainder
                    if (remainder <= 0) {
                        onDone()
                    } else {
                        onTick(remainder)

                        // animates next second
                        animationSet.reset()
                        countdown.startAnimation(animationSet)
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })

        // A duration set on an AnimationSet is pushed to its child animations, so the scale and
        // the fade both last one second.
        animationSet.duration = TimeUnit.SECONDS.toMillis(1L)
        countdown.startAnimation(animationSet)
    }

    companion object {

        /**
         * Result extra key; its value is the whole seconds past the end time, as an Int.
         */
        const val EXTRA_ELAPSED_TIME = "EXTRA_ELAPSED_TIME"

        /**
         * Only newInstance writes these keys, and only onViewCreated reads them.
         */
        private const val ARG_BATTLES_TAG = "ARG_BATTLES_TAG"
        private const val ARG_LEFT_CHALLENGER_NAME = "ARG_LEFT_CHALLENGER_NAME"
        private const val ARG_LEFT_CHALLENGER_PHOTO = "ARG_LEFT_CHALLENGER_PHOTO"
        private const val ARG_LEFT_CHALLENGER_WINS = "ARG_LEFT_CHALLENGER_WINS"
        private const val ARG_RIGHT_CHALLENGER_NAME = "ARG_RIGHT_CHALLENGER_NAME"
        private const val ARG_RIGHT_CHALLENGER_PHOTO = "ARG_RIGHT_CHALLENGER_PHOTO"
        private const val ARG_RIGHT_CHALLENGER_WINS = "ARG_RIGHT_CHALLENGER_WINS"
        private const val ARG_IS_BATTLER = "ARG_IS_BATTLER"
        private const val ARG_IS_REMATCH = "ARG_IS_REMATCH"

        /**
         * Convenience form that is never a rematch and takes each side's wins from the streamer's
         * winsCount.
         */
        @JvmStatic
        fun newInstance(
            leftChallenger: BattleStreamer,
            rightChallenger: BattleStreamer,
            battlesTag: String,
            isBattler: Boolean
        ): BattlesLoadingFragment {
            return newInstance(leftChallenger, rightChallenger, battlesTag, isBattler, false,
                    leftChallenger.winsCount, rightChallenger.winsCount)
        }

        /**
         * Takes the wins counts separately, so the caller may show counts other than the
         * streamers' own winsCount.
         */
        @JvmStatic
        fun newInstance(
            leftChallenger: BattleStreamer,
            rightChallenger: BattleStreamer,
            battlesTag: String,
            isBattler: Boolean,
            isRematch: Boolean,
            leftChallengerWins: Int,
            rightChallengerWins: Int
        ): BattlesLoadingFragment {
            return BattlesLoadingFragment().apply {
                // Builds the arguments Bundle that onViewCreated reads back; each photo key holds
                // the profile's square picture.
                setArguments(BundleUtils.Builder().apply {
                    putString(ARG_BATTLES_TAG, battlesTag)

                    putString(ARG_LEFT_CHALLENGER_NAME, leftChallenger.profile.fullName)
                    putString(ARG_LEFT_CHALLENGER_PHOTO, leftChallenger.profile.profilePicSquare)
                    putInt(ARG_LEFT_CHALLENGER_WINS, leftChallengerWins)

                    putString(ARG_RIGHT_CHALLENGER_NAME, rightChallenger.profile.fullName)
                    putString(ARG_RIGHT_CHALLENGER_PHOTO, rightChallenger.profile.profilePicSquare)
                    putInt(ARG_RIGHT_CHALLENGER_WINS, rightChallengerWins)

                    putBoolean(ARG_IS_BATTLER, isBattler)
                    putBoolean(ARG_IS_REMATCH, isRematch)
                }.build())
            }
        }
    }

}
