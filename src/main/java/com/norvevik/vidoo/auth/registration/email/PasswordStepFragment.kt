/*
 * Collects the password during email registration and checks it against three rules: at least 8
 * characters, at least one character from a fixed symbol-and-digit set, and at least one letter.
 * Each text change calls validatePassword, which redraws a checklist of those rules in errorText
 * and, after the first change, updates a zxcvbn strength bar. The listener then reports whether
 * the password is valid to the RegistrationViewModel shared through the parent fragment. Pressing
 * the keyboard's next action with a valid password posts true to emailStatus.
 */
package com.norvevik.vidoo.auth.registration.email

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.nulabinc.zxcvbn.Strength
import com.nulabinc.zxcvbn.Zxcvbn

import com.norvevik.vidoo.auth.AuthColors
import com.norvevik.vidoo.auth.AuthDrawables
import com.norvevik.vidoo.auth.AuthLayouts
import com.norvevik.vidoo.auth.AuthStringResources
import com.norvevik.vidoo.auth.registration.RegistrationViewModel
import com.norvevik.vidoo.auth.widget.SpannableBuilder
import com.norvevik.vidoo.base.BaseFragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.password_step.*

import javax.inject.Inject

class PasswordStepFragment: BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the parent fragment, so the step fragments under the same parent share one
     * RegistrationViewModel. It is null when there is no parent fragment, and then every
     * viewModel?. call is skipped. viewModelFactory must be injected before this is first read.
     */
    private val viewModel by lazy {
        parentFragment?.run {
            ViewModelProviders.of(this, viewModelFactory).get(RegistrationViewModel::class.java)
        }
    }

    /**
     * Falls back to 1 only when arguments is null. A Bundle without the "position" key makes
     * getInt return 0.
     */
    private val position by lazy {
        arguments?.getInt("position") ?: 1
    }

    /**
     * Loaded once and reused for every failed rule line in the checklist.
     */
    private val xIcon by lazy {
        ContextCompat.getDrawable(requireContext(), AuthDrawables.ic_close_small)
    }

    override fun getLayoutResId() = AuthLayouts.password_step

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The default arguments are all false, so the checklist starts with every rule marked as
        // failed.
        errorText.text = buildWarningText()
        passwordEditText.addTextChangedListener(object  : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // The checklist is updated first. Step completion is then taken from
            // checkPasswordRules on the current text, independent of the asynchronous UI update.
            override fun afterTextChanged(p0: Editable?) {
                validatePassword()
                viewModel?.setStepCompleted(position, this@PasswordStepFragment.isPasswordValid())
            }
        })
        // The next action is consumed even when the password is invalid, so the default next
        // behaviour never runs. Other actions return false and keep their default handling.
        passwordEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                val isValid = isPasswordValid()
                if (isValid) {
                    viewModel?.emailStatus?.postValue(true)
                }
                true
            } else {
                false
            }
        }
    }

    private fun validatePassword() {
        addDisposable(Observable
                .just(passwordEditText.text.toString())
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // While errorText is still GONE, a change only reveals the all-failed
                            // checklist. For example, typing "a" just shows the list, and typing
                            // "ab" then marks the rules and shows the strength bar.
                            val firstEntry = errorText.visibility == View.GONE
                            errorText.text = buildWarningText()
                            if (!firstEntry) {
                                // check password chars
                                val isSpecialCharContains = " !\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~0123456789".any { specialChar ->
                                    it.contains(specialChar)
                                }
                                // set warning message
                                errorText.text = buildWarningText(it.length >= 8,
                                        isSpecialCharContains,
                                        containsLetter())
                                calculateStrength(it)
                            } else {
                                errorText.visibility = View.VISIBLE
                            }
                        },
                        {
                            //NOP
                        },
                        {
                            //NOP
                        }))
    }

    /**
     * Uses the same character set as validatePassword, so the checklist and the validity result
     * agree. For example, "abcdefg1" passes (8 chars, the digit 1, letters), while "abcdefgh"
     * fails because it has no symbol or digit.
     */
    private fun checkPasswordRules(): Boolean {
        val password = passwordEditText.text.toString()
        // any special char in password
        val isSpecialCharContains = " !\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~0123456789".any {
            password.contains(it)
        }

        return (password.length >= 8) && isSpecialCharContains && containsLetter()
    }

    /**
     * Passwords shorter than 8 characters get a fixed weak rating of 25 without calling zxcvbn.
     * Longer ones are built and measured on the io scheduler, and the result is applied on the
     * main thread. Measurement errors are only printed, which leaves the previous indicator in
     * place.
     */
    private fun calculateStrength(password: String) {
        if (progressLayout.visibility == View.GONE) {
            progressLayout.visibility = View.VISIBLE
        }
        if (password.length < 8) {
            setStrengthIndicator(AuthColors.weak_password, 25, AuthStringResources.weak_password_label)
        } else {
            addDisposable(Observable
                    .just(Zxcvbn())
                    .subscribeOn(Schedulers.io())
                    .flatMap {
                        Observable.just(it.measure(password))
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .distinctUntilChanged { t1, t2 -> t1.score == t2.score }
                    .subscribe(
                            {
                                updateStrengthIndicator(it)
                            },
                            {
                                it.printStackTrace()
                            }
                    ))
        }
    }

    /**
     * Maps scores to fill levels: 0 gives 25 (weak), 1 gives 50 (fair), 2 gives 75 (good), and
     * both 3 and 4 give 100 (strong). Any other score leaves the bar unchanged.
     */
    private fun updateStrengthIndicator(strength: Strength) {
        when (strength.score) {
            0 -> {
                setStrengthIndicator(AuthColors.weak_password, 25, AuthStringResources.weak_password_label)
            }
            1 -> {
                setStrengthIndicator(AuthColors.fair_password, 50, AuthStringResources.fair_password_label)
            }
            2 -> {
                setStrengthIndicator(AuthColors.good_password, 75, AuthStringResources.good_password_label)
            }
            3, 4 -> {
                setStrengthIndicator(AuthColors.strong_password, 100, AuthStringResources.strong_password_label)
            }
            else -> {
            }
        }
    }

    /**
     * SRC_IN replaces the progress drawable's colours with the given colour and keeps the
     * drawable's shape and transparency.
     */
    private fun setStrengthIndicator(color: Int, progressValue: Int, strengthTextId: Int) {
        password_strength_progress.progress = progressValue
        password_strength_progress.progressDrawable.setColorFilter(
                ContextCompat.getColor(requireContext(), color),
                android.graphics.PorterDuff.Mode.SRC_IN
        )
        strength_text.setText(strengthTextId)
    }

    /**
     * Returns an empty string when the field has no text.
     */
    fun getPasswordText() = passwordEditText.text?.toString() ?: ""

    fun isPasswordValid() = checkPasswordRules()

    /**
     * Reads the field directly rather than taking a parameter. Character.isLetter also accepts
     * non-Latin letters, so "1234567ж" satisfies this rule.
     */
    private fun containsLetter(): Boolean {
        val password = passwordEditText.text.toString()
        for (i in 0 until password.length) {
            if (Character.isLetter(password[i])) {
                return true
            }
        }
        return false
    }

    /**
     * Builds three rule lines under a bold title, always in the order length, symbol-or-digit,
     * letter. A passed rule gets a character made from a supplementary code point and a bold
     * label. A failed rule gets xIcon and a plain label. Newlines separate the lines, and there is
     * none after the last one.
     */
    private fun buildWarningText(isPasswordCharsLengthValid: Boolean = false, symbolOrDigitContains: Boolean = false, containsCharsValid: Boolean = false): SpannableBuilder {
        var spannableBuilder = SpannableBuilder.create()
        spannableBuilder.appendBold(getString(AuthStringResources.strong_password_title_label)).appendNewline().appendNewline()

        if (isPasswordCharsLengthValid) {
            spannableBuilder.append(String(Character.toChars(0x1f60a)))
            spannableBuilder.append(" ")
            spannableBuilder.appendBold(getString(AuthStringResources.minimum_password_chars_warning_label))
        } else {
            spannableBuilder.appendDrawable(xIcon)
            spannableBuilder.append(" ")
            spannableBuilder.append(getString(AuthStringResources.minimum_password_chars_warning_label))
        }
        spannableBuilder.appendNewline()

        if (symbolOrDigitContains) {
            spannableBuilder.append(String(Character.toChars(0x1f60e)))
            spannableBuilder.append(" ")
            spannableBuilder.appendBold(getString(AuthStringResources.symbol_or_number_password_chars_warning_label))
        } else {
            spannableBuilder.appendDrawable(xIcon)
            spannableBuilder.append(" ")
            spannableBuilder.append(getString(AuthStringResources.symbol_or_number_password_chars_warning_label))
        }
        spannableBuilder.appendNewline()

        if (containsCharsValid) {
            spannableBuilder.append(String(Character.toChars(0x1f60a)))
            spannableBuilder.append(" ")
            spannableBuilder.appendBold(getString(AuthStringResources.minimum_letters_password_warning))
        } else {
            spannableBuilder.appendDrawable(xIcon)
            spannableBuilder.append(" ")
            spannableBuilder.append(getString(AuthStringResources.minimum_letters_password_warning))
        }

        return spannableBuilder
    }

    companion object

}
