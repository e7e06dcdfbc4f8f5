/*
 * Pairs a month number with bonus progress values by extending BonusView.ProgressData. The
 * secondary constructor reads the three progress fields from an existing ProgressData and passes
 * them up alongside the month.
 */
package io.wondrous.sns.bonus

import io.wondrous.sns.bonus.view.BonusView

class MonthlyBonusProgressData(val month: Int,
                               diamondsProgress: Float,
                               timeProgress: Float,
                               bonusPercentage: Float):
        BonusView.ProgressData(diamondsProgress, timeProgress, bonusPercentage) {

    constructor(month: Int, bonusProgress: BonusView.ProgressData)
            : this(month, bonusProgress.diamondsProgress, bonusProgress.timeProgress, bonusProgress.bonusPercentage)
}
