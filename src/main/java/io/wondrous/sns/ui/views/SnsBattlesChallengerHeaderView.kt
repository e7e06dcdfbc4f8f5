/*
 * Shows a challenger's name, wins and diamond total in a header, with a text appearance for each
 * field taken from XML attributes. bind sets all three values and replaces the stored counts.
 * incrementWins and addDiamonds then update the display from those stored counts, so they count on
 * from whatever bind last set. userWins can be read from outside but is changed only inside this
 * class.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import com.meetme.util.CountFormatter
import io.wondrous.sns.resources.DimenRes
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.SnsStyleResources
import io.wondrous.sns.resources.StringResources
import io.wondrous.sns.resources.StyleableResources
import io.wondrous.sns.resources.DrawableRes
import io.wondrous.sns.resources.ViewIds
import io.wondrous.sns.util.extensions.inflate

class SnsBattlesChallengerHeaderView : ConstraintLayout {

    private lateinit var name: TextView
    private lateinit var wins: TextView
    private lateinit var diamonds: TextView

    /**
     * Running diamond total behind the diamonds text; bind replaces it and addDiamonds adds to it.
     */
    private var diamondCount = 0L
    var userWins: Int = 0
        private set

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleRes: Int) {
        inflate(LayoutRes.sns_battle_challenger_header, true)
        name = findViewById(ViewIds.sns_challenger_header_name)
        wins = findViewById(ViewIds.sns_challenger_header_wins)
        diamonds = findViewById(ViewIds.sns_challenger_header_diamonds)
        // apply reads the three appearances with the TypedArray as receiver and then recycles it.
        // The name falls back to the name style, while wins and diamonds share the secondary
        // style.
        context.obtainStyledAttributes(attrs, StyleableResources.SnsBattlesChallengerHeaderView, defStyleRes, 0).apply {
            TextViewCompat.setTextAppearance(
                name, getResourceId(
                    StyleableResources.SnsBattlesChallengerHeaderView_snsNameTextAppearance,
                    SnsStyleResources.SnsChallengersHeaderViewStyle_TextAppearance_Name
                )
            )
            TextViewCompat.setTextAppearance(
                wins, getResourceId(
                    StyleableResources.SnsBattlesChallengerHeaderView_snsWinsTextAppearance,
                    SnsStyleResources.SnsChallengersHeaderViewStyle_TextAppearance_Secondary
                )
            )
            TextViewCompat.setTextAppearance(
                diamonds, getResourceId(
                    StyleableResources.SnsBattlesChallengerHeaderView_snsDiamondsTextAppearance,
                    SnsStyleResources.SnsChallengersHeaderViewStyle_TextAppearance_Secondary
                )
            )
            recycle()
        }

        // Sample values and the red header background, used only in the layout editor preview.
        if (isInEditMode) {
            name.text = "First and Last name"
            wins.text = "45W"
            diamonds.text = "23,400"
            setBackgroundResource(DrawableRes.sns_battle_challenger_header_bg_red)
        }
    }

    /**
     * Adds one to the stored count and reformats it, so 45 becomes 46. The count starts from 0 if
     * bind was never called.
     */
    fun incrementWins() {
        userWins++
        wins.text = resources.getString(StringResources.sns_battles_wins, userWins)
    }

    /**
     * The name gets the full maximum width minus grid padding on both sides. For example, 300 px
     * with 8 px padding leaves 284 px for the name.
     */
    override fun setMaxWidth(maxWidth: Int) {
        super.setMaxWidth(maxWidth)
        name.maxWidth =
            maxWidth - resources.getDimensionPixelSize(DimenRes.sns_grid_padding) * 2
    }

    fun bind(name: String, wins: Int, diamonds: Long) {
        // Replaces userWins rather than adding to it, so later incrementWins calls count up from
        // this value.
        this.userWins = wins
        this.name.text = name
        this.wins.text = resources.getString(StringResources.sns_battles_wins, userWins)
        this.diamondCount = diamonds
        this.diamonds.text = CountFormatter.formatFull(diamondCount)
    }

    /**
     * Adds the purchase to the running total and redraws the text. For example, 23400 plus 600
     * gives 24000, which formatFull then renders.
     */
    fun addDiamonds(diamondsFromPurchase: Long) {
        diamondCount += diamondsFromPurchase
        diamonds.text = CountFormatter.formatFull(diamondCount)
    }
}
