/*
 * Reminds the user that a rush card is still unused and offers to go use it. The optional type
 * string is spliced into the message in onCreateView. The go button dismisses and then calls
 * onConfirm, while the close icon only dismisses, so the listener never hears a refusal. onStart
 * applies the same full-width, centred window with a 0.8 dim.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;

/**
 * Reminder that a rush card of the given type is waiting. "Go" dismisses and confirms, close only
 * dismisses.
 */
public class RankingUseRushCardRemindDialog extends DialogFragment {

    /**
     * This is null after the no-argument constructor, which keeps the layout's default message.
     */
    private String type;
    private Listener listener;

    /**
     * type names the card; empty keeps the layout's generic text.
     */
    public RankingUseRushCardRemindDialog(String type) {
        this.type = type;
    }

    public RankingUseRushCardRemindDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ranking_use_rush_card_remind, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        if (!TextUtils.isEmpty(type)) {
            // Example: type "双倍卡" gives "您还有未使用的双倍卡", then a line break, then "使用后可快速提升排名".
            tvContent.setText("您还有未使用的" + type + "\n使用后可快速提升排名");
        }
        // Only the go button is animated; the close icon is not.
        tvConfirm.setAnimation(AnimationUtil.shakeAnimation());

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismiss runs before the callback, and any failure in it is caught, so onConfirm
                // still fires.
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // No listener call here: closing is silent, and Listener has no method that could report
        // it.
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    /**
     * Replaces any earlier listener. Set it before showing the dialog so the go tap is reported.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
    }
}
