/*
 * Wires a TabLayout to a two-page ViewPager2 for the given activity. Page 0 is a
 * StudyVideoFragment, any other page a StudyImgFragment, and the tab labels come from the titles
 * array.
 */
package com.pritania.core.study_video.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pritania.core.study_video.fragment.StudyImgFragment
import com.pritania.core.study_video.fragment.StudyVideoFragment

/**
 * 下载教程的两页：视频教程、图文教程
 */
class StudyTabHelper(private val mActivity: FragmentActivity) {

    private val titles = arrayOf("视频教程", "图文教程")

    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        view_pager.adapter = object : FragmentStateAdapter(mActivity) {
            // Every position other than 0 gives the image page, so adding a title would repeat
            // that page rather than add a new kind.
            override fun createFragment(position: Int): Fragment =
                if (position == 0) StudyVideoFragment() else StudyImgFragment()

            override fun getItemCount(): Int = titles.size
        }
        // attach() must come after the adapter is set, because TabLayoutMediator requires the
        // pager to have an adapter when attaching.
        TabLayoutMediator(tab_layout, view_pager) { tab, position -> tab.text = titles[position] }.attach()
    }
}
