/*
 * Connects GameListFragment to its layout through ButterKnife. The constructor looks up each id in
 * source, casts it to the field's type and fills nine fragment fields: six clickable entries and
 * three views used only for display. Each clickable view also gets a debounced listener and is
 * kept in a private field here. unbind() undoes this by nulling those nine fields, detaching every
 * stored listener and clearing target, so it must follow the constructor and may run only once; a
 * second call throws.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

/**
 * Binds the game entries of GameListFragment; all nine entries send their taps to
 * target.onViewClicked.
 */
public class GameListFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; null after unbind(), which is how a repeated unbind is detected.
   */
  private GameListFragment target;

  /**
   * One reference per clickable view, kept only so unbind() can detach its listener; views that
   * also fill a fragment field are stored here too.
   */
  private View viewIvGameListDaka;

  private View viewIvGameListDati;

  private View viewIvGameListJika;

  private View viewIvPk;

  private View viewIvGameListOneLine;

  private View viewIvGameListZeroBidding;

  private View viewIvGameListCardCompose;

  private View viewIvGameListChoujiang;

  private View viewIvGameListLuckWheel;

  /**
   * Must run on the UI thread with source containing every id below; an absent id or a view of the
   * wrong class makes the lookup throw IllegalStateException naming the quoted field or method,
   * leaving the earlier fields already set.
   */
  @UiThread
  public GameListFragment_ViewBinding(final GameListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step; it is used for views that only need a
    // field and no click handling.
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    // For clickable fields the lookup and the cast are split so that the same View object can fill
    // the field, be stored for unbind(), and receive the listener.
    view = Utils.findRequiredView(source, R.id.iv_game_list_daka, "field 'mIvClockIn' and method 'onViewClicked'");
    target.mIvClockIn = Utils.castView(view, R.id.iv_game_list_daka, "field 'mIvClockIn'", ImageView.class);
    viewIvGameListDaka = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a burst of taps reaches onViewClicked once; p0 is the tapped view, the handler's
    // only clue to which entry was hit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_game_list_dati, "field 'mIvDaTi' and method 'onViewClicked'");
    target.mIvDaTi = Utils.castView(view, R.id.iv_game_list_dati, "field 'mIvDaTi'", ImageView.class);
    viewIvGameListDati = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_game_list_jika, "field 'mShiJieJiKa' and method 'onViewClicked'");
    target.mShiJieJiKa = Utils.castView(view, R.id.iv_game_list_jika, "field 'mShiJieJiKa'", ImageView.class);
    viewIvGameListJika = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mLlView is bound as a plain View, so no cast is done and any view class in the layout is
    // accepted.
    target.mLlView = Utils.findRequiredView(source, R.id.ll_view, "field 'mLlView'");
    target.llGameList1 = Utils.findRequiredViewAsType(source, R.id.ll_game_list1, "field 'llGameList1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pk, "field 'ivPk' and method 'onViewClicked'");
    target.ivPk = Utils.castView(view, R.id.iv_pk, "field 'ivPk'", ImageView.class);
    viewIvPk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_game_list_one_line, "field 'mIvOneLine' and method 'onViewClicked'");
    target.mIvOneLine = Utils.castView(view, R.id.iv_game_list_one_line, "field 'mIvOneLine'", ImageView.class);
    viewIvGameListOneLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_game_list_zero_bidding, "field 'mIvGameListZeroBidding' and method 'onViewClicked'");
    target.mIvGameListZeroBidding = Utils.castView(view, R.id.iv_game_list_zero_bidding, "field 'mIvGameListZeroBidding'", ImageView.class);
    viewIvGameListZeroBidding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Entries without a field: only their click listener is kept, for unbind().
    view = Utils.findRequiredView(source, R.id.iv_game_list_card_compose, "method 'onViewClicked'");
    viewIvGameListCardCompose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_game_list_choujiang, "method 'onViewClicked'");
    viewIvGameListChoujiang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_game_list_luck_wheel, "method 'onViewClicked'");
    viewIvGameListLuckWheel = view;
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
    GameListFragment target = this.target;
    // The check above works because target is cleared next; any repeat call finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment field the constructor set, so the fragment keeps no View from the old
    // layout; click-only entries have no field and are not listed.
    target.mFlAd = null;
    target.mIvClockIn = null;
    target.mIvDaTi = null;
    target.mShiJieJiKa = null;
    target.mLlView = null;
    target.llGameList1 = null;
    target.ivPk = null;
    target.mIvOneLine = null;
    target.mIvGameListZeroBidding = null;

    // Each listener is removed before its reference is dropped, since the anonymous listeners
    // capture the fragment and would otherwise stay on the detached views.
    viewIvGameListDaka.setOnClickListener(null);
    viewIvGameListDaka = null;
    viewIvGameListDati.setOnClickListener(null);
    viewIvGameListDati = null;
    viewIvGameListJika.setOnClickListener(null);
    viewIvGameListJika = null;
    viewIvPk.setOnClickListener(null);
    viewIvPk = null;
    viewIvGameListOneLine.setOnClickListener(null);
    viewIvGameListOneLine = null;
    viewIvGameListZeroBidding.setOnClickListener(null);
    viewIvGameListZeroBidding = null;
    viewIvGameListCardCompose.setOnClickListener(null);
    viewIvGameListCardCompose = null;
    viewIvGameListChoujiang.setOnClickListener(null);
    viewIvGameListChoujiang = null;
    viewIvGameListLuckWheel.setOnClickListener(null);
    viewIvGameListLuckWheel = null;
  }
}
