/*
 * Connects a TabLayout to a ViewPager2 that shows one page per card compose type, giving each tab
 * a custom view whose text is that type's cardType. init registers the selection listener,
 * installs the adapter only if the pager has none, and then attaches a TabLayoutMediator that
 * builds each tab's view through getTabItemLayout. The listener's styling relies on that custom
 * view, and getTabTitle indexes the same list the adapter was built from.
 */
package com.pritania.core.card_compose.helper

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pritania.MyApplication
import com.pritania.R
import com.pritania.core.card_compose.adpater.CardComposeTabAdapter
import com.pritania.core.card_compose.bean.CardComposeType
import com.pritania.util.MediaPlayerUtil

class CardComposeTabHelper(
    mActivity: FragmentActivity,
    cardTabList: List<CardComposeType>,
    fromSelectSkin: Boolean = false
) {
    private val mActivity = mActivity
    private var cardTabList = cardTabList
    private var fromSelectSkin = fromSelectSkin

    /**
     * Call this once per TabLayout, because each call adds one more listener, and then every
     * selection would play the click sound again.
     */
    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                MediaPlayerUtil.playMusic(MyApplication.getAppContext(), R.raw.click)
                updateTabTextView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // 给ViewPager2设置adapter
        view_pager.offscreenPageLimit = 5
        view_pager.isUserInputEnabled = true
        // An existing adapter is kept as it is, so a repeated call does not rebuild the pages from
        // this helper's cardTabList.
        if (view_pager.adapter == null) {
            view_pager.adapter = CardComposeTabAdapter(mActivity, this.cardTabList, fromSelectSkin)
        }

        // 关键的来了
        // Mediator有一个tabConfigurationStrategy参数，
        // 来要求实现一个方法，用于给tab设置text等属性
        // 通过调用attach方法来关联起来TabLayout和ViewPager2，也可以通过detach解绑
        TabLayoutMediator(tab_layout, view_pager) { tab, position ->
            tab.setCustomView(getTabItemLayout(position))
        }.attach()

        // Asks for the first tab to be selected; with an empty cardTabList, getTabAt(0) gives
        // null.
        tab_layout.selectTab(tab_layout.getTabAt(0))
    }

    /**
     * The inflate call passes no parent, so the root layout params in the item layout are not
     * applied.
     */
    private fun getTabItemLayout(i: Int): View {
        val itemView: View =
            LayoutInflater.from(this.mActivity).inflate(R.layout.item_card_compose_tab, null)
        val tvTab: TextView = itemView.findViewById(R.id.tv_tab)
        tvTab.text = getTabTitle(i)
        return itemView
    }

    /**
     * Both branches use black text, so only the typeface weight and the background change. The
     * null-safe calls leave a tab untouched if it has no custom view or that view has no tv_tab.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        var textView: TextView?
        if (isSelect) {
            textView = tab.customView?.findViewById(R.id.tv_tab)
            textView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            textView?.setTextColor(ContextCompat.getColor(mActivity, R.color.black))
            textView?.setBackgroundResource(R.drawable.shape_rect_blue_31ddeb_cornners12)
        } else {
            textView = tab.customView?.findViewById(R.id.tv_tab)
            textView?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            textView?.setTextColor(ContextCompat.getColor(mActivity, R.color.black))
            textView?.setBackgroundResource(R.color.transparent)
        }
    }

    /**
     * The position comes from the pager. It is valid only while the adapter and cardTabList hold
     * the same entries, and an index out of range throws.
     */
    private fun getTabTitle(position: Int): String =
        cardTabList[position].cardType
}
