/*
 * Binds StudyVideoFragment's video view field by id under the given root. The lookup fails if the
 * view is missing or is not a VideoView. unbind nulls the field and throws if called a second
 * time.
 */
package com.pritania.core.study_video.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;

import xyz.doikki.videoplayer.player.VideoView;

public class StudyVideoFragment_ViewBinding implements Unbinder {
  private StudyVideoFragment target;

  @UiThread
  public StudyVideoFragment_ViewBinding(StudyVideoFragment target, View source) {
    this.target = target;

    target.vvCourse = Utils.findRequiredViewAsType(source, R.id.vv_course, "field 'vvCourse'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vvCourse = null;
  }
}
