/*
 * Shows the card-compose entrance as a centred, full-width dialog. Its confirm button sends users
 * for whom getFirstIntoCardCompose is true to the rules dialog through CardComposeDialogUtil and
 * everyone else straight to CardComposeActivity, then dismisses. The close button only dismisses.
 */
package com.pritania.core.card_compose.dialog;

import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.core.card_compose.util.CardComposeDialogUtil;
import com.pritania.listener.OnFastClickListener;

/**
 * 卡牌合成入口：第一次进入先看玩法介绍，之后直接进入卡牌合成
 */
public class CardComposeEntranceDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run in onCreate, before the dialog is created, for the style to take
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is non-null here because a DialogFragment that shows as a dialog creates its
        // dialog before its view. The transparent background lets the layout's own shape show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_card_compose_entrance, container, false);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                if (SpCardCompose.getFirstIntoCardCompose()) {
                    CardComposeDialogUtil.showCardComposeRule(getActivity());
                } else {
                    startActivity(new Intent(getContext(), CardComposeActivity.class));
                }
                // dismissAllowingStateLoss does not throw if the fragment's state was already
                // saved, which plain dismiss would.
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Width, gravity and dim are applied in onStart, while the dialog is being shown, and the
        // background is set again here as well.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        // The width spans the display's full pixel width, while the height stays as the layout
        // gives it; dimAmount 0.8 darkens what lies behind the dialog.
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }
}
