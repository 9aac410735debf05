/*
 * Runs the main screen: a toolbar with a navigation drawer, plus a bottom bar that swaps three
 * fragments in one container. On each resume it fills the shared imagesFromStorage and
 * videosFromStorage lists with status media. If the launching intent has a "versionAbove" tree
 * URI, getData walks that granted tree, copies every file under ".Statuses" into this app's
 * external files dir, and getFiles lists those copies. Otherwise listFilesGet reads a statuses
 * folder on external storage directly. Both paths end with model.notify(true), and onPause clears
 * the lists and deletes the copies, so every resume rebuilds them from scratch.
 */
package com.quarerel.statussaver.Activities

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.view.MenuItem
import androidx.annotation.RequiresApi
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quarerel.statussaver.Adapters.NavigationDrawerAdapter
import com.quarerel.statussaver.ExtFunctions.NightTheme
import com.quarerel.statussaver.ExtFunctions.exitDialog
import com.quarerel.statussaver.ExtFunctions.imagesFromStorage
import com.quarerel.statussaver.ExtFunctions.toast
import com.quarerel.statussaver.ExtFunctions.videosFromStorage
import com.quarerel.statussaver.Fragments.Downloaded
import com.quarerel.statussaver.Fragments.ImageStatus
import com.quarerel.statussaver.Fragments.VideoStatus
import com.quarerel.statussaver.R
import com.quarerel.statussaver.ViewModel.viewModel
import com.quarerel.statussaver.databinding.ActivityMainBinding
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("SameParameterValue", "DEPRECATION")
class MainActivity : AppCompatActivity() , NavigationDrawerAdapter.notifyWhatsappChange{
    private lateinit var binding: ActivityMainBinding
    /**
     * Set in onCreate from this activity's ViewModelProvider, so any caller using the same
     * provider and owner gets this instance; here it is only used to signal through notify(true)
     * that the lists are filled.
     */
    lateinit var model: viewModel
    /**
     * Created in onCreate; onOptionsItemSelected uses it, so no menu event may arrive before
     * onCreate has run.
     */
    lateinit var toggle : ActionBarDrawerToggle



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)


        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The dark background is applied only when NightTheme() is true; otherwise the layout's
        // own colours stay.
        if(this.NightTheme())
        {
            binding.recyclerview.setBackgroundColor(Color.parseColor("#16242D"))
            binding.background.setBackgroundColor(Color.parseColor("#16242D"))
        }


        binding.version.setText("Version  1.0.2")
             // Ties the drawer to the toolbar's home icon; syncState after adding the listener
             // makes the icon match the drawer's current open or closed state.
             toggle = ActionBarDrawerToggle(this,binding.drawerLayout,R.string.open,R.string.close)
             binding.drawerLayout.addDrawerListener(toggle)
             toggle.syncState()
            toggle.drawerArrowDrawable.color = Color.parseColor("#ffffff")



        // recyclerview for navigation drawer
        binding.recyclerview.setHasFixedSize(true)
        binding.recyclerview.layoutManager = LinearLayoutManager(this)
        val drawerList = this.resources.getStringArray(R.array.navigationDrawerList)
        // The activity passes itself as the change listener, so a drawer choice that calls
        // notifydata recreates the whole screen.
        val drawerAdapter = NavigationDrawerAdapter(this,drawerList,this)
        binding.recyclerview.adapter = drawerAdapter


        //view model for storing selected data
        model = ViewModelProvider(this).get(viewModel::class.java)


         // creating variables of fragments
        val imagesFragment = ImageStatus()
        // Each fragment is built once per onCreate, so switching tabs reuses the same three
        // instances.
        val videosFragment = VideoStatus()
        val downloadsFragment = Downloaded()

        // changing main fragments container for images videos and downloads
        setCurrentFragment(imagesFragment)


        // setting color to image videos and downloads navigation
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P){
            // Above API 28 a colour resource is used whatever the theme; at or below it,
            // NightTheme() picks the night or the day drawable.
            binding.bottomNavigation.itemBackground = this.getDrawable(R.color.bottom_navigation_tab_color)

        }
         else if(this.NightTheme()){
            binding.bottomNavigation.itemBackground = this.getDrawable(R.drawable.bottom_navigation_tab_color_night)
        }

        else{
            binding.bottomNavigation.itemBackground = this.getDrawable(R.drawable.bottom_navigation_tab_color_day)
        }



        // navigation for images videos and download file

        binding.bottomNavigation.setOnItemSelectedListener {
            // Ids that are not matched do nothing, but the lambda still returns true, so the item
            // is shown as selected.
            when(it.itemId){
                R.id.images -> setCurrentFragment(imagesFragment)
                R.id.videos -> setCurrentFragment(videosFragment)
                R.id.downloads -> setCurrentFragment(downloadsFragment)
            }
            true
        }
    }




    // lets the app bar icon open the navigation drawer
    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        // The toggle's result is ignored and super is always called, so other menu handling still
        // runs.
        toggle.onOptionsItemSelected(item)
        return super.onOptionsItemSelected(item)
    }


    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onResume() {
        super.onResume()
        // When the preference is unset it defaults to "normal"; any other stored value selects the
        // second app folder name.
        val statusCheck = getSharedPreferences("status" , MODE_PRIVATE).getString("statusCheck", "normal")
        val uri = intent.getStringExtra("versionAbove")
        // The coroutine runs on the Main dispatcher, so getData and each copy thread it joins hold
        // the main thread until all copies finish.
        CoroutineScope(Dispatchers.Main).launch {

            //getting WhatsApp data through the granted folder uri
            if(uri != null){
                if(statusCheck == "normal")
                {
                    getData(Uri.parse(uri),"WhatsApp")
                }
                else{
                    getData(Uri.parse(uri),"WhatsApp Business")
                }

            }
            else{


                // getting WhatsApp data directly from the statuses folder
                val file1 = File(Environment.getExternalStorageDirectory().absolutePath + File.separator + "Android/media/com.whatsapp/WhatsApp/Media/.Statuses/")
                // Both paths are relative to the external storage root; only one is read, chosen
                // by statusCheck.
                val file2 = File(Environment.getExternalStorageDirectory().absolutePath + File.separator + "Android/media/com.whatsapp/WhatsApp Business/Media/.Statuses/")

                if(statusCheck == "normal")
                {
                    listFilesGet(file1)
                }
                else{
                    listFilesGet(file2)
                }

            }
        }
    }



    override fun onBackPressed() {
       this.exitDialog()
    }



    /**
     * replace removes whatever fragment the container held; commit schedules the change rather
     * than running it at once.
     */
    private fun setCurrentFragment(fragment: Fragment) = supportFragmentManager.beginTransaction().also {
        it.replace(R.id.Fragment_holder_container, fragment)
        it.commit()
    }


    // getting status files directly from the given folder, newest first
    @SuppressLint("NotifyDataSetChanged")
    fun listFilesGet(parentDir: File){
        // listFiles returns null when the folder is missing or cannot be read; then nothing is
        // added, but notify(true) still fires.
        val files: Array<File>? = parentDir.listFiles()

        if (files != null && files.size > 1) {
            // Sorting by lastModified descending puts the newest status first, so with three files
            // changed at t=30, 10 and 20 the order is 30, 20, 10.
            files.sortByDescending { it.lastModified() }
        }

        if (files != null) {
            for(file in files){
                // The extension test is case-sensitive, so a name ending ".JPG" is skipped, as is
                // any other file type.
                if(file.name.endsWith(".jpg") || file.name.endsWith(".png")){
                    imagesFromStorage.add(file)
                }
                else if(file.name.endsWith(".mp4")){
                    videosFromStorage.add(file)
                }
            }
        }
        model.notify(true)
    }


    // getting WhatsApp data through the granted tree uri
    @SuppressLint("Recycle")
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun getData(uri: Uri, whatsapp : String){
        // !! throws when fromTreeUri returns null, which stops the whole load.
        val tree: DocumentFile = DocumentFile.fromTreeUri(this, uri)!!
        // getting folders in the granted folder
        val folder = tree.listFiles()
        // The walk descends through exact names only: "com.whatsapp", then the whatsapp argument,
        // then "Media", then ".Statuses"; a folder with any other name at a level is ignored.
        for (file in folder) {

            // getting folders in parent folder
            if (file.name == "com.whatsapp") {
                Log.e("MainActivity", "file found: ${file.name}")
                val nextFolder = file.listFiles()
                for (file1 in nextFolder) {



                    if (file1.name == whatsapp) {
                        val nextFolder1 = file1.listFiles()


                        for (file2 in nextFolder1){

                            if(file2.name == "Media"){
                                val nextFolder2 = file2.listFiles()


                                for (file3 in nextFolder2){

                                    if(file3.name == ".Statuses"){
                                        val nextFolder3 = file3.listFiles()


                                        for(file4 in nextFolder3){
                                            // copying files from uri
                                            val path = getPath(this,file4.uri)
                                            val pathFile = path?.let { File(it) }


                                            // copying files to storage
                                            copyUriToExternalFilesDir(file4.uri , pathFile?.name ?: file4.name ?: continue,whatsapp)

                                        }

                                    }
                                }

                            }

                        }

                    }









                }

            }

        }

        // getting files from storage
      this.getFiles(this,whatsapp)


    }



    @SuppressLint("NotifyDataSetChanged")
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun  getFiles (context: Context,whatsapp: String){

          // getting directory
          val directory = File(context.getExternalFilesDir("$whatsapp/.statuses/")!!.path)

          // walking through directory to get files
          val walking = directory.walkTopDown()

          // walking through directory
          for(file in walking){

              // getting a path of file
              val path = file.toString()
              // contains matches anywhere in the full path, so "a.jpg.txt" counts as an image,
              // unlike the endsWith test in listFilesGet.
              if(path.contains(".jpg") || path.contains(".png")){
                  imagesFromStorage.add(file)
              }
              else if(path.contains(".mp4")){
                  videosFromStorage.add(file)
              }
          }
          // Each list is reversed in place as a whole; because onPause clears both lists, only the
          // files added in this pass are affected.
          imagesFromStorage.reverse()
          videosFromStorage.reverse()

        model.notify(true)


    }






    /**
     * Maps a URI to a file path: document URIs by their provider authority, plain content URIs
     * through the "_data" column, and file URIs by their path. Returns null when no branch gives a
     * result.
     */
    fun getPath(context: Context, uri: Uri?): String? {
        // resolving the uri to a file path
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // For a docId of "primary:Android/x.jpg" the split gives "primary" and
                // "Android/x.jpg", so the result is "/storage/emulated/0/Android/x.jpg"; other
                // storage types fall through to null.
                val split = docId.split(":").toTypedArray()
                val storageType = split[0]
                if ("primary".equals(storageType, ignoreCase = true)) {
                    return "/storage/emulated/0/" + split[1]
                }
            } else if (isDownloadsDocument(uri)) {
                try{
                    // Long.valueOf throws NumberFormatException for an id that is not numeric; it
                    // is caught and the method returns null.
                    val id: String = DocumentsContract.getDocumentId(uri)
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(
                            id)
                    )
                    return getDataColumn(context, contentUri, null, null)
                }catch (e : NumberFormatException)
                {
                    e.printStackTrace()
                }
            } else if (isMediaDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                // Only the "image" type sets contentUri; any other type leaves it null, and
                // getDataColumn then throws on uri!!.
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(
                    split[1]
                )
                return getDataColumn(context, contentUri, selection, selectionArgs)
            }
        } else if ("content".equals(uri!!.scheme, ignoreCase = true)) {
            if (isGooglePhotosUri(uri)) {
                try {
                    // For this authority the last path segment is returned instead of a path from
                    // the column query.
                    return uri.lastPathSegment
                }
                catch (e : Exception)
                {
                    e.printStackTrace()
                }
            }
            try {
                return getDataColumn(context, uri, null, null)
            }
            catch (e : Exception)
            {
                e.printStackTrace()
            }
        } else if ("file".equals(uri.scheme, ignoreCase = true) ) {
            try {
                return uri.path
            }catch (e : NumberFormatException)
            {
                this.toast(" Error: ${e.message}")
            }
        }
        return null
    }

    /**
     * Queries the single "_data" column and returns the first row's value, or null when the cursor
     * is null or empty; finally closes the cursor even when getColumnIndexOrThrow throws.
     */
    private fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(column)
        try {
            cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val index = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(index)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    private fun isExternalStorageDocument(uri: Uri?): Boolean {
        // Each of these authority checks throws on a null uri because of !!.
        return "com.android.externalstorage.documents" == uri!!.authority
    }

    private fun isDownloadsDocument(uri: Uri?): Boolean {
        return "com.android.providers.downloads.documents" == uri!!.authority
    }

    private fun isMediaDocument(uri: Uri?): Boolean {
        return "com.android.providers.media.documents" == uri!!.authority
    }

    private fun isGooglePhotosUri(uri: Uri?): Boolean {
        return "com.google.android.apps.photos.content" == uri!!.authority
    }






    // function to copy extracted files to local storage

    private fun copyUriToExternalFilesDir(uri: Uri, fileName: String,whatsapp: String) {

        // Each file is copied on its own thread, joined so that getFiles lists finished copies.
        thread(start = true) {
            // Runs on the new background thread; if the stream cannot be opened or the folder is
            // unavailable, nothing is written.
            val inputStream = contentResolver?.openInputStream(uri)
            val fileDir = getExternalFilesDir("$whatsapp/.statuses/")

            if (inputStream != null && fileDir != null) {
                // A file with the same name in the folder is overwritten.
                val file = File("$fileDir/$fileName")
                val out = FileOutputStream(file)
                val inPut = BufferedInputStream(inputStream)
                val output = BufferedOutputStream(out)
                // The data is copied in 1024-byte chunks until read returns -1 at end of stream.
                val buffer = ByteArray(1024)
                try {
                    var read = inPut.read(buffer)
                    while (read > 0) {
                        output.write(buffer, 0, read)
                        output.flush()
                        read = inPut.read(buffer)
                    }
                } finally {
                    output.close()
                    out.close()
                    inPut.close()
                }
            }
        }.join()

    }



    override fun onPause() {
        super.onPause()

        imagesFromStorage.clear()
        videosFromStorage.clear()


        // The root of this app's external files dir holds the copied ".statuses" folders, so every
        // copy is removed on each pause and made again by the next resume.
        val file = getExternalFilesDir(null)
        file?.deleteRecursively()
    }


    override fun onDestroy() {
        super.onDestroy()
        // On destroy, the "Download/Statuses Saver Shared" folder under external storage is
        // removed with all its contents.
        File(Environment.getExternalStorageDirectory().toString() + File.separator + "Download/Statuses Saver Shared/").deleteRecursively()
    }

    override fun notifydata() {
        // recreate runs onCreate and onResume again, so the folder choice in the preference is
        // read again and the lists are reloaded.
        this.recreate()
    }


}
