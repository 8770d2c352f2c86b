/*
 * Lists recent prize exchanges in a vertical RecyclerView, filled once from PrizeHelper through
 * the adapter the select-skin page also uses.
 */
package com.pritania.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.core.select_skin.PrizeHelper;
import com.pritania.core.select_skin.SelectSkinExchangeListAdapter;

/**
 * 兑换明细：大家最近兑换到的奖品。
 */
public class ExchangeDetailActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_exchange_detail;
    }

    @Override
    protected void initLayout() {
        initToolBar("兑换明细", "", null);
        RecyclerView rvExchangeDetail = findViewById(R.id.rv_exchange_detail);
        rvExchangeDetail.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before data is set, so the list shows as soon as setNewInstance
        // hands it the entries.
        SelectSkinExchangeListAdapter adapter = new SelectSkinExchangeListAdapter();
        rvExchangeDetail.setAdapter(adapter);
        // The same exchange entries as the scrolling list on the select-skin page.
        adapter.setNewInstance(PrizeHelper.getPrize());
    }
}
