/*
 * Feeds ViewPager2 a fixed set of fragments, one page per entry.
 */
package com.pritania.core.zero_bidding.exchange

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages are the fragments handed in, in tab order.
 */
class NewExchangePageAdapter(activity: FragmentActivity, private val fragments: MutableList<Fragment>) :
    FragmentStateAdapter(activity) {

    /**
     * Returns the stored instance for that position instead of building a new fragment.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemCount(): Int = fragments.size
}
