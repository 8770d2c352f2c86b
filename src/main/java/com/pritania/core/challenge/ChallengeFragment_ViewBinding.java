/*
 * Binds a ChallengeFragment's views by looking each one up by resource id in a source view and
 * storing it in the fragment's fields. It also wires four views to the fragment's single onclick
 * method through debouncing listeners. Every lookup is required, so the constructor throws if the
 * layout lacks any of these ids or a view has the wrong type. unbind() undoes the binding by
 * nulling every field and detaching the four listeners, and it may run only once.
 */
package com.pritania.core.challenge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritania.R;

public class ChallengeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind() clears it and uses null to reject a second call.
   */
  private ChallengeFragment target;

  /**
   * Held only so unbind() can remove the listener; it is the same object stored in
   * target.clAddScore.
   */
  private View addScoreClickTarget;

  private View addScoreDoubleClickTarget;

  private View submitNextClickTarget;

  private View paihangClickTarget;

  public ChallengeFragment_ViewBinding(final ChallengeFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener: found once, then cast and
    // wired.
    View view;
    target.clChallengeNum = Utils.findRequiredViewAsType(source, R.id.cl_challenge_num, "field 'clChallengeNum'", ConstraintLayout.class);
    target.tvChallengeNum = Utils.findRequiredViewAsType(source, R.id.tv_challenge_num, "field 'tvChallengeNum'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sc_rank_body, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rvRanking = Utils.findRequiredViewAsType(source, R.id.rv_ranking, "field 'rvRanking'", RecyclerView.class);
    target.clPkRun = Utils.findRequiredViewAsType(source, R.id.cl_pk_run, "field 'clPkRun'", ConstraintLayout.class);
    target.rlMyRank = Utils.findRequiredViewAsType(source, R.id.rl_my_rank, "field 'rlMyRank'", ConstraintLayout.class);
    target.tvMyRankNum = Utils.findRequiredViewAsType(source, R.id.tv_my_rank_num, "field 'tvMyRankNum'", TextView.class);
    target.ivMyRankIcon = Utils.findRequiredViewAsType(source, R.id.iv_my_rank_icon, "field 'ivMyRankIcon'", ImageView.class);
    target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_rank_my, "field 'tvMyName'", TextView.class);
    target.tvMyScore = Utils.findRequiredViewAsType(source, R.id.tv_my_rank_fool, "field 'tvMyScore'", TextView.class);
    target.ivMyGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivMyGift'", ImageView.class);
    target.tvMyGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tvMyGift'", TextView.class);
    // The description names both the field and the method, so the error thrown for a missing id
    // covers both uses.
    view = Utils.findRequiredView(source, R.id.cl_add_score, "field 'clAddScore' and method 'onclick'");
    // castView checks that the view already found is a ConstraintLayout before it is assigned to
    // the field.
    target.clAddScore = Utils.castView(view, R.id.cl_add_score, "field 'clAddScore'", ConstraintLayout.class);
    addScoreClickTarget = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks and passes each accepted click
    // to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onclick, so the fragment must tell the views apart by
        // the id of p0.
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_add_score_double, "field 'clAddScoreDouble' and method 'onclick'");
    target.clAddScoreDouble = Utils.castView(view, R.id.cl_add_score_double, "field 'clAddScoreDouble'", ConstraintLayout.class);
    addScoreDoubleClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.ivAddScoreDouble = Utils.findRequiredViewAsType(source, R.id.iv_add_score_double, "field 'ivAddScoreDouble'", ImageView.class);
    target.svgaAddScoreDouble = Utils.findRequiredViewAsType(source, R.id.svga_add_score_double, "field 'svgaAddScoreDouble'", SVGAImageView.class);
    target.tvShowDoubleTip = Utils.findRequiredViewAsType(source, R.id.iv_show_double_tip, "field 'tvShowDoubleTip'", TextView.class);
    target.tvProcess = Utils.findRequiredViewAsType(source, R.id.tv_process, "field 'tvProcess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_submit_next, "field 'ivSubmitNex' and method 'onclick'");
    target.ivSubmitNex = Utils.castView(view, R.id.iv_submit_next, "field 'ivSubmitNex'", ImageView.class);
    submitNextClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.clCanAd = Utils.findRequiredViewAsType(source, R.id.cl_can_ad, "field 'clCanAd'", ConstraintLayout.class);
    target.tvPkCanAd = Utils.findRequiredViewAsType(source, R.id.tv_pk_can_ad, "field 'tvPkCanAd'", TextView.class);
    target.svMyUp1 = Utils.findRequiredViewAsType(source, R.id.sv_my_up1, "field 'svMyUp1'", SVGAImageView.class);
    target.svMyUp2 = Utils.findRequiredViewAsType(source, R.id.sv_my_up2, "field 'svMyUp2'", SVGAImageView.class);
    // Only the click is bound here; no fragment field holds this view, so paihangClickTarget is
    // the only reference that lets unbind() detach it.
    view = Utils.findRequiredView(source, R.id.iv_paihang, "method 'onclick'");
    paihangClickTarget = view;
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
    ChallengeFragment target = this.target;
    // A second unbind() fails here instead of hitting null listener targets further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clChallengeNum = null;
    target.tvChallengeNum = null;
    target.mRefreshLayout = null;
    target.rvRanking = null;
    target.clPkRun = null;
    target.rlMyRank = null;
    target.tvMyRankNum = null;
    target.ivMyRankIcon = null;
    target.tvMyName = null;
    target.tvMyScore = null;
    target.ivMyGift = null;
    target.tvMyGift = null;
    target.clAddScore = null;
    target.clAddScoreDouble = null;
    target.ivAddScoreDouble = null;
    target.svgaAddScoreDouble = null;
    target.tvShowDoubleTip = null;
    target.tvProcess = null;
    target.ivSubmitNex = null;
    target.clCanAd = null;
    target.tvPkCanAd = null;
    target.svMyUp1 = null;
    target.svMyUp2 = null;

    // Removing the listeners drops the anonymous classes, which capture the fragment through the
    // final target parameter.
    addScoreClickTarget.setOnClickListener(null);
    addScoreClickTarget = null;
    addScoreDoubleClickTarget.setOnClickListener(null);
    addScoreDoubleClickTarget = null;
    submitNextClickTarget.setOnClickListener(null);
    submitNextClickTarget = null;
    paihangClickTarget.setOnClickListener(null);
    paihangClickTarget = null;
  }
}
