package com.norvevik.android.pickapp.view

import android.view.View
import androidx.fragment.app.D
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.norvevik.android.pickapp.model.Picker
import kotlin.math.min

class Preview(
  val pager: ViewPager,
  private val fragmentManager: FragmentManager,
  val picker: Picker
) {

  private val disposables = f.b.b.a_2();

  init {
    registerPicker()
  }

  fun dispose() {
    disposables.dispose()
  }

  private fun hidePreview() {
    pager.animate().alpha(0f).withEndAction { pager.visibility = View.GONE }
    pager.b()
    pager.adapter = null;
  }


  private fun registerPicker() {
    disposables.b(picker.c().subscribe(
      fun(it: Picker.State) {
        when (it) {
          is Picker.RemoveState -> {
            // No adapter means no preview is showing, so there is nothing to remove.
            val adapter = pager.adapter ?: return
            adapter.b()
            // After removal the current page may be past the end; clamp to the new last index.
            picker.a(min(pager.currentItem, adapter.a() - 1))
          }
          is Picker.SelectionState ->
            if (it.b() == null) hidePreview()
            else {
              // The adapter is created only on the first selection, so later selections just move
              // the page.
              if (pager.adapter == null) showPreview()
              selectPage(it.a())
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
    pager.adapter = object : D(fragmentManager) {
      override fun a(): Int {
        return picker.b().size
      }

      override fun c(position: Int): PreviewFragment {
        return PreviewFragment.newInstance(position, picker.d().elementAt(position));
      }

      // POSITION_NONE makes the pager rebuild every page on each data change, so removed items
      // disappear.
      override fun a(fragment: Any): Int {
        return PagerAdapter.POSITION_NONE;
      }

    }

    pager.a(object : ViewPager.f_2 {

      private var dragging = false;

      // Only drags by the user mark the next page change as a selection.
      override fun a(state: Int) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) dragging = true;
      }

      override fun a(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
      }

      override fun b(position: Int) {
        if (dragging) {
          // Page changes made by selectPage are not drags, so they are not reported back to the
          // picker.
          picker.a(position);
          dragging = false;
        }
      }

    })

    pager.visibility = View.VISIBLE;
    pager.animate().alpha(1f);

  }


}
