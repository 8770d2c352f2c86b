/*
 * Connects a TabLayout to a ViewPager2 paged by IndexTabAdapter, giving each tab a custom view
 * with its type's title. Selected tabs turn bold and black with a background image; unselected
 * ones turn normal, grey and transparent. init sets the adapter only when the pager has none. A
 * pager that already has an adapter keeps it, while tab titles still come from welfareTabList.
 */
package com.pritania.core.index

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
import com.sw.basiclib.entity.Type

class IndexTabHelper(private val mActivity: FragmentActivity,
                     private var welfareTabList: List<Type>,
                     private var fromSelectSkin: Boolean = false) {
    /**
     * The listener is registered first, so any selection made by attach and selectTab below
     * already reaches updateTabTextView.
     */
    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabTextView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Keeps up to five pages on each side of the current one alive off screen.
        view_pager.offscreenPageLimit = 5
        view_pager.isUserInputEnabled = true
        if (view_pager.adapter == null) {
            view_pager.adapter = IndexTabAdapter(mActivity, welfareTabList, fromSelectSkin)
        }
        // The mediator makes one tab per adapter item and asks getTabItemLayout for its view.
        // Titles therefore index welfareTabList with the same positions the adapter uses.
        TabLayoutMediator(tab_layout, view_pager) { tab, position -> tab.customView = getTabItemLayout(position) }.attach()
        tab_layout.selectTab(tab_layout.getTabAt(0))
    }

    private fun getTabItemLayout(position: Int): View? {
        // Each tab gets a fresh view. tv_tab inside it is the only view the styling code looks up.
        val view: View = LayoutInflater.from(mActivity).inflate(R.layout.item_index_tab, null)
        val tv_tab = view.findViewById<TextView>(R.id.tv_tab)
        tv_tab.text = getTabTitle(position)
        return view
    }

    private fun getTabTitle(position: Int): String {
        if (position != position) {
            throw IndexOutOfBoundsException()
        }
        // Throws IndexOutOfBoundsException when position lies outside welfareTabList.
        return welfareTabList[position].title
    }

    /**
     * Both branches use safe calls, so a tab without a custom view or tv_tab is left as it is.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        if (isSelect) {
            val tv_tab: TextView? = tab.customView?.findViewById(R.id.tv_tab)
            tv_tab?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tv_tab?.setTextColor(ContextCompat.getColor(mActivity, R.color.black))
            tv_tab?.setBackgroundResource(R.mipmap.ic_index_tab)
        } else {
            val tv_tab: TextView? = tab.customView?.findViewById(R.id.tv_tab)
            tv_tab?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tv_tab?.setTextColor(ContextCompat.getColor(mActivity, R.color.gray_aaaaaa))
            tv_tab?.setBackgroundResource(R.color.transparent)
        }
    }
}
