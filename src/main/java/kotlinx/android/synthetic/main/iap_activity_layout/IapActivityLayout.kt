/*
 * Each property calls findViewById on every read instead of caching the view. requireView throws
 * when the fragment has no view, which is before onCreateView or after its view is destroyed.
 */
package kotlinx.android.synthetic.main.iap_activity_layout

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.norvevik.vidoo.R

// Views of layout iap_activity_layout, looked up in the fragment's view.

val Fragment.packagesList: RecyclerView get() = requireView().findViewById(R.id.packagesList)
val Fragment.myCredits: TextView get() = requireView().findViewById(R.id.myCredits)
val Fragment.parentLayout: View get() = requireView().findViewById(R.id.parentLayout)
val Fragment.progress: View get() = requireView().findViewById(R.id.progress)
