/*
 * Checks the status cards in MainActivity using real files under the prepared storage. It covers
 * the images and videos tabs, the viewer dialogs, saving, sharing, and the downloads tab with its
 * delete prompt. Each test writes files first and then builds a new activity so that they are read
 * at start-up. Cards are reached through list, laid out by card, and clicked through tap, which
 * idles the main looper after each click.
 */
package com.quarerel.statussaver

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.quarerel.statussaver.Activities.MainActivity
import com.quarerel.statussaver.Adapters.WhatsappAdapter
import com.quarerel.statussaver.Fragments.DownloadedImageStatus
import com.quarerel.statussaver.ViewModel.viewModel
import com.quarerel.statussaver.start.Host
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView
import java.io.File

class CardsTest : Fixture() {
    /**
     * The folder where a saved WhatsApp status is expected to land. Business saves go to a sibling
     * folder.
     */
    private val saved = File(Host.storage, "Download/Statuses Saver/WhatsApp")

    /**
     * A page below 0 reads the list of whichever fragment the container shows. Page 0 picks the
     * downloads tab's image child and page 1 the first other child. Idling first lets pending
     * fragment transactions finish, and first throws if no child matches.
     */
    private fun list(main: MainActivity, page: Int = -1): RecyclerView {
        Host.idle()
        val host = if (page < 0) main.findViewById<View>(R.id.Fragment_holder_container)
        else main.supportFragmentManager.findFragmentById(R.id.Fragment_holder_container)!!
            .childFragmentManager.fragments.first { (page == 0) == (it is DownloadedImageStatus) }.requireView()
        return host.findViewById(R.id.recyclerview)
    }

    /**
     * The not_found view sits beside the list in the same parent, so its visibility tells whether
     * the empty message is on screen.
     */
    private fun notFound(list: RecyclerView) = (list.parent as View).findViewById<View>(R.id.not_found).visibility

    @Test
    fun imagesTabShowsAGridOrNotFoundAndOpensTheViewer() {
        // Nothing has been written yet, so this first activity finds no statuses. The second
        // activity is built after the files exist.
        assertEquals(View.VISIBLE, notFound(list(main().get())))
        Host.statuses("WhatsApp", "a.jpg", "b.jpg")
        val images = list(main().get())
        assertEquals(2, (images.layoutManager as GridLayoutManager).spanCount)
        assertEquals(View.GONE, notFound(images))
        tap(card(images, 0), R.id.loadedStatusimg)
        assertTrue(latestDialog().isShowing)
        assertTrue(latestDialog().findViewById<ImageView>(R.id.imageViewer) != null)
    }

    @Test
    fun videosTabShowsThePlayMarkAndPlaysWhenPrepared() {
        Host.statuses("WhatsApp", "a.mp4")
        val main = main().get()
        tab(main, R.id.videos)
        val card = card(list(main), 0)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.play).visibility)
        tap(card, R.id.loadedStatusimg)
        // The loading dialog is picked out of all shown dialogs by type, because the viewer dialog
        // opens after it and is the latest.
        val loading = ShadowAlertDialog.getShownDialogs().first { it is ProgressDialog }
        assertEquals("Loading", shadowOf(loading).title)
        val video = latestDialog().findViewById<VideoView>(R.id.mvideoPlayer)
        // The shadow stores the prepared listener without calling it, so the test fires it by
        // hand. Passing a null player works only while the listener ignores that argument.
        shadowOf(video).onPreparedListener.onPrepared(null)
        assertFalse(loading.isShowing)
        assertEquals(ShadowVideoView.START, shadowOf(video).currentVideoState)
    }

    @Test
    fun saveCopiesIntoTheChosenSourcesFolder() {
        val (image) = Host.statuses("WhatsApp", "a.jpg")
        val card = card(list(main().get()), 0)
        tap(card, R.id.saveStatusicon)
        assertTrue(File(saved, "a.jpg").readBytes().contentEquals(image.readBytes()))
        assertEquals("image Saved", ShadowToast.getTextOfLatestToast())
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).broadcastIntents.last().action)
        // business() changes the stored source before the next activity is built. That activity
        // therefore reads the Business folder and saves under its name.
        Host.statuses("WhatsApp Business", "b.mp4")
        business()
        val main = main().get()
        tab(main, R.id.videos)
        tap(card(list(main), 0), R.id.saveStatusicon)
        assertTrue(File(Host.storage, "Download/Statuses Saver/WhatsApp Business/b.mp4").exists())
        assertEquals("video Saved", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareCopiesIntoSharedAndOffersTheChooserUntilDestroy() {
        Host.statuses("WhatsApp", "a.mp4")
        val controller = main()
        tab(controller.get(), R.id.videos)
        tap(card(list(controller.get()), 0), R.id.shareStatusicon)
        val shared = File(Host.storage, "Download/Statuses Saver Shared/a.mp4")
        assertTrue(shared.exists())
        val chooser = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("video/mp4", send.type)
        val stream = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", stream.scheme)
        assertTrue(app.contentResolver.openInputStream(stream)!!.use { it.readBytes() }.contentEquals(shared.readBytes()))
        controller.pause().stop().destroy()
        // After destroy, the whole shared folder must be gone, not just the copied file.
        assertFalse(shared.parentFile!!.exists())
    }

    @Test
    fun downloadsTabListsSavedStatusesOfTheSourceAndReloads() {
        // Writes a, b and c a minute apart, so c.jpg is newest. d.mp4 lies under the Business
        // folder and must not show for the WhatsApp source.
        Host.files("Download/Statuses Saver/WhatsApp", "a.jpg", "b.mp4", "c.jpg")
        Host.files("Download/Statuses Saver/WhatsApp Business", "d.mp4")
        val main = main().get()
        tab(main, R.id.downloads)
        val tabs = main.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Images", "Videos"), (0..1).map { tabs.getTabAt(it)!!.text.toString() })
        val images = list(main, 0)
        // The images page lists newest first, so c.jpg comes before a.jpg; b.mp4 goes to the
        // videos page.
        assertEquals(listOf("c.jpg", "a.jpg"), names((images.adapter as WhatsappAdapter).statuslist))
        assertEquals(listOf("b.mp4"), names((list(main, 1).adapter as WhatsappAdapter).statuslist))
        Host.files("Download/Statuses Saver/WhatsApp", "e.jpg")
        // The view model is scoped to the activity, so this reaches the same instance the
        // downloads pages observe. The list read earlier then shows e.jpg too, for three items.
        ViewModelProvider(main).get(viewModel::class.java).notifyDownload(true)
        assertEquals(3, images.adapter!!.itemCount)
        business()
        val other = main().get()
        tab(other, R.id.downloads)
        assertEquals(View.VISIBLE, notFound(list(other, 0)))
        assertEquals(listOf("d.mp4"), names((list(other, 1).adapter as WhatsappAdapter).statuslist))
    }

    @Test
    fun deleteAsksAndRemovesOnlyOnYes() {
        val (file) = Host.files("Download/Statuses Saver/WhatsApp", "a.jpg")
        val main = main().get()
        tab(main, R.id.downloads)
        val images = list(main, 0)
        val card = card(images, 0)
        assertEquals(View.GONE, card.findViewById<View>(R.id.saveStatusicon).visibility)
        tap(card, R.id.deleteStatusicon)
        assertEquals("Delete Alert!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        // No keeps the file and shows Cancelled. The same card is then tapped again to take the
        // yes path.
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast())
        assertTrue(file.exists())
        tap(card, R.id.deleteStatusicon)
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast())
        assertFalse(file.exists())
        // The test does no reload here, so the delete itself must update the list.
        assertEquals(0, images.adapter!!.itemCount)
    }
}
