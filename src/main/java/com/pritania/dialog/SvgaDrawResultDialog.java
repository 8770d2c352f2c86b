/*
 * Plays one pass of the draw_result.svga asset and only then reveals the rate text and the confirm
 * button through showResult. onCreateView fills in the rate text and the click handling up front,
 * then starts parsing the asset asynchronously, and the parse callbacks drive the animation. If
 * parsing fails, the code goes straight to showResult, so the result is still shown. onDestroyView
 * stops an animation that is still running, and onStart sizes the window to the full screen width.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.SimpleSVGACallback;
import com.pritania.util.AnimationUtil;

/**
 * Draw-result animation; when it ends the rate and the confirm button appear. Confirm dismisses and
 * then calls the listener.
 */
public class SvgaDrawResultDialog extends DialogFragment {

    /**
     * Text shown after the win-probability label. It is given only through the constructor.
     */
    private String rate;
    private Listener listener;
    /**
     * These views are kept as fields because showResult and onDestroyView reach them after
     * onCreateView returns.
     */
    private SVGAImageView svgaView;
    private TextView tvRate;
    private TextView tvConfirm;

    public SvgaDrawResultDialog(String rate) {
        this.rate = rate;
    }

    public SvgaDrawResultDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_svga_draw_result, container, false);
        svgaView = view.findViewById(R.id.svga_view);
        tvRate = view.findViewById(R.id.tv_rate);
        tvConfirm = view.findViewById(R.id.tv_confirm);

        // Set now but seen only once showResult makes tvRate visible; for example, a rate of "5%"
        // yields "中奖概率 5%".
        tvRate.setText("中奖概率 " + rate);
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
        SVGAParser parser = new SVGAParser(getContext());
        // The asset is decoded asynchronously. The trailing lambda is an empty extra callback.
        parser.decodeFromAssets("draw_result.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                svgaView.setVideoItem(videoItem);
                svgaView.setVisibility(View.VISIBLE);
                // A single loop means onFinished fires once, after one play-through.
                svgaView.setLoops(1);
                svgaView.startAnimation();
                // The callback is attached right after the start, and its onFinished is what
                // reveals the result.
                svgaView.setCallback(new SimpleSVGACallback() {
                    @Override
                    public void onFinished() {
                        super.onFinished();
                        showResult();
                    }
                });
            }

            @Override
            public void onError() {
                // On a parse error the result is shown at once, so the confirm button still
                // appears.
                showResult();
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

    /**
     * Reached either after the animation ends or on a parse error. It makes both views visible and
     * attaches the AnimationUtil.shakeAnimation() animation to confirm.
     */
    private void showResult() {
        tvRate.setVisibility(View.VISIBLE);
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setAnimation(AnimationUtil.shakeAnimation());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops playback when the view is torn down, so the animation does not run past its view.
        if (svgaView != null && svgaView.isAnimating()) {
            svgaView.stopAnimation();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
    }
}
