/*
 * Shows a streamer's monthly bonus progress as two milestone indicators, one for time and one for
 * diamonds, plus a running bonus percentage. setConfig checks the config, labels both indicators,
 * picks a start point with computeProgress, animates from there to the current progress, and then
 * saves the current progress with its month. computeProgress must run before saveMonthlyProgress,
 * or the saved value would already equal the current one. Both indicator animations update the
 * same currentPercentage field, so milestones from either track add to one shown total.
 */
package io.wondrous.sns.bonus.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.util.Preconditions

import io.wondrous.sns.bonus.MonthlyBonusProgressData
import io.wondrous.sns.bonus.StreamerBonusConfigs
import io.wondrous.sns.bonus.StreamerBonusProgressPreference
import io.wondrous.sns.bonus.currentServerTimeUtc
import io.wondrous.sns.data.model.SnsStreamerBonusConfig
import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.ViewIds
import io.wondrous.sns.util.extensions.inflate

import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Calendar

import javax.inject.Inject

import kotlin.math.pow

class BonusView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set by the injection in init, so it is ready before any call to setConfig.
     */
    @Inject
    lateinit var bonusProgressPreference: StreamerBonusProgressPreference

    /**
     * Running total shown on screen; both milestone listeners add to it.
     */
    private var currentPercentage = 0f
    private val timeFormat = NumberFormat.getInstance()
    /**
     * DOWN rounding with one to two fraction digits truncates rather than rounds, so 12.349 shows
     * as 12.34 and 5 as 5.0.
     */
    private val percentFormat = NumberFormat.getInstance().apply {
        roundingMode = RoundingMode.DOWN
        minimumFractionDigits = 1
        maximumFractionDigits = 2
    }
    /**
     * Replaced on each animateProgress call; only the latest set is kept so it can be cancelled.
     */
    private var animatorSet = AnimatorSet()

    /**
     * Inflate comes first so findViewById finds the indicators and percentage text later.
     */
    init {
        inflate(LayoutRes.sns_streamer_bonus_view)
        SnsLiveResolver.resolveSnsLive(context).streamerBonusComponent.inject(this)
    }

    /**
     * Stops the running animators so they no longer update this view's children after it leaves
     * the window.
     */
    override fun onDetachedFromWindow() {
        animatorSet.cancel()
        super.onDetachedFromWindow()
    }

    @SuppressLint("RestrictedApi")
    fun setConfig(bonusConfigs: StreamerBonusConfigs) {
        val config = bonusConfigs.bonusConfig

        // Exactly four milestones are required because toPercentageIndex maps progress to four
        // quarters; checkArgument throws IllegalArgumentException otherwise.
        Preconditions.checkArgument(
                config.timeMilestones.size == 4,
                "Size of time milestones is ${config.timeMilestones.size}, but should be 4"
        )
        Preconditions.checkArgument(
                config.diamondMilestones.size == 4,
                "Size of diamond milestones is ${config.diamondMilestones.size}, but should be 4"
        )

        // Time milestone values are divided by 60 before formatting.
        findViewById<BonusIndicator>(ViewIds.sns_bonus_time_indicator)
                .setMilestoneTexts(config.timeMilestones.map { timeFormat.format(it.value / 60) })
        findViewById<BonusIndicator>(ViewIds.sns_bonus_diamond_indicator)
                .setMilestoneTexts(config.diamondMilestones.map { timeFormat.format(it.value) })

        val progressData = bonusConfigs.currentBonusProgressData
        val progressSave = computeProgress(bonusConfigs)

        animateProgress(config, progressData, progressSave)
        saveMonthlyProgress(bonusConfigs)
    }

    /**
     * Returns the progress to start the animation from: nothing in a new month, the saved progress
     * while it does not exceed the current one, otherwise the current progress.
     */
    fun computeProgress(configs: StreamerBonusConfigs): ProgressData {
        val progressSave = bonusProgressPreference.load()
        val newProgress = configs.currentBonusProgressData
        // Compares only the month field, so the same month in a different year counts as the same
        // month.
        val isNewMonth = progressSave.month != configs.bonusConfig.currentServerTimeUtc().get(Calendar.MONTH)
        // Every one of the three fields must be at or below the current value for the save to be
        // used as the start.
        val isSameOrHigherProgress = progressSave.timeProgress <= newProgress.timeProgress
                && progressSave.bonusPercentage <= newProgress.bonusPercentage
                && progressSave.diamondsProgress <= newProgress.diamondsProgress

        // Example: saved diamonds 0.3 and current 0.5 in the same month animates from the save;
        // saved 0.6 against current 0.5 starts at the current values, so nothing moves.
        return when {
            isNewMonth -> ProgressData.Default
            isSameOrHigherProgress -> progressSave
            else -> newProgress
        }
    }

    private fun showPercentage(percentage: Float) {
        currentPercentage = percentage
        findViewById<TextView>(ViewIds.sns_bonus_percentage).text = percentFormat.format(percentage)
    }

    private fun animateProgress(
            config: SnsStreamerBonusConfig,
            animationCurrent: ProgressData,
            animationFrom: ProgressData
    ) {
        val interpolator = LinearInterpolator()

        val timeDurationInMillis = calculateDuration(animationCurrent.timeProgress - animationFrom.timeProgress)
        val timeIndicatorAnim = ObjectAnimator.ofFloat(
                findViewById<BonusIndicator>(ViewIds.sns_bonus_time_indicator),
                "progress",
                animationFrom.timeProgress,
                animationCurrent.timeProgress
        ).apply {
            this.interpolator = interpolator
            duration = timeDurationInMillis
        }

        val diamondDurationInMillis = calculateDuration(animationCurrent.diamondsProgress - animationFrom.diamondsProgress)
        val diamondIndicatorAnim = ObjectAnimator.ofFloat(
                findViewById<BonusIndicator>(ViewIds.sns_bonus_diamond_indicator),
                "progress",
                animationFrom.diamondsProgress,
                animationCurrent.diamondsProgress
        ).apply {
            this.interpolator = interpolator
            duration = diamondDurationInMillis
        }

        // Starts the text at the start point's percentage; the listeners then add milestone
        // percentages on top of it.
        showPercentage(animationFrom.bonusPercentage)

        // Each listener starts its milestone index from the start progress, so milestones already
        // passed are not added again.
        diamondIndicatorAnim.addUpdateListener(
                BonusPercentageUpdateHelper(
                        config.diamondMilestones.map { it.percentage },
                        animationFrom.diamondsProgress
                )
        )

        timeIndicatorAnim.addUpdateListener(
                BonusPercentageUpdateHelper(
                        config.timeMilestones.map { it.percentage },
                        animationFrom.timeProgress
                )
        )

        // Cancels the previous set so two sets never drive the same indicators and total at once.
        animatorSet.cancel()
        animatorSet = AnimatorSet()
        animatorSet.playTogether(diamondIndicatorAnim, timeIndicatorAnim)
        animatorSet.start()
    }

    // Duration in milliseconds: (3 ^ (delta ^ (1 / delta)) + 1) seconds
    private fun calculateDuration(milestonesDelta: Float): Long {
        // Examples: a delta of 1 gives (3^1 + 1) * 1000 = 4000 ms; 0.5 gives 3^(0.5^2) ≈ 1.316, so
        // about 2316 ms; 0 gives 1/0 = Infinity, 0^Infinity = 0, 3^0 = 1, so 2000 ms.
        val double = (1 / milestonesDelta).toDouble()
        return ((3.toDouble().pow(milestonesDelta.toDouble().pow(double)) + 1) * 1000f).toLong()
    }

    /**
     * Saves the current progress, not the animated start point, so the next setConfig animates
     * from here.
     */
    private fun saveMonthlyProgress(configs: StreamerBonusConfigs) {
        val monthlyBonusProgressData = MonthlyBonusProgressData(
                configs.bonusConfig.currentServerTimeUtc().get(Calendar.MONTH),
                configs.currentBonusProgressData
        )
        bonusProgressPreference.save(monthlyBonusProgressData)
    }

    /**
     * Listens to one indicator's animation and adds that track's milestone percentage each time
     * progress crosses a new quarter.
     */
    private inner class BonusPercentageUpdateHelper(
            private val currentPercentages: List<Float>,
            lastProgress: Float
    ) : ValueAnimator.AnimatorUpdateListener {


        private var lastIndex = toPercentageIndex(lastProgress)

        override fun onAnimationUpdate(animation: ValueAnimator?) {
            // animatedValue is a Float here because both animators come from
            // ObjectAnimator.ofFloat.
            val value = animation?.animatedValue as Float
            val newIndex = toPercentageIndex(value)
            // Ignores values below the first quarter and any index already counted.
            if (newIndex < 0 || newIndex <= lastIndex) {
                return
            }
            // Adds only the percentage at the newly reached index, so a frame that skips over a
            // quarter does not add the skipped one.
            val newPercentage = this@BonusView.currentPercentage + currentPercentages[newIndex]
            showPercentage(newPercentage)
            lastIndex = newIndex
        }

        // Each milestone covers a quarter of the progress
        private fun toPercentageIndex(progress: Float): Int {
            // Example: 0.6 / 0.25 = 2.4, which truncates to 2, giving index 1; 0.2 gives -1,
            // meaning no milestone reached; 1.0 gives index 3.
            return (progress / 0.25f).toInt() - 1
        }
    }

    /**
     * Holds progress for both tracks and the bonus percentage; the class is open so Default can
     * subclass it.
     */
    open class ProgressData(
            val diamondsProgress: Float,
            val timeProgress: Float,
            val bonusPercentage: Float
    ) {

        /**
         * All-zero start point used when a new month begins.
         */
        object Default : ProgressData(0f, 0f, 0f)
    }

    companion object
}
