/*
 * Drives a full start-up in a single test. Each step is printed instead of asserted, so the test
 * fails only if a step throws or a !! meets null.
 */
package com.quarerel.statussaver.start

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.provider.DocumentsContract
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quarerel.statussaver.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Starts the app under Robolectric as a user does: the launcher activity, Start, the storage
 * dialog, the folder picker answered with Android/media, Start again, then the statuses found.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = Host.prepare()
        // Writes four files a minute apart in this order. .nomedia is written as a JPEG image,
        // like any name that ends in neither .mp4 nor .png.
        Host.statuses("WhatsApp", "morning.jpg", "clip.mp4", "sunset.png", ".nomedia")
        val splash = Host.launch(app)
        println("Launched ${splash.javaClass.simpleName}")
        splash.findViewById<View>(R.id.start).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        println("Dialog: ${shadowOf(dialog).title}")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs queued main-looper work so that the picker launch is recorded before the next line
        // reads it.
        Host.idle()
        val picker = shadowOf(splash).nextStartedActivityForResult.intent
        println("Folder picker: ${picker.action} at ${picker.getParcelableExtra<android.net.Uri>(DocumentsContract.EXTRA_INITIAL_URI)}")
        // Delivers RESULT_OK with the media tree URI to the splash's result handling, as the
        // picker would after the user chooses Android/media.
        shadowOf(splash).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Host.mediaTree))
        println("Picked ${Host.mediaTree}")
        splash.findViewById<View>(R.id.start).performClick()
        val next = shadowOf(splash).nextStartedActivity
        println("Opened ${next.component!!.shortClassName} with versionAbove=${next.getStringExtra("versionAbove")}")
        // setup takes the activity through create, start and resume, using the same intent the
        // splash started.
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        println("Images tab: ${Host.shown(main)}")
        // Setting the selected item fires the bottom navigation's listener, as a tap would. shown
        // idles before it reads the new tab.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.videos
        println("Videos tab: ${Host.shown(main)}")
    }
}
