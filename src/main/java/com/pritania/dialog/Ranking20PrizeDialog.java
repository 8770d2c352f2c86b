/*
 * Builds a centred, full-width prize dialog from three values stored by the constructor. onCreate
 * applies the dialog theme, onCreateView writes the values into the layout and wires the two
 * buttons, and onStart sizes and dims the window. The listener is read only when claim is tapped,
 * so setListener can be called at any point before that tap.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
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
 * Prize for finishing in the ranking's top 20: the title, the coin reward and the reputation.
 * "Claim" dismisses and confirms; close only dismisses.
 */
public class Ranking20PrizeDialog extends DialogFragment {

    private String title;
    private int reward;
    private int reputation;
    /**
     * Optional; when it is null, claiming still dismisses the dialog but reports nothing.
     */
    private Listener listener;

    public Ranking20PrizeDialog(String title, int reward, int reputation) {
        this.title = title;
        this.reward = reward;
        this.reputation = reputation;
    }

    /**
     * The framework can use this no-argument constructor to re-create the dialog. It leaves the
     * title null and both amounts zero, so the dialog shows the layout's own title and two
     * plus-zero lines.
     */
    public Ranking20PrizeDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the window background so that only the layout's own drawing shows; onStart clears
        // it again.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ranking_20_prize, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvReward = view.findViewById(R.id.tv_reward);
        TextView tvReputation = view.findViewById(R.id.tv_reputation);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        // The title is parsed as HTML markup. A null or empty title leaves the layout's default
        // text in place.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(Html.fromHtml(title));
        }
        // Amounts are appended as plain ints with no formatting, so reward 50 reads 金币 +50 and
        // reputation 3 reads 声望 +3.
        tvReward.setText("金币 +" + reward);
        tvReputation.setText("声望 +" + reputation);
        tvConfirm.setAnimation(AnimationUtil.shakeAnimation());

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismissal runs first and any exception it throws is only printed, so the
                // listener below is still called.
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
        // The width becomes the display's full pixel width, e.g. 1080 on a 1080-pixel-wide screen.
        // The dialog is centred and the area behind it is dimmed to 0.8.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
    }
}
