/*
 * Backs a ViewPager2 with a list of fragment instances held in memory. Fragments are added with
 * addFragment, the item count follows the list size, and createFragment returns the instance
 * stored at that position.
 */
package com.quarerel.statussaver.Adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class PagerAdapter(fragmentManager:FragmentManager,lifecycle:Lifecycle):FragmentStateAdapter(fragmentManager,lifecycle) {
    private val fragmentList=ArrayList<Fragment>()
    override fun createFragment(position: Int): Fragment {
        // Hands back the stored instance and does not build a new fragment.
        return fragmentList[position]
    }

    /**
     * Meant to be called before the adapter is attached, so the pager sees the full count.
     */
    fun addFragment(fragment: Fragment)
    {
        fragmentList.add(fragment)
    }
    override fun getItemCount(): Int {
        return fragmentList.size
    }
}
