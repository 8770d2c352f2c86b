/*
 * Shows the reward list of a ChallengeActInfoBean in a vertical RecyclerView, with a close button.
 * The bean arrives only through the constructor and is not put into the arguments. A fragment
 * rebuilt through the no-arg constructor therefore finds it null and dismisses itself in
 * onCreateView. Tapping close dismisses the dialog and then calls onCall on the NormalCallBack.
 */
package com.pritania.core.challenge.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.core.challenge.adapter.ChallengeGiftPoolAdapter;
import com.pritania.core.challenge.bean.ChallengeActInfoBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.NormalCallBack;

/**
 * 奖池弹窗
 */
public class ChallengeGiftPoolDialog extends DialogFragment {

    /**
     * Null when the no-arg constructor was used. In that case onCreateView shows nothing.
     */
    private ChallengeActInfoBean bean;

    private ChallengeGiftPoolAdapter giftPoolAdapter;

    private NormalCallBack mNormalCallBack;

    public ChallengeGiftPoolDialog() {
    }

    public ChallengeGiftPoolDialog(ChallengeActInfoBean bean) {
        this.bean = bean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (bean == null) {
            // Returning null after the dismiss gives the dialog no content view while it closes.
            dismissAllowingStateLoss();
            return null;
        }
        final View view = inflater.inflate(R.layout.dialog_challenge_gift_pool, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        RecyclerView rv_ranking = view.findViewById(R.id.rv_ranking);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        // A new adapter is created on each view creation, filled only from bean.getRewardList().
        giftPoolAdapter = new ChallengeGiftPoolAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The list is handed over before the adapter is attached, so the first layout pass already
        // has the rows.
        giftPoolAdapter.setList(bean.getRewardList());

        rv_ranking.setLayoutManager(linearLayoutManager);
        rv_ranking.setAdapter(giftPoolAdapter);


        iv_close.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                ChallengeGiftPoolDialog.this.dismissAllowingStateLoss();
                // setNormalCallBack must have been called before the close button is tapped,
                // because onCall runs without a null check.
                mNormalCallBack.onCall();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelling by touching outside goes through the dialog, not through iv_close, so onCall
        // is not invoked then.
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //dm.widthPixels 获取屏幕宽度 （以像素为单位）
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.dimAmount = 0.8f;
        // The window width is the full screen width in pixels, and the window is centred.
        attributes.width = dm.widthPixels;
        window.setAttributes(attributes);
    }

    public void setNormalCallBack(NormalCallBack normalCallBack) {
        this.mNormalCallBack = normalCallBack;
    }
}
