/*
 * Phone-number step of a multi-step registration that reports its completeness to the view model
 * it shares with its parent fragment. The country-code picker is bound to the text field, and
 * every edit re-checks validity and passes it to setStepCompleted with this step's position.
 * Pressing the keyboard's Next action on a valid number posts true to emailStatus. The parent can
 * read phoneNumber and isPhoneNumberValid, but only while this fragment's view exists.
 */
package com.norvevik.vidoo.auth.registration.phone

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.norvevik.vidoo.auth.AuthLayouts
import com.norvevik.vidoo.auth.ViewIds
import com.norvevik.vidoo.auth.registration.RegistrationViewModel
import com.norvevik.vidoo.base.BaseFragment
import com.rilixtech.CountryCodePicker
import javax.inject.Inject

class PhoneNumberStepFragment : BaseFragment() {

  @Inject
  internal lateinit var viewModelFactory: ViewModelProvider.Factory

  /**
   * Taken from the parent fragment so that all steps share one instance. Without a parent it is
   * null, and every call made on it is skipped.
   */
  private val viewModel by lazy {
    parentFragment?.let {
      ViewModelProviders.of(it, viewModelFactory).get(RegistrationViewModel::class.java)
    }
  }

  /**
   * Falls back to 2 only when arguments is null; a Bundle that lacks the key gives getInt's
   * default of 0.
   */
  private val position by lazy {
    arguments?.getInt(POSITION_KEY) ?: 2
  }

  companion object {
    private const val POSITION_KEY = "position"
  }

  override fun getLayoutResId() = AuthLayouts.phone_number_step

  /**
   * requireView throws IllegalStateException if this is read before the view is created or after
   * it is destroyed; isPhoneNumberValid has the same limit.
   */
  val phoneNumber: String
    get() = requireView().findViewById<CountryCodePicker>(ViewIds.ccp).number

  val isPhoneNumberValid: Boolean
    get() = requireView().findViewById<CountryCodePicker>(ViewIds.ccp).isValid()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val ccp = requireView().findViewById<CountryCodePicker>(ViewIds.ccp)
    val phoneNumberEt = requireView().findViewById<TextInputEditText>(ViewIds.phoneNumberEditText)

    // Binding the field lets the picker's number and isValid reflect what is typed, with the
    // selected country code applied.
    ccp.registerPhoneNumberTextView(phoneNumberEt)

    phoneNumberEt.addTextChangedListener(object: TextWatcher {
      override fun afterTextChanged(editable: Editable?) {
        viewModel?.setStepCompleted(position, isPhoneNumberValid)
      }

      override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
      }
    })

    phoneNumberEt.setOnEditorActionListener(object: TextView.OnEditorActionListener {
      override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Next is consumed by returning true even when the number is invalid, so the default Next
        // handling does not run. Any other action returns false and falls through to the default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
          if (isPhoneNumberValid) {
            viewModel?.emailStatus?.postValue(true)
          }

          return true
        }

        return false
      }
    })
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
