/*
 * Binds one Product to each row of a paged product list: image, name, a struck-through original
 * price, a whole-number current price, an exchange-or-get icon, a hot or new badge and a collect
 * icon. The constructor decides once whether the app channel contains "pdd", and that adds an
 * activity counter and coin icons to every row. A full bind goes through convert(holder, item). A
 * partial refresh carrying an iv_collect payload goes through the payload overload, which redraws
 * only the collect icon via updateCollectStatus.
 */
package com.pritania.core.welfare;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.cache.config.SpConfig;
import com.pritania.util.ConfigStyleHelper;
import com.pritania.util.DateUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.ViewUtils;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.entity.Product;
import com.sw.basiclib.utils.ChannelHelper;

import java.math.BigDecimal;
import java.util.List;

public class WelfareAdapter extends BaseQuickAdapter<Product, BaseViewHolder> implements LoadMoreModule {

    /**
     * When true, the collect icon is hidden on every row.
     */
    private boolean isFromSearch;
    /**
     * Set only in the constructor, so every row of one adapter takes the same branch in convert;
     * an empty channel leaves it false.
     */
    private boolean isPdd = false;

    public WelfareAdapter(int layoutResId, boolean isFromSearch) {
        super(layoutResId);
        this.isFromSearch = isFromSearch;
        String channel = ChannelHelper.getChannel(MyApplication.getAppContext());
        if (!TextUtils.isEmpty(channel) && channel.contains("pdd")) {
            isPdd = true;
        } else {
            isPdd = false;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Product item) {
        ImageView ivProduct = holder.getView(R.id.ivProduct);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvCurrentPrice = holder.getView(R.id.tv_current_price);
        TextView tvOriginalPrice = holder.getView(R.id.tv_original_price);
        ImageView ivExchange = holder.getView(R.id.tv_exchange);
        ImageView ivCollect = holder.getView(R.id.iv_collect);
        ImageView ivHotNew = holder.getView(R.id.iv_hot_new);
        TextView tvActive = holder.getView(R.id.tv_active);

        ImageUtils.loadImgByUrl(ivProduct, item.getImg());
        // Only a positive price shows the original-price line. Zero or negative hides it with
        // INVISIBLE, which keeps its space so the row height stays the same.
        if (item.getPrice() > 0) {
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice.setText("原价:" + item.getPrice());
            tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);  //中划线
        } else {
            tvOriginalPrice.setVisibility(View.INVISIBLE);
        }
        ivCollect.setVisibility(isFromSearch ? View.GONE : View.VISIBLE);
        // intValue() drops any fractional part instead of rounding, so an amount of 120.9 is shown
        // as 120.
        BigDecimal amount = new BigDecimal(item.getAmount());
        tvCurrentPrice.setText(String.valueOf(amount.intValue()));
        if (ConfigStyleHelper.useVerticalStyle() || ConfigStyleHelper.useVerticalAndTurkeyStyle()) {
            // The score must be strictly greater than the amount to get ic_exchange; with a score
            // of 500 and an amount of 500 the row shows ic_get.
            if (SpScore.getScore() > item.getAmount()) {
                ivExchange.setImageResource(R.mipmap.ic_exchange);
            } else {
                ivExchange.setImageResource(R.mipmap.ic_get);
            }
            // Hot wins over new: only a non-hot item is checked for age, and it gets the new badge
            // when fewer than 7 days have passed, e.g. 6 shows it and 7 hides it. Each path sets
            // the visibility, so a recycled row never keeps the badge of its previous item.
            if (item.isHot()) {
                ivHotNew.setVisibility(View.VISIBLE);
                ivHotNew.setImageResource(R.mipmap.ic_float_hot0);
            } else {
                double daysSinceCreated = DateUtil.intervalDay(item.getCreateTime());
                if (daysSinceCreated < 7) {
                    ivHotNew.setVisibility(View.VISIBLE);
                    ivHotNew.setImageResource(R.mipmap.ic_float_new);
                } else {
                    ivHotNew.setVisibility(View.GONE);
                }
            }
            // leave room for the hot/new badge drawn over the name
            if (ivHotNew.getVisibility() == View.GONE) {
                tvName.setText(item.getName());
            } else {
                tvName.setText("           " + item.getName());
            }
        } else {
            // In this style the name is set without padding, whether or not a badge shows.
            tvName.setText(item.getName());
            if (SpScore.getScore() > item.getAmount()) {
                ivExchange.setImageResource(R.mipmap.ic_exchange);
            } else {
                ivExchange.setImageResource(R.mipmap.ic_get);
            }
            if (item.isHot()) {
                ivHotNew.setVisibility(View.VISIBLE);
                ivHotNew.setImageResource(R.mipmap.ic_float_hot0);
            } else {
                double daysSinceCreated = DateUtil.intervalDay(item.getCreateTime());
                if (daysSinceCreated < 7) {
                    ivHotNew.setVisibility(View.VISIBLE);
                    ivHotNew.setImageResource(R.mipmap.ic_float_new);
                } else {
                    ivHotNew.setVisibility(View.GONE);
                }
            }
        }

        // If the config read or the drawable setup throws, the exception is printed and the bind
        // goes on, so the collect icon below is still updated.
        try {
            if (isPdd){
                tvActive.setVisibility(View.VISIBLE);
                tvActive.setText(String.valueOf(SpConfig.getNeedActive()));
                ViewUtils.setDrawLeft(holder.itemView.getContext(),R.mipmap.ic_active_free,tvActive);
                ViewUtils.setDrawLeft(holder.itemView.getContext(),R.mipmap.ic_coin,tvCurrentPrice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        updateCollectStatus(ivCollect, item.isCollect());
    }

    /**
     * Both style branches use the same pair of icons: ic_welfare_select when collected and
     * ic_welfare_un_select otherwise.
     */
    private void updateCollectStatus(ImageView ivCollect, boolean isCollect) {
        if (ConfigStyleHelper.useVerticalStyle() || ConfigStyleHelper.useVerticalAndTurkeyStyle()) {
            if (isCollect) {
                ivCollect.setImageResource(R.mipmap.ic_welfare_select);
            } else {
                ivCollect.setImageResource(R.mipmap.ic_welfare_un_select);
            }
        } else {
            if (isCollect) {
                ivCollect.setImageResource(R.mipmap.ic_welfare_select);
            } else {
                ivCollect.setImageResource(R.mipmap.ic_welfare_un_select);
            }
        }
    }

    /**
     * Returns without touching views when there are no payloads. Otherwise only the first payload
     * is read, as its string form parsed to an int, so a non-integer payload throws
     * NumberFormatException. R.id.iv_collect, sent by WelfareFragment.onCollectEvent, redraws only
     * the collect icon.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, Product item, @NonNull List<?> payloads) {
        super.convert(holder, item, payloads);
        if (payloads == null || payloads.isEmpty()) {
            return;
        }
        if (Integer.parseInt(String.valueOf(payloads.get(0))) == R.id.iv_collect) {
            ImageView ivCollect = holder.getView(R.id.iv_collect);
            updateCollectStatus(ivCollect, item.isCollect());
        }
    }
}
