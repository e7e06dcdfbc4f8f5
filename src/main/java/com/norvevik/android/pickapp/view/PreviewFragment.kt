/*
 * Shows one selected image inside a pager page. newInstance stores the position and uri, keeping
 * the uri in the arguments bundle as well. Once the view exists, the image is loaded through the
 * shared image engine after the view has been measured. Nothing is loaded unless the layout's root
 * view is an ImageView.
 */
package com.norvevik.android.pickapp.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.norvevik.android.pickapp.R
import com.norvevik.android.pickcore.PickPicProvider
import com.norvevik.android.pickcore.contract.ImageEngine

class PreviewFragment : Fragment() {

  private val imageEngine: ImageEngine
    get() = PickPicProvider.imageEngine

  private var imageUri: Uri? = null
  private var position: Int = -2


  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.pickpic_layout_preview, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    loadImage()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  private fun loadImage() {
    // The field is null when the fragment is recreated from saved state, so the uri falls back to
    // the arguments; with neither there is nothing to load.
    val imageUri = imageUri ?: arguments?.getParcelable<Uri>("uri") ?: return
    val root = view ?: return;
    // Posted so the view has been measured before the image is loaded
    root.post {
      // The view is read again inside the runnable because it may have changed or been destroyed
      // by the time the post runs.
      val rootView = view
      if (rootView is ImageView) {
        imageEngine.loadImage(rootView.context,
          rootView.measuredWidth,
          rootView.measuredHeight,
          imageUri,
          rootView, 0
        )
      }
    }
  }

  fun setImageUri(uri: Uri?) {
    imageUri = uri;
    // Kept in the arguments too, so a page the fragment manager rebuilds still has its uri.
    (arguments ?: Bundle().also { arguments = it }).putParcelable("uri", uri)
  }

  fun setPosition(position: Int) {
    this.position = position
  }

  companion object {
    fun newInstance(position: Int, uri: Uri?): PreviewFragment {
      val fragment = PreviewFragment();
      fragment.setImageUri(uri)
      fragment.setPosition(position)
      return fragment
    }

  }


}
