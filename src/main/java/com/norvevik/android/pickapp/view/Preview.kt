/*
 * Drives a ViewPager preview from a Picker's state stream. A selection with a uri shows the pager,
 * building its adapter on first use, and moves to that page. A selection without a uri fades and
 * hides the pager. A removal refreshes the pages and reselects a position that is still in range.
 * Pages are read from the picker's current selection on each adapter call, and user swipes report
 * back through selectPosition. The subscription starts at construction and lasts until dispose.
 */
package com.norvevik.android.pickapp.view

import android.view.View
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.norvevik.android.pickapp.model.Picker
import io.reactivex.disposables.CompositeDisposable
import kotlin.math.min

class Preview(
  val pager: ViewPager,
  private val fragmentManager: FragmentManager,
  val picker: Picker
) {

  private val disposables = CompositeDisposable();

  init {
    registerPicker()
  }

  fun dispose() {
    disposables.dispose()
  }

  private fun hidePreview() {
    pager.animate().alpha(0f).withEndAction { pager.visibility = View.GONE }
    // The listener and adapter are cleared at once while the fade runs; the null adapter is what
    // the next selection checks.
    pager.clearOnPageChangeListeners()
    pager.adapter = null;
  }


  private fun registerPicker() {
    disposables.add(picker.states().subscribe(
      fun(it: Picker.State) {
        when (it) {
          is Picker.RemoveState -> {
            val adapter = pager.adapter ?: return
            adapter.notifyDataSetChanged()
            // Clamps to the last remaining page. For example, current item 4 with 4 pages left
            // selects 3; with no pages left this passes -1.
            picker.selectPosition(min(pager.currentItem, adapter.count - 1))
          }
          is Picker.SelectionState ->
            if (it.uri == null) hidePreview()
            else {
              // A missing adapter means the preview is hidden, so the first selection with a uri
              // builds it.
              if (pager.adapter == null) showPreview()
              selectPage(it.position)
            }
        }
      },
      { it.printStackTrace() }
    ))
  }

  private fun selectPage(i: Int) {
    pager.currentItem = i
  }

  private fun showPreview() {
    pager.adapter = object : FragmentStatePagerAdapter(fragmentManager) {
      override fun getCount(): Int {
        return picker.selection().size
      }

      override fun getItem(position: Int): PreviewFragment {
        return PreviewFragment.newInstance(position, picker.selection().elementAt(position));
      }

      override fun getItemPosition(fragment: Any): Int {
        // POSITION_NONE makes every page be rebuilt on notifyDataSetChanged, so a removed item
        // leaves no stale fragment.
        return PagerAdapter.POSITION_NONE;
      }

    }

    pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

      private var dragging = false;

      override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) dragging = true;
      }

      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
      }

      override fun onPageSelected(position: Int) {
        // Only drags report back to the picker; pages set through selectPage do not, so a
        // selection the picker just emitted is not sent back to it.
        if (dragging) {
          picker.selectPosition(position);
          dragging = false;
        }
      }

    })

    pager.visibility = View.VISIBLE;
    pager.animate().alpha(1f);

  }


}
