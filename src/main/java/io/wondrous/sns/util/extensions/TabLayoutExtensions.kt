/*
 * Returns the first tab, by index, that the predicate accepts; null tabs are skipped and no match
 * gives null.
 */
package io.wondrous.sns.util.extensions

import com.google.android.material.tabs.TabLayout

fun TabLayout.findTab(predicate: (TabLayout.Tab) -> Boolean): TabLayout.Tab? {
    repeat(tabCount) {
        val tab = getTabAt(it)
        if (tab != null && predicate(tab)) {
            return tab
        }
    }
    return null
}

fun TabLayout.findTabByTag(findTag: Any): TabLayout.Tab? = findTab { it.tag == findTag }
