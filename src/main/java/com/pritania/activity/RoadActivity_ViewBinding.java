/*
 * Connects RoadActivity's view fields to views in its layout, wires three click listeners, and
 * undoes all of it in unbind. Each required lookup fails with an exception if the view is absent
 * or has the wrong type. Help, home and energy taps pass through DebouncingOnClickListener. Their
 * views are kept in fields only so that unbind can remove the listeners. unbind clears the target
 * first, so calling it a second time throws.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.game.UtilView.Grid_Yibi;

/**
 * Binds the one-line puzzle board, its buttons and counters. Home, help and energy taps go to
 * target.onclick; refresh and next get their listeners in initLayout.
 */
public class RoadActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind. A null value marks the binding as already
   * released.
   */
  private RoadActivity target;

  /**
   * Kept after the constructor only so that its listener can be removed in unbind.
   */
  private View helpButtonView;

  private View homeButtonView;

  private View rlEnergyView;

  @UiThread
  public RoadActivity_ViewBinding(RoadActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoadActivity_ViewBinding(final RoadActivity target, View source) {
    this.target = target;

    target.grid_yibi = Utils.findRequiredViewAsType(source, R.id.grid_yibi, "field 'grid_yibi'", Grid_Yibi.class);
    target.roadHint = Utils.findRequiredViewAsType(source, R.id.roadHint, "field 'roadHint'", TextView.class);
    target.refreshButton = Utils.findRequiredViewAsType(source, R.id.refreshButton, "field 'refreshButton'", ImageButton.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.nextButton, "field 'nextButton'", ImageButton.class);
    // helpButton is both a field and a click source. It is looked up once as a View, then cast for
    // the field.
    helpButtonView = Utils.findRequiredView(source, R.id.helpButton, "field 'helpButton' and method 'onclick'");
    target.helpButton = Utils.castView(helpButtonView, R.id.helpButton, "field 'helpButton'", ImageButton.class);
    helpButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.returnButton = Utils.findRequiredViewAsType(source, R.id.returnButton, "field 'returnButton'", ImageButton.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_active = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'tv_active'", TextView.class);
    target.tv_energy = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'tv_energy'", TextView.class);
    target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    // Home and energy have no field on the target; only their listeners are bound.
    homeButtonView = Utils.findRequiredView(source, R.id.homeButton, "method 'onclick'");
    homeButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    rlEnergyView = Utils.findRequiredView(source, R.id.rl_energy, "method 'onclick'");
    rlEnergyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoadActivity target = this.target;
    // A second call finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid_yibi = null;
    target.roadHint = null;
    target.refreshButton = null;
    target.nextButton = null;
    target.helpButton = null;
    target.returnButton = null;
    target.tv_time = null;
    target.tv_active = null;
    target.tv_energy = null;
    target.tv_gold = null;
    target.mFlAd = null;

    // Listeners are removed so these views no longer call into the released activity.
    helpButtonView.setOnClickListener(null);
    helpButtonView = null;
    homeButtonView.setOnClickListener(null);
    homeButtonView = null;
    rlEnergyView.setOnClickListener(null);
    rlEnergyView = null;
  }
}
