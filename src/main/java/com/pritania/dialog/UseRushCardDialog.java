/*
 * Asks the user to confirm using rush cards, showing the chosen and remaining counts over one pass
 * of the use_rush_card.svga animation. The title and counts come from constructor fields and are
 * written into the views in onCreateView, where both buttons are also wired. Each button dismisses
 * the dialog and then calls the matching Listener method. The buttons work from the start without
 * waiting for the animation, and a parse error just leaves the animation out.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;

/**
 * Rush-card prompt over its animation: how many cards are selected and how many remain. Use
 * dismisses and confirms, cancel dismisses and cancels.
 */
public class UseRushCardDialog extends DialogFragment {

    /**
     * Optional HTML title. A null or empty value keeps the layout's default text.
     */
    private String title;
    /**
     * Both counts are put into the texts without any range check.
     */
    private int selectNum;
    private int remainNum;
    private Listener listener;
    private SVGAImageView svgaView;

    public UseRushCardDialog(String title, int selectNum, int remainNum) {
        this.title = title;
        this.selectNum = selectNum;
        this.remainNum = remainNum;
    }

    public UseRushCardDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_use_rush_card, container, false);
        svgaView = view.findViewById(R.id.svga_view);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvSelectNum = view.findViewById(R.id.tv_select_num);
        TextView tvRemainNum = view.findViewById(R.id.tv_remain_num);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(Html.fromHtml(title));
        }
        // With selectNum 3 and remainNum 7, the two lines read "已选择3张冲榜卡" and "剩余7张".
        tvSelectNum.setText("已选择" + selectNum + "张冲榜卡");
        tvRemainNum.setText("剩余" + remainNum + "张");
        // Attaches the animation from AnimationUtil.shakeAnimation() to the confirm button.
        tvConfirm.setAnimation(AnimationUtil.shakeAnimation());

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // A failed dismissal is only logged, so onConfirm still reaches the listener.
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
        // Mirrors confirm, but reports onCancel.
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        SVGAParser parser = new SVGAParser(getContext());
        // Parsed asynchronously. Nothing else in the dialog waits for it to finish.
        parser.decodeFromAssets("use_rush_card.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                svgaView.setVideoItem(videoItem);
                svgaView.setVisibility(View.VISIBLE);
                svgaView.setLoops(1);
                // Plays once, and no callback reacts to the end of the animation.
                svgaView.startAnimation();
            }

            // A parse error is ignored. The animation view is just never made visible here.
            @Override
            public void onError() {
            }
        }, list -> {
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
        // Centred and full width, with a 0.8 dim.
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the animation if it is still running when the view goes away.
        if (svgaView != null && svgaView.isAnimating()) {
            svgaView.stopAnimation();
        }
    }

    /**
     * The listener is kept only in this field, so it is null after recreation until this is called
     * again.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
