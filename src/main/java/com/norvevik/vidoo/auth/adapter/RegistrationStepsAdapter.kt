/*
 * Serves a fixed list of registration-step fragments as pager pages, tagging each fragment with
 * its page index.
 */
package com.norvevik.vidoo.auth.adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class RegistrationStepsAdapter(
    fragmentManager: FragmentManager,
    private val list: List<Fragment>
) : FragmentStatePagerAdapter(fragmentManager) {

    companion object {}

    override fun getCount(): Int = list.size

    // Stores the page position in the fragment's arguments, creating them if absent
    override fun getItem(position: Int): Fragment = list[position].apply {
        // getItem returns the list's own instances, so repeated calls overwrite the one key rather
        // than piling up entries; page 2 always ends with position = 2.
        arguments = arguments?.apply {
            putInt("position", position)
        } ?: bundleOf(
            "position" to position
        )
    }
}
