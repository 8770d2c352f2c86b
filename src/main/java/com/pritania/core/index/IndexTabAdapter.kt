/*
 * Supplies ViewPager2 with one page per Type. Pages are SelectSkinListFragment when fromSelectSkin
 * is set and WelfareFragment otherwise, each given the type id and its position.
 */
package com.pritania.core.index

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pritania.core.welfare.WelfareFragment
import com.pritania.fragment.SelectSkinListFragment
import com.sw.basiclib.entity.Type

class IndexTabAdapter(activity: FragmentActivity, welfareTabList: List<Type>, fromSelectSkin: Boolean = false) :
    FragmentStateAdapter(activity) {
    /**
     * Filled once in init with one fragment per type. Only its size is read, by getItemCount.
     */
    private val mTabFragmentsCreators = ArrayList<Fragment>()
    /**
     * A copy, so later changes to the caller's list don't change which type a position maps to.
     */
    private val mTabTypes = welfareTabList.toList()
    private val mFromSelectSkin = fromSelectSkin

    init {
        welfareTabList.forEachIndexed { i, type ->
            if (fromSelectSkin) {
                mTabFragmentsCreators.add(SelectSkinListFragment.newInstance(type.id, i))
            } else {
                mTabFragmentsCreators.add(WelfareFragment.newInstance(type.id, i))
            }
        }
    }

    /**
     * Returns a new instance for the type at the position, so position must be below the size of
     * welfareTabList.
     */
    override fun createFragment(position: Int): Fragment {
        val type = mTabTypes[position]
        return if (mFromSelectSkin) {
            SelectSkinListFragment.newInstance(type.id, position)
        } else {
            WelfareFragment.newInstance(type.id, position)
        }
    }

    /**
     * Equals the number of types given, since init adds exactly one entry for each.
     */
    override fun getItemCount(): Int {
        return mTabFragmentsCreators.size
    }
}
