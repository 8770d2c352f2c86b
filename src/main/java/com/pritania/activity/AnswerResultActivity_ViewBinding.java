/*
 * Looks up the result screen's views in the given source view and stores them in the activity's
 * fields. The two buttons share a click listener that forwards to target.onclick. unbind clears
 * every field and listener and can run only once.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

/**
 * Binds the quiz result card and sends both button taps to target.onclick.
 */
public class AnswerResultActivity_ViewBinding implements Unbinder {
  private AnswerResultActivity target;

  private View btnLingquView;

  private View tvAgainView;

  @UiThread
  public AnswerResultActivity_ViewBinding(AnswerResultActivity target) {
    // With no source given, the lookup searches the whole decor view, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerResultActivity_ViewBinding(final AnswerResultActivity target, View source) {
    this.target = target;

    // Required lookups fail at once if an id is missing or has the wrong type, rather than leaving
    // a null field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    target.mClResult = Utils.findRequiredViewAsType(source, R.id.cl_result, "field 'mClResult'", ConstraintLayout.class);
    // The raw View is kept in a field so unbind can remove its listener later; the description
    // text appears in any lookup error.
    btnLingquView = Utils.findRequiredView(source, R.id.btn_lingqu, "field 'btn_lingqu' and method 'onclick'");
    target.btn_lingqu = Utils.castView(btnLingquView, R.id.btn_lingqu, "field 'btn_lingqu'", TextView.class);
    // The debouncing listener drops repeat taps that arrive too quickly, so one quick double tap
    // fires onclick only once.
    btnLingquView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    tvAgainView = Utils.findRequiredView(source, R.id.tv_again, "field 'tv_again' and method 'onclick'");
    target.tv_again = Utils.castView(tvAgainView, R.id.tv_again, "field 'tv_again'", TextView.class);
    // Both buttons call the same onclick, which must tell them apart by the view's id.
    tvAgainView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.free_answer_result_iv_head = Utils.findRequiredViewAsType(source, R.id.free_answer_result_iv_head, "field 'free_answer_result_iv_head'", ImageView.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerResultActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_point = null;
    target.mClResult = null;
    target.btn_lingqu = null;
    target.tv_again = null;
    target.free_answer_result_iv_head = null;
    target.mFlAd = null;

    // Listeners hold target through the inner classes, so they are removed before the view
    // references are dropped.
    btnLingquView.setOnClickListener(null);
    btnLingquView = null;
    tvAgainView.setOnClickListener(null);
    tvAgainView = null;
  }
}
