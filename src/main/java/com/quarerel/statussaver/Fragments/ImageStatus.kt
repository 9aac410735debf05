/*
 * Shows status images in a two-column grid and keeps a "not found" placeholder in step with them.
 * The adapter is filled once from getImagesFromStorage(). The fragment then observes notify on the
 * view model shared through the activity. On each emission it repaints the grid and shows or hides
 * notFound.
 */
package com.quarerel.statussaver.Fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.quarerel.statussaver.Adapters.WhatsappAdapter
import com.quarerel.statussaver.ExtFunctions.getImagesFromStorage
import com.quarerel.statussaver.ViewModel.viewModel
import com.quarerel.statussaver.databinding.FragmentImageStatusBinding

class ImageStatus : Fragment() {

    private lateinit var binding: FragmentImageStatusBinding
    lateinit var adapter: WhatsappAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentImageStatusBinding.inflate(layoutInflater)
        binding.recyclerview.layoutManager = GridLayoutManager(context, 2)
        // Mode 0 and a null listener mean the adapter has no way to call back into this fragment.
        adapter = WhatsappAdapter(requireContext(), getImagesFromStorage(), 0, null)
        binding.recyclerview.adapter = adapter

        // The activity scope makes this the same view model instance other screens post notify to.
        val model  = ViewModelProvider(requireActivity()).get(viewModel::class.java)
        model.notify.observe(viewLifecycleOwner) {
            // This repaints the list the adapter already holds, which MainActivity has just
            // refilled. The count below reads the same list.
            adapter.notifyDataSetChanged()
            val responseCount = getImagesFromStorage().size
            // Until notify first emits, notFound keeps whatever visibility the layout gives it.
            if (responseCount == 0) {
                binding.notFound.visibility = View.VISIBLE
            } else {
                binding.notFound.visibility = View.GONE
            }
            Log.d("ImageStatus", "onCreateView: ")
        }
        return binding.root
    }
}
