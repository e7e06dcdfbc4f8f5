/*
 * Stores the purchase list in an app-private file using Java object serialization. load reads the
 * whole list back, and save replaces the file with the given list. Both methods print and swallow
 * the I/O and class errors they catch, so a failure leaves load returning an empty list and save
 * writing nothing.
 */
package io.wondrous.sns.data.economy.purchases

import android.content.Context
import io.wondrous.sns.data.model.SnsPurchaseInfo
import java.io.FileNotFoundException
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import javax.inject.Inject

open class TmgLocalPurchasePersistenceLayerFileImpl @Inject constructor(
    private val appContext: Context
) : TmgLocalPurchaseInfoPersistenceLayer {

    override fun load(): List<SnsPurchaseInfo> {
        val results: MutableList<SnsPurchaseInfo> = mutableListOf()

        try {
            val fis = appContext.openFileInput(STORAGE_FILE)
            val ois = ObjectInputStream(fis)
            // The cast is unchecked for the list's elements. Only a stored object that is not a
            // List throws ClassCastException here.
            results.addAll(ois.readObject() as List<SnsPurchaseInfo>)
            ois.close()
        } catch (cce: ClassCastException) {
            cce.printStackTrace()
        } catch (fnf: FileNotFoundException) {
            // This is the case before the first save, when the file does not exist yet, and it
            // yields an empty list.
            fnf.printStackTrace()
        } catch (ioe: IOException) {
            ioe.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }


        // Whatever was added before a failure is returned, which is an empty list on any caught
        // error.
        return results
    }

    override fun save(purchaseInfos: List<SnsPurchaseInfo>) {
        try {
            // MODE_PRIVATE truncates the existing file, so each save replaces the previous
            // contents.
            val fos = appContext.openFileOutput(STORAGE_FILE, Context.MODE_PRIVATE)
            val oos = ObjectOutputStream(fos)
            oos.writeObject(purchaseInfos)
            fos.close()
        } catch (fos: FileNotFoundException) {
            fos.printStackTrace()
        } catch (ioe: IOException) {
            ioe.printStackTrace()
        }
    }

}
