/*
 * Shows a failed merge in a centered dialog whose window background is made transparent, so only
 * the inflated layout is drawn. onCreateView fills the card picture, name and message from the
 * bean given to the constructor. onStart runs once the dialog window exists and stretches it to
 * the screen width with an 0.8 dim. Confirm just dismisses.
 */
package com.pritania.core.card_compose.dialog;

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
import com.pritania.core.card_compose.bean.CardComposeFaileBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ImageUtils;

/**
 * 合成失败：展示返还的卡牌张数和下次合成的成功率
 */
public class CardComposeFaileDialog extends DialogFragment {

    private CardComposeFaileBean bean;

    public CardComposeFaileDialog(CardComposeFaileBean bean) {
        this.bean = bean;
    }

    /**
     * The framework uses this constructor when it recreates the fragment. bean then stays null,
     * and because of the null check in onCreateView the views keep their layout defaults.
     */
    public CardComposeFaileDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_card_compose_faile, container, false);
        ImageView ivCard = view.findViewById(R.id.iv_card);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvContent = view.findViewById(R.id.tv_content);
        if (bean != null) {
            ImageUtils.loadImgByUrl(ivCard, bean.getPicture());
            tvName.setText(bean.getName());
            // Example: returnCount 2 and nextRate 30 give the second line 已返还2张卡牌，下次合成成功概率提升至30%.
            tvContent.setText("很遗憾，合成失败\n已返还" + bean.getReturnCount() + "张卡牌，下次合成成功概率提升至" + bean.getNextRate() + "%");
        }
        view.findViewById(R.id.tv_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // dismissAllowingStateLoss does not throw when the tap lands after the host has
                // saved its state.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        // The width comes from the activity's display metrics, so the dialog spans the full screen
        // width. The height is left as the window already has it.
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }
}
