/*
 * Runs a multi-step sign-up wizard inside a pager whose swiping is turned off, so only the Next
 * and Back buttons move between steps. The step list depends on the email/phone toggle and on
 * whether the passed AuthModel carries a token. A token means social sign-up, which shows only the
 * email, gender and birthday steps the model flags. Next advances only when the view model's
 * stepsLiveData marks the current position valid, and on the last page it gathers the step
 * fragments and calls the matching view model register method. Observers then drive the progress,
 * error and completion UI, upload the picture, send the location, log out and hand over to
 * AuthCallback.onRegistration.
 */
package com.norvevik.vidoo.auth.registration

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.ConfigurationCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.facebook.Profile
import com.fastaccess.github.extensions.getColorCompat
import com.fastaccess.github.extensions.getDrawableCompat
import com.fastaccess.github.extensions.hideKeyboard
import com.fastaccess.github.extensions.observeChanges
import com.fastaccess.github.extensions.pageAt
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.button.MaterialButton
import com.meetme.util.android.PermissionUtils
import com.norvevik.vidoo.auth.AuthColors
import com.norvevik.vidoo.auth.AuthCallback
import com.norvevik.vidoo.auth.AuthDrawables
import com.norvevik.vidoo.auth.AuthLayouts
import com.norvevik.vidoo.auth.AuthStringResources
import com.norvevik.vidoo.auth.LogoutHandler
import com.norvevik.vidoo.auth.ViewIds
import com.norvevik.vidoo.auth.adapter.RegistrationStepsAdapter
import com.norvevik.vidoo.auth.registration.email.BirthdayStepFragment
import com.norvevik.vidoo.auth.registration.email.EmailStepFragment
import com.norvevik.vidoo.auth.registration.email.GenderStepFragment
import com.norvevik.vidoo.auth.registration.email.PasswordStepFragment
import com.norvevik.vidoo.auth.registration.email.UsernameStepFragment
import com.norvevik.vidoo.auth.registration.phone.PhoneNumberStepFragment
import com.norvevik.vidoo.auth.registration.phone.VerificationStepFragment
import com.norvevik.vidoo.auth.registration.pic.PictureStepFragment
import com.norvevik.vidoo.auth.widget.EmailPhoneSegmentLayout
import com.norvevik.vidoo.base.BaseFragment
import com.norvevik.vidoo.data.model.AuthModel
import com.norvevik.vidoo.domain.jobs.UploadProfilePictureJob
import com.norvevik.vidoo.domain.livedata.LocationLiveData
import io.wondrous.sns.ui.adapters.NotScrollableViewPager
import java.util.Locale
import javax.inject.Inject

/**
 * Injected fields must be set before onViewCreated, because the lazy view model reads
 * viewModelFactory on first use.
 */
class RegistrationFragment : BaseFragment() {

  @Inject
  lateinit var authCallback: AuthCallback
  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject
  lateinit var locationLiveData: LocationLiveData
  @Inject
  lateinit var logoutHandler: LogoutHandler
  /**
   * Read from the "model" argument that newInstance stores; it is null when no model was passed. A
   * non-empty token selects the social flow everywhere below.
   */
  private val model: AuthModel? by lazy { arguments?.getParcelable<AuthModel>("model") }
  private val viewModel: RegistrationViewModel by lazy { ViewModelProvider(this, viewModelFactory).get(RegistrationViewModel::class.java) }
  @SuppressLint("SetTextI18n")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Picking a segment rebuilds the whole adapter, so steps already filled in for the other
    // segment are replaced by new fragment instances.
    view.findViewById<EmailPhoneSegmentLayout>(ViewIds.toggle)
      .onSegmentChangedListener = object : EmailPhoneSegmentLayout.OnSegmentChangedListener {
        override fun onSegmentSelected(value: Int) {
          setupPagerAdapter(value)
        }
      }

    view.findViewById<AppCompatImageButton>(ViewIds.close).setOnClickListener { authCallback.onLogin(requireActivity()) }

    // currentPosition is read before advancing. For example, with 6 pages, a valid tap on position
    // 5 asks for item 6, which ViewPager clamps to 5; then 5 + 1 == 6, so the registration is
    // submitted.
    view.findViewById<MaterialButton>(ViewIds.next).setOnClickListener {
      val currentPosition = view.findViewById<NotScrollableViewPager>(ViewIds.pager).currentItem
      if (isPageValid(currentPosition)) {
        view.findViewById<NotScrollableViewPager>(ViewIds.pager).currentItem = currentPosition + 1
      }

      // Submission does not depend on isPageValid here, because submitRegistration checks every
      // step itself before calling the view model.
      if ((currentPosition + 1) == view.findViewById<NotScrollableViewPager>(ViewIds.pager)
          .adapter?.count
      ) {
        submitRegistration()
      }
    }


    // Undoes what the error observer shows: the error layout is hidden and the bottom bar with the
    // buttons comes back.
    view.findViewById<AppCompatTextView>(ViewIds.errorText).setOnClickListener {
      view.findViewById<LinearLayout>(ViewIds.errorLayout)?.isVisible = false
      view.findViewById<LinearLayout>(ViewIds.bottomBar)?.isVisible = true
    }


    // On the first page this asks for item -1, which ViewPager clamps to 0; the page listener also
    // hides the button there.
    view.findViewById<AppCompatButton>(ViewIds.back).setOnClickListener {
      view.findViewById<NotScrollableViewPager>(ViewIds.pager)
        .currentItem = view.findViewById<NotScrollableViewPager>(
          ViewIds.pager).currentItem - 1
    }

    // With swiping off, a user cannot reach a page without passing the validity check in the Next
    // handler.
    view.findViewById<NotScrollableViewPager>(ViewIds.pager).setPagingEnabled(false)
    // Starts on the email segment, passing the same id that onSegmentSelected and
    // submitRegistration compare against.
    setupPagerAdapter(ViewIds.email)

    // Shows a counter such as "1/6" for the first of six steps; the page listener keeps it
    // current.
    view.findViewById<TextView>(ViewIds.pagerText).text =
      "${view.findViewById<NotScrollableViewPager>(ViewIds.pager).currentItem + 1}/" +
        "${view.findViewById<NotScrollableViewPager>(ViewIds.pager).adapter?.count}"

    // Keeps pages up to the step count on each side of the current one, so every step stays alive
    // for the pageAt getters below. This is computed once from the first adapter; 4 is used only
    // if no adapter is set.
    view.findViewById<NotScrollableViewPager>(ViewIds.pager)
      .offscreenPageLimit = view.findViewById<NotScrollableViewPager>(ViewIds.pager).adapter?.count
      ?: 4

    view.findViewById<ViewPager>(ViewIds.pager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        view.findViewById<TextView>(ViewIds.pagerText).text = "${position + 1}/" +
          "${view.findViewById<NotScrollableViewPager>(ViewIds.pager).adapter?.count}"
        // The register-type chooser is shown only on the first page and only for a non-social
        // sign-up, so the flow cannot be switched midway.
        view.findViewById<AppCompatButton>(ViewIds.back).isVisible = position != 0
        view.findViewById<LinearLayout>(ViewIds.registerType).isVisible = position == 0 && model?.token.isNullOrEmpty()

        // Validity is re-read for the new page, because the button still shows the state of the
        // page the user left.
        updateNextButton(isPageValid(position))
        // Hand the entered phone number over to the verification step once it is shown
        if (view.findViewById<EmailPhoneSegmentLayout>(ViewIds.toggle).selectedId == ViewIds.phone &&
          position == getVerificationStep()?.position &&
          getPhoneNumberStep()?.isPhoneNumberValid == true
        ) {
          getVerificationStep()?.setPhoneNumber(getPhoneNumberStep()?.phoneNumber ?: "")
        }
        // Hiding happens after the other updates, each time the picture step becomes the current
        // page.
        hideKeyboardOnPictureStep()
      }
    })

    // Sets the same rule as the page listener, because that listener does not run for the page
    // shown first.
    view.findViewById<LinearLayout>(ViewIds.registerType)
      .isVisible = view.findViewById<NotScrollableViewPager>(ViewIds.pager)
      .currentItem == 0 && model?.token.isNullOrEmpty()

    observeViewModel()
  }

  /**
   * Also hides the keyboard when the fragment resumes while the picture step is showing.
   */
  override fun onResume() {
    super.onResume()
    hideKeyboardOnPictureStep()
  }

  private fun hideKeyboardOnPictureStep() {
    // In a social flow with fewer than six pages this position is expected to be null, so the
    // comparison is false and the keyboard is left as it is.
    val pictureStepPosition = getPictureStep()?.position
    val isPictureStep = requireView().findViewById<NotScrollableViewPager>(ViewIds.pager).currentItem == pictureStepPosition
    if (isPictureStep) {
      activity?.hideKeyboard()
    }
  }

  override fun getLayoutResId(): Int = AuthLayouts.registeration__fragment_layout

  override fun showsToolbar(): Boolean = false

  private fun observeViewModel() {
    // stepsLiveData maps page positions to validity, and a missing entry counts as invalid. A
    // gender step that becomes valid advances by itself. If gender is the only step (count 1), the
    // Next handler runs instead: it clamps to 0, sees 0 + 1 == 1 and submits.
    viewModel.stepsLiveData.observeChanges(this) { steps ->
      val isValid = steps[requireView().findViewById<NotScrollableViewPager>(ViewIds.pager).currentItem] ?: false
      updateNextButton(isValid)
      if (requireView().findViewById<NotScrollableViewPager>(ViewIds.pager)
          .pageAt<Fragment>(requireView().findViewById<NotScrollableViewPager>(ViewIds.pager).currentItem) is GenderStepFragment
      ) {
        val isOneTimeEventEnabled = isValid
        if (isOneTimeEventEnabled) {
          if (requireView().findViewById<NotScrollableViewPager>(ViewIds.pager).adapter?.count == 1) {
            requireView().findViewById<MaterialButton>(ViewIds.next).callOnClick()
          } else {
            requireView().findViewById<NotScrollableViewPager>(
              ViewIds.pager).currentItem = requireView().findViewById<NotScrollableViewPager>(
              ViewIds.pager).currentItem + 1
          }
        }
      }
    }

    // While a request runs, the buttons are swapped for the progress bar, so Next cannot be tapped
    // again.
    viewModel.progress.observeChanges(this) {
      requireView().findViewById<LinearLayout>(ViewIds.bottomBar).isVisible = !it
      requireView().findViewById<ProgressBar>(ViewIds.progress).isVisible = it
    }

    // This is the last stage of the located path: once the view model reports the location was
    // saved, the session is logged out and control passes to onRegistration.
    viewModel.locationUpdated.observeChanges(this) {
      logoutHandler.logout()
      activity?.let { authCallback.onRegistration(it) }
    }

    viewModel.registrationCompleted.observeChanges(this) {
      if (it) {
        if (model?.token.isNullOrEmpty()) {
          // The cropped picture is only saved and uploaded for email or phone sign-up; social
          // sign-up passes a profile picture URI to the view model instead.
          val path = getPictureStep()?.saveCroppedPicture()
          if (path != null) {
            UploadProfilePictureJob.enqueueUpload(path)
          }
        }
        // Without location permission or with no location, this logs out and hands over to
        // onRegistration at once. Otherwise the same happens after the location update reports
        // back through locationUpdated.
        if (!PermissionUtils.hasLocationPermissions(requireContext())) {
          logoutHandler.logout()
          activity?.let { activity -> authCallback.onRegistration(activity) }
          return@observeChanges
        }
        // An observer is added on each completed event. A null location finishes at once, and a
        // real one is sent to updateLocation, whose result comes back through locationUpdated.
        locationLiveData.observeChanges(this) { location ->
          if (location == null) {
            logoutHandler.logout()
            activity?.let { activity -> authCallback.onRegistration(activity) }
          } else {
            viewModel.updateLocation(location.latitude, location.longitude)
          }
        }
      }
    }

    viewModel.error.observeChanges(this) { throwable ->
      requireView().findViewById<LinearLayout>(ViewIds.errorLayout).isVisible = true
      requireView().findViewById<LinearLayout>(ViewIds.bottomBar).isVisible = false
      // The message is chosen in order: the view model's string resource for the throwable, then
      // the throwable's localized message, then the general error string.
      requireView().findViewById<AppCompatTextView>(ViewIds.errorText).text = viewModel.getErrorMessageRes(throwable)?.let(::getString)
        ?: (throwable.localizedMessage
          ?: getString(AuthStringResources.general_error_message))
    }

    // Any emailStatus emission acts like a tap on Next, so the wizard can move on once the email
    // check answers.
    viewModel.emailStatus.observeChanges(this) {
      requireView().findViewById<MaterialButton>(ViewIds.next).callOnClick()
    }
  }

  private fun submitRegistration() {
    // The locale string is built as language_country, for example "en_US", from the first
    // configuration locale, or from the default locale when there is none.
    val currentLocale = ConfigurationCompat.getLocales(resources.configuration)
      .get(0) ?: Locale.getDefault()
    val token = model?.token
    if (!token.isNullOrEmpty()) {
      val includeEmail = model?.email
      val includeDob = model?.dob
      val emailStep = if (includeEmail == true) getEmailStep() else null
      val dobStep = if (includeDob == true) getBirthdayStep() else null
      val email = emailStep?.getEmail()
      // Social submission needs the birthday step. A missing date, gender step or gender selection
      // returns without registering and without showing an error.
      if (dobStep != null) {
        val dob = dobStep.getDateMillis() ?: return
        val genderStep = getGenderStep() ?: return
        val gender = genderStep.getSelectedGender() ?: return
        val isRegisterationValid = if (includeEmail == true) {
          emailStep != null && emailStep.isEmailValid() && dobStep.isValidDate() && gender.isNotEmpty()
        } else {
          dobStep.isValidDate() && gender.isNotEmpty()
        }
        if (isRegisterationValid) {
          if (model?.isFacebook == true) {
            val profile = Profile.getCurrentProfile()
            // The Facebook picture URI is requested at 512 by 512 pixels.
            viewModel.registerWithFacebook(token, profile.firstName, "${currentLocale.language}_${currentLocale.country}", email, dob, gender, profile.getProfilePictureUri(512, 512))
          } else {
            val account = GoogleSignIn.getLastSignedInAccount(requireContext())
            // The first name falls back in order: given name, display name, family name, account
            // name, and finally an empty string.
            viewModel.registerWithGoogle(token, account?.givenName ?: account?.displayName ?: account?.familyName ?: account?.account?.name ?: "", email,
              gender, dob, "${currentLocale.language}_${currentLocale.country}", account?.photoUrl)
          }
        }
      }
    } else {
      // Every one of the six steps must exist and pass its check, including having a picture;
      // otherwise nothing is sent.
      if (requireView().findViewById<EmailPhoneSegmentLayout>(ViewIds.toggle).selectedId == ViewIds.email) {
        val emailStep = getEmailStep() ?: return
        val usernameStep = getUsernameStep() ?: return
        val passwordStep = getPasswordStep() ?: return
        val dobStep = getBirthdayStep() ?: return
        val pictureStep = getPictureStep() ?: return
        val genderStep = getGenderStep() ?: return
        val gender = genderStep.getSelectedGender() ?: return
        if (emailStep.isEmailValid() && passwordStep.isPasswordValid() && usernameStep.isUsernameValid() && dobStep.isValidDate() && pictureStep.hasPicture() && gender.isNotEmpty()) {
          val email = emailStep.getEmail()
          val receivePromotions = emailStep.isMarketingChecked()
          val password = passwordStep.getPasswordText()
          val username = usernameStep.getUsername()
          // isValidDate has already passed here, so a null date raises an error instead of sending
          // an age of null.
          val age = dobStep.getDateMillis() ?: throw IllegalAccessError("age is null???")
          viewModel.registerWithEmail(email, password, username, age, gender, receivePromotions, "${currentLocale.language}_${currentLocale.country}")
        }
      } else {
        val phoneNumberStep = getPhoneNumberStep() ?: return
        val verificationStep = getVerificationStep() ?: return
        val usernameStep = getUsernameStep() ?: return
        val birthdayStep = getBirthdayStep() ?: return
        val pictureStep = getPictureStep() ?: return
        val genderStep = getGenderStep() ?: return
        // The phone path sends the verification code and id as strings, and sends 0 when the
        // birthday step returns no date.
        val gender = genderStep.getSelectedGender()
        if (gender != null && phoneNumberStep.isPhoneNumberValid && verificationStep.isCodeValid() && usernameStep.isUsernameValid() && birthdayStep.isValidDate() && pictureStep.hasPicture() && gender.isNotEmpty()) {
          viewModel.registerWithPhone(
            verificationStep.pendingCredential,
            usernameStep.getUsername(),
            birthdayStep.getDateMillis() ?: 0L,
            verificationStep.getVerificationCode().toString(),
            verificationStep.verificationId.toString(),
            "${currentLocale.language}_${currentLocale.country}",
            gender
          )
        }
      }
    }
  }

  private fun isPageValid(position: Int): Boolean {
    // Positions that stepsLiveData has no value for, or a map not yet set, count as invalid.
    return viewModel.stepsLiveData.value?.get(position) ?: false
  }

  private fun updateNextButton(isValid: Boolean) {
    val nextBtn = requireView().findViewById<MaterialButton>(ViewIds.next)
    // There are three looks. The last page when valid is green, with a done icon and the create
    // label. Any other valid page uses the registration background color with the next label. Any
    // invalid page is gray, with the label chosen by position.
    if (isValid) {
      if ((requireView().findViewById<NotScrollableViewPager>(
          ViewIds.pager).currentItem + 1) == requireView().findViewById<NotScrollableViewPager>(
          ViewIds.pager).adapter?.count
      ) {
        nextBtn.setStrokeColorResource(AuthColors.app_green)
        nextBtn.setIcon(requireContext().getDrawableCompat(AuthDrawables.ic_done))
        nextBtn.setTextColor(requireContext().getColorCompat(AuthColors.app_green))
        nextBtn.text = getString(AuthStringResources.create_label)
      } else {
        nextBtn.text = getString(AuthStringResources.next_label)
        nextBtn.icon = null
        nextBtn.setTextColor(requireContext().getColorCompat(AuthColors.registration_background_color))
        nextBtn.setStrokeColorResource(AuthColors.registration_background_color)
      }
    } else {
      if ((requireView().findViewById<NotScrollableViewPager>(
          ViewIds.pager).currentItem + 1) == requireView().findViewById<NotScrollableViewPager>(
          ViewIds.pager).adapter?.count
      ) {
        nextBtn.text = getString(AuthStringResources.create_label)
      } else {
        nextBtn.text = getString(AuthStringResources.next_label)
      }
      nextBtn.icon = null
      nextBtn.setTextColor(requireContext().getColorCompat(AuthColors.gray_aa))
      nextBtn.setStrokeColorResource(AuthColors.gray_aa)
    }
  }

  private fun setupPagerAdapter(segmentId: Int) {
    val pager = requireView().findViewById<NotScrollableViewPager>(ViewIds.pager)
    // Both full lists hold six steps in matching positions: username at 2, gender at 3, birthday
    // at 4 and picture at 5. The fixed indices in the getters below rely on this.
    val fragments = if (segmentId == ViewIds.email) {
      val token = model?.token
      if (token.isNullOrEmpty()) {
        arrayListOf(EmailStepFragment.newInstance(false), PasswordStepFragment(), UsernameStepFragment(), GenderStepFragment(),
          BirthdayStepFragment(), PictureStepFragment())
      } else {
        // Social sign-up only asks for the details the account did not provide
        val steps = arrayListOf<BaseFragment>()
        // The order is email, gender, birthday. A model asking for all three gives [email, gender,
        // birthday], so getGenderStep uses 1 and getBirthdayStep uses 2.
        if (model?.email == true) {
          steps.add(EmailStepFragment.newInstance(true))
        }
        if (model?.gender == true) {
          steps.add(GenderStepFragment())
        }
        if (model?.dob == true) {
          steps.add(BirthdayStepFragment())
        }
        steps
      }
    } else {
      arrayListOf(PhoneNumberStepFragment(), VerificationStepFragment(), UsernameStepFragment(), GenderStepFragment(), BirthdayStepFragment(),
        PictureStepFragment())
    }
    // A new adapter on the child fragment manager replaces the pages, so page positions and
    // validity refer to this list from now on.
    pager.adapter = RegistrationStepsAdapter(childFragmentManager, fragments)
  }

  private fun getVerificationStep(): VerificationStepFragment? {
    // Index 1 is the verification step only in the phone list; in the email list it holds the
    // password step.
    return requireView().findViewById<NotScrollableViewPager>(ViewIds.pager).pageAt(1)
  }

  private fun getPhoneNumberStep(): PhoneNumberStepFragment? {
    // Index 0 holds the phone number step in the phone list and the email step in the email list.
    return requireView().findViewById<NotScrollableViewPager>(ViewIds.pager).pageAt(0)
  }

  private fun getPictureStep(): PictureStepFragment? {
    return requireView().findViewById<NotScrollableViewPager>(ViewIds.pager).pageAt(5)
  }

  private fun getBirthdayStep(): BirthdayStepFragment? {
    // The page index depends on which steps a social sign-up shows
    val model = model
    // For example, a model with only dob set gives [birthday], so the index is 1. A null model
    // falls to 4, the birthday slot of both six-step lists.
    val index = when {
      model != null && model.email && model.dob -> 2
      model != null && model.dob -> 1
      else -> 4
    }
    return requireView().findViewById<NotScrollableViewPager>(ViewIds.pager).pageAt(index)
  }

  private fun getPasswordStep(): PasswordStepFragment? {
    // Meaningful only in the email segment, where index 1 holds the password step.
    return requireView().findViewById<NotScrollableViewPager>(ViewIds.pager).pageAt(1)
  }

  private fun getUsernameStep(): UsernameStepFragment? {
    // Index 2 holds the username step in both six-step lists.
    return requireView().findViewById<NotScrollableViewPager>(ViewIds.pager).pageAt(2)
  }

  private fun getEmailStep(): EmailStepFragment? = requireView().findViewById<NotScrollableViewPager>(ViewIds.pager).pageAt(0)

  private fun getGenderStep(): GenderStepFragment? {
    // The page index depends on which steps a social sign-up shows
    val model = model
    // For example, a model with gender and dob but no email gives [gender, birthday], so the index
    // is 0. A null model uses 3, the gender slot of both six-step lists.
    val index = when {
      model != null && model.email -> 1
      model != null && model.gender -> 0
      else -> 3
    }
    return requireView().findViewById<NotScrollableViewPager>(ViewIds.pager).pageAt(index)
  }

  companion object {
    /**
     * Stores the model under the "model" key that the lazy model property reads back.
     */
    fun newInstance(model: AuthModel?) = RegistrationFragment().apply { arguments = bundleOf("model" to model) }
  }
}
