/*
 * Shows a winning settlement: a rank line, the reward's name and image, and an optional button for
 * the next round. The bean comes only from the constructor; without it the dialog dismisses itself
 * at once. The receive button dismisses and calls onCall on the NormalCallBack. The next-round
 * button dismisses and passes the next activity id, as a string, through onError, so the caller
 * must treat onError here as the "go to next round" path.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.core.challenge.bean.ChallengeResultBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.DateUtil;
import com.pritania.util.ImageUtils;

/**
 * 结算页
 */
public class ChallengeResultDialog extends DialogFragment {

    /**
     * Null after recreation through the no-arg constructor, which is handled in onCreateView.
     */
    private ChallengeResultBean bean;

    private NormalCallBack mNormalCallBack;

    public ChallengeResultDialog() {
    }

    public ChallengeResultDialog(ChallengeResultBean bean) {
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
            dismissAllowingStateLoss();
            return null;
        }
        // The dialog_challenge_result_success layout is always used here; failing results have
        // their own dialog.
        final View view = inflater.inflate(R.layout.dialog_challenge_result_success, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tv_num = view.findViewById(R.id.tv_num);
        ImageView iv_gift = view.findViewById(R.id.iv_gift);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_receive_score = view.findViewById(R.id.tv_receive_score);
        TextView tv_reservation_next = view.findViewById(R.id.tv_reservation_next);

        // The rank is wrapped in 第…名, so ranking 3 is shown as "第3名".
        tv_num.setText("第" + bean.getRanking() + "名");
        tv_name.setText(bean.getReward().getName());
        ImageUtils.loadImg(iv_gift, bean.getReward().getSmallImg());

        // The button is hidden when there is no next activity or its start time is empty.
        // getStartTime() is expected to be non-null whenever getNextAct() is.
        if (bean.getNextAct() == null || bean.getNextAct().getStartTime().isEmpty()){
            tv_reservation_next.setVisibility(View.GONE);
        }else {
            tv_reservation_next.setVisibility(View.VISIBLE);
            // A negative remaining time means the next round has already started, so the label
            // invites the user straight in. Otherwise the layout's own text stays.
            if (DateUtil.getRemainingSeconds(bean.getNextAct().getStartTime()) < 0){
                tv_reservation_next.setText("直接进入下一场");
            }
        }

        tv_receive_score.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                ChallengeResultDialog.this.dismissAllowingStateLoss();
                // The callback must be set beforehand, because both buttons call it without a null
                // check.
                mNormalCallBack.onCall();
            }
        });

        tv_reservation_next.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                ChallengeResultDialog.this.dismissAllowingStateLoss();
                // getNextAct() is non-null here, since the button is GONE whenever it is null and
                // so cannot be clicked.
                mNormalCallBack.onError(String.valueOf(bean.getNextAct().getId()));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch outside closes the dialog without reaching either callback.
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //dm.widthPixels 获取屏幕宽度 （以像素为单位）
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.dimAmount = 0.8f;
        attributes.width = dm.widthPixels;
        window.setAttributes(attributes);
    }

    public void setNormalCallBack(NormalCallBack normalCallBack) {
        this.mNormalCallBack = normalCallBack;
    }
}
