/*
 * Builds a tab strip of challenge sessions linked to a ViewPager2. Each tab shows a start time, a
 * date, a status label and a level icon, all read from a list of ChallengeTypeBean. init must run
 * first: it wires the restyling listener, installs a ChallengeTabAdapter when the pager has none,
 * lets TabLayoutMediator inflate one custom view per position, and selects the first running
 * entry. After that, setTabListData and setTabListDataChange only rewrite the status text in
 * existing tab views. Start times are parsed as "yyyy-MM-dd HH:mm:ss", and any unparsable value
 * becomes an empty label.
 */
package com.pritania.core.challenge

import android.annotation.SuppressLint
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanrotro.log.KLog
import com.pritania.R
import com.pritania.core.challenge.bean.ChallengeTypeBean
import com.pritania.core.challenge.cache.SpChallenge
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The activity is used both to inflate tab views and to resolve colours, so it must outlive the
 * tabs.
 */
class ChallengeTabHelper(private val mActivity: FragmentActivity, typeBean: MutableList<ChallengeTypeBean>) {

    /**
     * Held as a var because setTabListData replaces it, so every later per-position lookup reads
     * the reloaded list.
     */
    private var typeBean: MutableList<ChallengeTypeBean> = typeBean

    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        // Registered before the mediator attaches and before the selectTab call at the end of
        // init, so the first selection also gets the selected styling.
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabTextView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Keeps every page alive. coerceAtLeast(1) is needed because ViewPager2 rejects a limit of
        // 0, which an empty list would otherwise produce.
        view_pager.offscreenPageLimit = typeBean.size.coerceAtLeast(1)
        // Swiping is disabled, so pages change only when a tab is chosen.
        view_pager.isUserInputEnabled = false

        // An adapter that is already set is kept, so calling init again does not replace the
        // pages.
        if (view_pager.adapter == null) {
            view_pager.adapter = ChallengeTabAdapter(mActivity, typeBean)
        }

        // The mediator calls this lambda once per adapter position, so the tab count follows the
        // adapter rather than typeBean.
        TabLayoutMediator(tab_layout, view_pager) { tab, position ->
            tab.customView = getTabItemLayout(position)
        }.attach()

        // 默认选中第一个进行中的
        var runningFlag = 0
        // Picks the first entry with status 1 (running), or keeps 0 if none is running. For
        // example, statuses [3, 3, 1, 0] give index 2.
        for (i in typeBean.indices) {
            if (typeBean[i].status == 1) {
                runningFlag = i
                break
            }
        }

        val tab = tab_layout.getTabAt(runningFlag)
        // The mediator's listener moves the pager to match this tab, and the listener above styles
        // it as selected.
        tab_layout.selectTab(tab)
    }


    private fun getTabItemLayout(position: Int): View {
        // Inflated without a parent, so TabLayout supplies the layout params when the view becomes
        // the custom view.
        val tabView = LayoutInflater.from(mActivity).inflate(R.layout.tab_challenge_layout, null)

        val tvTime = tabView.findViewById<TextView>(R.id.tv_time)
        val tvTimeDay = tabView.findViewById<TextView>(R.id.tv_time_day)
        val tvBtn = tabView.findViewById<TextView>(R.id.tv_btn)
        val ivGrade = tabView.findViewById<ImageView>(R.id.iv_grade)

        tvTime.text = getTabTitle(position)
        tvTimeDay.text = getTabTitleDay(position)
        tvBtn.text = getTabTitleTip(position)
        ivGrade.setImageResource(getTabGrade(position))
        return tabView
    }

    fun setTabListData(mTabLayout: TabLayout){
        // Reloads the list from SpChallenge; the tabs themselves are not recreated.
        typeBean = SpChallenge.getChallengeTypeList().list

        // 只更新现有Tab的标题，不重新创建
        for (i in typeBean.indices) {
            KLog.e("okh-有开始循环遍历对状态进行更改--开始时间" + typeBean[i].startTime+"----现在的状态是"+typeBean[i].status)

            // getTabAt returns null past the current tab count, and the ?. chain then skips that
            // index. Tabs beyond the new list size keep their old text.
            val tab = mTabLayout.getTabAt(i)
            val tvBtn = tab?.customView?.findViewById<TextView>(R.id.tv_btn)
            tvBtn?.text = showChallengeProcessState(typeBean[i].status)
        }
    }

    /**
     * The caller supplies both the tab index and the status code; an index with no tab or custom
     * view leaves nothing changed.
     */
    fun setTabListDataChange(mTabLayout: TabLayout, position: Int, state: Int){
        val tab = mTabLayout.getTabAt(position)
        val tvBtn = tab?.customView?.findViewById<TextView>(R.id.tv_btn)
        tvBtn?.text = showChallengeProcessState(state)
    }
    /**
     * The branch "position ->" always matches its own subject, so the result always comes from
     * typeBean[position], and an index outside the list fails there.
     */
    private fun getTabTitle(position: Int): String {
        return when (position) {
            position -> extractTimeFromString(typeBean[position].startTime)
            else -> throw IndexOutOfBoundsException()
        }
    }

    private fun getTabTitleDay(position: Int): String {
        return when (position) {
            position -> extractTimeFromStringDay(typeBean[position].startTime)
            else -> throw IndexOutOfBoundsException()
        }
    }

    private fun getTabTitleTip(position: Int): String {
        return when (position) {
            position -> showChallengeProcessState(typeBean[position].status)
            else -> throw IndexOutOfBoundsException()
        }
    }

    private fun getTabGrade(position: Int): Int {
        return when (position) {
            position -> showChallengeLevel(typeBean[position].level)
            else -> throw IndexOutOfBoundsException()
        }
    }

    /**
     * Both branches look up the same three views and differ only in colours and background; a tab
     * without a custom view is left unchanged.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelected: Boolean) {
        if (isSelected) {
            val clBg = tab.customView?.findViewById<ConstraintLayout>(R.id.cl_bg)
            val tvTime = tab.customView?.findViewById<TextView>(R.id.tv_time)
            val tvBtn = tab.customView?.findViewById<TextView>(R.id.tv_btn)

            // 设置选中状态样式
            tvTime?.setTextColor(ContextCompat.getColor(mActivity, R.color.white))
            tvBtn?.setTextColor(ContextCompat.getColor(mActivity, R.color.green_6BF800))
            clBg?.setBackgroundResource(R.mipmap.ic_pk_tab_select)
        } else {
            val clBg = tab.customView?.findViewById<ConstraintLayout>(R.id.cl_bg)
            val tvTime = tab.customView?.findViewById<TextView>(R.id.tv_time)
            val tvBtn = tab.customView?.findViewById<TextView>(R.id.tv_btn)

            // 设置非选中状态样式
            tvTime?.setTextColor(ContextCompat.getColor(mActivity, R.color.white_50))
            tvBtn?.setTextColor(ContextCompat.getColor(mActivity, R.color.white_50))
            clBg?.setBackgroundResource(R.mipmap.ic_pk_tab_unselect)

        }
    }

    private fun extractTimeFromString(dateTimeStr: String): String {
        // java.time is available only from API 26 (O), so older devices fall back to
        // SimpleDateFormat.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            extractTimeWithJavaTime(dateTimeStr)
        } else {
            // 低于 Android O 的版本使用传统方法
            extractTimeFromStringLegacy(dateTimeStr)
        }
    }

    private fun extractTimeFromStringDay(dateTimeStr: String): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            extractTimeWithJavaTimeDay(dateTimeStr)
        } else {
            // 低于 Android O 的版本使用传统方法
            extractTimeFromStringLegacyDay(dateTimeStr)
        }
    }

    // Android O+ 使用新的日期时间 API
    @RequiresApi(Build.VERSION_CODES.O)
    private fun extractTimeWithJavaTime(dateTimeStr: String): String {
        return try {
            val formatter = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            val dateTime = java.time.LocalDateTime.parse(dateTimeStr, formatter)
            // LocalTime.toString drops zero seconds, so "08:30:00" gives "08:30" and "08:30:15"
            // gives "08:30:15". The substring keeps "08:30" either way.
            dateTime.toLocalTime().toString().substring(0, 5) // 取 HH:mm
        } catch (e: Exception) {
            ""
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun extractTimeWithJavaTimeDay(dateTimeStr: String): String {
        return try {
            val formatter = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            val dateTime = java.time.LocalDateTime.parse(dateTimeStr, formatter)
            // M and d are not zero-padded, so month 3, day 5 prints as "3月5日".
            val formatterDay = java.time.format.DateTimeFormatter.ofPattern("M月d日")
            val formattedDate = dateTime.format(formatterDay) // 输出如 12月12日
            formattedDate
        } catch (e: Exception) {
            ""
        }
    }

    // SimpleDateFormat 方式（兼容老版本）
    private fun extractTimeFromStringLegacy(dateTimeStr: String): String {
        return try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            // With strict parsing, out-of-range fields such as month 13 throw instead of rolling
            // into the next year, and the catch returns "".
            inputFormat.isLenient = false // 严格解析
            val date = inputFormat.parse(dateTimeStr)
            if (date != null) {
                val outputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                // Outputs 24-hour HH:mm, matching the java.time path.
                outputFormat.format(date)
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }

    private fun extractTimeFromStringLegacyDay(dateTimeStr: String): String {
        return try {
            @SuppressLint("SimpleDateFormat") val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            inputFormat.isLenient = false // 严格解析
            val date = inputFormat.parse(dateTimeStr)
            if (date != null) {
                // Same unpadded month/day pattern as the java.time path, so both API levels show
                // identical dates.
                @SuppressLint("SimpleDateFormat") val outputFormat = SimpleDateFormat("M月d日", Locale.getDefault())
                outputFormat.format(date)
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }
    /**
     * 挑战等级：
     * 0：普通挑战01 1：普通挑战02 2：普通挑战03
     * */
    private fun showChallengeLevel(level: Int): Int {
        // Maps levels 0–2 to icon resources. Any other level returns 0, which
        // ImageView.setImageResource treats as no image.
        return when (level) {
            0 ->
                R.mipmap.ic_challenge_normal    //普通挑战01
            1 ->
                R.mipmap.ic_challenge_normal2    //普通挑战02
            2 ->
                R.mipmap.ic_challenge_normal3    //普通挑战03
            else -> return 0
        }
    }

    /**
     * 挑战状态：
     *  0：暂未开启，1：实时PK中，2：活动结算中，3：已结束
     * */
    private fun showChallengeProcessState(status: Int): String {
        // Maps status codes 0–3 to the labels used on both first inflation and later refreshes.
        // Unknown codes give an empty label.
        return when (status) {
            0 ->
                "暂未开启"
            1 ->
                "实时PK中"
            2 ->
                "活动结算中"
            3 ->
                "已结束"
            else -> return ""
        }
    }

}
