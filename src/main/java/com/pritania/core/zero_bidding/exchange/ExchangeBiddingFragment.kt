/*
 * Shows the user's won zero-price auction orders in a pull-to-refresh list fed by
 * ExchangeBiddingViewModel. onResume and each pull call getBiddingList, and the biddingListResult
 * observer both ends the refresh spinner and replaces the adapter's rows. Tapping a row opens
 * ZeroBiddingOrderActivity with the order's id and typeId, where the order can be viewed or
 * shipping details filled in. Because onResume reloads, the list reflects those changes on return.
 */
package com.pritania.core.zero_bidding.exchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pritania.R
import com.pritania.core.zero_bidding.ZeroBiddingOrderActivity
import com.pritania.util.FastClickUtil
import com.pritania.util.ImageUtils
import com.pritania.widget.recycleview.decoration.ltemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Description 中奖发货：0元竞拍中奖的订单，点击查看或填写收货信息
 */
class ExchangeBiddingFragment : Fragment() {

    private var mRefreshLayout: SmartRefreshLayout? = null
    private var rvBidding: RecyclerView? = null
    private val mAdapter = BiddingAdapter()
    /**
     * Built lazily through a ViewModelProvider scoped to this fragment, so the same ViewModel and
     * its LiveData are reused when the view or configuration is recreated.
     */
    private val viewModel: ExchangeBiddingViewModel by lazy { ViewModelProvider(this)[ExchangeBiddingViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_exchange_bidding, container, false)
        mRefreshLayout = view.findViewById(R.id.refresh_layout_bidding)
        rvBidding = view.findViewById(R.id.rv_bidding)
        rvBidding?.layoutManager = LinearLayoutManager(context)
        rvBidding?.adapter = mAdapter
        rvBidding?.addItemDecoration(ltemDecoration(0, 0, 0, 10))
        val emptyView = inflater.inflate(R.layout.empty_exchange_record, rvBidding, false)
        // The empty layout is shared with the exchange record list; its welfare button is hidden
        // here, so an empty list shows only the placeholder.
        emptyView.findViewById<View>(R.id.tv_get_welfare)?.visibility = View.GONE
        mAdapter.setEmptyView(emptyView)
        mAdapter.setOnItemClickListener { _, itemView, position ->
            if (FastClickUtil.isFastClick(itemView.id)) return@setOnItemClickListener
            val item = mAdapter.getItem(position)
            ZeroBiddingOrderActivity.start(requireContext(), item.id, item.typeId)
        }
        mRefreshLayout?.setOnRefreshListener { viewModel.getBiddingList() }
        // Observed with viewLifecycleOwner, so updates stop once the view is destroyed. A null
        // list becomes an empty one, which makes the adapter show the empty view.
        viewModel.biddingListResult.observe(viewLifecycleOwner) { list ->
            mRefreshLayout?.run {
                // Loads started from onResume also land here, so the spinner is finished only when
                // a pull actually started it.
                if (isRefreshing) finishRefresh()
            }
            mAdapter.setList(list ?: ArrayList())
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        viewModel.getBiddingList()
    }

    /**
     * status 0 待填写, 1 待发货, 2 已发货, other 发货异常.
     */
    private class BiddingAdapter :
        BaseQuickAdapter<NewExchangeOrderList.ExchangeOrderBean, BaseViewHolder>(R.layout.item_exchange_bidding) {
        override fun convert(holder: BaseViewHolder, item: NewExchangeOrderList.ExchangeOrderBean) {
            ImageUtils.loadImgByUrl(holder.getView(R.id.iv_goods), item.img)
            holder.setText(R.id.tv_name, item.name)
            holder.setText(R.id.tv_date, item.createDate)
            holder.setText(
                R.id.tv_status, when (item.status) {
                    0 -> "待填写"
                    1 -> "待发货"
                    // Any other status, for example 3 or -1, falls to the else branch and reads
                    // 发货异常.
                    2 -> "已发货"
                    else -> "发货异常"
                }
            )
        }
    }
}
