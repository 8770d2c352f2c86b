/*
 * Hosts a three-page pager of exchange fragments with custom tabs and decides from three data
 * loads whether the tab strip stays visible. initData builds the pages, links tabs to the pager,
 * selects the start tab from the intent, and either shows the tabs at once or starts three loads.
 * Each load result sets a done flag and a has-data flag, then calls initFinalLayout. That method
 * only acts once all three done flags are set, so the order in which results arrive does not
 * matter. The toolbar's back arrow can show a notification dialog once instead of finishing.
 */
package com.pritania.core.zero_bidding.exchange

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pritania.BaseActivity
import com.pritania.R
import com.pritania.cache.SpExchange
import com.pritania.entity.MyExchangeBean
import com.pritania.listener.OnFastClickListener
import com.pritania.model.ExchangeModel
import com.pritania.plugs.CommonCallBack
import com.pritania.util.DialogUtil

class NewExchangeActivity : BaseActivity() {
    val mTabLayout: TabLayout by lazy { findViewById(R.id.tab_layout) }
    private val viewPager: ViewPager2 by lazy {findViewById(R.id.vp_exchange_content)}
    private val toolbar: Toolbar by lazy { findViewById(R.id.toolbar) }
    private val title: TextView by lazy { toolbar.findViewById(R.id.tv_title_name) }
    /**
     * Start page index, read from the intent extra and defaulting to 0.
     */
    private var vpPosition = 0
    /**
     * The three request flags mean a load has finished, on success or error. The three HaveData
     * flags mean that load returned a non-empty list.
     */
    private var exchangeBiddingRequest = false
    private var exchangeRecordRequest = false
    private var pkListRequest = false
    private var pkListHaveData = false
    private var exchangeBiddingHaveData = false
    private var exchangeRecordHaveData = false
    /**
     * Order matters: index 0 is records, 1 is bidding and 2 is PK. getTabItemLayout labels and the
     * setCurrentItem calls rely on these indices.
     */
    var fragments : MutableList<Fragment> = ArrayList()
    private val mExchangeBiddingViewModel: ExchangeBiddingViewModel by lazy {
        ViewModelProvider(this).get(
            ExchangeBiddingViewModel::class.java)
    }

    /**
     * initData must run first because it wires the pager, tabs and observers.
     */
    override fun initLayout() {
        initData()
        initView()
        initListener()
        initResponseListener()
    }

    private fun initData() {
        vpPosition = intent.getIntExtra("NewExchangeActivity_vpPosition", 0)
        fragments.add(ExchangeRecordFragment())
        fragments.add(ExchangeBiddingFragment())
        fragments.add(PkListFragment())
        val adapter = NewExchangePageAdapter(this, fragments)
        viewPager.adapter = adapter
        // Attaching creates one tab per adapter page, each with a custom view from
        // getTabItemLayout. Tabs only exist after this, so the selectTab call below depends on it.
        TabLayoutMediator(mTabLayout, viewPager) { tab, position -> tab.customView = getTabItemLayout(position) }.attach()
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { updateTabTextView(tab, true) }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { updateTabTextView(tab, false) }
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let { updateTabTextView(tab, true) }
            }
        })
        // The mediator's own listener turns this tab selection into a matching pager page change.
        mTabLayout.selectTab(mTabLayout.getTabAt(vpPosition))
        // Starting on the PK page skips the three loads and shows the tabs with swiping enabled
        // right away.
        if (vpPosition == 2) {
            mTabLayout.visibility = View.VISIBLE
            viewPager.isUserInputEnabled = true
        } else {
            getExchangeRecord()
            mExchangeBiddingViewModel.getBiddingList()
            mExchangeBiddingViewModel.getPkListList(0, 20)
        }
        // LiveData delivers its latest value once the activity is started, so a result that
        // arrives before or after registration still reaches this observer.
        mExchangeBiddingViewModel.biddingListResult.observe(this) {
            exchangeBiddingRequest = true
            // A null or empty list still marks the request as done, but it leaves the has-data
            // flag false.
            if (!it.isNullOrEmpty()) {
                exchangeBiddingHaveData = true
            }
            initFinalLayout()
        }
        mExchangeBiddingViewModel.pkListResult.observe(this) {
            pkListRequest = true
            if (!it.isNullOrEmpty()) {
                pkListHaveData = true
            }
            initFinalLayout()
        }
    }

    /**
     * This is the gate for the final layout. For example, if bidding and PK have finished but
     * records are pending, nothing happens. When the record callback arrives, all three flags are
     * true and the layout is decided.
     */
    private fun initFinalLayout() {
        if (exchangeBiddingRequest && exchangeRecordRequest && pkListRequest) {
            // One non-empty source is enough to show the tabs and allow swiping.
            if (exchangeRecordHaveData || exchangeBiddingHaveData || pkListHaveData) {
                mTabLayout.visibility = View.VISIBLE
                viewPager.isUserInputEnabled = true
            } else {
                if (exchangeBiddingHaveData) {
                    mTabLayout.visibility = View.GONE
                    viewPager.isUserInputEnabled = false
                    viewPager.setCurrentItem(1)
                } else {
                    mTabLayout.visibility = View.GONE
                    viewPager.isUserInputEnabled = false
                    viewPager.setCurrentItem(0)
                }
            }
        }
    }

    /**
     * onError also marks the request as done, so a failed record load cannot keep initFinalLayout
     * from running.
     */
    private fun getExchangeRecord() {
        ExchangeModel.getInstance()
            .getExchangeList(this, false, object : CommonCallBack<MyExchangeBean?> {
                override fun onError() {
                    exchangeRecordRequest = true
                    initFinalLayout()
                }
                override fun onCallBack(myExchangeBean: MyExchangeBean?) {
                    exchangeRecordRequest = true
                    // The response counts as data only if the bean and its list are non-null and
                    // the list has at least one entry.
                    if (myExchangeBean != null && myExchangeBean.list != null && myExchangeBean.list.size > 0) {
                        exchangeRecordHaveData = true
                    }
                    initFinalLayout()
                }
            })
    }

    /**
     * Inflated with no parent, and used as the tab's custom view. Its tv_tab text is what
     * updateTabTextView restyles.
     */
    private fun getTabItemLayout(position: Int): View {
        val view = LayoutInflater.from(this).inflate(R.layout.item_tab, null)
        val tvTab = view.findViewById<TextView>(R.id.tv_tab)
        when (position) {
            0 -> tvTab.text = "皮肤兑换"
            1 -> tvTab.text = "中奖发货"
            2 -> tvTab.text = "PK奖品"
        }
        return view
    }

    private fun initView() {
        title.text = "兑换列表"
    }

    private fun initListener() {
        toolbar.setNavigationOnClickListener(object: OnFastClickListener(){
            override fun onViewClick(view: View) {
                // The dialog shows while the show flag is set and the calendar preference is off.
                // Clearing the flag means the next back press finishes the activity.
                if (SpExchange.getShowNotificationDialog() && !SpExchange.getOpenCalendar()) {
                    DialogUtil.showNotificationDialog(this@NewExchangeActivity)
                    SpExchange.setShowNotificationDialog(false)
                } else {
                    finish()
                }
            }
        })
    }

    override fun getLayout(): Int {
        return R.layout.activity_new_exchange
    }

    private fun initResponseListener() {}

    /**
     * A selected tab gets bold black text and an unselected tab gets normal gray text. The safe
     * calls skip tabs that have no custom view.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, select: Boolean) {
        val tv : TextView?
        if (select) {
            tv = tab.customView?.findViewById(R.id.tv_tab)
            tv?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tv?.setTextColor(resources.getColor(R.color.black))
        } else {
            tv = tab.customView?.findViewById(R.id.tv_tab)
            tv?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tv?.setTextColor(resources.getColor(R.color.gray_aaaaaa))
        }
    }

    /**
     * 跳转到APP通知设置界面
     */
    private fun openNotificationSettingsForApp() {
        val intent = Intent()
        // The settings screen is chosen by API level. Android O and above use the official per-app
        // notification action with the package extra. Older versions fall back to a string action
        // with package and uid extras, or to the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)
                startActivity(intent)
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:$packageName")
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", packageName, null)
            }
        }
        startActivity(intent)
    }
}
