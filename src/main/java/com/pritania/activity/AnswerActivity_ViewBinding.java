/*
 * Binds AnswerActivity's views and clicks in the style of ButterKnife. The constructor looks up
 * each required view in the given root, which is the window's decor view for the one-argument
 * form, and assigns the target's fields. It wires the five clickable views to target.onclick
 * through debouncing listeners. unbind reverses all of this exactly once.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class AnswerActivity_ViewBinding implements Unbinder {
  private AnswerActivity target;

  /**
   * References to the clickable views are kept so that unbind can detach their listeners.
   */
  private View tvActiveView;
  private View tvMobileGameView;
  private View tvLiteratureView;
  private View tvBrainStormingView;
  private View ivBackView;

  public AnswerActivity_ViewBinding(AnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils.findRequiredViewAsType fails on a missing or wrongly typed view, so the layout must
   * contain every one of these ids.
   */
  public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
    this.target = target;

    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.free_answer_iv_head = Utils.findRequiredViewAsType(source, R.id.free_answer_iv_head, "field 'free_answer_iv_head'", ImageView.class);
    target.free_answer_tv_gold = Utils.findRequiredViewAsType(source, R.id.free_answer_tv_gold, "field 'free_answer_tv_gold'", TextView.class);
    // tv_active is both a bound field and a click source, so it is looked up once as a View and
    // then cast, rather than looked up twice.
    tvActiveView = Utils.findRequiredView(source, R.id.tv_active, "field 'tv_active' and method 'onclick'");
    target.tv_active = Utils.castView(tvActiveView, R.id.tv_active, "field 'tv_active'", TextView.class);
    // Every listener forwards to the same onclick, which then switches on the view id.
    tvActiveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    tvMobileGameView = Utils.findRequiredView(source, R.id.tv_mobile_game, "method 'onclick'");
    tvMobileGameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    tvLiteratureView = Utils.findRequiredView(source, R.id.tv_literature, "method 'onclick'");
    tvLiteratureView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    tvBrainStormingView = Utils.findRequiredView(source, R.id.tv_brain_storming, "method 'onclick'");
    tvBrainStormingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'onclick'");
    ivBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AnswerActivity target = this.target;
    // A second unbind throws, because target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is why AnswerActivity null-checks its views in code that can run after
    // unbinding.
    target.tvRule = null;
    target.free_answer_iv_head = null;
    target.free_answer_tv_gold = null;
    target.tv_active = null;
    target.mFlAd = null;

    // Removing the listeners stops late clicks from reaching an activity that has been unbound.
    tvActiveView.setOnClickListener(null);
    tvActiveView = null;
    tvMobileGameView.setOnClickListener(null);
    tvMobileGameView = null;
    tvLiteratureView.setOnClickListener(null);
    tvLiteratureView = null;
    tvBrainStormingView.setOnClickListener(null);
    tvBrainStormingView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
