/*
 * Lets the user pick pictures from a gallery and returns their uris in the result under
 * intent_picker_selection, within the count limits of the PickPicConfig read from the intent. One
 * Picker holds the selection. It is published in PickPicProvider.selectionHolder for as long as
 * this screen owns it, and the Preview pager shares it. The toolbar's send action turns the
 * selection into the result, and its remove action drops the picture on the pager's current page.
 * The selection is saved with the instance state and picked again on recreation. Each onStart
 * reloads the gallery into the grid fragment.
 */
package com.norvevik.android.pickapp.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.norvevik.android.pickapp.R
import com.norvevik.android.pickapp.model.PickPicConfig
import com.norvevik.android.pickapp.model.Picker
import com.norvevik.android.pickcore.PickPicProvider
import com.norvevik.android.pickcore.model.Gallery
import com.norvevik.android.pickui.view.PictureFragment
import java.util.ArrayList

/**
 * Picks between minCount and maxCount pictures of the gallery (intent_config) and returns their
 * uris under intent_picker_selection.
 */
class PickPicActivity : AppCompatActivity() {

    /**
     * The remove action reads index i of selection() as pager page i, so the preview's pages must
     * follow the selection's order.
     */
    private lateinit var picker: Picker
    private lateinit var config: PickPicConfig
    private lateinit var preview: Preview
    /**
     * Lazy because getString needs the activity's resources, which are not ready while fields
     * initialise. The same instance goes to every toggleSelection and loadGallery call.
     */
    private val gallery by lazy { Gallery(null, getString(R.string.pickpic_label_all_folder)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing extra falls back to a default config.
        config = intent.getParcelableExtra("intent_config") ?: PickPicConfig()
        // setTheme has to run before super.onCreate and setContentView, or the views inflate with
        // the manifest theme. A style of 0 means none was given.
        if (config.style != 0) setTheme(config.style)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pickpic_activity)
        picker = Picker(config.maxCount)
        // This is a shared static slot; onDestroy clears it only while it still holds this
        // screen's picker.
        PickPicProvider.selectionHolder = picker

        // The chosen pictures show large over the grid until they are sent or removed.
        preview = Preview(findViewById(R.id.preview_pager), supportFragmentManager, picker)
        // A recreated screen picks again what was picked before it, so its preview pages come back.
        savedInstanceState?.getParcelableArrayList<Uri>("picker_selection")?.forEach { picker.toggleSelection(it, gallery) }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = config.header ?: config.title
        toolbar.inflateMenu(R.menu.menu_pickpic)
        val send = toolbar.menu.findItem(R.id.pickpic_menu_send)
        config.sendText?.let { send.title = it }
        config.sendIcon?.let { send.setIcon(it) }
        toolbar.setOnMenuItemClickListener {
            val selection = picker.selection()
            // With fewer than minCount pictures picked, send does nothing and the screen stays
            // open. Both item checks run on every click, and the listener always reports the click
            // as handled.
            if (it.itemId == R.id.pickpic_menu_send && selection.size >= config.minCount) {
                setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("intent_picker_selection", ArrayList(selection)))
                finish()
            }
            if (it.itemId == R.id.pickpic_menu_remove) {
                // getOrNull covers an empty selection or a page index past its end; then nothing
                // is removed. Toggling a picked uri unpicks it.
                selection.getOrNull(preview.pager.currentItem)?.let { uri -> picker.toggleSelection(uri, gallery) }
            }
            true
        }

        // After recreation the fragment manager restores the grid fragment itself, so adding it
        // again would make a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.picture_fragment, PictureFragment()).commit()
        }
    }

    override fun onStart() {
        super.onStart()
        // The grid's view exists from here on; reloading on each start shows pictures added meanwhile.
        (supportFragmentManager.findFragmentById(R.id.picture_fragment) as? PictureFragment)
                ?.loadGallery(gallery)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A copy, because the Bundle takes an ArrayList.
        outState.putParcelableArrayList("picker_selection", ArrayList(picker.selection()))
    }

    override fun onDestroy() {
        preview.dispose()
        // An identity check, so a holder another instance has since set is left alone.
        if (PickPicProvider.selectionHolder === picker) PickPicProvider.selectionHolder = null
        super.onDestroy()
    }
}
