/*
 * Builds the settings list from XML and shows the version text on the "version" entry. Clicking
 * "licenses" opens the licenses screen. Clicking "version" asks Play Core for update info and
 * starts a flexible update when one is available and allowed. Otherwise a snackbar reports the app
 * is up to date, and task failures are only printed.
 */
package com.norvevik.vidoo.modules.ui.settings

import android.content.Intent
import android.os.Bundle

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE
import com.google.android.play.core.tasks.OnSuccessListener
import com.norvevik.vidoo.R
import com.norvevik.vidoo.modules.ui.licenses.LicensesActivity

class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.app_settings, rootKey)

        // The click handler below looks up this same key with !!, so the XML must define "version"
        // anyway.
        findPreference<Preference>("version")?.apply {
            setSummary(
                getString(
                    R.string.version_text,
                    "1.0.2",
                    getString(R.string.app_name)
                )
            )
        }

        // Throws if app_settings lacks a "licenses" preference.
        findPreference<Preference>("licenses")!!.setOnPreferenceClickListener(object: Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                startActivity(Intent(
                    requireContext(),
                    LicensesActivity::class.java
                ))
                // True marks the click as handled.
                return true
            }
        })

        findPreference<Preference>("version")!!.setOnPreferenceClickListener(object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                // A new manager and info request are created on every click.
                val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)
                val appUpdateInfoTask = appUpdateManager.getAppUpdateInfo()
                appUpdateInfoTask.addOnSuccessListener(OnSuccessListener {
                    // Both checks must pass. For example, an available update that only allows the
                    // immediate type falls to the else branch and shows "up to date".
                    if (it.updateAvailability() == UPDATE_AVAILABLE && it.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                        // The flow's result comes back through the activity's result callback with
                        // request code 11.
                        appUpdateManager.startUpdateFlowForResult(
                            it, AppUpdateType.FLEXIBLE, requireActivity(), UPDATE_REQUEST_CODE
                        )
                    } else {
                        // The view is null if the fragment's view was destroyed before the task
                        // finished; in that case no snackbar appears.
                        view?.apply {
                            Snackbar.make(this, R.string.up_to_date_text, Snackbar.LENGTH_LONG).show()
                        }
                    }
                })
                // Failures produce only a printed stack trace, with nothing shown to the user.
                appUpdateInfoTask.addOnFailureListener(PrintStackTraceListener)
                return true
            }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        private const val UPDATE_REQUEST_CODE = 11
    }
}
