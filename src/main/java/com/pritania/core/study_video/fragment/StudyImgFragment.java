/*
 * Inflates a fixed tutorial-image layout; no further setup is needed.
 */
package com.pritania.core.study_video.fragment;

import com.pritania.BaseFragment;
import com.pritania.R;

public class StudyImgFragment extends BaseFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_study_img;
    }

    @Override
    protected void initLayout() {

    }
}
