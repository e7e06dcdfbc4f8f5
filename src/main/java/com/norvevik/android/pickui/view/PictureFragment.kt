/*
 * Shows the pictures of one Gallery in a three-column grid and lets the user toggle which ones are
 * selected. loadGallery stores the gallery and, once both an activity and a view exist, shows the
 * loading label and asks the presenter to load it; onPicturesLoaded swaps the Cursor it receives
 * into the adapter and hides the label. Selection state lives in the selection holder from
 * PickPicProvider, not in this fragment. Between onAttach and onDetach the fragment keeps a toggle
 * callback in that holder, keyed by callbackKey, and a receiver for "intent_invalidate_gallery"
 * that reloads the stored gallery.
 */
package com.norvevik.android.pickui.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvevik.android.pickcore.PickPicProvider
import com.norvevik.android.pickcore.contract.PicturePresenter
import com.norvevik.android.pickcore.contract.PictureView
import com.norvevik.android.pickcore.contract.SelectionHolder
import com.norvevik.android.pickcore.contract.ToggleCallback
import com.norvevik.android.pickcore.loader.PictureLoader
import com.norvevik.android.pickcore.model.Gallery
import com.norvevik.android.pickcore.model.Picture
import com.norvevik.android.pickcore.model.convertPicture
import com.norvevik.android.pickcore.presenter.PicturePresenterImpl
import com.norvevik.android.pickui.adapter.PictureAdapter
import com.pickpic.ui.R

class PictureFragment : Fragment(), PictureView {

    private val presenter: PicturePresenter = PicturePresenterImpl(this)
    /**
     * Removal is by this key, so onDetach drops exactly the callback added in onAttach; a new Any
     * per instance keeps two fragments from removing each other's callback.
     */
    private val callbackKey: Any = Any()

    /**
     * The last gallery requested; it survives view recreation, is cleared in onDestroy, and while
     * it is null, taps and invalidate broadcasts do nothing.
     */
    private var gallery: Gallery? = null

    private fun currentSelectionHolder(): SelectionHolder? {
        return PickPicProvider.selectionHolder
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        currentSelectionHolder()?.addToggleCallback(callbackKey, object : ToggleCallback {
            override fun onSelectionToggle(uri: Uri, gallery: Gallery) {
                // view is null if the toggle arrives while the view is not created; nothing to refresh then.
                val adapter = view
                        ?.findViewById<RecyclerView>(R.id.list_view)
                        ?.adapter as? PictureAdapter
                adapter?.run {
                    // The adapter's rows are rebuilt as Picture objects so the toggled uri can be
                    // matched to a row position.
                    val pictures = transform {
                        PictureLoader.toPicture(it).convertPicture()
                    }
                    val position = pictures.indexOfFirst { it.uri == uri }
                    // A match redraws one row, for example index 4 calls notifyItemChanged(4); a
                    // miss gives -1 and redraws the whole list.
                    if(position >= 0) {
                        notifyItemChanged(position)
                    } else {
                        notifyDataSetChanged()
                    }
                }
            }
        })
        val filter = IntentFilter()
        filter.addAction("intent_invalidate_gallery")
        // This registration is paired with the unregister call in onDetach, so both must stay in
        // matching lifecycle callbacks.
        context?.registerReceiver(invalidateReceiver, filter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pickpic_fragment_picture, container, false)
    }

    override fun onDestroy() {
        gallery = null
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onDetach() {
        currentSelectionHolder()?.removeToggleCallback(callbackKey)
        context?.unregisterReceiver(invalidateReceiver)
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.list_view)
        recyclerView.setHasFixedSize(true)
        val itemSpace = recyclerView.resources.getDimensionPixelOffset(R.dimen.pickpic_picture_item_space)
        // The decoration and the GridLayoutManager both use COLUMN_COUNT, so the spacing lines up
        // with the columns.
        recyclerView.addItemDecoration(PictureDecoration(COLUMN_COUNT, itemSpace))
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, COLUMN_COUNT)
        val adapter = PictureAdapter(recyclerView.context,
                isSelected = { picture ->
                    currentSelectionHolder()?.isSelected(picture.uri) == true
                },
                onSelectionToggle = { _, picture ->
                    toggleSelection(picture)
                })
        recyclerView.adapter = adapter
        // This reloads a gallery that was set before the view existed, when loadGallery stored it
        // but returned early.
        gallery?.let { loadGallery(it) }
    }

    override fun onPicturesLoaded(cursor: Cursor?) {
        val adapter = requireView().findViewById<RecyclerView>(R.id.list_view).adapter as? PictureAdapter
        // The cursor is swapped in and the loading label hidden only when the list's adapter is a
        // PictureAdapter.
        adapter?.run {
            swapCursor(cursor)
            requireView().findViewById<TextView>(R.id.loading_view).run {
                isVisible = false
            }
        }
    }

    override fun asFragment(): PictureFragment {
        return this
    }

    /**
     * Gallery is stored before the activity and view checks, so a later invalidate broadcast can still
     * reload it even if this call returned early.
     */
    fun loadGallery(value: Gallery) {
        gallery = value
        val activity = activity ?: return
        val root = view ?: return
        // The loading label stays visible until onPicturesLoaded hides it.
        root.findViewById<TextView>(R.id.loading_view).run {
            isVisible = true
        }
        presenter.loadPictures(activity, value)
    }

    private fun toggleSelection(picture: Picture) {
        val gallery = gallery ?: return
        // The holder gets both the uri and the current gallery, which it passes on to toggle
        // callbacks.
        currentSelectionHolder()?.toggleSelection(picture.uri, gallery)
    }

    private val invalidateReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            gallery?.let {
                loadGallery(it)
            }
        }
    }

    companion object {
        /**
         * Shared by the grid layout and its item spacing.
         */
        private const val COLUMN_COUNT = 3
    }
}
