/*
 * Binds the fragment's three view fields and the reload click when constructed, and unbind
 * reverses every binding. The target reference is cleared on unbind, so a second call fails.
 */
package com.pritania.core.challenge.record;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritania.R;

public class ChallengeRecordFragment_ViewBinding implements Unbinder {
  private ChallengeRecordFragment target;

  private View viewTvReload;

  public ChallengeRecordFragment_ViewBinding(final ChallengeRecordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type.
    target.rvChallengeRecord = Utils.findRequiredViewAsType(source, R.id.rv_challenge_record, "field 'rvChallengeRecord'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLl404 = Utils.findRequiredViewAsType(source, R.id.ll_404, "field 'mLl404'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onclick'");
    viewTvReload = view;
    // The debouncing listener drops clicks that arrive close together, before onclick's own
    // FastClickUtil check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChallengeRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChallengeRecord = null;
    target.mRefreshLayout = null;
    target.mLl404 = null;

    // Clearing the listener removes the view's reference to the fragment.
    viewTvReload.setOnClickListener(null);
    viewTvReload = null;
  }
}
