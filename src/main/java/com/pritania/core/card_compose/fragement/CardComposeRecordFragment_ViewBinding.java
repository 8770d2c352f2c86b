/*
 * Binds CardComposeRecordFragment's RecyclerView field from the fragment's view and clears it on
 * unbind. The constructor must run before the fragment reads mRvMyProperty, and unbind may run
 * only once.
 */
package com.pritania.core.card_compose.fragement;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;

public class CardComposeRecordFragment_ViewBinding implements Unbinder {
  private CardComposeRecordFragment target;

  @UiThread
  public CardComposeRecordFragment_ViewBinding(CardComposeRecordFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or is not a RecyclerView.
    target.mRvMyProperty = Utils.findRequiredViewAsType(source, R.id.rv_my_property, "field 'mRvMyProperty'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardComposeRecordFragment target = this.target;
    // A null target means unbind already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMyProperty = null;
  }
}
