/*
 * Lists the items the user holds in a three-column grid and opens a detail dialog for the tapped
 * one. initLayout builds the grid, adapter and click handler, then calls queryPropertyList once.
 * The network answer either fills the adapter or reveals the empty hint, so tvEmpty and mAdapter
 * are the state that the callback shares with the layout. Each cell shows the item's image, name
 * and count.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.entity.PropertyBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 我的背包：已获得的道具，点击查看详情。
 */
public class MyBagActivity extends BaseActivity {

    /**
     * Read by the click listener, which looks up the tapped item by position in its data, and
     * written by the response callback, which replaces that data.
     */
    private BagAdapter mAdapter;
    /**
     * Hint shown whenever the query fails or returns no items.
     */
    private TextView tvEmpty;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_bag;
    }

    @Override
    protected void initLayout() {
        initToolBar("我的背包", "", null);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvBag = findViewById(R.id.rv_bag);
        // Three items per row.
        rvBag.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new BagAdapter();
        rvBag.setAdapter(mAdapter);
        // The position indexes the adapter's current data, so it matches whatever list the last
        // successful answer set.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                DialogUtil.showPropertyInfoDialog(this, mAdapter.getData().get(position)));
        queryPropertyList();
    }

    private void queryPropertyList() {
        HashMap<String, String> map = new HashMap<>();
        MyHttpUtil.postWithToken("app/getPropertyList", map).execute(new ClassCallBack<Result<PropertyBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure is shown the same way as an empty bag.
                tvEmpty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Result<PropertyBean> response, int id) {
                // An empty or failed answer shows the empty hint.
                if (response != null && response.getResultCode() == 1 && response.getResultBody() != null
                        && response.getResultBody().getList() != null && response.getResultBody().getList().size() > 0) {
                    tvEmpty.setVisibility(View.GONE);
                    // setList replaces the whole list rather than appending, so querying again
                    // would not duplicate items.
                    mAdapter.setList(response.getResultBody().getList());
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private static class BagAdapter extends BaseQuickAdapter<PropertyBean.item, BaseViewHolder> {

        BagAdapter() {
            super(R.layout.item_bag);
        }

        @Override
        protected void convert(BaseViewHolder holder, PropertyBean.item item) {
            ImageUtils.loadImgByUrl(holder.getView(R.id.iv_property), item.getImg());
            holder.setText(R.id.tv_name, item.getName());
            // A count of 3 shows as "x3".
            holder.setText(R.id.tv_count, "x" + item.getCount());
        }
    }
}
