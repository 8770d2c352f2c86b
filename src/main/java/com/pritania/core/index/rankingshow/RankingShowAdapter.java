/*
 * Binds each dialog row to a single-item layout. It fills in the row name and a fixed status line
 * chosen by the row's style.
 */
package com.pritania.core.index.rankingshow;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;

public class RankingShowAdapter extends BaseQuickAdapter<RankingShowBean, BaseViewHolder> {

    public RankingShowAdapter() {
        super(R.layout.item_ranking_show_info);

    }

    @Override
    protected void convert(BaseViewHolder holder, RankingShowBean item) {
        TextView tvGoodName = holder.getView(R.id.tv_good_name);
        TextView tvGoodState = holder.getView(R.id.tc_good_state);

        tvGoodName.setText(item.getName());

        // Only styles 0 and 1 have a status line. The dialog creates rows of only these two
        // styles.
        switch (item.getStyle()) {
            case 0:
                tvGoodState.setText("垒楼正在进行中");
                break;
            case 1:
                tvGoodState.setText("发货订单信息正在进行中");
                break;
        }

    }
}
