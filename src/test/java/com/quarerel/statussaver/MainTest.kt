/*
 * Checks MainActivity's shell and loading. It covers the drawer and bottom tabs, and reading
 * statuses from the WhatsApp folders either directly or through the picked tree. It also covers
 * what pausing clears, the drawer's source and theme rows, the exit prompt on back, and getPath.
 * Statuses are real files with rising modification times, read back from the shared
 * imagesFromStorage and videosFromStorage lists.
 */
package com.quarerel.statussaver

import android.app.Dialog
import android.net.Uri
import android.provider.DocumentsContract
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.quarerel.statussaver.ExtFunctions.imagesFromStorage
import com.quarerel.statussaver.ExtFunctions.videosFromStorage
import com.quarerel.statussaver.Fragments.Downloaded
import com.quarerel.statussaver.Fragments.ImageStatus
import com.quarerel.statussaver.Fragments.VideoStatus
import com.quarerel.statussaver.start.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MainTest : Fixture() {
    @Test
    fun mainScreenHasTheDrawerAndSwapsFragments() {
        val main = main().get()
        val rows = drawer(main)
        assertEquals(4, rows.adapter!!.itemCount)
        assertEquals("Version  1.0.2", main.findViewById<TextView>(R.id.version).text.toString())
        // The fragment is queried afresh on each call because every tab change replaces the
        // fragment in the container.
        val shown = { main.supportFragmentManager.findFragmentById(R.id.Fragment_holder_container) }
        assertTrue(shown() is ImageStatus)
        tab(main, R.id.videos)
        assertTrue(shown() is VideoStatus)
        tab(main, R.id.downloads)
        assertTrue(shown() is Downloaded)
        tab(main, R.id.images)
        assertTrue(shown() is ImageStatus)
    }

    @Test
    fun statusesLoadFromTheFolderNewestFirstAndEmptyOnPause() {
        // Written a minute apart in this order. Newest first gives c.png then a.jpg for images,
        // and e.mp4 then b.mp4 for videos; d.txt is in neither list.
        Host.statuses("WhatsApp", "a.jpg", "b.mp4", "c.png", "d.txt", "e.mp4")
        val controller = main()
        assertEquals(listOf("c.png", "a.jpg"), names(imagesFromStorage))
        assertEquals(listOf("e.mp4", "b.mp4"), names(videosFromStorage))
        controller.pause()
        assertTrue(imagesFromStorage.isEmpty() && videosFromStorage.isEmpty())
    }

    @Test
    fun statusesLoadThroughTheTreeAsCopiesThatPauseDeletes() {
        Host.statuses("WhatsApp", "a.jpg", "b.mp4")
        val controller = main(tree = true)
        // With the tree extra, the statuses are copied into the app's own files folder, and the
        // lists hold those copies rather than the originals.
        val copies = controller.get().getExternalFilesDir("WhatsApp/.statuses/")!!
        assertEquals(listOf(java.io.File(copies, "a.jpg")), imagesFromStorage)
        assertEquals(listOf(java.io.File(copies, "b.mp4")), videosFromStorage)
        assertTrue(java.io.File(copies, "b.mp4").readBytes().contentEquals(
            java.io.File(Host.storage, "Android/media/com.whatsapp/WhatsApp/Media/.Statuses/b.mp4").readBytes()))
        controller.pause()
        assertTrue(imagesFromStorage.isEmpty())
        assertFalse(copies.exists())
    }

    @Test
    fun businessChoiceReadsTheBusinessFolderDirectlyAndThroughTheTree() {
        Host.statuses("WhatsApp", "plain.jpg")
        Host.statuses("WhatsApp Business", "shop.jpg")
        business()
        // Pausing the first activity empties the shared lists, so the tree launch's result is
        // checked on its own.
        main().also { assertEquals(listOf("shop.jpg"), names(imagesFromStorage)) }.pause()
        main(tree = true)
        assertEquals(listOf("shop.jpg"), names(imagesFromStorage))
    }

    @Test
    fun drawerRowsSwitchTheSourceAndPickTheTheme() {
        Host.statuses("WhatsApp Business", "shop.jpg")
        val controller = main()
        // Row 1 is the Business source. Tapping it stores business and reloads, and the highlight
        // moves from row 0 to row 1.
        drawer(controller.get()).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Host.idle()
        assertEquals("business", prefs("status").getString("statusCheck", null))
        val main = controller.get()
        assertEquals(listOf("shop.jpg"), names(imagesFromStorage))
        val rows = drawer(main)
        assertNull(rows.findViewHolderForAdapterPosition(0)!!.itemView.background)
        assertTrue(rows.findViewHolderForAdapterPosition(1)!!.itemView.background != null)
        rows.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val picker = latestDialog() as AlertDialog
        // Item 2 starts checked. Picking item 1 stores 1 and switches the app to night mode.
        assertEquals(2, picker.listView.checkedItemPosition)
        shadowOf(picker.listView).performItemClick(1)
        Host.idle()
        assertEquals(1, prefs("theme").getInt("themeCheck", 2))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        drawer(controller.get()).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertTrue(latestDialog().findViewById<TextView>(R.id.no) != null)
    }

    @Test
    fun backKeyAsksBeforeExit() {
        val main = main().get()
        main.onBackPressed()
        val dialog: Dialog = latestDialog()
        dialog.findViewById<TextView>(R.id.no).performClick()
        // No closes the prompt and leaves the activity running; only yes finishes it.
        assertFalse(dialog.isShowing || main.isFinishing)
        main.onBackPressed()
        latestDialog().findViewById<TextView>(R.id.yes).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun getPathResolvesOnlyPrimaryDocumentsAndFiles() {
        val main = main().get()
        val doc = { id: String -> DocumentsContract.buildDocumentUriUsingTree(Host.mediaTree, id) }
        // A primary document id maps under the primary volume's path. Any other volume id gives
        // null, and a file URI returns its own path.
        assertEquals("/storage/emulated/0/Android/media/x.jpg", main.getPath(main, doc("primary:Android/media/x.jpg")))
        assertNull(main.getPath(main, doc("1A2B-3C4D:Android/media/x.jpg")))
        assertEquals("/sdcard/y.mp4", main.getPath(main, Uri.parse("file:///sdcard/y.mp4")))
    }
}
