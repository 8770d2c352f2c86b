/*
 * Shows a non-winning result: the rank and score, and when the next activity has reward images, a
 * promotion for it with its hour, two reward images and a tip line. Two conditions pick one of
 * four background images for the next-round button: whether the score is 0, and whether the next
 * activity has already started. Only the next-round button reaches the NormalCallBack, passing the
 * next activity id through onError. The receive and close buttons only dismiss.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.core.challenge.bean.ChallengeResultBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.DateUtil;
import com.pritania.util.ImageUtils;

public class ChallengeResultFailDialog extends DialogFragment {
    /**
     * The bean comes only from the constructor. A null bean makes onCreateView dismiss and return
     * no view.
     */
    private ChallengeResultBean bean;

    /**
     * Optional here: the single use is null-checked.
     */
    private NormalCallBack mNormalCallBack;

    public ChallengeResultFailDialog() {
    }

    public ChallengeResultFailDialog(ChallengeResultBean bean) {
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
        final View view = inflater.inflate(R.layout.dialog_challenge_result_fail, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tv_ranking_result_ranking = view.findViewById(R.id.tv_ranking_result_ranking);
        TextView tv_score = view.findViewById(R.id.tv_score);
        ConstraintLayout cl_next_info = view.findViewById(R.id.cl_next_info);
        ImageView iv_gift1 = view.findViewById(R.id.iv_gift1);
        ImageView iv_gift2 = view.findViewById(R.id.iv_gift2);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        TextView tv_next_info = view.findViewById(R.id.tv_next_info);
        TextView tv_receive_score = view.findViewById(R.id.tv_receive_score);
        TextView tv_reservation_next = view.findViewById(R.id.tv_reservation_next);
        TextView tv_now_tip = view.findViewById(R.id.tv_now_tip);
        ConstraintLayout cl_pk_info = view.findViewById(R.id.cl_pk_info);

        // A score of 0 replaces the tip with "当前场次已结束" and hides the PK info block. Example: with
        // score 0 and a next act that has started, the button uses ..._next_into. With score 5 and
        // a next act that has not started, it uses ..._next_score.
        if (bean.getScore() == 0){
            tv_now_tip.setText("当前场次已结束");
            cl_pk_info.setVisibility(View.GONE);
            // A null next act counts as "not started" and falls to the plain background, although
            // the button is then hidden below anyway.
            if (bean.getNextAct() != null && DateUtil.getRemainingSeconds(bean.getNextAct().getStartTime()) < 0){
                tv_reservation_next.setBackgroundResource(R.mipmap.ic_btn_challenge_reservation_next_into);
            }else {
                tv_reservation_next.setBackgroundResource(R.mipmap.ic_btn_challenge_reservation_next);
            }
        }else {
            if (bean.getNextAct() != null && DateUtil.getRemainingSeconds(bean.getNextAct().getStartTime()) < 0){
                tv_reservation_next.setBackgroundResource(R.mipmap.ic_btn_challenge_reservation_next_into_score);
            }else {
                tv_reservation_next.setBackgroundResource(R.mipmap.ic_btn_challenge_reservation_next_score);
            }
        }

        tv_ranking_result_ranking.setText(String.valueOf(bean.getRanking()));
        tv_score.setText(String.valueOf(bean.getScore()));

        // Without a next act or its reward images, only the receive button is offered and the
        // whole promotion block is hidden.
        if (bean.getNextAct() == null || bean.getNextAct().getRewardImgs() == null || bean.getNextAct().getRewardImgs().isEmpty()){
            tv_tip.setVisibility(View.GONE);
            cl_next_info.setVisibility(View.GONE);
            tv_receive_score.setVisibility(View.VISIBLE);
            tv_reservation_next.setVisibility(View.GONE);
        }else {
            cl_next_info.setVisibility(View.VISIBLE);
            tv_receive_score.setVisibility(View.GONE);
            tv_reservation_next.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.VISIBLE);

            // The tip is the extracted hour plus 点. If the hour returned is 20, the heading reads
            // "20点场次奖励提升".
            String tip = DateUtil.extractTimeFromStringHourOnly(bean.getNextAct().getStartTime()) + "点";
            tv_next_info.setText(tip + "场次奖励提升");
            // Images are loaded only when there are at least two. With exactly one image, neither
            // view is loaded and both keep the layout's defaults.
            if (bean.getNextAct().getRewardImgs().size() >= 2){
                ImageUtils.loadImg(iv_gift1, bean.getNextAct().getRewardImgs().get(0).getSmallImg());
                ImageUtils.loadImg(iv_gift2, bean.getNextAct().getRewardImgs().get(1).getSmallImg());
            }
            // A zero score gets the short invitation. Otherwise the tip also names the next act's
            // subScore bonus, for example "立即参与20点场赠送50积分，赢在起跑线".
            if (bean.getScore() == 0){
                tv_tip.setText("立即参与" + tip + "场");
            }else {
                tv_tip.setText("立即参与" + tip + "场赠送" + bean.getNextAct().getSubScore() + "积分，赢在起跑线");
            }
        }

        tv_receive_score.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Receiving only closes the dialog; no callback is invoked.
                ChallengeResultFailDialog.this.dismissAllowingStateLoss();
            }
        });

        tv_reservation_next.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                ChallengeResultFailDialog.this.dismissAllowingStateLoss();
                // The button is visible only when getNextAct() is non-null, so the id lookup is
                // reached only with a next act present.
                if (mNormalCallBack != null)
                mNormalCallBack.onError(String.valueOf(bean.getNextAct().getId()));
            }
        });

        iv_close.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Closing also skips the callback.
                ChallengeResultFailDialog.this.dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Unlike in the other dialogs, onStart does not call setCanceledOnTouchOutside here, so
        // touch-outside behaviour follows the dialog's own default.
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
