/*
 * A title-less dialog listing preview badge images for streamer levels, with an OK button that
 * closes it. onCreate injects the ViewModel factory and image loader, obtains the ViewModel and
 * observes its list of image URLs. Each emission clears the list container and inflates one
 * LevelBadgeView per URL, loading the image through the injected loader. The companion shows the
 * dialog under a fixed tag.
 */
package io.wondrous.sns.levels.info

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.R
import io.wondrous.sns.base.BaseDialogFragment
import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.levels.view.LevelBadgeView
import io.wondrous.sns.util.extensions.inflate
import javax.inject.Inject

class StreamerLevelsInfoDialog : BaseDialogFragment() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var imageLoader: ImageLoader

    private lateinit var viewModel: StreamerLevelsInfoViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because the next line reads the injected factory.
        SnsLiveResolver.resolveSnsLive(requireContext()).inject(this)
        viewModel = ViewModelProviders.of(this, factory)[StreamerLevelsInfoViewModel::class.java]
        // The observer uses the fragment's own lifecycle, so updates stop once the dialog is
        // destroyed.
        viewModel.previewLevelImageUrls.observe(this, { levelBadgeUrls -> updateLevels(levelBadgeUrls) })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The no-title flag is requested on the fresh dialog, before any content is set on it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
        = inflater.inflate(R.layout.sns_streamer_levels_info_dialog_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.sns_btn_ok).setOnClickListener { dismiss() }
    }

    private fun updateLevels(images: List<String>) {
        // When there is no view or container, the update is dropped. Otherwise the old badges are
        // removed so a new list replaces them rather than adding to them.
        view?.findViewById<ViewGroup>(R.id.streamer_levels_list_layout)?.let {
            it.removeAllViews()
            images.forEach { image -> addLevel(image, it) }
        }
    }

    private fun addLevel(image: String, root: ViewGroup) {
        val item = root.inflate(R.layout.sns_streamer_levels_info_preview_level_item, false) as LevelBadgeView
        item.loadImage(imageLoader, image)
        root.addView(item)
    }

    companion object {

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            // The fixed tag lets other code find the shown instance in the fragment manager.
            newInstance().show(fragmentManager, "StreamerLevelsInfoDialog")
        }

        @JvmStatic
        fun newInstance() = StreamerLevelsInfoDialog()
    }
}
