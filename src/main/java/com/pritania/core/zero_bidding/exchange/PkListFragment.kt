/*
 * Shows a paged list of PK orders fetched through ExchangeBiddingViewModel. Pull-to-refresh and
 * load-more set page and isLoadMore before each request, and the pkListResult observer reads
 * isLoadMore to either replace or append the rows. Tapping a row opens a result dialog whose error
 * callback can request a reward. A notice banner offers a calendar reminder, and onResume shows or
 * hides it from the calendar permission and stored SpExchange flags; an OpenCalendarEvent also
 * hides it. initLayout registers the fragment on the event bus, and onDestroy unregisters it.
 */
package com.pritania.core.zero_bidding.exchange

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lanrotro.toast.ToastUtil
import com.pritania.R
import com.pritania.cache.SpExchange
import com.pritania.dialog.LoadingDialog
import com.pritania.event.OpenCalendarEvent
import com.pritania.listener.OnFastClickListener
import com.pritania.plugs.NormalCallBack
import com.pritania.plugs.meta.MetaDataPlug
import com.pritania.util.CalendarReminderUtils
import com.pritania.util.DateUtil
import com.pritania.util.DialogUtil
import com.pritania.util.FastClickUtil
import com.pritania.widget.recycleview.decoration.ltemDecoration
import com.sw.basiclib.event.base.EventBusHelper

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description 竞价兑换PK列表
 */
class PkListFragment : Fragment() {

    var mAdapter: PkListAdapter? = null

    /**
     * Zero-based page index; it goes up on load-more and is rolled back when a load-more returns
     * nothing.
     */
    private var page: Int = 0
    private var pageSize: Int = 20
    /**
     * Set before every request so that the observer knows whether the incoming result replaces the
     * list or is appended to it.
     */
    private var isLoadMore: Boolean = false
    private var mLoadingDialog: LoadingDialog? = null
    var mRefreshLayout: SmartRefreshLayout? = null
    var rvRanking: RecyclerView? = null
    private var tvNoticeOpen: TextView? = null
    private var ivNoticeClose: ImageView? = null
    private var flNotice: FrameLayout? = null
    var emptyView: View? = null
    /**
     * Obtained with this fragment as owner, so the model is created on first access and kept for
     * the fragment's lifetime.
     */
    private val viewModel: ExchangeBiddingViewModel by lazy { ViewModelProvider(this)[ExchangeBiddingViewModel::class.java] }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentView: View = inflater.inflate(layout, container, false)
        initLayout(fragmentView)
        return fragmentView
    }

    /**
     * The adapter must be created before initData attaches it and before initListener sets
     * listeners on it.
     */
    fun initLayout(mView: View) {
        EventBusHelper.register(this)
        mRefreshLayout = mView.findViewById(R.id.refresh_layout_bidding)
        rvRanking = mView.findViewById(R.id.rv_ranking_bidding)
        tvNoticeOpen = mView.findViewById(R.id.tv_notice_open)
        ivNoticeClose = mView.findViewById(R.id.iv_notice_close)
        flNotice = mView.findViewById(R.id.fl_notice)
        mLoadingDialog = LoadingDialog(requireContext())
        mAdapter = PkListAdapter()

        initData()
        initListener()
        initResponseListener()
    }

    private fun initData() {
        rvRanking?.layoutManager = LinearLayoutManager(context)
        rvRanking?.adapter = mAdapter
        rvRanking?.addItemDecoration(ltemDecoration(0,0,0,10))
        // Inflated once here but attached only by the observer, the first time an empty result
        // arrives.
        emptyView = LayoutInflater.from(context)
            .inflate(R.layout.empty_exchange_record, rvRanking, false)
        emptyView?.findViewById<View>(R.id.tv_get_welfare)?.visibility = View.GONE
    }

    private fun initListener() {
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (FastClickUtil.isFastClick(view.id)) {
                return@setOnItemClickListener
            } else {
                // The cast assumes every adapter row is a PkOrderBean.
                val item: PkOrderList.PkOrderBean = adapter.data[position] as PkOrderList.PkOrderBean
                DialogUtil.showPkSuccessFromListResult(requireContext(), item, object :
                    NormalCallBack {
                    override fun onCall() {

                    }

                    override fun onError(errorMsg: String?) {
                        // errorMsg carries the activity id to claim the reward for
                        try {
                            // A non-numeric string throws NumberFormatException, which is caught
                            // below, and a null skips the call, so in both cases no reward is
                            // requested.
                            val intValue: Int? = errorMsg?.toInt()
                            if (intValue != null) {
                                viewModel.getPkReward(intValue)
                            }
                        } catch (e: Exception) {

                        }
                    }
                })
            }
        }
        // A refresh always restarts from page 0 and replaces the list.
        mRefreshLayout?.setOnRefreshListener {
            page = 0
            isLoadMore = false
            viewModel.getPkListList(page, pageSize)
        }
        mAdapter?.loadMoreModule?.setOnLoadMoreListener {
            // For example, after page 0 has loaded, this requests page 1.
            page++
            isLoadMore = true
            viewModel.getPkListList(page, pageSize)
        }

        tvNoticeOpen?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                toTipDialog()
            }
        })

        ivNoticeClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                flNotice?.visibility = View.GONE
                SpExchange.setNoShowNotification(true)
            }
        })
    }

    private fun toTipDialog() {
        val write = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.WRITE_CALENDAR
        )
        // After the permission request no reminder is added here; a later onResume that finds the
        // permission granted and no stored flag calls openCalendar.
        if (write != PackageManager.PERMISSION_GRANTED) {
            //没有读写日历的权限，进行请求
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR),
                1
            )
        } else {
            openCalendar()
        }
    }

    private fun openCalendar() {
        // Schedules the reminder for tomorrow at 20:00, built as a date string from
        // getTomorrowNowDate and then converted to milliseconds.
        val addCalendarEvent = CalendarReminderUtils.addCalendarEvent(
            requireContext(),
            MetaDataPlug.getAppName(context) + "订单已更新",
            "进入app查看发货信息",
            DateUtil.stringToTimeMillis("${DateUtil.getTomorrowNowDate()} 20:00:00"),
            3
        )
        // Only a successful insert stores the flag and hides the banner; on failure the banner
        // stays and onResume will try again.
        if(addCalendarEvent){
            SpExchange.setOpenCalendar(true)
            flNotice?.visibility = View.GONE
            ToastUtil.showAtCenter("开启成功")
        }

    }

    private fun initResponseListener() {
        // Bound to viewLifecycleOwner, so results stop arriving once the view is destroyed.
        viewModel.pkListResult.observe(viewLifecycleOwner) { list ->
            mRefreshLayout?.run {
                if (isRefreshing) finishRefresh()
            }
            // An empty or null result clears the list after a refresh, or ends paging after a
            // load-more, and attaches the empty view.
            if (!list.isNullOrEmpty()) {
                if (!isLoadMore) {
                    mAdapter?.setList(list)
                } else {
                    mAdapter?.addData(list)
                }
                // A short page means there is no more data: with pageSize 20, 13 items end paging,
                // while 20 items allow another load-more.
                if(list.size<pageSize){
                    mAdapter?.loadMoreModule?.loadMoreEnd()
                }else{
                    mAdapter?.loadMoreModule?.loadMoreComplete()
                }
            } else {
                if (!isLoadMore) {
                    mAdapter?.setList(list)
                } else {
                    // Undoes the increment, so that an empty page 2 sets page back to 1 and a
                    // later request asks for page 2 again.
                    page--
                    mAdapter?.loadMoreModule?.loadMoreEnd()
                }
                // hasEmptyView keeps the same view from being set twice.
                if (emptyView != null && mAdapter != null && !mAdapter!!.hasEmptyView()) {
                    mAdapter?.setEmptyView(emptyView!!)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Loads only while the adapter is empty, so returning to the fragment does not reload, and
        // it uses the current page value.
        if (mAdapter?.data.isNullOrEmpty()) {
            viewModel.getPkListList(page, pageSize)
        }
        //判断是否有读写日历的权限
        val hasPermission = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.WRITE_CALENDAR
        ) == PackageManager.PERMISSION_GRANTED
        val openCalendar = SpExchange.getOpenCalendar()
        // With the permission granted, the banner is hidden if the reminder is already on;
        // otherwise the reminder is added automatically.
        if (hasPermission && openCalendar) {
            flNotice?.setVisibility(View.GONE)
        } else if (hasPermission && !openCalendar) {
            //自动帮用户开启订单更新提醒
            openCalendar()
        } else {
            val openCalendar1 = SpExchange.getOpenCalendar()
            val noShowNotification = SpExchange.getNoShowNotification()
            // Without the permission, the banner shows only if the user has neither enabled the
            // reminder nor closed the notice.
            if (!openCalendar1 && !noShowNotification) {
                flNotice?.setVisibility(View.VISIBLE)
            } else {
                flNotice?.setVisibility(View.GONE)
            }
        }

    }

    /**
     * Delivered on the main thread, so it can change view visibility directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenCalendarEvent(event: OpenCalendarEvent) {
        flNotice?.setVisibility(View.GONE)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    val layout: Int
        get() = R.layout.fragment_pk_list

}
