/*
 * Runs the phone-number step of registration through Firebase PhoneAuthProvider and reports
 * progress, errors and completion to a RegistrationViewModel that belongs to the parent fragment.
 * setPhoneNumber starts a verification unless the step is already valid. The verification
 * callbacks then store the verificationId, the resend token or a credential that was verified
 * instantly. The edit-text listeners and setPhoneNumber all decide completion through isCodeValid.
 * That check depends on state the callbacks write, so it can only pass after onCodeSent or
 * onVerificationCompleted has run.
 */
package com.norvevik.vidoo.auth.registration.phone

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.fastaccess.github.extensions.observeChanges
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.auth.PhoneAuthProvider.ForceResendingToken
import com.norvevik.vidoo.auth.R
import com.norvevik.vidoo.auth.registration.RegistrationViewModel
import com.norvevik.vidoo.base.BaseFragment
import kotlinx.android.synthetic.main.verify_phone_number_step.*
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class VerificationStepFragment : BaseFragment() {
    @Inject lateinit var firebaseAuth: FirebaseAuth
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Written only by onCodeSent; isCodeValid needs it non-empty unless a credential is pending.
     */
    var verificationId: String? = null
        private set
    /**
     * Null until onCodeSent runs; while null, the resend button shows a toast instead of
     * resending.
     */
    private var resendToken: ForceResendingToken? = null
    /**
     * Set only when Firebase verifies without an SMS code; once set, isCodeValid returns true
     * whatever text is typed.
     */
    var pendingCredential: PhoneAuthCredential? = null
        private set
    private var phoneNumber: String? = null

    /**
     * Scoped to the parent fragment, so sibling steps share it; it is null without a parent, and
     * every use is null-safe.
     */
    private val viewModel by lazy { parentFragment?.let { ViewModelProvider(it, viewModelFactory).get(RegistrationViewModel::class.java) } }
    /**
     * The fallback 2 applies only when arguments is null; a bundle lacking the key yields 0 from
     * getInt.
     */
    val position by lazy { arguments?.getInt("position") ?: 2 }

    override fun getLayoutResId() = R.layout.verify_phone_number_step

    fun setPhoneNumber(phoneNumber: String) {
        this.phoneNumber = phoneNumber
        sentToPhone?.text = getString(R.string.sent_sms_label, phoneNumber)
        // Skips re-sending when the step is already valid, for example when six digits are typed
        // and a verificationId exists.
        if (!isCodeValid()) {
            sendVerificationCode(phoneNumber)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        verificationEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val isEmailValid = isCodeValid()
                // Runs on every edit, so deleting digits marks the step incomplete again.
                viewModel?.setStepCompleted(position, isEmailValid)
                if (isEmailValid) viewModel?.emailStatus?.postValue(true)
            }

            override fun beforeTextChanged(sequence: CharSequence?, i0: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(sequence: CharSequence?, i0: Int, i1: Int, i2: Int) {}
        })
        verificationEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
                // Consumes only the NEXT action, even when the code is still invalid.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (isCodeValid()) viewModel?.emailStatus?.postValue(true)
                    return true
                }
                return false
            }
        })
        resend.setOnClickListener {
            if (resendToken != null) {
                phoneNumber?.let { sendVerificationCode(it, resendToken) }
            } else {
                Toast.makeText(context, getString(R.string.verify_sms_is_being_sent_label), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Elvis binds tighter than >=, so missing text counts as length 0; "12345" gives false, while
     * "123456" with verificationId "abc" gives true.
     */
    fun isCodeValid(): Boolean = if (pendingCredential != null) true else getVerificationCode()?.length ?: 0 >= 6 && verificationId?.isNotEmpty() ?: false
    fun getVerificationCode(): String? = verificationEditText.text?.toString()

    private fun sendVerificationCode(phoneNumber: String, forceResendingToken: ForceResendingToken? = null) {
        // Progress is cleared on completion, failure or timeout, but not by onCodeSent.
        viewModel?.progress?.postValue(true)
        val provider = PhoneAuthProvider.getInstance(firebaseAuth)
        val onVerificationStateChangedCallback = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            // When the credential carries an SMS code, the else branch writes it into the field,
            // which fires the text watcher to re-check validity.
            override fun onVerificationCompleted(credential: PhoneAuthCredential?) {
                viewModel?.progress?.postValue(false)
                // Without an SMS code the credential was verified instantly, so the step is done
                if (credential?.smsCode.isNullOrEmpty()) {
                    pendingCredential = credential
                    verificationEditText?.isEnabled = false
                    resend?.isEnabled = false
                    viewModel?.setStepCompleted(position, true)
                    viewModel?.emailStatus?.postValue(true)
                } else verificationEditText?.setText(credential?.smsCode ?: "")
            }

            override fun onVerificationFailed(exception: FirebaseException?) {
                exception?.printStackTrace()
                viewModel?.error?.postValue(exception)
                viewModel?.progress?.postValue(false)
            }

            // The parameter shadows the property, hence the qualified this; storing the token
            // enables resending.
            override fun onCodeSent(verificationId: String, token: ForceResendingToken) {
                super.onCodeSent(verificationId, token)
                Timber.d(verificationId)
                resendToken = token
                resend?.isEnabled = true
                this@VerificationStepFragment.verificationId = verificationId
            }

            // The timeout is posted as an error whose message is the verificationId; the stored
            // verificationId stays, so a typed code can still pass isCodeValid.
            override fun onCodeAutoRetrievalTimeOut(verificationId: String) {
                super.onCodeAutoRetrievalTimeOut(verificationId)
                viewModel?.error?.postValue(Throwable(verificationId))
                viewModel?.progress?.postValue(false)
            }
        }

        // Auto-retrieval waits 20 seconds; the token is passed only from the resend button, asking
        // Firebase to send the SMS again.
        if (forceResendingToken == null) {
            provider.verifyPhoneNumber(phoneNumber, 20, TimeUnit.SECONDS, requireActivity(), onVerificationStateChangedCallback)
        } else {
            provider.verifyPhoneNumber(phoneNumber, 20, TimeUnit.SECONDS, requireActivity(), onVerificationStateChangedCallback, forceResendingToken)
        }
    }

}
