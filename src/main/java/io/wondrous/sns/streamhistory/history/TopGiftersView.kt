/*
 * Horizontal RecyclerView that shows as many top gifters as fit across its width, followed by a
 * fixed "more" view. A MergeAdapter joins a TopGifterAdapter with that more view. The ImageLoader
 * is injected at the start of init, because the gifter adapter is built with it just after.
 * setTopGifters stores the list, and updateItems trims it to the available width once the width is
 * known, either at once or in the next onSizeChanged.
 */
package io.wondrous.sns.streamhistory.history

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.recycler.merge.MergeAdapter
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.R
import io.wondrous.sns.data.model.SnsHistoryTopGifter
import io.wondrous.sns.di.SnsLiveResolver
import javax.inject.Inject

class TopGiftersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /**
     * Filled by injectTopGiftersView in init; it is only read after that call.
     */
    @Inject
    lateinit var imageLoader: ImageLoader

    private val adapter: MergeAdapter
    private val topGifterAdapter: TopGifterAdapter

    private val topGiftMoreView: View = LayoutInflater.from(context).inflate(R.layout.sns_stream_history_more_view, null, false)

    /**
     * Pixel width taken by one gifter: photo size plus margin plus item padding. It is read from
     * resources on first use.
     */
    private val topGiftItemWidth: Int by lazy {
        resources.getDimensionPixelOffset(R.dimen.sns_stream_history_top_gifter_photo_size) +
                resources.getDimensionPixelOffset(R.dimen.sns_stream_history_top_gifter_photo_margin) +
                resources.getDimensionPixelOffset(R.dimen.sns_stream_history_top_gifter_item_padding)
    }

    /**
     * Null until setTopGifters runs. The full list is kept so each resize can trim it again from
     * the start.
     */
    private var topGifters: List<SnsHistoryTopGifter>? = null

    /**
     * Safe to call at any time after construction, since init has already created both the more
     * view and the gifter adapter.
     */
    fun setTopGifterListener(
        topGifterListener: (SnsHistoryTopGifter) -> Unit,
        moreListener:  () -> Unit
    ) {
        topGiftMoreView.setOnClickListener { moreListener() }
        topGifterAdapter.clickListener = topGifterListener
    }

    init {
        with(context) {
            // Must run before TopGifterAdapter is built below, because that constructor reads the
            // lateinit imageLoader.
            SnsLiveResolver.resolveSnsLive(this)
                .streamHistoryComponent.injectTopGiftersView(this@TopGiftersView)
        }

        adapter = MergeAdapter()

        topGifterAdapter = TopGifterAdapter(imageLoader)
        adapter.addAdapter(topGifterAdapter)

        adapter.addView(topGiftMoreView, ID_TOP_GIFT_MORE_VIEW)
        adapter.setViewVisible(topGiftMoreView, true)

        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        setAdapter(adapter)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        updateItems()
    }

    fun setTopGifters(photos: List<SnsHistoryTopGifter>) {
        this.topGifters = photos
        // A width of 0 means the view has not been sized yet. Trimming is then left to
        // onSizeChanged, which calls updateItems once a size arrives.
        if (width != 0) {
            updateItems()
        }
    }

    // Shows only as many gifters as fit next to the "more" view
    private fun updateItems() {
        val topGifters = this.topGifters
        if (topGifters == null) {
            topGifterAdapter.setItems(emptyList())
        } else {
            // For example, a width of 1000, a more view 200 wide and items 150 wide give 800 / 150
            // = 5 gifters. If the more view is wider than the list, the negative result is clamped
            // to 0 and no gifters show.
            val maxSize = ((width - topGiftMoreView.width) / topGiftItemWidth).coerceAtLeast(0)
            topGifterAdapter.setItems(
                if (topGifters.size > maxSize)
                    topGifters.subList(0, maxSize)
                else topGifters
            )
        }
    }


    companion object {

        private const val ID_TOP_GIFT_MORE_VIEW = 111
    }
}
