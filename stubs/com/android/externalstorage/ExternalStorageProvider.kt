// Stand-in for the device's external-storage documents provider (authority
// com.android.externalstorage.documents), which Robolectric lacks. It serves the real folder below
// the external storage root as documents with ids "primary:<path below the root>", with only what
// DocumentFile.fromTreeUri, listFiles, getName and ContentResolver.openInputStream reach. It is a
// plain ContentProvider answering the DocumentsContract URIs: Robolectric's ContentResolver calls
// the pre-Android-O query, which DocumentsProvider refuses.
package com.android.externalstorage

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import java.io.File

class ExternalStorageProvider : ContentProvider() {
    override fun onCreate() = true

    private val root get() = Environment.getExternalStorageDirectory()

    private fun fileOf(uri: Uri) = File(root, DocumentsContract.getDocumentId(uri).substringAfter(':'))

    /** One row for a document, or a row a child for a ".../children" URI (listFiles). */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val file = fileOf(uri)
        val files = if (uri.lastPathSegment == "children") file.listFiles().orEmpty() else arrayOf(file)
        val cursor = MatrixCursor(projection)
        for (each in files) {
            cursor.addRow(projection!!.map {
                when (it) {
                    Document.COLUMN_DOCUMENT_ID -> "primary:" + each.relativeTo(root).path
                    Document.COLUMN_DISPLAY_NAME -> each.name
                    else -> null
                }
            })
        }
        return cursor
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.parseMode(mode))

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}
