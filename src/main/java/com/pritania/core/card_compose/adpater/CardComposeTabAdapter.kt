/*
 * Feeds ViewPager2 with the card pages. The page count is fixed from cardTabList's size when the
 * adapter is built.
 */
package com.pritania.core.card_compose.adpater

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pritania.core.card_compose.bean.CardComposeType
import com.pritania.core.card_compose.fragement.CardCompositionFragment

/**
 * Builds one card page per type up front, passing its id, index and page animation.
 */
class CardComposeTabAdapter(
    activity: FragmentActivity,
    private val cardTabList: List<CardComposeType>,
    fromSelectSkin: Boolean = false
) : FragmentStateAdapter(activity) {

    private val mTabFragmentsCreators = ArrayList<Fragment>()

    init {
        cardTabList.forEachIndexed { i, type ->
            mTabFragmentsCreators.add(CardCompositionFragment.newInstance(type.id, i, type.svgaUrl))
        }
    }

    /**
     * Each call builds a new fragment from the type at that position, with the position passed as
     * its index.
     */
    override fun createFragment(position: Int): Fragment {
        val type = cardTabList[position]
        return CardCompositionFragment.newInstance(type.id, position, type.svgaUrl)
    }

    /**
     * One entry per type at construction, so this equals the number of types then.
     */
    override fun getItemCount(): Int {
        return mTabFragmentsCreators.size
    }
}
