/*
 * Shared UI helpers: one reusable toast, a night-mode check, status bar tinting from the theme, a
 * storage-permission request through Dexter, and full-screen dialogs for viewing an image, playing
 * a video and confirming exit. Most helpers are top-level functions with an extension wrapper that
 * only forwards to them. The only shared state is the last toast and the two file lists.
 * exitDialog needs an Activity as its context.
 */
package com.quarerel.statussaver.ExtFunctions

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.MediaController
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import com.bumptech.glide.Glide
import com.quarerel.statussaver.R
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

import java.io.File

// One list each: MainActivity fills them by name, the status fragments read them through the getters.
@JvmField val imagesFromStorage = ArrayList<File>()
@JvmField val videosFromStorage = ArrayList<File>()
fun getImagesFromStorage() = imagesFromStorage
fun getVideosFromStorage() = videosFromStorage

/**
 * Holds the last toast shown through toast(), so the next call cancels it and messages replace
 * each other instead of queueing.
 */
var toast: Toast? = null
fun toast(context: Context, message: String) {
    toast?.cancel()
    toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
    toast?.show()
}
/**
 * The JvmName is needed because this extension compiles to a static method taking (Context,
 * String), the same JVM signature as toast above; the other wrappers have the same clash.
 */
@JvmName("toastOf") fun Context.toast(message: String) = toast(this, message)

fun NightTheme(activity: Activity): Boolean {
    // The infix and binds tighter than ==, so uiMode is masked before comparing: uiMode 0x21
    // masked with 0x30 gives 0x20, which equals UI_MODE_NIGHT_YES, so the result is true.
    return activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

@JvmName("nightThemeOf") fun Activity.NightTheme() = NightTheme(this)

fun statusbar(activity: Activity) {
    val typedValue = TypedValue()
    val theme: Resources.Theme = activity.theme
    // With resolveRefs true, a colorPrimary that points to a color resource is followed to its
    // value, so data holds the color int rather than a resource id.
    theme.resolveAttribute(com.karumi.dexter.R.attr.colorPrimary, typedValue, true)
    val value: Int = typedValue.data
    // Without this flag the window does not draw the status bar background, and the color set
    // below has no visible effect.
    activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    activity.window.statusBarColor = value
}

@SuppressLint("Range")


// Dexter answers at once when the permission is already held, else after the user's choice, so
// onGranted runs whenever the permission is granted.
fun Permission(context: Context, onGranted: () -> Unit = {}):Boolean {
    var check=false
    Dexter.withContext(context)
        .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .withListener(object : PermissionListener {
            override fun onPermissionGranted(permissionGrantedResponse: PermissionGrantedResponse) {
                check=true
                onGranted()
            }

            override fun onPermissionDenied(permissionDeniedResponse: PermissionDeniedResponse) {
                // A plain denial does nothing; only a permanent denial, when the system will no
                // longer prompt, offers to open this app's settings page.
                if (permissionDeniedResponse.isPermanentlyDenied) {
                    AlertDialog.Builder(context)
                        .setTitle("Storage Permission")
                        .setMessage("Status Saver needs storage permission to store and access Images and Videos in your phone storage")
                        .setPositiveButton("Allow") { dialog, which ->
                            val build= Intent()
                            build.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            val uri= Uri.fromParts("package",context.applicationContext.packageName, null)
                            build.data = uri
                            context.startActivity(build)
                        }
                        .setNegativeButton("Deny"){dialog, which ->

                        }
                        .show()
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                permissionRequest: PermissionRequest,
                permissionToken: PermissionToken
            ) {
                permissionToken.continuePermissionRequest()
            }

        }).check()
    // Returns only what the listener set before check() returned; a grant that arrives later still
    // runs onGranted but is not reflected here.
    return check
}

fun imageDialog(context: Context, path: String) {
    val build = AlertDialog.Builder(context)
    val inflate =
        LayoutInflater.from(context).inflate(R.layout.image_viewer, null)
    build.setView(inflate)
    val imageViewer = inflate.findViewById<ImageView>(R.id.imageViewer)
    // Glide loads the path in the background and fills the view when ready, so the dialog can show
    // before the image appears.
    Glide.with(context).load(path).into(imageViewer)
    val dialog = build.create()
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    // This is set after create() so the window exists, and it makes the dialog fill the screen.
    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    dialog.window!!
        .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.show()
}
@JvmName("imageDialogOf") fun Context.imageDialog(path: String) = imageDialog(this, path)

@SuppressLint("Range")

fun videoPlayer(
    context: Context, uri: Uri
) {
    val progressDialog = ProgressDialog(context)
    progressDialog.setTitle("Loading")
    // The spinner stays up until the video is prepared; the prepared listener below is the only
    // place that dismisses it.
    progressDialog.show()

    val build = AlertDialog.Builder(context)
    val inflate =
        LayoutInflater.from(context).inflate(R.layout.video_viewer, null)
    build.setView(inflate)
    val videoViewer = inflate.findViewById<VideoView>(R.id.mvideoPlayer)
    val media: MediaController = MediaController(context)
    media.setAnchorView(videoViewer)
    videoViewer.setMediaController(media)
    videoViewer.setVideoURI(uri)
    videoViewer.requestFocus()

    videoViewer.setOnPreparedListener {
        progressDialog.dismiss()
        videoViewer.start()
    }
    val dialog = build.create()
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    dialog.window!!
        .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.show()

}
@JvmName("videoPlayerOf") fun Context.videoPlayer(uri: Uri) = videoPlayer(this, uri)

fun exitDialog(context: Context) {
    val dialog= Dialog(context)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    // The dialog is not cancelable, so back presses and outside taps do nothing and only the two
    // buttons close it.
    dialog.setCancelable(false)
    dialog.setContentView(R.layout.exit_dialoge)
    val text=dialog.findViewById<TextView>(R.id.text)
    val yes=dialog.findViewById<Button>(R.id.yes)
    val no=dialog.findViewById<TextView>(R.id.no)
    // Yes requires context to be an Activity; finishAffinity closes it and the activities below it
    // in the task that share its affinity.
    yes.setOnClickListener {
      (context as Activity).finishAffinity()
    }
    no.setOnClickListener {
        dialog.dismiss()
    }
    dialog.show()

}
@JvmName("exitDialogOf") fun Context.exitDialog() = exitDialog(this)
