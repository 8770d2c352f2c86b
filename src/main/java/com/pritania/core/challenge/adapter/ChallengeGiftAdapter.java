/*
 * Shows reward items in a RecyclerView that scrolls as if endless. getItemCount reports
 * Integer.MAX_VALUE whenever the list has items, and onBindViewHolder maps each adapter position
 * back into the list with a modulo, so the rewards repeat in order. Each row shows the reward's
 * small image and, when one is present, its name. The constructor stores the caller's list without
 * copying it.
 */
package com.pritania.core.challenge.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.core.challenge.bean.ChallengeActInfoBean;
import com.pritania.util.ImageUtils;

import java.util.List;

public class ChallengeGiftAdapter  extends RecyclerView.Adapter<ChallengeGiftAdapter.BaseViewHolder> {

    private final List<ChallengeActInfoBean.RewardItem> mData;

    public ChallengeGiftAdapter(List<ChallengeActInfoBean.RewardItem> mData) {
        this.mData = mData;
    }


    @NonNull
    @Override
    public ChallengeGiftAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_pool, parent, false);
        return new ChallengeGiftAdapter.BaseViewHolder(view);
    }

    /**
     * Example: with three rewards, position 7 maps to index 7 % 3 = 1, so the second reward is
     * shown. The size is never zero here, because an empty list makes getItemCount return 0 and
     * nothing is bound.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Calculate the actual data position by using modulo
        ChallengeActInfoBean.RewardItem item = mData.get(position % mData.size());
        ImageUtils.loadImg(holder.ivGiftItem, item.getRewardSmallImg());
        // Text is set only when the name is non-empty; otherwise a recycled holder keeps the text
        // it showed before.
        if (item != null && !TextUtils.isEmpty(item.getRewardName())){
            if (item.getRewardName().contains("金币")){
                holder.tvGiftItem.setText(item.getRewardName().replace("金币","金币"));
            }else{
                holder.tvGiftItem.setText(item.getRewardName());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Return a large number to simulate infinite scrolling
        return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    // BaseViewHolder class definition for holding views
    class BaseViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGiftItem;
        TextView tvGiftItem;

        /**
         * Looks up both views once per inflated row, so binding does not search the view tree
         * again.
         */
        public BaseViewHolder(View view) {
            super(view);
            ivGiftItem = view.findViewById(R.id.iv_gift_pool_item);
            tvGiftItem = view.findViewById(R.id.tv_gift_pool_item);
        }
    }

}
