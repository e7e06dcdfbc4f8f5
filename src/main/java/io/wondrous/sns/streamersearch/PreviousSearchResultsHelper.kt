/*
 * Keeps a history of search result ids in preferences as one JSON array under a single key. Every
 * call re-reads and parses the stored value, so no state is held in memory between calls.
 */
package io.wondrous.sns.streamersearch

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meetme.util.android.PreferenceHelper

class PreviousSearchResultsHelper {

    companion object {

        private const val PREF_KEY_PREVIOUS_RESULTS = "search_previous_results"

        /**
         * The set is saved only when it changed. A repeated id keeps its old position and causes
         * no write. With 100 ids stored, a new id x evicts the earliest-inserted id, so the size
         * stays 100 and x becomes last.
         */
        fun addResult(context: Context?, id: String) {
            val set = getIdsFromPrefs(context)
            // A full history drops its oldest id to make room for a new one
            val added = if (set.size == 100) {
                if (!set.contains(id)) {
                    set.remove(set.first())
                    set.add(id)
                } else {
                    false
                }
            } else {
                set.add(id)
            }
            if (added) {
                PreferenceHelper.putString(context, PREF_KEY_PREVIOUS_RESULTS, Gson().toJson(set))
            }
        }

        fun getIds(context: Context?) = getIdsFromPrefs(context).toList()

        /**
         * Gson returns null for a missing (null) preference string, and the elvis operator turns
         * that into an empty set.
         */
        private fun getIdsFromPrefs(context: Context?): LinkedHashSet<String> {
            val json = PreferenceHelper.getString(context, PREF_KEY_PREVIOUS_RESULTS, null)
            val listType = object : TypeToken<LinkedHashSet<String>>() {}.type
            return Gson().fromJson(json, listType) ?: LinkedHashSet<String>()
        }
    }
}
