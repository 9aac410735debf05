/*
 * Binds a list of status image and video files to cards, loading each thumbnail with Glide and
 * showing a play icon for .mp4 files. layoutCheck decides whether a card offers saving or
 * deleting. Saving and sharing both copy the file into a folder under the external Download
 * directory, then broadcast a media scan. Sharing then sends a FileProvider content URI for that
 * copy. Deleting asks for confirmation, then removes the entry from statuslist and the file from
 * disk. getData swaps in a new list and redraws everything.
 */
package com.quarerel.statussaver.Adapters

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quarerel.statussaver.ExtFunctions.imageDialog
import com.quarerel.statussaver.ExtFunctions.toast
import com.quarerel.statussaver.ExtFunctions.videoPlayer
import com.quarerel.statussaver.R
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel

/**
 * context starts as the constructor argument but is replaced in onCreateViewHolder with the
 * RecyclerView's context, which every later toast, dialog and intent uses.
 */
class WhatsappAdapter(
    private var context: Context,
    statuslistData: ArrayList<File>,
    value: Int,
    val downloadListener: DownloadInterfaceListener?,
) : RecyclerView.Adapter<WhatsappAdapter.ViewHolder>() {

    /**
     * Card positions index into this list; it shrinks on delete and is replaced wholesale by
     * getData.
     */
    var statuslist: ArrayList<File> = statuslistData

    // 0 shows the download button, 1 shows the delete button
    val layoutCheck: Int = value

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var statusThumbnail: ImageView = itemView.findViewById(R.id.loadedStatusimg)
        var statusDownload: ImageView = itemView.findViewById(R.id.saveStatusicon)
        var statusDelete: ImageView = itemView.findViewById(R.id.deleteStatusicon)
        var statusShare: ImageView = itemView.findViewById(R.id.shareStatusicon)
        var play: ImageView = itemView.findViewById(R.id.play)
    }

    /**
     * Implemented by the host; called only after a save copy succeeds.
     */
    interface DownloadInterfaceListener {
        fun stateNotify()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val mView = LayoutInflater.from(context).inflate(R.layout.sample_card, parent, false)
        return ViewHolder(mView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position and extractedFile are captured by the click lambdas below, so each handler acts
        // on the values from this bind.
        val extractedFile: File = statuslist[position]
        Glide.with(context)
            .load(extractedFile.path)
            .into(holder.statusThumbnail)

        // Suffix checks are case-sensitive and only .jpg and .mp4 are recognised here and in the
        // handlers below.
        if (extractedFile.name.endsWith(".jpg")) {
            holder.play.visibility = View.GONE
        } else if (extractedFile.name.endsWith(".mp4")) {
            holder.play.visibility = View.VISIBLE
        }
        // Only 0 and 1 are handled; any other value leaves both buttons as they already are.
        when (layoutCheck) {
            0 -> {
                holder.statusDelete.visibility = View.GONE
                holder.statusDownload.visibility = View.VISIBLE
            }
            1 -> {
                holder.statusDelete.visibility = View.VISIBLE
                holder.statusDownload.visibility = View.GONE
            }
        }
        holder.statusDownload.setOnClickListener {
            val statusFile = extractedFile.absoluteFile
            val statusChecker = downloadWhatsappStatus(statusFile)

            if (statusChecker) {
                if (extractedFile.name.endsWith(".jpg")) {
                    toast(context, "image Saved")
                } else if (extractedFile.name.endsWith(".mp4")) {
                    toast(context, "video Saved")
                }
                // Reached only when downloadWhatsappStatus returned true, after the toast.
                downloadListener?.stateNotify()
            }
        }

        holder.statusThumbnail.setOnClickListener {
            if (extractedFile.name.endsWith(".jpg")) this.context.imageDialog(extractedFile.path)
            else if (extractedFile.name.endsWith(".mp4")) this.context.videoPlayer(Uri.parse(extractedFile.path))
        }

        // The confirmation dialog cannot be dismissed without pressing a button.
        holder.statusDelete.setOnClickListener {
            val dialogBuilder = AlertDialog.Builder(
                this.context
            )
            dialogBuilder.setCancelable(false)
            dialogBuilder.setTitle("Delete Alert!")
            dialogBuilder.setMessage("do you want to delete")
            dialogBuilder.setPositiveButton("yes") { _: DialogInterface?, _: Int ->
                val removedItem: File = statuslist.removeAt(position)
                // notifyItemRangeChanged rebinds the items after the removed one so their lambdas
                // capture shifted positions: with 5 items, deleting 2 leaves 4 and rebinds
                // positions 2..3.
                notifyItemRemoved(position)
                notifyItemRangeChanged(position, statuslist.size)
                // The disk file is deleted after the list and views are updated.
                removedItem.delete()

                toast(
                    this.context,
                    "Deleted"
                )
            }.setNegativeButton("No") { _: DialogInterface?, _: Int ->
                toast(
                    this.context,
                    "Cancelled"
                )
            }
            val alertDialog = dialogBuilder.create()
            alertDialog.show()
        }

        // The file is copied into the Shared folder first, and the intent carries a content URI
        // for that copy rather than for the status source.
        holder.statusShare.setOnClickListener {

            val statusFile = extractedFile.absoluteFile
            // Nothing is shared unless the copy into the shared folder succeeded.
            if (!shareWhatsappStatus(statusFile)) return@setOnClickListener
            val savePath =
                (Environment.getExternalStorageDirectory().toString() + File.separator
                        + "Download/Statuses Saver Shared/" + File.separator)
            val folder = File(savePath)
            // Rebuilds the destination path used by shareWhatsappStatus, so the URI points to the
            // copy, e.g. a.jpg becomes <external>/Download/Statuses Saver Shared//a.jpg.
            val imagePath: String = File(folder.toString() + "/" + extractedFile.absoluteFile.name).toString()
            val intent = Intent(Intent.ACTION_SEND)
            // The authority packageName + ".provider" must match a FileProvider declared for the
            // app.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.packageName + ".provider", File(imagePath)))
            // Lets the chosen receiving app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (extractedFile.name.endsWith(".jpg")) {
                intent.type = "image/*"
            } else if (extractedFile.name.endsWith(".mp4")) {
                intent.type = "video/mp4"
            }
            context.startActivity(Intent.createChooser(intent, "Share"))
        }
    }

    override fun getItemCount(): Int = statuslist.size

    /**
     * Reads "statusCheck" from the private "status" preferences, defaulting to "normal". An exact
     * "normal" (case-sensitive, since ignoreCase is false) picks the first subfolder; any other
     * stored value picks the second. Returns false only if copying throws IOException.
     */
    private fun downloadWhatsappStatus(statusFile: File): Boolean {
        val fileName: String = statusFile.name
        val sharedPreferences =
            context.getSharedPreferences("status", Context.MODE_PRIVATE)
        val statusCheck = "normal"
        val checkSetting = sharedPreferences.getString("statusCheck", statusCheck)
        var checkValue: String
        checkValue = if (checkSetting.equals("normal", false)) {
            "WhatsApp"
        } else {
            "WhatsApp Business"
        }
        val savePath =
            (Environment.getExternalStorageDirectory().toString() + File.separator
                    + "Download/Statuses Saver/" + checkValue + "/" + File.separator)
        val folder = File(savePath)
        // Ensures the target folder exists before building the destination file.
        if (!folder.exists()) folder.mkdirs()
        val destFile =
            File("$folder/$fileName")
        try {
            copyFile(statusFile, destFile)
            // The scan broadcast makes the new copy visible to gallery apps.
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = Uri.fromFile(destFile)
            context.sendBroadcast(intent)
        } catch (e: IOException) {
            e.printStackTrace()
            // A failed copy gives no "Saved" toast and no listener call.
            return false
        }
        return true
    }

    /**
     * Copies into one fixed shared folder with a media scan, like downloadWhatsappStatus but with
     * no preference lookup. An existing copy with the same name is overwritten.
     */
    private fun shareWhatsappStatus(statusFile: File): Boolean {
        val fileName: String = statusFile.name
        val savePath =
            (Environment.getExternalStorageDirectory().toString() + File.separator
                    + "Download/Statuses Saver Shared/" + File.separator)
        val folder = File(savePath)
        if (!folder.exists()) folder.mkdirs()
        val destFile =
            File("$folder/$fileName")
        try {
            copyFile(statusFile, destFile)
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = Uri.fromFile(destFile)
            context.sendBroadcast(intent)
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        return true
    }


    @Throws(IOException::class)
    private fun copyFile(sourceFile: File, destFile: File) {
        // Creates parent folders and an empty destination file first, so opening the output stream
        // finds a path.
        if (!destFile.parentFile.exists()) destFile.parentFile.mkdirs()
        if (!destFile.exists()) destFile.createNewFile()
        // The source channel is opened before the try, so a missing source throws before anything
        // needs closing.
        val source = FileInputStream(sourceFile).channel
        var destination: FileChannel? = null
        try {
            destination = FileOutputStream(destFile).channel
            // FileOutputStream truncates the destination, then transferFrom copies source.size()
            // bytes starting at offset 0.
            destination?.transferFrom(source, 0, source.size())
        } finally {
            source.close()
            destination?.close()
        }
    }

    /**
     * Stores the passed list itself rather than a copy, then rebinds every card.
     */
    fun getData(statuslistData: ArrayList<File>) {
        statuslist = statuslistData
        notifyDataSetChanged()
    }

}
