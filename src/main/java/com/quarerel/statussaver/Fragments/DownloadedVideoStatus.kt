/*
 * Shows saved .mp4 files in a two-column grid, newest first, read from a folder under Download
 * whose subfolder depends on a shared preference. The fragment serves as the adapter's listener.
 * When the adapter calls stateNotify, the fragment calls notifyDownload(true) on the view model
 * shared through the activity. The notifyDownload observer then rereads the folder, hands the
 * fresh list to the adapter and shows or hides the notFound placeholder.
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
import com.quarerel.statussaver.databinding.FragmentDownloadedVideoStatusBinding

import java.io.File

class DownloadedVideoStatus : Fragment(), WhatsappAdapter.DownloadInterfaceListener {

    private lateinit var binding: FragmentDownloadedVideoStatusBinding
    lateinit var model: viewModel
    lateinit var adapter: WhatsappAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDownloadedVideoStatusBinding.inflate(layoutInflater)
        binding.recyclerview.layoutManager = GridLayoutManager(context, 2)
        // The adapter gets mode 1 and this fragment as its listener, so it can reach stateNotify;
        // the status tabs pass 0 and null instead.
        adapter = WhatsappAdapter(requireContext(), getDownloadedStatus(requireContext()), 1, this)
        binding.recyclerview.adapter = adapter

        // The folder is read a second time here; a missing folder also counts as empty.
        if (getDownloadedStatus(requireContext()).size == 0) {
            binding.notFound.visibility = View.VISIBLE
        } else {
            binding.notFound.visibility = View.GONE
        }

        // Scoping to the activity gives every fragment the same view model instance.
        model = ViewModelProvider(requireActivity()).get(viewModel::class.java)
        model.notifyDownload.observe(viewLifecycleOwner) {
            // Rereads the folder, so files added or removed since creation show up.
            adapter.getData(getDownloadedStatus(requireContext()))
            binding.notFound.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
            Log.d("DownloadedVideoStatus", "onCreateView: ")
        }
        return binding.root
    }


    private fun getDownloadedStatus(context: Context): ArrayList<File> {
        // A missing statusCheck preference defaults to "normal" and picks "WhatsApp"; any other
        // stored value picks "WhatsApp Business".
        val statusCheck = if (context.getSharedPreferences(
                "status",
                Context.MODE_PRIVATE
            ).getString("statusCheck", "normal") == "normal"
        ) {
            "WhatsApp"
        } else {
            "WhatsApp Business"
        }
        val videoList = ArrayList<File>()
        val videoFolder =
            File("/storage/emulated/0/Download/Statuses Saver/$statusCheck/")
        // listFiles returns null when the folder is missing or unreadable, which leaves the result
        // empty.
        val files = videoFolder.listFiles()

        // Newest files first
        if (files != null && files.size > 1) {
            files.sortByDescending { it.lastModified() }
        }

        files?.forEach {
            // The suffix match is case-sensitive, so ".MP4" is skipped, and subfolders are not
            // searched.
            if (it.name.endsWith(".mp4")) videoList.add(it)
        }
        return videoList
    }

    /**
     * model is lateinit and only set in onCreateView, so this must not run before the view exists.
     */
    override fun stateNotify() {
        model.notifyDownload(true)
    }
}
