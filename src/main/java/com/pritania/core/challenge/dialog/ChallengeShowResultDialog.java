/*
 * Shows a past PK order: the rank, the reward name and image, and three buttons. The receive
 * button is revealed only for status 1. It dismisses the dialog and passes the order's actId, as a
 * string, through the NormalCallBack's onError. The other two buttons only dismiss. The bean
 * arrives only through the constructor; without it the dialog dismisses before touching the
 * window.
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
import com.pritania.core.zero_bidding.exchange.PkOrderList;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.ImageUtils;

public class ChallengeShowResultDialog extends DialogFragment {

    /**
     * Null after recreation through the no-arg constructor, which makes onCreateView return no
     * view.
     */
    private PkOrderList.PkOrderBean bean;

    private NormalCallBack mNormalCallBack;

    public ChallengeShowResultDialog() {
    }

    public ChallengeShowResultDialog(PkOrderList.PkOrderBean bean) {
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
        // The null check comes before the window setup, so a bean-less dialog is dismissed without
        // setting any background.
        if (bean == null) {
            dismissAllowingStateLoss();
            return null;
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final View view = inflater.inflate(R.layout.dialog_challenge_show_result, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tv_num = view.findViewById(R.id.tv_num);
        ImageView iv_gift = view.findViewById(R.id.iv_gift);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_receive_score = view.findViewById(R.id.tv_receive_score);
        TextView tv_reservation_next = view.findViewById(R.id.tv_reservation_next);
        TextView tv_exit = view.findViewById(R.id.tv_exit);

        // Example: ranking 2 shows "第2名".
        tv_num.setText("第" + bean.getRanking() + "名");
        tv_name.setText(bean.getName());
        ImageUtils.loadImg(iv_gift, bean.getSmallImg());

        // There is no else branch. For any other status the receive button keeps whatever
        // visibility the layout gives it.
        if (bean.getStatus() == 1)
        tv_receive_score.setVisibility(View.VISIBLE);

        tv_receive_score.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                ChallengeShowResultDialog.this.dismissAllowingStateLoss();
                // The callback must be set before this tap, because it is called without a null
                // check.
                mNormalCallBack.onError(String.valueOf(bean.getActId()));
            }
        });

        tv_reservation_next.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // This button and tv_exit both just close the dialog, with no callback.
                ChallengeShowResultDialog.this.dismissAllowingStateLoss();
            }
        });

        tv_exit.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                ChallengeShowResultDialog.this.dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch outside also closes the dialog without a callback.
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //dm.widthPixels 获取屏幕宽度 （以像素为单位）
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.dimAmount = 0.8f;
        // The width is the full screen width in pixels, and the window is centred.
        attributes.width = dm.widthPixels;
        window.setAttributes(attributes);
    }

    public void setNormalCallBack(NormalCallBack normalCallBack) {
        this.mNormalCallBack = normalCallBack;
    }
}
