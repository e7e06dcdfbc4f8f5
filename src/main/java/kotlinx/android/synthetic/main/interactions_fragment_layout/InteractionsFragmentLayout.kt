/*
 * Every read repeats the lookup in the fragment's current view, and requireView throws when the
 * fragment has no view. Callers get generic names such as title and register only by importing
 * this package.
 */
package kotlinx.android.synthetic.main.interactions_fragment_layout

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.norvevik.vidoo.R

// Views of layout interactions_fragment_layout, looked up in the fragment's view.

val Fragment.imageView: ImageView get() = requireView().findViewById(R.id.imageView)
val Fragment.title: TextView get() = requireView().findViewById(R.id.title)
val Fragment.tocTextView: TextView get() = requireView().findViewById(R.id.tocTextView)
val Fragment.register: View get() = requireView().findViewById(R.id.register)
val Fragment.facebook: View get() = requireView().findViewById(R.id.facebook)
val Fragment.google: View get() = requireView().findViewById(R.id.google)
