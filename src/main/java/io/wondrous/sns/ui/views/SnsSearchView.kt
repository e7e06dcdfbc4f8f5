/*
 * Wraps an AppCompat SearchView that is found by id once inflation finishes, and exposes its query
 * text as observables. show and hide fade the whole container with a short alpha animation, clear
 * or expand the inner search view, and toggle visibility. onFinishInflate must run before any
 * other method, because each of them reads the lateinit searchView.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.R
import androidx.appcompat.widget.SearchView
import c.f.observable.InitialValueObservable
import c.f.observable.widget.searchview.SearchViewObservables
import c.f.observable.widget.searchview.SearchViewQueryTextEvent

class SnsSearchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set in onFinishInflate, so calling any method before inflation completes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchView: SearchView

    override fun onFinishInflate() {
        super.onFinishInflate()
        searchView = findViewById(io.wondrous.sns.R.id.search_view)
    }

    /**
     * Reaches into the SearchView's own magnifier icon by its appcompat id, and the cast requires
     * that view to be an ImageView.
     */
    fun setOnSearchHintIconClickListener(listener: OnClickListener) {
        (searchView.findViewById<View>(R.id.search_mag_icon) as ImageView).setOnClickListener(listener)
    }

    fun hide() {
        animateAlpha(1F, 0F)
        // Passing false clears the text without submitting it as a query.
        searchView.setQuery("", false)
        searchView.clearFocus()
        visibility = GONE
    }

    fun show() {
        animateAlpha(0F, 1f)
        visibility = VISIBLE
        // Expands the search view once it is visible.
        searchView.isIconified = false
    }

    fun setSearchHint(hint: String) {
        searchView.queryHint = hint
    }

    fun queryTextChanges(): InitialValueObservable<CharSequence> {
        return SearchViewObservables.queryTextChanges(searchView)
    }

    fun queryTextChangeEvents(): InitialValueObservable<SearchViewQueryTextEvent> {
        return SearchViewObservables.queryTextChangeEvents(searchView)
    }

    private fun animateAlpha(from: Float, to: Float) {
        AlphaAnimation(from, to).apply {
            // The fade lasts 60 ms and runs on this container, not only on the inner SearchView.
            duration = 60L
            interpolator = AccelerateDecelerateInterpolator()
            startAnimation(this)
        }
    }
}
