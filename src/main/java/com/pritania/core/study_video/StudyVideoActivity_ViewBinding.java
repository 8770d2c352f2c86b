/*
 * Fills StudyVideoActivity's tab layout and pager fields with views found by id. unbind nulls both
 * fields and throws if called a second time.
 */
package com.pritania.core.study_video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;

public class StudyVideoActivity_ViewBinding implements Unbinder {
  private StudyVideoActivity target;

  @UiThread
  public StudyVideoActivity_ViewBinding(StudyVideoActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyVideoActivity_ViewBinding(StudyVideoActivity target, View source) {
    this.target = target;

    // Fails if the view is missing or is not a TabLayout, instead of leaving the field null.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPagerAccountRecord = Utils.findRequiredViewAsType(source, R.id.view_pager_account_record, "field 'viewPagerAccountRecord'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPagerAccountRecord = null;
  }
}
