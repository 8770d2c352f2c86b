/*
 * Feeds ViewPager2 with record fragments that are all built up front, one per ChallengeRecordType
 * in list order, each created from the type's id and its index.
 */
package com.pritania.core.challenge.record

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ChallengeRecordTabAdapter(activity: FragmentActivity, type: List<ChallengeRecordType>) :
    FragmentStateAdapter(activity) {

    private val mTabFragmentsCreators: MutableList<Fragment> = mutableListOf()

    init {
        for ((index, value) in type.withIndex()) {
            mTabFragmentsCreators.add(ChallengeRecordFragment.newInstance(value.id, index))
        }
    }

    /**
     * Returns the stored instance at that position instead of building a new one.
     */
    override fun createFragment(position: Int): Fragment {
        return mTabFragmentsCreators[position]
    }

    override fun getItemCount(): Int {
        return mTabFragmentsCreators.size
    }
}
