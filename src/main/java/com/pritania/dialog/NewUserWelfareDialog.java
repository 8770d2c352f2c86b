/*
 * Shows a new-user gift dialog from dialog_new_user_welfare and plays an SVGA animation decoded
 * from the assets file new_user_welfare.svga. onCreateView wires the buttons and starts the
 * decode. The parser's completion callback, which can arrive after the view is returned, fills
 * svgaView and plays it once. onDestroyView stops the animation if it is still playing, and
 * onStart sizes and dims the window.
 */
package com.pritania.dialog;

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

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;

/**
 * New-user gift with its animation. "Claim" dismisses and calls the listener; close only
 * dismisses.
 */
public class NewUserWelfareDialog extends DialogFragment {

    private Listener listener;
    /**
     * Shared by onCreateView, the parse callback and onDestroyView.
     */
    private SVGAImageView svgaView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_new_user_welfare, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        svgaView = view.findViewById(R.id.svga_welfare);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setAnimation(AnimationUtil.shakeAnimation());

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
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
        // Decoding runs asynchronously, so the view is returned before the animation is ready. The
        // last argument ignores the list the parser passes to it.
        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets("new_user_welfare.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                svgaView.setVideoItem(videoItem);
                // The view is made visible only once the animation has loaded, and setLoops(1)
                // plays it a single time.
                svgaView.setVisibility(View.VISIBLE);
                svgaView.setLoops(1);
                svgaView.startAnimation();
            }

            // A failed decode is ignored: the animation view keeps its layout visibility and both
            // buttons still work.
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
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops an animation still playing when the view goes away, such as after an early
        // dismiss. svgaView is null if the view was never created.
        if (svgaView != null && svgaView.isAnimating()) {
            svgaView.stopAnimation();
        }
    }

    /**
     * With no listener set, the claim button only dismisses.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
    }
}
