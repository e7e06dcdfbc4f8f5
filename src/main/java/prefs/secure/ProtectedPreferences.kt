package prefs.secure

import android.content.Context
import com.securepreferences.SecurePreferences

/**
 * Preferences file whose keys and values are stored encrypted with a key made from [password].
 */
class ProtectedPreferences(context: Context, password: String, fileName: String) :
    SecurePreferences(context, password, fileName)
