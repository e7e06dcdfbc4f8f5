/*
 * Shows the signed-in user's avatar, credits, diamonds, username and birth date, and keeps them
 * current from the view model's LiveData. setupView first wires pull-to-refresh and the toolbar
 * menu. It then continues only when getCurrentUser returns a user. In that case it starts a load,
 * draws the avatar, writes the stored credit count once, and registers observers for diamonds,
 * profile and credits with this fragment as owner. The progress stream drives the refresh spinner.
 * When there is no verified user, the text and image views keep whatever the layout gives them.
 */
package com.norvevik.vidoo.modules.ui.profile

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fastaccess.github.extensions.observeChanges
import com.norvevik.vidoo.R
import com.norvevik.vidoo.ResourceIds
import com.norvevik.vidoo.base.BaseFragment
import com.norvevik.vidoo.base.glide.GlideApp
import com.norvevik.vidoo.modules.ui.settings.SettingsActivity
import java.text.NumberFormat
import javax.inject.Inject

class ProfileFragment : BaseFragment() {


    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Built on first access, which must come after injection has set viewModelFactory. The
     * provider is scoped to this fragment, so later accesses reuse the same instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ProfileViewModel::class.java)
    }

    /**
     * The locale is fixed so grouping ignores the device setting. For example, 12345 becomes
     * "12,345".
     */
    private val numberFormat: NumberFormat =
        NumberFormat.getNumberInstance(java.util.Locale.US)

    override fun getLayoutResId(): Int {
        return R.layout.profile_fragment_layout
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.refreshLayout)
            .setOnRefreshListener {
                // A pull reloads the profile and re-triggers the diamond and credit refreshes.
                viewModel.loadProfileAndDiamonds()
            }
        setupToolbar(R.string.profile_label, R.menu.profile_fragment_menu) {
            SettingsActivity.launch(requireContext())
        }

        viewModel.progress.observeChanges(this) {
            requireView().findViewById<SwipeRefreshLayout>(ResourceIds.refreshLayout).isRefreshing =
                it
        }

        // This is null for a signed-out or unverified user. In that case the block below is
        // skipped, so no load starts and no data observers are registered.
        val user = viewModel.getCurrentUser()
        if (user != null) {

            viewModel.loadProfileAndDiamonds()

            // One drawable serves as placeholder, error image and fallback, so a null photoUrl
            // also shows the default avatar.
            val errorDrawable = ContextCompat
                .getDrawable(requireContext(), R.drawable.ic_default_avatar)
            GlideApp.with(this)
                .load(user.photoUrl)
                .circleCrop()
                .placeholder(errorDrawable)
                .error(errorDrawable)
                .fallback(errorDrawable)
                .into(requireView().findViewById<AppCompatImageView>(ResourceIds.profileImage))

            // Fills the field right away from the repository's stored value, before
            // creditsLiveData delivers anything.
            requireView().findViewById<TextView>(ResourceIds.credits)
                .text = numberFormat.format(viewModel.getCredits())


            viewModel.diamondsLiveData
                .observeChanges(this) {
                    requireView().findViewById<TextView>(ResourceIds.diamonds)
                        .text = numberFormat.format(it)

                }

            viewModel.userProfile.observeChanges(this) { userProfile ->
                val birthday = userProfile.dob?.toDate()
                // Formats as day.month.four-digit-year in the device locale. A missing dob gives
                // an empty field.
                val format = birthday?.let {
                    java.text.SimpleDateFormat(
                        "dd.MM.yyyy",
                        java.util.Locale.getDefault()
                    ).format(it)
                } ?: ""
                requireView().findViewById<TextView>(ResourceIds.birthday).text =
                    format
                // A null username clears the field rather than leaving stale text.
                requireView().findViewById<TextView>(ResourceIds.username).text =
                    userProfile.username ?: ""
            }

            // Each later credit value overwrites the text written directly above.
            viewModel.creditsLiveData.observeChanges(this) {
                requireView().findViewById<TextView>(ResourceIds.credits)
                    .text = numberFormat.format(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
