/*
 * Repeats its string list without end. It reports Integer.MAX_VALUE rows whenever data exists and
 * maps each position back into the list with modulo. The resulting string is bound into
 * tv_content.
 */
package com.pritania.core.select_skin;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;

/**
 * 兑换播报：数据循环显示，配合 AutoPollRecyclerView 无限滚动
 */
public class SelectSkinExchangeListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SelectSkinExchangeListAdapter() {
        super(R.layout.item_select_skin_exchange);
    }

    /**
     * With data, the row count is effectively endless and rows repeat the list.
     */
    @Override
    public int getItemCount() {
        return getData().isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(position);
    }

    @Override
    public String getItem(int position) {
        // Example: with 10 strings, position 23 shows index 3. The data is non-empty here because
        // getItemCount reports 0 rows otherwise.
        return getData().get(position % getData().size());
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_content, item);
    }
}
