/*
 * The adapter owns the cursor it is given: swapCursor closes the previous cursor before taking the
 * new one. The item count and binding read rows by moving that one cursor to each position.
 * Binding loads the picture with Glide, marks the cell from the isSelected lambda and passes taps,
 * with the cell view, to onSelectionToggle. transform walks every row to build a list and leaves
 * the cursor on its last row.
 */
package com.norvevik.android.pickui.adapter

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norvevik.android.pickcore.loader.PictureLoader
import com.norvevik.android.pickcore.model.Picture
import com.norvevik.android.pickcore.model.convertPicture
import com.pickpic.ui.R

/**
 * Grid cells over a media store cursor; a tap toggles the picture's selection.
 */
class PictureAdapter(
        private val context: Context,
        private val isSelected: (Picture) -> Boolean,
        private val onSelectionToggle: (View, Picture) -> Unit
) : RecyclerView.Adapter<PictureAdapter.Holder>() {

    private var cursor: Cursor? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun swapCursor(newCursor: Cursor?) {
        /**
         * Passing the current cursor again does nothing; without this check, the cursor would be
         * closed while still in use.
         */
        if (newCursor === cursor) return
        cursor?.close()
        cursor = newCursor
        notifyDataSetChanged()
    }

    fun <T> transform(block: (Cursor) -> T): List<T> {
        val cursor = cursor ?: return emptyList()
        // Moves the same cursor that binding reads, so binding positions it again before each
        // read.
        return (0 until cursor.count).map {
            cursor.moveToPosition(it)
            block(cursor)
        }
    }

    private fun pictureAt(position: Int): Picture {
        // Called only for positions below getItemCount, which is 0 without a cursor, so the
        // assertion holds during binding.
        val cursor = cursor!!
        cursor.moveToPosition(position)
        return PictureLoader.toPicture(cursor).convertPicture()
    }

    override fun getItemCount(): Int = cursor?.count ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(context).inflate(R.layout.pickpic_item_picture, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val picture = pictureAt(position)
        val image = holder.itemView.findViewById<ImageView>(R.id.image_view)
        Glide.with(context).load(picture.uri).centerCrop().into(image)
        // isSelected is asked twice per bind, once for the selected state and once for the
        // overlay.
        holder.itemView.isSelected = isSelected(picture)
        holder.itemView.findViewById<View>(R.id.selected_view).visibility =
                if (isSelected(picture)) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { onSelectionToggle(it, picture) }
    }
}
