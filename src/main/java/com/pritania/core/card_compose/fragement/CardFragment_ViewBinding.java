/*
 * Binds CardFragment's tab layout, marquee, rule and draw-record texts and its ViewPager2 from the
 * given view, then nulls all five on unbind. Fields are looked up in order, so a missing id throws
 * before the later fields are set. After unbind the binding can't be reused.
 */
package com.pritania.core.card_compose.fragement;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;

public class CardFragment_ViewBinding implements Unbinder {
  private CardFragment target;

  @UiThread
  public CardFragment_ViewBinding(CardFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or has a different view type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.tvMarquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'tvMarquee'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.tvDrawCardRecord = Utils.findRequiredViewAsType(source, R.id.tv_draw_card_record, "field 'tvDrawCardRecord'", TextView.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager2'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call fails at the check above
    // instead of running again.
    this.target = null;

    // Nulled fields are why initMarquee checks tvMarquee for null before use.
    target.tabLayout = null;
    target.tvMarquee = null;
    target.tvRule = null;
    target.tvDrawCardRecord = null;
    target.viewPager2 = null;
  }
}
