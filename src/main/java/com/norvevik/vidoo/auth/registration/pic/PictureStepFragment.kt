/*
 * Lets the user pick one picture for a registration step, shows it in a KropView, and saves the
 * cropped result as a JPEG file. A tap on the gallery button opens PickPicActivity.
 * onActivityResult stores the returned Uri and calls loadPicture. loadPicture decodes the image
 * with Glide, puts it in the KropView, flips the ViewFlipper to page 1 and reports the step as
 * completed to the RegistrationViewModel shared through the parent fragment. The "select other"
 * button undoes all of this. Because uri is kept in saved state, a recreated fragment reloads the
 * same picture.
 */
package com.norvevik.vidoo.auth.registration.pic

import android.app.Activity
import android.graphics.Bitmap
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.evernote.android.state.State
import com.fastaccess.github.extensions.hideKeyboard
import com.fastaccess.github.extensions.show
import com.google.android.material.button.MaterialButton
import com.norvevik.android.pickapp.model.PickPicConfig
import com.norvevik.android.pickapp.view.PickPicActivity
import com.norvevik.vidoo.auth.AuthDrawables
import com.norvevik.vidoo.auth.AuthLayouts
import com.norvevik.vidoo.auth.AuthStringResources
import com.norvevik.vidoo.auth.AuthStyles
import com.norvevik.vidoo.auth.ViewIds
import com.norvevik.vidoo.auth.registration.RegistrationViewModel
import com.norvevik.vidoo.base.BaseFragment
import com.norvevik.vidoo.krop.krop.KropView
import com.meetme.util.android.BitmapSaver
import java.io.File
import javax.inject.Inject

class PictureStepFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The view model is scoped to the parent fragment, so sibling fragments under the same parent
     * get the same instance. It is null when there is no parent fragment. viewModelFactory must be
     * injected before the first access, or the lateinit read throws.
     */
    private val viewModel: RegistrationViewModel? by lazy {
        parentFragment?.let {
            ViewModelProviders.of(it, viewModelFactory)
                    .get(RegistrationViewModel::class.java)
        }
    }
    /**
     * The step index reported to the view model. It is 2 only when arguments is null; if arguments
     * exists but lacks the key, Bundle.getInt returns 0.
     */
    val position by lazy { arguments?.getInt("position") ?: 2 }

    /**
     * Annotated for state saving so that onViewCreated can reload the picture after the fragment
     * is recreated.
     */
    @State var uri: Uri? = null

    override fun getLayoutResId() = AuthLayouts.select_picture_step

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results and other request codes are ignored. The picker is configured for
        // exactly one image, so only the first Uri is taken.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICK_PIC) {
            uri = data?.getParcelableArrayListExtra<Uri>("intent_picker_selection")?.first()

            if (uri != null) {
                loadPicture()
            } else {
                context?.let {
                    Toast.makeText(it, it.getString(AuthStringResources.errors_generic_default_try_again), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Writes to external storage under Pictures/<app name>/profile_pic.jpg, so every call
     * overwrites the same file. Returns the path, or null when BitmapSaver reports failure. Throws
     * if the view is not created.
     */
    fun saveCroppedPicture(): String? {
        val filename = "${Environment.getExternalStorageDirectory()}/${Environment.DIRECTORY_PICTURES}/${getString(AuthStringResources.app_name)}/profile_pic.jpg"
        val kropView = requireView().findViewById<KropView>(ViewIds.kropView)

        if (BitmapSaver.save(kropView.croppedBitmap, File(filename), Bitmap.CompressFormat.JPEG)) {
            return filename
        }

        return null
    }

    /**
     * Both checks are needed: page 1 of the flipper is the crop page, and after "select other" uri
     * is null even though the flipper may have been reset separately.
     */
    fun hasPicture(): Boolean {
        val flipper = requireView().findViewById<ViewFlipper>(ViewIds.viewFlipper)

        return flipper.displayedChild == 1 && uri != null
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Hides the keyboard when this step stops being visible, for example when paging away.
        if (!isVisibleToUser) activity?.let { it.hideKeyboard() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<MaterialButton>(ViewIds.galleryPic).show()

        requireView().findViewById<MaterialButton>(ViewIds.galleryPic).setOnClickListener {
            launchPickPicker()
        }
        // This reset clears uri, replaces the crop image with a 1x1 bitmap so the old picture is
        // no longer shown, flips back to page 0 and marks the step incomplete.
        requireView().findViewById<MaterialButton>(ViewIds.selectOther).setOnClickListener {
            uri = null

            val kropView = requireView().findViewById<KropView>(ViewIds.kropView)
            val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)
            kropView.setBitmap(bitmap)

            val flipper = requireView().findViewById<ViewFlipper>(ViewIds.viewFlipper)
            flipper.displayedChild = 0
            viewModel?.setStepCompleted(position, false)
        }

        // If fragment was recreated and user already selected picture - just load it
        savedInstanceState?.let {
            uri?.let { loadPicture() }
        }
    }

    private fun launchPickPicker() {
        val intent = Intent(requireContext(), PickPicActivity::class.java)

        // minCount and maxCount are both 1, which limits the picker to a single selection.
        intent.putExtra("intent_config", PickPicConfig(
                style = AuthStyles.AppTheme_Registration_PickPic,
                minCount = 1,
                maxCount = 1,
                title = requireContext().getString(AuthStringResources.pickpic_title_profileupload),
                sendIcon = AuthDrawables.ic_pickpic_upload,
                header = requireContext().getString(AuthStringResources.pickpic_actionbar_header_profile)
        ))

        startActivityForResult(intent, REQUEST_CODE_PICK_PIC)
    }

    private fun loadPicture() {
        // fitCenter with override(512, 512) keeps the aspect ratio within 512x512, e.g. a
        // 2048x1024 image is decoded as 512x256. Glide.with(this) ties the request to this
        // fragment's lifecycle.
        Glide.with(this)
                .asBitmap()
                .apply(RequestOptions().fitCenter().override(512, 512))
                .load(uri)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The load can finish after the view is destroyed, so each lookup
                        // tolerates a null view.
                        view?.findViewById<KropView>(ViewIds.kropView)?.setBitmap(resource)
                        view?.findViewById<ViewFlipper>(ViewIds.viewFlipper)?.displayedChild = 1

                        // hasPicture calls requireView, which would throw without a view, hence
                        // the null check before it.
                        if (view != null) viewModel?.setStepCompleted(position, hasPicture())
                    }
                })
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise the picker's result.
         */
        private const val REQUEST_CODE_PICK_PIC = 1304
    }
}
