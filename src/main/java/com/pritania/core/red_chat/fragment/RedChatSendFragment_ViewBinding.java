/*
 * Binds RedChatSendFragment's views from a root view and wires four of them to its onclick method.
 * The constructor looks up each id through ButterKnife's Utils, assigns the fragment's fields, and
 * keeps the four clickable views so unbind can later detach their listeners. unbind clears the
 * fragment fields and listeners and drops the target, so it can succeed only once per binding.
 */
package com.pritania.core.red_chat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class RedChatSendFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind sees null and throws.
   */
  private RedChatSendFragment target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View ivBgSendCardView;
  private View tvSendCardBtnView;
  private View tvSendCoinBtnView;
  private View tvSendActiveBtnView;

  @UiThread
  public RedChatSendFragment_ViewBinding(final RedChatSendFragment target, View source) {
    this.target = target;

    // The findRequiredView calls throw when the id is not in the layout; the quoted text names the
    // field in that error.
    target.clSendCard = Utils.findRequiredViewAsType(source, R.id.cl_send_card, "field 'clSendCard'", ConstraintLayout.class);
    View view;
    // This view is both the mIvSendCard field and a click target, so it is looked up once, cast
    // for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_bg_send_card, "field 'mIvSendCard' and method 'onclick'");
    target.mIvSendCard = Utils.castView(view, R.id.iv_bg_send_card, "field 'mIvSendCard'", ImageView.class);
    ivBgSendCardView = view;
    // DebouncingOnClickListener forwards to onclick but drops clicks that arrive too close
    // together, and onclick adds its own FastClickUtil check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mTvSendCard = Utils.findRequiredViewAsType(source, R.id.tv_send_card, "field 'mTvSendCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_card_btn, "field 'mTvSendCardConfirm' and method 'onclick'");
    target.mTvSendCardConfirm = Utils.castView(view, R.id.tv_send_card_btn, "field 'mTvSendCardConfirm'", TextView.class);
    tvSendCardBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The remaining plain fields are looked up and cast in one step, since none of them takes
    // clicks.
    target.mIvChoiceAdd = Utils.findRequiredViewAsType(source, R.id.iv_red_paper_choice_add, "field 'mIvChoiceAdd'", ImageView.class);
    target.clSendCoin = Utils.findRequiredViewAsType(source, R.id.cl_send_coin, "field 'clSendCoin'", ConstraintLayout.class);
    target.mTvSendCoinShow = Utils.findRequiredViewAsType(source, R.id.tv_send_coin_show, "field 'mTvSendCoinShow'", TextView.class);
    target.mTvSendCoin = Utils.findRequiredViewAsType(source, R.id.tv_send_coin, "field 'mTvSendCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_coin_btn, "field 'mTvSendCoinConfirm' and method 'onclick'");
    target.mTvSendCoinConfirm = Utils.castView(view, R.id.tv_send_coin_btn, "field 'mTvSendCoinConfirm'", TextView.class);
    tvSendCoinBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.clSendActive = Utils.findRequiredViewAsType(source, R.id.cl_send_active, "field 'clSendActive'", ConstraintLayout.class);
    target.mTvSendActiveShow = Utils.findRequiredViewAsType(source, R.id.tv_send_active_show, "field 'mTvSendActiveShow'", TextView.class);
    target.mTvSendActive = Utils.findRequiredViewAsType(source, R.id.tv_send_active, "field 'mTvSendActive'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_active_btn, "field 'mTvSendActiveConfirm' and method 'onclick'");
    target.mTvSendActiveConfirm = Utils.castView(view, R.id.tv_send_active_btn, "field 'mTvSendActiveConfirm'", TextView.class);
    tvSendActiveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedChatSendFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer holds the fragment.
    this.target = null;

    // Sets every bound field back to null, matching the assignments made in the constructor.
    target.clSendCard = null;
    target.mIvSendCard = null;
    target.mTvSendCard = null;
    target.mTvSendCardConfirm = null;
    target.mIvChoiceAdd = null;
    target.clSendCoin = null;
    target.mTvSendCoinShow = null;
    target.mTvSendCoin = null;
    target.mTvSendCoinConfirm = null;
    target.clSendActive = null;
    target.mTvSendActiveShow = null;
    target.mTvSendActive = null;
    target.mTvSendActiveConfirm = null;

    // Removing the listeners stops these views from calling onclick on a fragment whose fields are
    // now null.
    ivBgSendCardView.setOnClickListener(null);
    ivBgSendCardView = null;
    tvSendCardBtnView.setOnClickListener(null);
    tvSendCardBtnView = null;
    tvSendCoinBtnView.setOnClickListener(null);
    tvSendCoinBtnView = null;
    tvSendActiveBtnView.setOnClickListener(null);
    tvSendActiveBtnView = null;
  }
}
