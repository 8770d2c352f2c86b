/*
 * Binds the @BindView fields of ChallengeRecordDecActivity to views by id and clears them again.
 * The one-argument constructor searches the activity's decor view; the two-argument one looks up
 * each id in the given source, checks its type and stores the view on the target. unbind sets
 * every bound field and the stored target to null, and a second call throws IllegalStateException.
 */
package com.pritania.core.challenge.record;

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

public class ChallengeRecordDecActivity_ViewBinding implements Unbinder {
  private ChallengeRecordDecActivity target;

  @UiThread
  public ChallengeRecordDecActivity_ViewBinding(ChallengeRecordDecActivity target) {
    // The window's decor view is used as the root so that ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChallengeRecordDecActivity_ViewBinding(ChallengeRecordDecActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message when an id is missing
    // or the view has another type, so a layout that drops one of these ids fails at bind time
    // rather than later.
    target.rvChallengeRecord = Utils.findRequiredViewAsType(source, R.id.rv_challenge_record, "field 'rvChallengeRecord'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLl404 = Utils.findRequiredViewAsType(source, R.id.ll_404, "field 'mLl404'", LinearLayout.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvMyRankNum = Utils.findRequiredViewAsType(source, R.id.tv_my_rank_num, "field 'tvMyRankNum'", TextView.class);
    target.ivMyRankIcon = Utils.findRequiredViewAsType(source, R.id.iv_my_rank_icon, "field 'ivMyRankIcon'", ImageView.class);
    target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_rank_my, "field 'tvMyName'", TextView.class);
    target.tvMyScore = Utils.findRequiredViewAsType(source, R.id.tv_my_rank_fool, "field 'tvMyScore'", TextView.class);
    target.ivMyGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivMyGift'", ImageView.class);
    target.tvMyGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tvMyGift'", TextView.class);
    target.rlMyRank = Utils.findRequiredViewAsType(source, R.id.rl_my_rank, "field 'rlMyRank'", ConstraintLayout.class);
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeRecordDecActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails fast instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, and any later use of them in the activity
    // gets null instead of a view.
    target.rvChallengeRecord = null;
    target.mRefreshLayout = null;
    target.mLl404 = null;
    target.tvId = null;
    target.tvDate = null;
    target.tvMyRankNum = null;
    target.ivMyRankIcon = null;
    target.tvMyName = null;
    target.tvMyScore = null;
    target.ivMyGift = null;
    target.tvMyGift = null;
    target.rlMyRank = null;
    target.tvReload = null;
  }
}
