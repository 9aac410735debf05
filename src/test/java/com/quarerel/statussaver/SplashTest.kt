/*
 * Drives the splash screen through Robolectric and checks where each tap on Start leads. The saved
 * theme choice colours the splash and the drawer. At the default API level, Start shows a storage
 * dialog and opens the document-tree picker. The chosen tree is stored in the "permission"
 * preferences, and a later Start passes it to MainActivity as "versionAbove". A stored tree opens
 * MainActivity only while both its read and write grants are held, and at level 29 Start opens
 * MainActivity directly.
 */
package com.quarerel.statussaver

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.provider.DocumentsContract
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.karumi.dexter.DexterActivity
import com.quarerel.statussaver.Activities.MainActivity
import com.quarerel.statussaver.start.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

class SplashTest : Fixture() {
    /**
     * Every tap in these tests goes through this helper, which clicks Start and then calls
     * Host.idle before anything is asserted.
     */
    private fun start(splash: Activity) {
        splash.findViewById<View>(R.id.start).performClick()
        Host.idle()
    }

    @Test
    fun savedThemeChoiceIsAppliedAtLaunch() {
        // Checking the default first shows that the later night mode comes from app.onCreate
        // reading "themeCheck", not from the starting state.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        prefs("theme").edit().putInt("themeCheck", 1).commit()
        // app.onCreate is called again by hand because the preference is written after the
        // application was created; the stored 1 leads to MODE_NIGHT_YES.
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val splash = Host.launch(app)
        assertEquals(Color.parseColor("#1E3443"), (splash.findViewById<View>(R.id.background).background as ColorDrawable).color)
        // The drawer of the MainActivity that main() returns carries a dark colour of its own.
        val drawer = drawer(main().get())
        assertEquals(Color.parseColor("#16242D"), (drawer.background as ColorDrawable).color)
    }

    @Test
    fun startGoesThroughTheFolderPickerToMainWithTheTree() {
        val splash = Host.launch(app)
        assertEquals(Color.WHITE, (splash.findViewById<View>(R.id.background).background as ColorDrawable).color)
        // On the first tap no tree is stored, so a "Storage Permission" dialog comes up instead of
        // a started activity.
        start(splash)
        assertEquals("Storage Permission", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        answer(DialogInterface.BUTTON_POSITIVE)
        // The positive answer starts the picker for a result, with its initial URI set to the
        // encoded document id primary:Android/media.
        val picker = shadowOf(splash).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.action)
        assertEquals("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fmedia",
            picker.getParcelableExtra<android.net.Uri>(DocumentsContract.EXTRA_INITIAL_URI).toString())
        // Returning Host.mediaTree with RESULT_OK stores its string under "permissionCheck", which
        // the second tap then hands to MainActivity.
        shadowOf(splash).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Host.mediaTree))
        assertEquals(Host.mediaTree.toString(), prefs("permission").getString("permissionCheck", null))
        start(splash)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(Host.mediaTree.toString(), next.getStringExtra("versionAbove"))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun cancelledPickerAndDenyLeaveTheSplash() {
        val splash = Host.launch(app)
        start(splash)
        answer(DialogInterface.BUTTON_POSITIVE)
        // A cancelled result with null data only shows a toast; the splash stays open, and the
        // next tap shows the dialog again.
        shadowOf(splash).receiveResult(shadowOf(splash).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast())
        start(splash)
        // The negative answer closes the dialog without finishing the splash.
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        assertFalse(splash.isFinishing)
    }

    @Test
    fun storedTreeOpensMainOnlyWhileItsReadAndWriteGrantHolds() {
        prefs("permission").edit().putString("permissionCheck", Host.mediaTree.toString()).commit()
        val splash = Host.launch(app)
        // With only the read grant taken, the tap shows the dialog again and starts nothing, so a
        // stored tree alone is not enough.
        app.contentResolver.takePersistableUriPermission(Host.mediaTree, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        start(splash)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        assertNull(shadowOf(splash).nextStartedActivity)
        answer(DialogInterface.BUTTON_NEGATIVE)
        // Taking read and write together lets the next tap start MainActivity with the tree.
        app.contentResolver.takePersistableUriPermission(Host.mediaTree,
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        start(splash)
        assertEquals(Host.mediaTree.toString(), shadowOf(splash).nextStartedActivity.getStringExtra("versionAbove"))
    }

    @Test
    fun onQAndBelowStartOpensMainDirectly() {
        // SDK_INT is a static field, so it is set by reflection and restored in finally; otherwise
        // later tests in the same run would see level 29.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 29)
        try {
            val splash = Host.launch(app)
            start(splash)
            val next = shadowOf(splash).nextStartedActivity
            assertEquals(MainActivity::class.java.name, next.component!!.className)
            // No tree is passed at this level, so "versionAbove" is absent.
            assertNull(next.getStringExtra("versionAbove"))
            assertTrue(splash.isFinishing)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    /** Taps Start without the storage permission and answers Dexter's request: granted or denied. */
    private fun askPermission(granted: Boolean): Activity {
        val write = android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        // Denying the permission makes Start hand off to DexterActivity, which is built from the
        // started intent so that its request can be answered here.
        shadowOf(app).denyPermissions(write)
        val splash = Host.launch(app)
        start(splash)
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val asked = shadowOf(dexter).lastRequestedPermission
        if (granted) shadowOf(app).grantPermissions(write)
        // Result 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED; on a grant the permission is
        // also given to the app first, so later checks see it.
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(if (granted) 0 else -1))
        Host.idle()
        return splash
    }

    @Test
    fun grantingThePermissionGoesOnWithoutASecondTap() {
        askPermission(granted = true)
        // After the grant, the storage dialog appears without calling start again.
        assertEquals("Storage Permission", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }

    @Test
    fun permanentlyDeniedPermissionOffersTheAppSettings() {
        val splash = askPermission(granted = false)
        // The positive answer on the dialog shown after a denial opens this app's details page in
        // Settings.
        answer(DialogInterface.BUTTON_POSITIVE)
        val settings = shadowOf(splash).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
    }
}
