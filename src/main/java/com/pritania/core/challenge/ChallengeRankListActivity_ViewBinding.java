/*
 * Binds the rank-list activity's eleven view fields by looking each id up in a source view; no
 * click listeners are attached. The one-argument constructor uses the window's decor view as the
 * source, so the layout must already be set on the window or the required lookups throw. unbind()
 * nulls every field and may run only once.
 */
package com.pritania.core.challenge;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritania.R;

public class ChallengeRankListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind() runs; null marks the bindings as cleared.
   */
  private ChallengeRankListActivity target;

  @UiThread
  public ChallengeRankListActivity_ViewBinding(ChallengeRankListActivity target) {
    // Delegates with the decor view, which contains the activity's content layout once it has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChallengeRankListActivity_ViewBinding(ChallengeRankListActivity target, View source) {
    this.target = target;

    target.rvChallengeRecord = Utils.findRequiredViewAsType(source, R.id.rv_challenge_record, "field 'rvChallengeRecord'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLl404 = Utils.findRequiredViewAsType(source, R.id.ll_404, "field 'mLl404'", LinearLayout.class);
    target.tvMyRankNum = Utils.findRequiredViewAsType(source, R.id.tv_my_rank_num, "field 'tvMyRankNum'", TextView.class);
    target.ivMyRankIcon = Utils.findRequiredViewAsType(source, R.id.iv_my_rank_icon, "field 'ivMyRankIcon'", ImageView.class);
    target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_rank_my, "field 'tvMyName'", TextView.class);
    target.tvMyScore = Utils.findRequiredViewAsType(source, R.id.tv_my_rank_fool, "field 'tvMyScore'", TextView.class);
    target.ivMyGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivMyGift'", ImageView.class);
    target.tvMyGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tvMyGift'", TextView.class);
    target.rlMyRank = Utils.findRequiredViewAsType(source, R.id.rl_my_rank, "field 'rlMyRank'", ConstraintLayout.class);
    target.mTvMarquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'mTvMarquee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeRankListActivity target = this.target;
    // Guards against a second unbind(), since the fields were already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChallengeRecord = null;
    target.mRefreshLayout = null;
    target.mLl404 = null;
    target.tvMyRankNum = null;
    target.ivMyRankIcon = null;
    target.tvMyName = null;
    target.tvMyScore = null;
    target.ivMyGift = null;
    target.tvMyGift = null;
    target.rlMyRank = null;
    target.mTvMarquee = null;
  }
}
