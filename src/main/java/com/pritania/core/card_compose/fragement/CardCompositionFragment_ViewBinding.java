/*
 * Connects CardCompositionFragment's view fields and its onclick handler to views under a given
 * root, in ButterKnife's binding form. The constructor looks up each required view, stores it in
 * the target's field and, for clickable views, installs a debouncing listener that forwards the
 * tapped view to target.onclick. unbind reverses all of this. Binding happens once per view
 * hierarchy, and unbind may run at most once afterwards, since a second call throws.
 */
package com.pritania.core.card_compose.fragement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritania.R;

public class CardCompositionFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CardCompositionFragment target;

  /**
   * Views with click listeners are kept here so unbind can detach them, including three views that
   * have no field on the fragment.
   */
  private View tvAllClickView;
  private View tvCardQuality4ClickView;
  private View tvCardQuality3ClickView;
  private View tvCardQuality1ClickView;
  private View tvRedPaperClickView;
  private View tvReloadClickView;
  private View llCardHaveClickView;
  private View tvDrawCardRecordClickView;

  public CardCompositionFragment_ViewBinding(CardCompositionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted text names the field in that error.
    target.rvCard = Utils.findRequiredViewAsType(source, R.id.rv_welfare, "field 'rvCard'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLl404 = Utils.findRequiredViewAsType(source, R.id.ll_404, "field 'mLl404'", LinearLayout.class);
    target.mViewSkeleton = Utils.findRequiredView(source, R.id.v_skeleton, "field 'mViewSkeleton'");
    target.mSvgaCardType = Utils.findRequiredViewAsType(source, R.id.svga_card_type, "field 'mSvgaCardType'", SVGAImageView.class);
    target.mIvPageLeft = Utils.findRequiredViewAsType(source, R.id.iv_page_left, "field 'mIvPageLeft'", ImageView.class);
    target.mIvPageRight = Utils.findRequiredViewAsType(source, R.id.iv_page_right, "field 'mIvPageRight'", ImageView.class);
    target.mTvDrawCardConfirm = Utils.findRequiredViewAsType(source, R.id.tv_draw_card_confirm, "field 'mTvDrawCardConfirm'", TextView.class);
    View view;
    // A view with both a field and a click method is looked up once, cast for the field,
    // remembered for unbind and given a listener; the same pattern repeats for each clickable view
    // below.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onclick'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllClickView = view;
    // Every listener calls the same onclick, which therefore has to tell the views apart by the id
    // of the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card_quality4, "field 'tvCardQuality4' and method 'onclick'");
    target.tvCardQuality4 = Utils.castView(view, R.id.tv_card_quality4, "field 'tvCardQuality4'", TextView.class);
    tvCardQuality4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card_quality3, "field 'tvCardQuality3' and method 'onclick'");
    target.tvCardQuality3 = Utils.castView(view, R.id.tv_card_quality3, "field 'tvCardQuality3'", TextView.class);
    tvCardQuality3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card_quality1, "field 'tvCardQuality1' and method 'onclick'");
    target.tvCardQuality1 = Utils.castView(view, R.id.tv_card_quality1, "field 'tvCardQuality1'", TextView.class);
    tvCardQuality1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.ivCardHave = Utils.findRequiredViewAsType(source, R.id.iv_card_have, "field 'ivCardHave'", ImageView.class);
    target.tvMarquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'tvMarquee'", TextView.class);
    target.ivCardMarqueeSign = Utils.findRequiredViewAsType(source, R.id.iv_card_marquee_sign_red_paper, "field 'ivCardMarqueeSign'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_red_paper, "field 'tvRedPaper' and method 'onclick'");
    target.tvRedPaper = Utils.castView(view, R.id.tv_red_paper, "field 'tvRedPaper'", TextView.class);
    tvRedPaperClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // tv_reload, ll_card_have and tv_draw_card_record only get click handling; the fragment holds
    // no field for them.
    view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onclick'");
    tvReloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_card_have, "method 'onclick'");
    llCardHaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_draw_card_record, "method 'onclick'");
    tvDrawCardRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CardCompositionFragment target = this.target;
    // The target field doubles as the bound flag, so null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields drops its references to the old hierarchy, so code that
    // reads them after unbind sees null.
    target.rvCard = null;
    target.mRefreshLayout = null;
    target.mLl404 = null;
    target.mViewSkeleton = null;
    target.mSvgaCardType = null;
    target.mIvPageLeft = null;
    target.mIvPageRight = null;
    target.mTvDrawCardConfirm = null;
    target.tvAll = null;
    target.tvCardQuality4 = null;
    target.tvCardQuality3 = null;
    target.tvCardQuality1 = null;
    target.ivCardHave = null;
    target.tvMarquee = null;
    target.ivCardMarqueeSign = null;
    target.tvRedPaper = null;

    // Each kept view loses its listener, which would otherwise still point at the fragment, and
    // then its reference is cleared.
    tvAllClickView.setOnClickListener(null);
    tvAllClickView = null;
    tvCardQuality4ClickView.setOnClickListener(null);
    tvCardQuality4ClickView = null;
    tvCardQuality3ClickView.setOnClickListener(null);
    tvCardQuality3ClickView = null;
    tvCardQuality1ClickView.setOnClickListener(null);
    tvCardQuality1ClickView = null;
    tvRedPaperClickView.setOnClickListener(null);
    tvRedPaperClickView = null;
    tvReloadClickView.setOnClickListener(null);
    tvReloadClickView = null;
    llCardHaveClickView.setOnClickListener(null);
    llCardHaveClickView = null;
    tvDrawCardRecordClickView.setOnClickListener(null);
    tvDrawCardRecordClickView = null;
  }
}
