/*
 * Result dialog for an opened red packet. It is built through the four-argument constructor with a
 * type code, a hint, a goods name and a receiver count. onCreateView writes these into three text
 * views, turning the type code into a packet label. The confirm button only dismisses. The values
 * live in plain fields rather than arguments, so a dialog the system recreates through the empty
 * constructor shows type 0, null texts and a count of 0.
 */
package com.pritania.core.red_chat.dialog;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;

/**
 * 红包结果：type 1 金币，2 活跃度，3 卡牌；sendCount 为领取的人数
 */
public class RedChatReceiveCardDialog extends DialogFragment {

    private int type;
    private String hint;
    private String goodsName;
    private int sendCount;

    public RedChatReceiveCardDialog(int type, String hint, String goodsName, int sendCount) {
        this.type = type;
        this.hint = hint;
        this.goodsName = goodsName;
        this.sendCount = sendCount;
    }

    /**
     * No-argument constructor the framework uses to recreate the fragment; all four fields keep
     * their defaults then.
     */
    public RedChatReceiveCardDialog() {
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
        View view = inflater.inflate(R.layout.dialog_red_chat_receive_card, container, false);
        TextView tvHint = view.findViewById(R.id.tv_hint);
        TextView tvGoodsName = view.findViewById(R.id.tv_goods_name);
        TextView tvSendCount = view.findViewById(R.id.tv_send_count);
        tvHint.setText(hint);
        // Only 1 and 2 have their own labels; every other type, 0 included, gets the card label.
        // Example: type 2 with sendCount 5 shows the activity label followed by a line saying 5
        // people received it.
        String unit = type == 1 ? "金币红包" : type == 2 ? "活跃度红包" : "卡牌红包";
        tvGoodsName.setText(goodsName);
        tvSendCount.setText(unit + "，共" + sendCount + "人领取");
        view.findViewById(R.id.tv_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Confirm only closes; nothing is posted or handed back to the caller.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same window setup as the card choice dialog: centred, full screen width in pixels,
        // background dimmed by 0.8, height left to the layout.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }
}
