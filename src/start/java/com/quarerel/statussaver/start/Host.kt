package com.quarerel.statussaver.start

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import androidx.recyclerview.widget.RecyclerView
import com.android.externalstorage.ExternalStorageProvider
import com.quarerel.statussaver.Adapters.WhatsappAdapter
import com.quarerel.statussaver.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.StorageVolumeBuilder
import java.io.File

/**
 * The device as the app finds it, set up in Robolectric: external storage at /storage/emulated/0
 * (as the code writes it) with its primary volume, the storage permission granted and the
 * external-storage documents provider (stubs/) known to the package manager.
 */
object Host {
    const val AUTHORITY = "com.android.externalstorage.documents"
    val storage = File("/storage/emulated/0")

    fun prepare(): Application {
        val app = RuntimeEnvironment.getApplication()
        storage.deleteRecursively()
        storage.mkdirs()
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath())
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", storage, "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).setIsEmulated(true).build()
        )
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val provider = ProviderInfo().apply {
            authority = AUTHORITY
            name = ExternalStorageProvider::class.java.name
            packageName = app.packageName
        }
        shadowOf(app.packageManager).addOrUpdateProvider(provider)
        shadowOf(app.packageManager).addIntentFilterForProvider(
            ComponentName(provider.packageName, provider.name), IntentFilter(DocumentsContract.PROVIDER_INTERFACE)
        )
        return app
    }

    /** The tree URI that the folder picker answers with: Android/media, as a user picks it. */
    val mediaTree = DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:Android/media")

    /** Writes real files into a statuses folder (or any folder below the storage root), oldest first. */
    fun files(folder: String, vararg names: String): List<File> = names.mapIndexed { i, name ->
        File(storage, "$folder/$name").apply {
            parentFile!!.mkdirs()
            outputStream().use {
                if (name.endsWith(".mp4")) it.write(byteArrayOf(0, 0, 0, 24) + "ftypmp42".toByteArray() + ByteArray(12))
                else Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(
                    if (name.endsWith(".png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 90, it)
            }
            setLastModified(1_700_000_000_000 + i * 60_000L)
        }
    }

    fun statuses(source: String, vararg names: String) =
        files("Android/media/com.whatsapp/$source/Media/.Statuses", *names)

    /** The launcher activity that the manifest names, started as the launcher starts it. */
    fun launch(app: Application): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Names of the cards that the tab now on screen shows. */
    fun shown(activity: Activity): List<String> {
        idle()
        val list = activity.findViewById<android.view.View>(R.id.Fragment_holder_container)
            .findViewById<RecyclerView>(R.id.recyclerview)
        return (list.adapter as WhatsappAdapter).statuslist.map { it.name }
    }
}
