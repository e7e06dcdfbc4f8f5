package kotlinx.android.synthetic.main.verify_phone_number_step

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.norvevik.vidoo.R

// Views of layout verify_phone_number_step, looked up in the fragment's view.

val Fragment.sentToPhone: TextView get() = requireView().findViewById(R.id.sentToPhone)
val Fragment.verificationEditText: EditText get() = requireView().findViewById(R.id.verificationEditText)
/**
 * resend is typed TextView, so its text can be set as well as clicks handled.
 */
val Fragment.resend: TextView get() = requireView().findViewById(R.id.resend)
