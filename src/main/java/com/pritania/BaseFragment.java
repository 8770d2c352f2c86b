package com.pritania;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * @Description : Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Bound when the view is created and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * The root view is kept for the whole fragment. A pager that destroys and recreates the view
     * gets the same root back, so initLayout (which registers EventBus subscribers) runs once per
     * instance.
     */
    private View rootView;
    private boolean initialized = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayout(), container, false);
        } else if (rootView.getParent() != null) {
            // The old root may still hang on its former parent.
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * initLayout runs after binding, once the view is attached to the fragment, so it can use the
     * bound fields, getView() and getArguments().
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!initialized) {
            initialized = true;
            initLayout();
        }
    }

    protected abstract int getLayout();

    protected abstract void initLayout();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    //----------------------------------------------------------------------------------------------
    /**
     * 普通跳转
     *
     * @param target 目标页面
     */
    protected void toLinkPageNormal(Class<?> target) {
        // Explicit intent with no flags or extras.
        Intent intent = new Intent();
        intent.setClass(requireContext(), target);
        startActivity(intent);
    }
}
