/*
 * Shows saved image statuses in a two-column grid and refreshes it when the activity-scoped view
 * model's notifyDownload emits. The list comes from getDownloadedStatus, which reads the save
 * folder for the chosen app. The adapter calls back through stateNotify, which hands the event to
 * the view model.
 */
package com.quarerel.statussaver.Fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.quarerel.statussaver.Adapters.WhatsappAdapter
import com.quarerel.statussaver.ViewModel.viewModel
import com.quarerel.statussaver.databinding.FragmentDownloadedImageStatusBinding

import java.io.File

class DownloadedImageStatus : Fragment(), WhatsappAdapter.DownloadInterfaceListener {
    private lateinit var binding: FragmentDownloadedImageStatusBinding
    lateinit var model: viewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDownloadedImageStatusBinding.inflate(layoutInflater)
        binding.recyclerview.layoutManager = GridLayoutManager(context, 2)
        adapter = WhatsappAdapter(requireContext(), requireContext().getDownloadedStatus(),1,this)
        binding.recyclerview.adapter = adapter
        if (requireContext().getDownloadedStatus().size == 0) {
            binding.notFound.visibility = View.VISIBLE
        } else {
            binding.notFound.visibility = View.GONE
        }
        // The view model is scoped to the activity, so fragments of that activity share one
        // instance.
        model = ViewModelProvider(requireActivity()).get(viewModel::class.java)
        model.notifyDownload.observe(
            viewLifecycleOwner
        ) {
            // Re-reads the folder on each emission; adapter is assigned above before observing
            // starts, so it is set here.
            adapter.getData(requireContext().getDownloadedStatus())
            binding.notFound.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
            Log.d("DownloadedImageStatus", "onCreateView: ")
        }
        return binding.root

    }

    lateinit var adapter: WhatsappAdapter

    override fun stateNotify() {
        // Uses model, so this may only run after onCreateView.
        model.notifyDownload(true)
    }

}

internal fun Context.getDownloadedStatus(): ArrayList<File> {
    // A missing preference defaults to "normal"; any other stored value selects the WhatsApp
    // Business folder.
    val suffix = if (getSharedPreferences("status", Context.MODE_PRIVATE).getString("statusCheck", "normal").equals("normal")) "WhatsApp" else "WhatsApp Business"



    val statusList = ArrayList<File>()
    val targetedFolder = File("/storage/emulated/0/Download/Statuses Saver/$suffix/")
    // listFiles returns null if the folder is missing or unreadable, which yields an empty list.
    val files = targetedFolder.listFiles()
    if (files != null && files.size > 1) files.sortByDescending { it.lastModified() }
    if (files != null) {
        for (file in files) {
            // Files are sorted newest first, then only .jpg and .png names are kept, matched
            // case-sensitively: a.jpg (time 100), b.mp4 (300) and c.png (200) give [c.png, a.jpg].
            if (file.name.endsWith(".jpg") || file.name.endsWith(".png")) {
                statusList.add(file)
            }
        }
    }
    return statusList
}
