/*
 * Connects a TabLayout to a ViewPager2 for the record types. It restyles tab titles as selection
 * changes, installs a ChallengeRecordTabAdapter if the pager has no adapter, and uses
 * TabLayoutMediator to build one custom tab view per page, titled from the type list. Titles are
 * looked up by page position, so the type list has to line up with the adapter's pages.
 */
package com.pritania.core.challenge.record

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pritania.R

/**
 * tab
 */
class ChallengeRecordTabHelper(private val mActivity: FragmentActivity, private var type: List<ChallengeRecordType>) {

    fun init(
        tab_layout: TabLayout,
        view_pager: ViewPager2,
    ) {

        // Registered before the mediator attaches, so selection changes from then on restyle the
        // titles.
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabTextView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // With two record pages, a limit of 2 keeps both pages alive.
        view_pager.offscreenPageLimit = 2
        view_pager.isUserInputEnabled = true
        // An existing adapter is kept, so calling init again does not replace the pages.
        if (view_pager.adapter == null) {
            view_pager.adapter = ChallengeRecordTabAdapter(mActivity, type)
        }
        TabLayoutMediator(tab_layout, view_pager) { tab: TabLayout.Tab, position: Int ->
            tab.customView = getTabItemLayout(position)
        }.attach()
        // Explicitly selects the first tab after attaching.
        tab_layout.selectTab(tab_layout.getTabAt(0))
    }

    private fun getTabItemLayout(position: Int): View {
        val tabItemLayout = LayoutInflater.from(mActivity).inflate(R.layout.item_challenge_record_tab, null)
        val tvTabTitle = tabItemLayout.findViewById<TextView>(R.id.tv_tab)
        tvTabTitle.text = getTabTitle(position)
        return tabItemLayout
    }

    private fun getTabTitle(position: Int): String {
        when (position) {
            // This branch compares position with itself, so it always matches and returns
            // type[position]. An out-of-range index throws from the list lookup.
            position -> {
                val categoryEntity = type[position]
                return categoryEntity.title
            }

            else -> throw IndexOutOfBoundsException()
        }
    }

    /**
     * Selected tabs get a bold black title and unselected tabs a normal gray one. Tabs without the
     * tv_tab view are passed over by the null-safe lookups.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        if (isSelect) {
            val selectTabLayout = tab.customView
            val tvTabTitle = selectTabLayout?.findViewById<TextView>(R.id.tv_tab)
            tvTabTitle?.let { it.typeface = Typeface.defaultFromStyle(Typeface.BOLD) }
            tvTabTitle?.setTextColor(ContextCompat.getColor(mActivity, R.color.black))
        } else {
            val selectTabLayout = tab.customView
            val tvTabTitle = selectTabLayout?.findViewById<TextView>(R.id.tv_tab)
            tvTabTitle?.let { it.typeface = Typeface.defaultFromStyle(Typeface.NORMAL) }
            tvTabTitle?.setTextColor(ContextCompat.getColor(mActivity, R.color.gray_aaaaaa))
        }
    }
}
