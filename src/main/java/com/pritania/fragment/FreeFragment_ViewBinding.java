/*
 * Wires a FreeFragment to the views of its inflated layout using ButterKnife. The constructor
 * looks up every view by resource id and stores it, cast, in the matching FreeFragment field. It
 * attaches a debounced click listener to sixteen of those views, and every listener forwards to
 * the fragment's single onViewClicked method with the clicked view. Each view that gets a listener
 * is also kept in a private field of this class so that unbind can detach it later. unbind undoes
 * the constructor: it nulls the fragment's view fields, removes the listeners and drops the
 * fragment reference, and it may be called only once.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;
import com.pritania.widget.MyMarqueeView;

public class FreeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null value here as a sign of a second
   * call and fails.
   */
  private FreeFragment target;

  /**
   * Each view* field keeps a view that received a click listener, so that unbind can call
   * setOnClickListener(null) on it. For ids such as tv_get_strategy the fragment has no field, and
   * this is the only reference to the view that is kept.
   */
  private View viewLlRefreshBall;

  private View viewIvFreeCarTo;

  private View viewIvFreeCarRight;

  private View viewIvFreeCarLeft;

  private View viewIvFreeCarDown;

  private View viewClFreeMoney;

  private View viewIvFreeDoubleActive1;

  private View viewIvFreeDoubleActive2;

  private View viewIvFreeDoubleActive3;

  private View viewIvFreeGo;

  private View viewTvShowActiveTip4;

  private View viewTvGetStrategy;

  private View viewIvFreeGoChoujiang;

  private View viewTvScoreExchangeActive;

  private View viewTvActiveExchangeScore;

  private View viewIvRule;

  /**
   * All lookups run eagerly. If the layout lacks any of these ids, or holds a view of a different
   * type, construction fails with an exception that quotes the description string naming the field
   * or method. Nothing is left as a null field to fail later.
   */
  public FreeFragment_ViewBinding(FreeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one call. It is used for views that
    // need a field but no listener.
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvActive = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'mTvActive'", TextView.class);
    target.mTvActiveCat = Utils.findRequiredViewAsType(source, R.id.tv_active_cat, "field 'mTvActiveCat'", TextView.class);
    // Reused for each view that needs both a field and a listener, because the raw View must still
    // be at hand after castView so it can be stored for unbind.
    View view;
    // The description names both the field and the click method, so a failure message shows which
    // binding needed this id.
    view = Utils.findRequiredView(source, R.id.ll_refresh_ball, "field 'mLlRefreshBall' and method 'onViewClicked'");
    target.mLlRefreshBall = Utils.castView(view, R.id.ll_refresh_ball, "field 'mLlRefreshBall'", LinearLayout.class);
    viewLlRefreshBall = view;
    // DebouncingOnClickListener shares its enabled state across all instances. A click is ignored
    // if another debounced click, on this view or any other, came before the main thread ran the
    // queued re-enable step. A double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All sixteen listeners call this same method and pass the clicked view, so the fragment
        // tells them apart by the view, not by which listener fired.
        target.onViewClicked(clickedView);
      }
    });
    // mMarqueeView is typed as the project's MyMarqueeView, so any other view class under this id
    // fails the cast here.
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'mMarqueeView'", MyMarqueeView.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_free_car, "field 'ivCar'", ImageView.class);
    // The four car views (to, right, left, down) are bound as SVGAImageView, so their layout
    // entries must be SVGA image views or castView throws.
    view = Utils.findRequiredView(source, R.id.iv_free_car_to, "field 'ivCarTo' and method 'onViewClicked'");
    target.ivCarTo = Utils.castView(view, R.id.iv_free_car_to, "field 'ivCarTo'", SVGAImageView.class);
    viewIvFreeCarTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_free_car_right, "field 'ivCarRight' and method 'onViewClicked'");
    target.ivCarRight = Utils.castView(view, R.id.iv_free_car_right, "field 'ivCarRight'", SVGAImageView.class);
    viewIvFreeCarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_free_car_left, "field 'ivCarLeft' and method 'onViewClicked'");
    target.ivCarLeft = Utils.castView(view, R.id.iv_free_car_left, "field 'ivCarLeft'", SVGAImageView.class);
    viewIvFreeCarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_free_car_down, "field 'ivCarDown' and method 'onViewClicked'");
    target.ivCarDown = Utils.castView(view, R.id.iv_free_car_down, "field 'ivCarDown'", SVGAImageView.class);
    viewIvFreeCarDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // ivCarActive is also an SVGAImageView, but unlike the four car views above it gets no click
    // listener.
    target.ivCarActive = Utils.findRequiredViewAsType(source, R.id.iv_free_car_active, "field 'ivCarActive'", SVGAImageView.class);
    // Runway fields are numbered in sequence across id groups of six. ivRunwayN maps to group
    // (N-1)/6 and position (N-1)%6+1. For example, ivRunway20 gives group 3 (the "four" ids) and
    // position 2, which is iv_free_four_2. The "five" group has only positions 1 to 5, so the
    // sequence ends at ivRunway29.
    target.ivRunway1 = Utils.findRequiredViewAsType(source, R.id.iv_free_one_1, "field 'ivRunway1'", ImageView.class);
    target.ivRunway2 = Utils.findRequiredViewAsType(source, R.id.iv_free_one_2, "field 'ivRunway2'", ImageView.class);
    target.ivRunway3 = Utils.findRequiredViewAsType(source, R.id.iv_free_one_3, "field 'ivRunway3'", ImageView.class);
    target.ivRunway4 = Utils.findRequiredViewAsType(source, R.id.iv_free_one_4, "field 'ivRunway4'", ImageView.class);
    target.ivRunway5 = Utils.findRequiredViewAsType(source, R.id.iv_free_one_5, "field 'ivRunway5'", ImageView.class);
    target.ivRunway6 = Utils.findRequiredViewAsType(source, R.id.iv_free_one_6, "field 'ivRunway6'", ImageView.class);
    target.ivRunway7 = Utils.findRequiredViewAsType(source, R.id.iv_free_two_1, "field 'ivRunway7'", ImageView.class);
    target.ivRunway8 = Utils.findRequiredViewAsType(source, R.id.iv_free_two_2, "field 'ivRunway8'", ImageView.class);
    target.ivRunway9 = Utils.findRequiredViewAsType(source, R.id.iv_free_two_3, "field 'ivRunway9'", ImageView.class);
    target.ivRunway10 = Utils.findRequiredViewAsType(source, R.id.iv_free_two_4, "field 'ivRunway10'", ImageView.class);
    target.ivRunway11 = Utils.findRequiredViewAsType(source, R.id.iv_free_two_5, "field 'ivRunway11'", ImageView.class);
    target.ivRunway12 = Utils.findRequiredViewAsType(source, R.id.iv_free_two_6, "field 'ivRunway12'", ImageView.class);
    target.ivRunway13 = Utils.findRequiredViewAsType(source, R.id.iv_free_three_1, "field 'ivRunway13'", ImageView.class);
    target.ivRunway14 = Utils.findRequiredViewAsType(source, R.id.iv_free_three_2, "field 'ivRunway14'", ImageView.class);
    target.ivRunway15 = Utils.findRequiredViewAsType(source, R.id.iv_free_three_3, "field 'ivRunway15'", ImageView.class);
    target.ivRunway16 = Utils.findRequiredViewAsType(source, R.id.iv_free_three_4, "field 'ivRunway16'", ImageView.class);
    target.ivRunway17 = Utils.findRequiredViewAsType(source, R.id.iv_free_three_5, "field 'ivRunway17'", ImageView.class);
    target.ivRunway18 = Utils.findRequiredViewAsType(source, R.id.iv_free_three_6, "field 'ivRunway18'", ImageView.class);
    target.ivRunway19 = Utils.findRequiredViewAsType(source, R.id.iv_free_four_1, "field 'ivRunway19'", ImageView.class);
    target.ivRunway20 = Utils.findRequiredViewAsType(source, R.id.iv_free_four_2, "field 'ivRunway20'", ImageView.class);
    target.ivRunway21 = Utils.findRequiredViewAsType(source, R.id.iv_free_four_3, "field 'ivRunway21'", ImageView.class);
    target.ivRunway22 = Utils.findRequiredViewAsType(source, R.id.iv_free_four_4, "field 'ivRunway22'", ImageView.class);
    target.ivRunway23 = Utils.findRequiredViewAsType(source, R.id.iv_free_four_5, "field 'ivRunway23'", ImageView.class);
    target.ivRunway24 = Utils.findRequiredViewAsType(source, R.id.iv_free_four_6, "field 'ivRunway24'", ImageView.class);
    target.ivRunway25 = Utils.findRequiredViewAsType(source, R.id.iv_free_five_1, "field 'ivRunway25'", ImageView.class);
    target.ivRunway26 = Utils.findRequiredViewAsType(source, R.id.iv_free_five_2, "field 'ivRunway26'", ImageView.class);
    target.ivRunway27 = Utils.findRequiredViewAsType(source, R.id.iv_free_five_3, "field 'ivRunway27'", ImageView.class);
    target.ivRunway28 = Utils.findRequiredViewAsType(source, R.id.iv_free_five_4, "field 'ivRunway28'", ImageView.class);
    target.ivRunway29 = Utils.findRequiredViewAsType(source, R.id.iv_free_five_5, "field 'ivRunway29'", ImageView.class);
    // The money panel is bound as a ConstraintLayout and clicks on the whole panel reach the
    // shared handler.
    view = Utils.findRequiredView(source, R.id.cl_free_money, "field 'clMoney' and method 'onViewClicked'");
    target.clMoney = Utils.castView(view, R.id.cl_free_money, "field 'clMoney'", ConstraintLayout.class);
    viewClFreeMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The three double-active images use the same single handler as every other clickable view in
    // this class.
    view = Utils.findRequiredView(source, R.id.iv_free_double_active1, "field 'ivDoubleActive1' and method 'onViewClicked'");
    target.ivDoubleActive1 = Utils.castView(view, R.id.iv_free_double_active1, "field 'ivDoubleActive1'", ImageView.class);
    viewIvFreeDoubleActive1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_free_double_active2, "field 'ivDoubleActive2' and method 'onViewClicked'");
    target.ivDoubleActive2 = Utils.castView(view, R.id.iv_free_double_active2, "field 'ivDoubleActive2'", ImageView.class);
    viewIvFreeDoubleActive2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_free_double_active3, "field 'ivDoubleActive3' and method 'onViewClicked'");
    target.ivDoubleActive3 = Utils.castView(view, R.id.iv_free_double_active3, "field 'ivDoubleActive3'", ImageView.class);
    viewIvFreeDoubleActive3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_free_go, "field 'ivGo' and method 'onViewClicked'");
    target.ivGo = Utils.castView(view, R.id.iv_free_go, "field 'ivGo'", ImageView.class);
    viewIvFreeGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Tips 1 to 3 are bound as text only; tip 4 below is the only tip that gets a click listener.
    target.tvShowActiveTip1 = Utils.findRequiredViewAsType(source, R.id.tv_show_active_tip1, "field 'tvShowActiveTip1'", TextView.class);
    target.tvShowActiveTip2 = Utils.findRequiredViewAsType(source, R.id.tv_show_active_tip2, "field 'tvShowActiveTip2'", TextView.class);
    target.tvShowActiveTip3 = Utils.findRequiredViewAsType(source, R.id.tv_show_active_tip3, "field 'tvShowActiveTip3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_show_active_tip4, "field 'tvShowActiveTip4' and method 'onViewClicked'");
    target.tvShowActiveTip4 = Utils.castView(view, R.id.tv_show_active_tip4, "field 'tvShowActiveTip4'", TextView.class);
    viewTvShowActiveTip4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.clShowActiveTip4 = Utils.findRequiredViewAsType(source, R.id.cl_show_active_tip4, "field 'clShowActiveTip4'", ConstraintLayout.class);
    target.clActiveInfo = Utils.findRequiredViewAsType(source, R.id.cl_active_info, "field 'clActiveInfo'", ConstraintLayout.class);
    target.svgaFreeActive = Utils.findRequiredViewAsType(source, R.id.svga_free_active, "field 'svgaFreeActive'", SVGAImageView.class);
    // vFreeBg is kept as a plain View, so no cast is made and any view type under this id is
    // accepted.
    target.vFreeBg = Utils.findRequiredView(source, R.id.v_free_bg, "field 'vFreeBg'");
    target.clMoreActive = Utils.findRequiredViewAsType(source, R.id.cl_more_active, "field 'clMoreActive'", ConstraintLayout.class);
    // From here on the ids bind only a click method. No fragment field is assigned, the
    // description names only the method, and the view is reachable only through this class's view*
    // field.
    view = Utils.findRequiredView(source, R.id.tv_get_strategy, "method 'onViewClicked'");
    viewTvGetStrategy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_free_go_choujiang, "method 'onViewClicked'");
    viewIvFreeGoChoujiang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score_exchange_active, "method 'onViewClicked'");
    viewTvScoreExchangeActive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_active_exchange_score, "method 'onViewClicked'");
    viewTvActiveExchangeScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rule, "method 'onViewClicked'");
    viewIvRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clears everything the constructor set, so the fragment no longer refers to these views. It
   * must be called once, when the fragment's views are torn down.
   */
  @Override
  public void unbind() {
    FreeFragment target = this.target;
    // A second call finds target already null and throws, so a double unbind is reported rather
    // than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy lets the rest of the method keep writing to the fragment after the field has
    // been cleared.
    this.target = null;

    // Every field the constructor assigned on the fragment is reset, including the ones that also
    // have listeners. Views bound only for a click method have no fragment field to reset.
    target.mTvScore = null;
    target.mTvActive = null;
    target.mTvActiveCat = null;
    target.mLlRefreshBall = null;
    target.mMarqueeView = null;
    target.mFlAd = null;
    target.ivCar = null;
    target.ivCarTo = null;
    target.ivCarRight = null;
    target.ivCarLeft = null;
    target.ivCarDown = null;
    target.ivCarActive = null;
    target.ivRunway1 = null;
    target.ivRunway2 = null;
    target.ivRunway3 = null;
    target.ivRunway4 = null;
    target.ivRunway5 = null;
    target.ivRunway6 = null;
    target.ivRunway7 = null;
    target.ivRunway8 = null;
    target.ivRunway9 = null;
    target.ivRunway10 = null;
    target.ivRunway11 = null;
    target.ivRunway12 = null;
    target.ivRunway13 = null;
    target.ivRunway14 = null;
    target.ivRunway15 = null;
    target.ivRunway16 = null;
    target.ivRunway17 = null;
    target.ivRunway18 = null;
    target.ivRunway19 = null;
    target.ivRunway20 = null;
    target.ivRunway21 = null;
    target.ivRunway22 = null;
    target.ivRunway23 = null;
    target.ivRunway24 = null;
    target.ivRunway25 = null;
    target.ivRunway26 = null;
    target.ivRunway27 = null;
    target.ivRunway28 = null;
    target.ivRunway29 = null;
    target.clMoney = null;
    target.ivDoubleActive1 = null;
    target.ivDoubleActive2 = null;
    target.ivDoubleActive3 = null;
    target.ivGo = null;
    target.tvShowActiveTip1 = null;
    target.tvShowActiveTip2 = null;
    target.tvShowActiveTip3 = null;
    target.tvShowActiveTip4 = null;
    target.clShowActiveTip4 = null;
    target.clActiveInfo = null;
    target.svgaFreeActive = null;
    target.vFreeBg = null;
    target.clMoreActive = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that capture the fragment and this binding.
    viewLlRefreshBall.setOnClickListener(null);
    viewLlRefreshBall = null;
    viewIvFreeCarTo.setOnClickListener(null);
    viewIvFreeCarTo = null;
    viewIvFreeCarRight.setOnClickListener(null);
    viewIvFreeCarRight = null;
    viewIvFreeCarLeft.setOnClickListener(null);
    viewIvFreeCarLeft = null;
    viewIvFreeCarDown.setOnClickListener(null);
    viewIvFreeCarDown = null;
    viewClFreeMoney.setOnClickListener(null);
    viewClFreeMoney = null;
    viewIvFreeDoubleActive1.setOnClickListener(null);
    viewIvFreeDoubleActive1 = null;
    viewIvFreeDoubleActive2.setOnClickListener(null);
    viewIvFreeDoubleActive2 = null;
    viewIvFreeDoubleActive3.setOnClickListener(null);
    viewIvFreeDoubleActive3 = null;
    viewIvFreeGo.setOnClickListener(null);
    viewIvFreeGo = null;
    viewTvShowActiveTip4.setOnClickListener(null);
    viewTvShowActiveTip4 = null;
    viewTvGetStrategy.setOnClickListener(null);
    viewTvGetStrategy = null;
    viewIvFreeGoChoujiang.setOnClickListener(null);
    viewIvFreeGoChoujiang = null;
    viewTvScoreExchangeActive.setOnClickListener(null);
    viewTvScoreExchangeActive = null;
    viewTvActiveExchangeScore.setOnClickListener(null);
    viewTvActiveExchangeScore = null;
    // After this last pair the binding holds no views and no fragment, and a later unbind call
    // throws at the null check above.
    viewIvRule.setOnClickListener(null);
    viewIvRule = null;
  }
}
