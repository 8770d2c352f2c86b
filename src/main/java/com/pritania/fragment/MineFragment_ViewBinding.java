/*
 * Connects MineFragment to its layout: the constructor fills 38 fragment fields from source and
 * registers 20 debounced click listeners, each passing the tapped view to the same onViewClicked.
 * Ten of the clickable views also fill a fragment field; the other ten are referenced only inside
 * this class. unbind() must follow the constructor exactly once: it nulls all 38 fields, detaches
 * the 20 listeners and clears target, and a second call throws IllegalStateException.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds MineFragment's profile header, counters and daily-task rows, and sends every tap listed in
 * its @OnClick to target.onViewClicked. The list's last entry, the literal id 2131300692, has no
 * case in that handler and no name here, so it is not bound.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving fields and clicks; set by the constructor and nulled first in unbind(),
   * which makes it the already-unbound marker too.
   */
  private MineFragment target;

  /**
   * The 20 fields below hold each clickable view only so unbind() can detach its listener; the
   * first ten also back a fragment field, the last ten do not.
   */
  private View viewIvMineHead;

  private View viewTvMineName;

  private View viewTvDailyBindAccount;

  private View viewRlMineMyBag;

  private View viewRlSignTimes;

  private View viewRlWishList;

  private View viewRlDownAppOne;

  private View viewRlDownAppTwo;

  private View viewClGoodComment;

  private View viewRlMineExchangeDetail;

  private View viewIvFeedback;

  private View viewTvMineSignIn;

  private View viewRlWatchVideoTimes;

  private View viewIvSetting;

  private View viewRlWatchVideo;

  private View viewRlExchangeRecord;

  private View viewIvCallService;

  private View viewRlMineExchangeCode;

  private View viewLlActive;

  private View viewLlMiniCoin;

  /**
   * Must run on the UI thread with source containing every id below; an id missing from it, or
   * bound to a view of the wrong class, makes the lookup throw IllegalStateException carrying the
   * quoted description, and binding stops part-way with earlier fields already assigned.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The clickable field pattern: findRequiredView fetches the View, castView checks it against
    // CircleImageView, and the same object goes into both the fragment field and viewIvMineHead.
    view = Utils.findRequiredView(source, R.id.iv_mine_head, "field 'mIvHead' and method 'onViewClicked'");
    target.mIvHead = Utils.castView(view, R.id.iv_mine_head, "field 'mIvHead'", CircleImageView.class);
    viewIvMineHead = view;
    // Each listener is a new anonymous DebouncingOnClickListener capturing the final target
    // parameter, not this.target, so it keeps reaching the fragment after unbind() nulls that
    // field; only removing it in unbind() stops this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_name, "field 'mTvName' and method 'onViewClicked'");
    target.mTvName = Utils.castView(view, R.id.tv_mine_name, "field 'mTvName'", TextView.class);
    viewTvMineName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Score and activity texts are bound by type for display only; no listener is attached to them
    // here.
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_mine_score, "field 'mTvScore'", TextView.class);
    target.mTvActive = Utils.findRequiredViewAsType(source, R.id.tv_mine_active, "field 'mTvActive'", TextView.class);
    // cbMusic is bound as a CheckBox with no listener here, so its check changes are not routed
    // through this class.
    target.cbMusic = Utils.findRequiredViewAsType(source, R.id.cb_music, "field 'cbMusic'", CheckBox.class);
    target.tvWatchVideoTimesTitle = Utils.findRequiredViewAsType(source, R.id.tv_watch_video_times_title, "field 'tvWatchVideoTimesTitle'", TextView.class);
    target.mTvWatchVideoTimesDesc = Utils.findRequiredViewAsType(source, R.id.tv_watch_video_times_desc, "field 'mTvWatchVideoTimesDesc'", TextView.class);
    target.tvWatchVideoTimesGoto = Utils.findRequiredViewAsType(source, R.id.tv_watch_video_times_goto, "field 'tvWatchVideoTimesGoto'", TextView.class);
    target.mTvWatchVideoDesc = Utils.findRequiredViewAsType(source, R.id.tv_watch_video_desc, "field 'mTvWatchVideoDesc'", TextView.class);
    target.tvWatchVideoGoto = Utils.findRequiredViewAsType(source, R.id.tv_watch_video_goto, "field 'tvWatchVideoGoto'", TextView.class);
    target.tvDailyWishList = Utils.findRequiredViewAsType(source, R.id.tv_daily_wish_list, "field 'tvDailyWishList'", TextView.class);
    target.mTvWishList = Utils.findRequiredViewAsType(source, R.id.tv_wish_list_desc, "field 'mTvWishList'", TextView.class);
    // Unlike the neighbouring text views, this one is both a fragment field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_daily_bind_account, "field 'tvDailyBindAccount' and method 'onViewClicked'");
    target.tvDailyBindAccount = Utils.castView(view, R.id.tv_daily_bind_account, "field 'tvDailyBindAccount'", TextView.class);
    viewTvDailyBindAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The red dot views are bound for display only; nothing in this class sets their visibility.
    target.tvRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'tvRedPoint'", TextView.class);
    // Bound as SVGAImageView from the svgaplayer library; castView throws if the layout uses
    // another class for this id.
    target.svgaMineToBag = Utils.findRequiredViewAsType(source, R.id.svga_mine_to_bag, "field 'svgaMineToBag'", SVGAImageView.class);
    target.ivReplyInfoRed = Utils.findRequiredViewAsType(source, R.id.iv_reply_info_red, "field 'ivReplyInfoRed'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_mine_my_bag, "field 'rlMineMyBag' and method 'onViewClicked'");
    target.rlMineMyBag = Utils.castView(view, R.id.rl_mine_my_bag, "field 'rlMineMyBag'", RelativeLayout.class);
    viewRlMineMyBag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vMineCover is taken as a plain View, so no cast is done and any view class is accepted.
    target.vMineCover = Utils.findRequiredView(source, R.id.v_mine_cover, "field 'vMineCover'");
    view = Utils.findRequiredView(source, R.id.rl_sign_times, "field 'rlSignTimes' and method 'onViewClicked'");
    target.rlSignTimes = Utils.castView(view, R.id.rl_sign_times, "field 'rlSignTimes'", RelativeLayout.class);
    viewRlSignTimes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title, desc and goto texts of the sign-times row are display fields; only the row view
    // rlSignTimes carries a listener.
    target.tvSignTimesTitle = Utils.findRequiredViewAsType(source, R.id.tv_sign_times_title, "field 'tvSignTimesTitle'", TextView.class);
    target.mTvSignTimesDesc = Utils.findRequiredViewAsType(source, R.id.tv_sign_times_desc, "field 'mTvSignTimesDesc'", TextView.class);
    target.tvSignTimesGoto = Utils.findRequiredViewAsType(source, R.id.tv_sign_times_goto, "field 'tvSignTimesGoto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wish_list, "field 'mRlWishList' and method 'onViewClicked'");
    target.mRlWishList = Utils.castView(view, R.id.rl_wish_list, "field 'mRlWishList'", RelativeLayout.class);
    viewRlWishList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mBanner is bound by type only; this class sets up no adapter or listener on it.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mClDailyTask = Utils.findRequiredViewAsType(source, R.id.cl_daily_task, "field 'mClDailyTask'", ConstraintLayout.class);
    target.tvBindingTip = Utils.findRequiredViewAsType(source, R.id.tv_binding_tip, "field 'tvBindingTip'", TextView.class);
    target.ivBindingAccount = Utils.findRequiredViewAsType(source, R.id.iv_binding_account, "field 'ivBindingAccount'", ImageView.class);
    // rlBindAccount is cast to ConstraintLayout, so the fragment field must be that type or a
    // supertype, and the layout must use that class for this id.
    target.rlBindAccount = Utils.findRequiredViewAsType(source, R.id.rl_bind_account, "field 'rlBindAccount'", ConstraintLayout.class);
    target.tvBindAccountDesc = Utils.findRequiredViewAsType(source, R.id.tv_bind_account_desc, "field 'tvBindAccountDesc'", TextView.class);
    // Both download rows share one shape: the row is a field and a click target, while its title,
    // desc and goto texts are display-only fields.
    view = Utils.findRequiredView(source, R.id.rl_down_app_one, "field 'rlDownAppOne' and method 'onViewClicked'");
    target.rlDownAppOne = Utils.castView(view, R.id.rl_down_app_one, "field 'rlDownAppOne'", RelativeLayout.class);
    viewRlDownAppOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDownAppOneDesc = Utils.findRequiredViewAsType(source, R.id.tv_down_app_one_desc, "field 'tvDownAppOneDesc'", TextView.class);
    target.tvDownAppOneGoto = Utils.findRequiredViewAsType(source, R.id.tv_down_app_one_goto, "field 'tvDownAppOneGoto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_down_app_two, "field 'rlDownAppTwo' and method 'onViewClicked'");
    target.rlDownAppTwo = Utils.castView(view, R.id.rl_down_app_two, "field 'rlDownAppTwo'", RelativeLayout.class);
    viewRlDownAppTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDownAppTwoTitle = Utils.findRequiredViewAsType(source, R.id.tv_down_app_two_title, "field 'tvDownAppTwoTitle'", TextView.class);
    target.tvDownAppTwoDesc = Utils.findRequiredViewAsType(source, R.id.tv_down_app_two_desc, "field 'tvDownAppTwoDesc'", TextView.class);
    target.tvDownAppTwoGoto = Utils.findRequiredViewAsType(source, R.id.tv_down_app_two_goto, "field 'tvDownAppTwoGoto'", TextView.class);
    // clGoodComment is a ConstraintLayout but forwards to the same onViewClicked as the
    // RelativeLayout rows; only the View passed as p0 tells the handler which row was tapped.
    view = Utils.findRequiredView(source, R.id.cl_good_comment, "field 'clGoodComment' and method 'onViewClicked'");
    target.clGoodComment = Utils.castView(view, R.id.cl_good_comment, "field 'clGoodComment'", ConstraintLayout.class);
    viewClGoodComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_exchange_detail, "field 'rlMineExchangeDetail' and method 'onViewClicked'");
    target.rlMineExchangeDetail = Utils.castView(view, R.id.rl_mine_exchange_detail, "field 'rlMineExchangeDetail'", RelativeLayout.class);
    viewRlMineExchangeDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views below only handle clicks and have no field on the fragment; the reference kept here
    // lets unbind() remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_feedback, "method 'onViewClicked'");
    // Click-only views use findRequiredView without castView, since no fragment field needs a
    // typed reference.
    viewIvFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_sign_in, "method 'onViewClicked'");
    viewTvMineSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_watch_video_times, "method 'onViewClicked'");
    viewRlWatchVideoTimes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_watch_video, "method 'onViewClicked'");
    viewRlWatchVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exchange_record, "method 'onViewClicked'");
    viewRlExchangeRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call_service, "method 'onViewClicked'");
    viewIvCallService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_exchange_code, "method 'onViewClicked'");
    viewRlMineExchangeCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last two click-only views follow the same pattern, forwarding themselves as p0.
    view = Utils.findRequiredView(source, R.id.ll_active, "method 'onViewClicked'");
    viewLlActive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mini_coin, "method 'onViewClicked'");
    viewLlMiniCoin = view;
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
    MineFragment target = this.target;
    // target is non-null only between construction and the first unbind(), so this check rejects
    // any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets; every later unbind() on this instance throws at the check
    // above.
    this.target = null;

    // Nulls the 38 fragment fields in the order they were bound, both display-only and clickable
    // ones, so the fragment holds no View from this layout afterwards.
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvScore = null;
    target.mTvActive = null;
    target.cbMusic = null;
    target.tvWatchVideoTimesTitle = null;
    target.mTvWatchVideoTimesDesc = null;
    target.tvWatchVideoTimesGoto = null;
    target.mTvWatchVideoDesc = null;
    target.tvWatchVideoGoto = null;
    target.tvDailyWishList = null;
    target.mTvWishList = null;
    target.tvDailyBindAccount = null;
    target.tvRedPoint = null;
    target.svgaMineToBag = null;
    target.ivReplyInfoRed = null;
    target.rlMineMyBag = null;
    target.vMineCover = null;
    target.rlSignTimes = null;
    target.tvSignTimesTitle = null;
    target.mTvSignTimesDesc = null;
    target.tvSignTimesGoto = null;
    target.mRlWishList = null;
    target.mBanner = null;
    target.mClDailyTask = null;
    target.tvBindingTip = null;
    target.ivBindingAccount = null;
    target.rlBindAccount = null;
    target.tvBindAccountDesc = null;
    target.rlDownAppOne = null;
    target.tvDownAppOneDesc = null;
    target.tvDownAppOneGoto = null;
    target.rlDownAppTwo = null;
    target.tvDownAppTwoTitle = null;
    target.tvDownAppTwoDesc = null;
    target.tvDownAppTwoGoto = null;
    target.clGoodComment = null;
    target.rlMineExchangeDetail = null;

    // Listener removal covers all 20 stored views, and each reference is dropped right after its
    // listener is removed.
    viewIvMineHead.setOnClickListener(null);
    viewIvMineHead = null;
    viewTvMineName.setOnClickListener(null);
    viewTvMineName = null;
    viewTvDailyBindAccount.setOnClickListener(null);
    viewTvDailyBindAccount = null;
    viewRlMineMyBag.setOnClickListener(null);
    viewRlMineMyBag = null;
    viewRlSignTimes.setOnClickListener(null);
    viewRlSignTimes = null;
    viewRlWishList.setOnClickListener(null);
    viewRlWishList = null;
    viewRlDownAppOne.setOnClickListener(null);
    viewRlDownAppOne = null;
    viewRlDownAppTwo.setOnClickListener(null);
    viewRlDownAppTwo = null;
    viewClGoodComment.setOnClickListener(null);
    viewClGoodComment = null;
    viewRlMineExchangeDetail.setOnClickListener(null);
    viewRlMineExchangeDetail = null;
    // From here on the views have no fragment field; without these stored references their
    // listeners, which capture the fragment, could not be detached.
    viewIvFeedback.setOnClickListener(null);
    viewIvFeedback = null;
    viewTvMineSignIn.setOnClickListener(null);
    viewTvMineSignIn = null;
    viewRlWatchVideoTimes.setOnClickListener(null);
    viewRlWatchVideoTimes = null;
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewRlWatchVideo.setOnClickListener(null);
    viewRlWatchVideo = null;
    viewRlExchangeRecord.setOnClickListener(null);
    viewRlExchangeRecord = null;
    viewIvCallService.setOnClickListener(null);
    viewIvCallService = null;
    viewRlMineExchangeCode.setOnClickListener(null);
    viewRlMineExchangeCode = null;
    viewLlActive.setOnClickListener(null);
    viewLlActive = null;
    // After this last step neither the binding nor the fragment's bound fields reference any view
    // of the old layout.
    viewLlMiniCoin.setOnClickListener(null);
    viewLlMiniCoin = null;
  }
}
