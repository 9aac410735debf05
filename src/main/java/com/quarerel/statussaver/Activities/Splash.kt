/*
 * Shows a splash screen and, when the start button is tapped, sends the user on to MainActivity,
 * first securing folder access on API levels above Q. For those levels, openDocumentTree reads a
 * tree URI saved in the "permission" preferences and uses arePermissionsGranted to check that a
 * persisted read and write grant still exists for it. If the grant is there, MainActivity gets the
 * URI as an extra. If not, permissionDialog opens the system folder picker, and startForResult
 * persists and saves the chosen tree.
 */
package com.quarerel.statussaver.Activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.quarerel.statussaver.ExtFunctions.NightTheme
import com.quarerel.statussaver.ExtFunctions.Permission
import com.quarerel.statussaver.ExtFunctions.toast
import com.quarerel.statussaver.R
import com.quarerel.statussaver.databinding.ActivitySplashBinding

class Splash : AppCompatActivity() {
    /**
     * Inflated in onCreate; any use before that throws because the property is lateinit.
     */
    private lateinit var binding: ActivitySplashBinding

    /**
     * Registered as a property initializer so the launcher exists before the activity is started,
     * which registration requires; permissionDialog launches it.
     */
    val startForResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The picked tree arrives as the result intent's data; if it is null, nothing is
                // granted or stored.
                val treeUri = result.data?.data
                // Keep persistent access to the picked tree and remember it
                if (treeUri != null) {
                    // Taking a persistable grant keeps access across restarts, and
                    // arePermissionsGranted looks for exactly this grant with both the read and
                    // the write flag.
                    contentResolver.takePersistableUriPermission(
                        treeUri,
                        (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    )
                    // Saving does not open MainActivity by itself; the next start tap re-enters
                    // openDocumentTree, which then finds the URI and its grant.
                    storeUri(treeUri.toString())
                }
            } else {
                toast(this, "Permission Denied")
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without this flag the statusBarColor set below would not be drawn.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The background and the status bar get the same colour in each branch, so the two blend
        // together.
        if (NightTheme(this)) {
            binding.background.setBackgroundColor(Color.parseColor("#1E3443"))
            window.statusBarColor= Color.parseColor("#1E3443")
        } else {
            binding.background.setBackgroundColor(Color.WHITE)
            window.statusBarColor=Color.WHITE
        }
        Glide.with(this)
            .load(R.drawable.splashicon)
            .into(binding.logo)

        binding.start.setOnClickListener(View.OnClickListener {
            Permission(this) {
                // Above Q, access goes through a picked document tree; at Q and below,
                // MainActivity is opened directly, without the "versionAbove" extra.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {


                    openDocumentTree()


                } else {

                    startActivity(Intent(this, MainActivity::class.java))
                    finish()

                }
            }

        })
    }


    /**
     * Goes straight on when a saved tree still has its persisted grant; otherwise asks again
     * through the dialog, including when a saved grant has since been lost.
     */
    private fun openDocumentTree() {

        val storedUri = getStoredUri()

        // An empty string is what getStoredUri returns when nothing has been saved yet.
        if (storedUri != "") {

            if (arePermissionsGranted(storedUri)) {

                val intent = Intent(this, MainActivity::class.java)

                // MainActivity receives the tree URI as a string under the "versionAbove" key.
                intent.putExtra("versionAbove", storedUri)
                startActivity(intent)
                finish()

            } else {

                permissionDialog()
            }


        } else {

            permissionDialog()


        }


    }

    /**
     * Scans the persisted grants for an exact string match that has both read and write; a match
     * that has read but not write still returns false.
     */
    private fun arePermissionsGranted(uriString: String): Boolean {
        val permissions = contentResolver.persistedUriPermissions
        for (i in permissions.indices) {
            val uri = permissions[i].uri.toString()
            if (uri == uriString &&
                permissions[i].isWritePermission &&
                permissions[i].isReadPermission
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Cannot be cancelled by tapping outside, so the user must choose open or Deny; Deny only
     * closes the dialog.
     */
    fun permissionDialog() {
        AlertDialog.Builder(this)
            .setTitle("Storage Permission")
            .setCancelable(false)
            .setMessage("Status Saver needs storage permission to store and access Images and Videos in your phone storage")
            .setPositiveButton("open") { dialog, which ->
                val storageManager =
                    getSystemService(Context.STORAGE_SERVICE) as StorageManager

                // Builds the system tree-picker intent for the primary storage volume, with its
                // default starting location in EXTRA_INITIAL_URI.
                val intent =
                    storageManager.primaryStorageVolume.createOpenDocumentTreeIntent()

                // Point the picker at Android/media on the primary volume
                var uri = intent.getParcelableExtra<Uri>(DocumentsContract.EXTRA_INITIAL_URI)
                var uriString = uri.toString()
                // Turns the root URI into a document URI and appends the encoded separator and
                // path, so a value containing "/root/X" ends up as
                // "/document/X%3AAndroid%2Fmedia".
                uriString = uriString.replace("/root/", "/document/")
                uriString += "%3A"
                uriString += "Android/media".replace("/", "%2F")
                uri = Uri.parse(uriString)
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
                // The outcome is handled by the startForResult callback.
                startForResult.launch(intent)

            }
            .setNegativeButton(
                "Deny",

                DialogInterface.OnClickListener { dialog, which ->

                    dialog.dismiss()
                })

            .show()
    }

    /**
     * Returns "" when the key is missing or holds null.
     */
    fun getStoredUri(): String {
        val sp = getSharedPreferences("permission", Context.MODE_PRIVATE)
        val value: String? = sp.getString("permissionCheck", "")
        return value ?: ""
    }

    fun storeUri(uri: String) {
        val sp = getSharedPreferences("permission", Context.MODE_PRIVATE)
        val edit = sp.edit()
        edit.putString("permissionCheck", uri)
        // commit writes synchronously, so a getStoredUri call made right afterwards sees the new
        // value.
        edit.commit()
    }
}
