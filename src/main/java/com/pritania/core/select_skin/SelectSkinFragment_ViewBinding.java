/*
 * Links SelectSkinFragment's annotated fields to views found by id under a given root. Clicks on
 * the active-amount text and the change-skin container both go to onViewClicked through debouncing
 * listeners. The constructor fails if any required view is missing or has the wrong type. unbind
 * undoes all of this: it nulls every field, removes both listeners and may run only once.
 */
package com.pritania.core.select_skin;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.widget.AutoPollRecyclerView;

public class SelectSkinFragment_ViewBinding implements Unbinder {
  private SelectSkinFragment target;

  /**
   * Kept so unbind can remove the listener set on this view.
   */
  private View viewTvActiveAmount;

  private View viewLlChangeSkin;

  @UiThread
  public SelectSkinFragment_ViewBinding(final SelectSkinFragment target, View source) {
    this.target = target;

    View view;
    target.mIvBlurImage = Utils.findRequiredViewAsType(source, R.id.iv_blur_image, "field 'mIvBlurImage'", ImageView.class);
    target.mIvGoodsImage = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'mIvGoodsImage'", ImageView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvGoodsAmount = Utils.findRequiredViewAsType(source, R.id.tv_goods_amount, "field 'mTvGoodsAmount'", TextView.class);
    target.mTvGoldAmount = Utils.findRequiredViewAsType(source, R.id.tv_gold_amount, "field 'mTvGoldAmount'", TextView.class);
    // This view is both a field and a click target, so it is looked up once, cast into the field
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_active_amount, "field 'mTvActiveAmount' and method 'onViewClicked'");
    target.mTvActiveAmount = Utils.castView(view, R.id.tv_active_amount, "field 'mTvActiveAmount'", TextView.class);
    viewTvActiveAmount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvProgressText = Utils.findRequiredViewAsType(source, R.id.tv_goods_amount_progress_text, "field 'mTvProgressText'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.tv_goods_amount_progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mRvExchangeList = Utils.findRequiredViewAsType(source, R.id.rv_exchange_list, "field 'mRvExchangeList'", AutoPollRecyclerView.class);
    target.mTvGetGold = Utils.findRequiredViewAsType(source, R.id.tv_get_gold, "field 'mTvGetGold'", TextView.class);
    // The change-skin container has no field; only its click listener is set.
    view = Utils.findRequiredView(source, R.id.ll_change_skin, "method 'onViewClicked'");
    viewLlChangeSkin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSkinFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBlurImage = null;
    target.mIvGoodsImage = null;
    target.mTvGoodsName = null;
    target.mTvGoodsAmount = null;
    target.mTvGoldAmount = null;
    target.mTvActiveAmount = null;
    target.mTvProgressText = null;
    target.mProgressBar = null;
    target.mRvExchangeList = null;
    target.mTvGetGold = null;

    // Removing the listeners drops their captured reference to the fragment.
    viewTvActiveAmount.setOnClickListener(null);
    viewTvActiveAmount = null;
    viewLlChangeSkin.setOnClickListener(null);
    viewLlChangeSkin = null;
  }
}
