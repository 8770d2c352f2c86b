/*
 * ViewPager2 adapter that creates one ChallengeFragment for each ChallengeTypeBean in advance,
 * passing the bean's id and status and its index. It then returns those instances by position.
 * Because the fragments are built only in init, reassigning typeList afterwards does not change
 * the pages.
 */
package com.pritania.core.challenge

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.pritania.core.challenge.bean.ChallengeTypeBean

class ChallengeTabAdapter(
    activity: FragmentActivity,
    var typeList: List<ChallengeTypeBean>
) : FragmentStateAdapter(activity) {

    private val mTabFragmentsCreators: MutableList<Fragment> = ArrayList()


    init {
        typeList.forEachIndexed { index, it ->
            mTabFragmentsCreators.add(
                ChallengeFragment.newInstance(it.id, it.status, index)
            )
        }
    }


    override fun getItemCount(): Int {
        return mTabFragmentsCreators.size
    }

    override fun createFragment(position: Int): Fragment {
        // A position outside the built range gets the first prebuilt fragment.
        return if (position in 0 until mTabFragmentsCreators.size) {
            mTabFragmentsCreators[position]
        } else {
            if (mTabFragmentsCreators.lastIndex >= 0) {
                mTabFragmentsCreators[0]
            } else {
                ChallengeFragment.newInstance(0, typeList[0].status, 0)
            }
        }
    }
}
