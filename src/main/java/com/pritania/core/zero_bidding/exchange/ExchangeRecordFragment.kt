/*
 * Lists the user's skin exchange records with pull-to-refresh, loading them through the shared
 * ExchangeModel instance rather than a ViewModel. getExchangeList runs on every onResume and on
 * each pull. Its callback ends the refresh spinner on both success and error and, on success,
 * replaces the rows. Tapping a row opens RankingActivity with the record's id and pid.
 */
package com.pritania.core.zero_bidding.exchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pritania.R
import com.pritania.activity.RankingActivity
import com.pritania.entity.MyExchangeBean
import com.pritania.model.ExchangeModel
import com.pritania.plugs.CommonCallBack
import com.pritania.util.FastClickUtil
import com.pritania.widget.recycleview.decoration.ltemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Description 皮肤兑换记录：每条兑换都在垒楼排队，点击查看排名
 */
class ExchangeRecordFragment : Fragment() {

    private var mRefreshLayout: SmartRefreshLayout? = null
    private var rvRecord: RecyclerView? = null
    private val mAdapter = RecordAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_exchange_record, container, false)
        mRefreshLayout = view.findViewById(R.id.refresh_layout_record)
        rvRecord = view.findViewById(R.id.rv_record)
        rvRecord?.layoutManager = LinearLayoutManager(context)
        rvRecord?.adapter = mAdapter
        rvRecord?.addItemDecoration(ltemDecoration(0, 0, 0, 10))
        val emptyView = inflater.inflate(R.layout.empty_exchange_record, rvRecord, false)
        // With no records, the placeholder's welfare button closes the host activity.
        emptyView.findViewById<View>(R.id.tv_get_welfare)?.setOnClickListener { activity?.finish() }
        mAdapter.setEmptyView(emptyView)
        mAdapter.setOnItemClickListener { _, itemView, position ->
            if (FastClickUtil.isFastClick(itemView.id)) return@setOnItemClickListener
            val item = mAdapter.getItem(position)
            RankingActivity.start(requireContext(), item.id, item.pid)
        }
        // A pull goes through the same getExchangeList as onResume.
        mRefreshLayout?.setOnRefreshListener { getExchangeList() }
        return view
    }

    override fun onResume() {
        super.onResume()
        getExchangeList()
    }

    private fun getExchangeList() {
        ExchangeModel.getInstance().getExchangeList(requireContext(), false, object : CommonCallBack<MyExchangeBean?> {
            // A null response or a null list clears the adapter, which then shows the empty view.
            override fun onCallBack(data: MyExchangeBean?) {
                finishRefresh()
                mAdapter.setList(data?.list ?: ArrayList())
            }

            // On error only the spinner is stopped; rows already shown stay as they were.
            override fun onError() {
                finishRefresh()
            }
        })
    }

    private fun finishRefresh() {
        // Inside run the SmartRefreshLayout receiver is nearer than the fragment, so
        // finishRefresh() here is the layout's own method and this function does not call itself.
        mRefreshLayout?.run {
            // isRefreshing is checked because loads from onResume finish here too, without any
            // pull in progress.
            if (isRefreshing) finishRefresh()
        }
    }

    /**
     * Statuses 1, 2, 4 and 5 are still queueing in the tower.
     */
    private class RecordAdapter : BaseQuickAdapter<MyExchangeBean.ListDTO, BaseViewHolder>(R.layout.item_exchange_record) {
        override fun convert(holder: BaseViewHolder, item: MyExchangeBean.ListDTO) {
            holder.setText(R.id.tv_name, item.name)
            holder.setText(
                R.id.tv_status, when (item.status) {
                    1, 2, 4, 5 -> "垒楼进行中"
                    // Status 3 alone reads 已发放; any other value outside 1, 2, 4 and 5, such as 0
                    // or 6, reads 已结束.
                    3 -> "已发放"
                    else -> "已结束"
                }
            )
        }
    }
}
