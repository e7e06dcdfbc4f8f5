/*
 * Shows one battle challenger as a photo with a coloured border, a name and a wins count, styled
 * from XML attributes when it is built. All three constructors lead to initView, which inflates
 * the layout, looks up the child views and applies the styled attributes. The host then calls
 * loadPhoto and bindNameAndWins to fill in data. The lateinit view fields are set only in
 * initView, so the public methods depend on construction having finished.
 */
package io.wondrous.sns.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import com.makeramen.roundedimageview.RoundedImageView
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.resources.ColorResources
import io.wondrous.sns.resources.DrawableRes
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.SnsStyleResources
import io.wondrous.sns.resources.StringResources
import io.wondrous.sns.resources.StyleableResources
import io.wondrous.sns.resources.ViewIds

class SnsBattlesChallengerView : ConstraintLayout {

    private lateinit var photo: RoundedImageView
    private lateinit var name: TextView
    private lateinit var wins: TextView
    private lateinit var infoContainer: View

    /**
     * Constructor for creating the view in code: it passes null attributes, so every styled value
     * falls back to its default below.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The defStyleAttr value reaches obtainStyledAttributes in its third argument, the default
     * style attribute slot, even though initView names it defStyleRes.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleRes: Int) {
        // Inflates with this view as the parent and attaches the children, so the findViewById
        // calls below can find them.
        inflate(context, LayoutRes.sns_battles_challenger, this)
        photo = findViewById(ViewIds.sns_battles_challenger_photo)
        name = findViewById(ViewIds.sns_battles_challenger_name)
        wins = findViewById(ViewIds.sns_battles_challenger_wins)
        infoContainer = findViewById(ViewIds.sns_battles_challenger_info_container)

        // The style resource slot is 0, so defaults can come only from the attribute passed in,
        // the theme or the fallbacks given to each getter.
        val array = context.obtainStyledAttributes(attrs, StyleableResources.SnsBattlesChallengerView, defStyleRes, 0)
        // getDrawable returns null when the attribute is unset, and the info container then gets
        // no background.
        val infoBackground = array.getDrawable(StyleableResources.SnsBattlesChallengerView_snsChallengerInfoBackground)
        // Falls back to the blue challenger colour when no colour attribute is given.
        val challengerColor = array.getColor(StyleableResources.SnsBattlesChallengerView_snsChallengerColor,
                ResourcesCompat.getColor(resources, ColorResources.sns_battle_challenger_blue, null)
        )
        val infoTextAppearance = array.getResourceId(StyleableResources.SnsBattlesChallengerView_snsChallengerInfoTextAppearance,
                SnsStyleResources.Sns_Battles_Challenger_TextAppearance
        )
        // Recycled only after every value has been read, because the TypedArray must not be used
        // after recycle.
        array.recycle()

        // The name and wins text share one appearance, taken from the attribute or the default
        // challenger style.
        TextViewCompat.setTextAppearance(name, infoTextAppearance)
        TextViewCompat.setTextAppearance(wins, infoTextAppearance)
        photo.borderColor = challengerColor
        infoContainer.background = infoBackground

        // Placeholder text and photo used only in the layout editor preview.
        if (isInEditMode) {
            name.text = "First and Last name"
            wins.text = "52W"
            photo.setImageResource(DrawableRes.sns_ic_profile_50)
        }
    }

    /**
     * A null URL sets the default profile drawable directly. Any other URL goes to the loader with
     * options copied from CACHE_ONLY, with the same default drawable as the error resource.
     */
    fun loadPhoto(imageLoader: ImageLoader, photoUrl: String?) {
        if (photoUrl == null) {
            photo.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.sns_ic_default_profile_50_normal))
        } else {
            val options = ImageLoader.ImageOptions.CACHE_ONLY.toBuilder()
                    .apply {
                        // fallback drawable
                        setErrorRes(DrawableRes.sns_ic_default_profile_50_normal)
                    }
                    .build()

            imageLoader.loadWithOptions(photoUrl, photo, options)
        }
    }

    /**
     * Overwrites both texts on every call, and the wins number is formatted through the wins
     * string resource rather than shown raw.
     */
    fun bindNameAndWins(name: String, wins: Int) {
        this.name.text = name
        this.wins.text = resources.getString(StringResources.sns_battles_wins, wins)
    }
}
