/*
 * Builds the Downloaded tab: a horizontal ViewPager2 holding the downloaded image and video pages,
 * with a TabLayout kept in step by TabLayoutMediator.
 */
package com.quarerel.statussaver.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.quarerel.statussaver.Adapters.PagerAdapter
import com.quarerel.statussaver.R
import com.quarerel.statussaver.databinding.FragmentDownloadedBinding
import com.google.android.material.tabs.TabLayoutMediator

class Downloaded : Fragment() {
    private lateinit var binding: FragmentDownloadedBinding
    lateinit private var pagerAdapter: PagerAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDownloadedBinding.inflate(layoutInflater)
        // Uses the child fragment manager because the pages are nested inside this fragment.
        pagerAdapter = PagerAdapter(childFragmentManager, lifecycle)
        pagerAdapter.addFragment(DownloadedImageStatus())
        pagerAdapter.addFragment(DownloadedVideoStatus())

        binding.viewpager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // With two pages, a limit of 2 keeps the page that is off screen alive, so switching tabs
        // does not recreate it.
        binding.viewpager2.offscreenPageLimit = 2
        binding.viewpager2.adapter = pagerAdapter

        // Titles come from the string array by position, so the array's order must match the
        // addFragment order above.
        TabLayoutMediator(binding.tabs, binding.viewpager2) { tab, position ->
            tab.text = resources.getStringArray(R.array.downloadedFragNames)[position]
        }.attach()
        return binding.root
    }

}
