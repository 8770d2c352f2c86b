/*
 * Butter Knife binding that fills CardComposeActivity's toolbar, right-hand title text, tab layout
 * and ViewPager2 fields from its view tree, then clears them on unbind. The one-argument
 * constructor searches the window's decor view, so the activity's content view must already be
 * set. Unbind may run only once.
 */
package com.pritania.core.card_compose.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;

public class CardComposeActivity_ViewBinding implements Unbinder {
  private CardComposeActivity target;

  @UiThread
  public CardComposeActivity_ViewBinding(CardComposeActivity target) {
    // Delegates with the window's decor view as the root, so every id below is looked up across
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardComposeActivity_ViewBinding(CardComposeActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager2'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardComposeActivity target = this.target;
    // Setting target to null right after this check makes a second unbind call throw here, instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The click listeners are set in initLayout, not here, so clearing the fields is all unbind
    // needs to do.
    target.mToolBar = null;
    target.tvTitleRight = null;
    target.tabLayout = null;
    target.viewPager2 = null;
  }
}
