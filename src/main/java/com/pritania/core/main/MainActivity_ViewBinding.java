/*
 * Connects MainActivity's view fields and click handling to the views in its layout. The
 * constructor looks up each view by id, stores it on the target and, for the clickable guide views
 * and the tab cover, attaches a debounced listener that calls target.onViewClicked. unbind
 * reverses this: it clears the target's fields and detaches every listener it added. It may be
 * called only once per binding.
 */
package com.pritania.core.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each clickable view is also kept here, so unbind can remove its listener after the target's
   * fields have been cleared.
   */
  private View clGuide0ViewRef;
  private View clGuide1ViewRef;
  private View clGuide2ViewRef;
  private View clGuide2RuleViewRef;
  private View clGuide3ViewRef;
  private View clGuide4ViewRef;
  private View clGuideExchangeViewRef;
  private View clGuideMyViewRef;
  private View clGuideExchangeBiddingViewRef;
  private View clGuideMyBiddingViewRef;
  private View ivMainTabCoverViewRef;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.tvMainCoinNum = Utils.findRequiredViewAsType(source, R.id.tv_main_coin_num, "field 'tvMainCoinNum'", TextView.class);
    target.clGuide = Utils.findRequiredViewAsType(source, R.id.cl_guide, "field 'clGuide'", ConstraintLayout.class);
    View view;
    // The view is looked up first and cast afterwards, so the raw view can keep the listener and
    // be stored for unbind.
    view = Utils.findRequiredView(source, R.id.cl_guide0, "field 'clGuide0' and method 'onViewClicked'");
    target.clGuide0 = Utils.castView(view, R.id.cl_guide0, "field 'clGuide0'", ConstraintLayout.class);
    clGuide0ViewRef = view;
    // Every listener sends clicks to the same onViewClicked method, which gets the clicked view
    // and so must tell the views apart itself. DebouncingOnClickListener drops extra clicks that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_guide1, "field 'clGuide1' and method 'onViewClicked'");
    target.clGuide1 = Utils.castView(view, R.id.cl_guide1, "field 'clGuide1'", ConstraintLayout.class);
    clGuide1ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_guide2, "field 'clGuide2' and method 'onViewClicked'");
    target.clGuide2 = Utils.castView(view, R.id.cl_guide2, "field 'clGuide2'", ConstraintLayout.class);
    clGuide2ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_guide2_rule, "field 'clGuide2Rule' and method 'onViewClicked'");
    target.clGuide2Rule = Utils.castView(view, R.id.cl_guide2_rule, "field 'clGuide2Rule'", ConstraintLayout.class);
    clGuide2RuleViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_guide3, "field 'clGuide3' and method 'onViewClicked'");
    target.clGuide3 = Utils.castView(view, R.id.cl_guide3, "field 'clGuide3'", ConstraintLayout.class);
    clGuide3ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_guide4, "field 'clGuide4' and method 'onViewClicked'");
    target.clGuide4 = Utils.castView(view, R.id.cl_guide4, "field 'clGuide4'", ConstraintLayout.class);
    clGuide4ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCurrentPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_current_price3, "field 'tvCurrentPrice3'", TextView.class);
    // The layout id and the field name differ here, so look up this view by
    // cl_guide_exchange_record, not by the field name.
    view = Utils.findRequiredView(source, R.id.cl_guide_exchange_record, "field 'clGuideExchange' and method 'onViewClicked'");
    target.clGuideExchange = Utils.castView(view, R.id.cl_guide_exchange_record, "field 'clGuideExchange'", ConstraintLayout.class);
    clGuideExchangeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_guide_my, "field 'clGuideMy' and method 'onViewClicked'");
    target.clGuideMy = Utils.castView(view, R.id.cl_guide_my, "field 'clGuideMy'", ConstraintLayout.class);
    clGuideMyViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_guide_exchange_bidding_record, "field 'clGuideExchangeBidding' and method 'onViewClicked'");
    target.clGuideExchangeBidding = Utils.castView(view, R.id.cl_guide_exchange_bidding_record, "field 'clGuideExchangeBidding'", ConstraintLayout.class);
    clGuideExchangeBiddingViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_guide_bidding_my, "field 'clGuideMyBidding' and method 'onViewClicked'");
    target.clGuideMyBidding = Utils.castView(view, R.id.cl_guide_bidding_my, "field 'clGuideMyBidding'", ConstraintLayout.class);
    clGuideMyBiddingViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTip0Exchange = Utils.findRequiredViewAsType(source, R.id.tv_tip0_exchange, "field 'tvTip0Exchange'", TextView.class);
    // The tab cover is the only clickable ImageView. The other clickable views are
    // ConstraintLayouts.
    view = Utils.findRequiredView(source, R.id.iv_main_tab_cover, "field 'ivMainTabCover' and method 'onViewClicked'");
    target.ivMainTabCover = Utils.castView(view, R.id.iv_main_tab_cover, "field 'ivMainTabCover'", ImageView.class);
    ivMainTabCoverViewRef = view;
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
    MainActivity target = this.target;
    // A second unbind throws instead of clearing things again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated call fails at the check above.
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.tvMainCoinNum = null;
    target.clGuide = null;
    target.clGuide0 = null;
    target.clGuide1 = null;
    target.clGuide2 = null;
    target.clGuide2Rule = null;
    target.clGuide3 = null;
    target.clGuide4 = null;
    target.tvCurrentPrice3 = null;
    target.clGuideExchange = null;
    target.clGuideMy = null;
    target.clGuideExchangeBidding = null;
    target.clGuideMyBidding = null;
    target.tvTip0Exchange = null;
    target.ivMainTabCover = null;

    // Removing each listener means the views no longer point back to the target through
    // onViewClicked once the binding is released.
    clGuide0ViewRef.setOnClickListener(null);
    clGuide0ViewRef = null;
    clGuide1ViewRef.setOnClickListener(null);
    clGuide1ViewRef = null;
    clGuide2ViewRef.setOnClickListener(null);
    clGuide2ViewRef = null;
    clGuide2RuleViewRef.setOnClickListener(null);
    clGuide2RuleViewRef = null;
    clGuide3ViewRef.setOnClickListener(null);
    clGuide3ViewRef = null;
    clGuide4ViewRef.setOnClickListener(null);
    clGuide4ViewRef = null;
    clGuideExchangeViewRef.setOnClickListener(null);
    clGuideExchangeViewRef = null;
    clGuideMyViewRef.setOnClickListener(null);
    clGuideMyViewRef = null;
    clGuideExchangeBiddingViewRef.setOnClickListener(null);
    clGuideExchangeBiddingViewRef = null;
    clGuideMyBiddingViewRef.setOnClickListener(null);
    clGuideMyBiddingViewRef = null;
    ivMainTabCoverViewRef.setOnClickListener(null);
    ivMainTabCoverViewRef = null;
  }
}
