/*
 * Hosts the challenge record screen. It builds two record types into typeList and hands them to
 * ChallengeRecordTabHelper, which binds the tab layout to the view pager. The views are looked up
 * lazily, so findViewById first runs when initData passes them to the helper.
 */
package com.pritania.core.challenge.record

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lanrotro.log.KLog
import com.pritania.BaseActivity
import com.pritania.R
import com.sw.basiclib.cache.user.SpUser

/**
 * 挑战记录Activity
 */
class ChallengeRecordActivity: BaseActivity() {

    private var vpPosition: Int = 0
    val mTabLayout: TabLayout by lazy { findViewById(R.id.tab_layout) }
    private val viewPager: ViewPager2 by lazy { findViewById(R.id.vp_exchange_content) }
    private val toolbar: Toolbar by lazy { findViewById(R.id.toolbar) }
    var fragments: MutableList<Fragment> = mutableListOf()
    var typeList: MutableList<ChallengeRecordType> = mutableListOf()

    private lateinit var tabHelper: ChallengeRecordTabHelper

    override fun initLayout() {
        initToolBar("记录", "", null)
        initData()
        initView()
        initListener()
        initResponseListener()

        // Logs the current user id at error level once setup is done.
        KLog.e("okh----userId--${SpUser.getUserInfo().userId}")
    }

    private fun initData() {
        // List order sets tab order, so 我的记录 with id 0 is tab 0 and 往期记录 with id 1 is tab 1.
        val myRecordType = ChallengeRecordType(0,"我的记录")
        val pastRecordType = ChallengeRecordType(1,"往期记录")
        typeList.add(myRecordType)
        typeList.add(pastRecordType)

        tabHelper = ChallengeRecordTabHelper(this, typeList)
        tabHelper.init(mTabLayout, viewPager)
    }

    private fun initView() {

    }

    private fun initListener() {

    }

    private fun initResponseListener() {

    }

    override fun getLayout(): Int {
        return R.layout.activity_challenge_record
    }
}
