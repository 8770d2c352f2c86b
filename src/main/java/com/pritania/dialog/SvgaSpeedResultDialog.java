/*
 * Shows the speed_result.svga animation once, at the top of the screen. The dialog dismisses
 * itself when the animation finishes, or right away if the asset cannot be parsed. It has no
 * buttons and no listener. onDestroyView stops playback if the view goes away while the animation
 * is still playing.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.plugs.SimpleSVGACallback;

/**
 * Plays the one-shot "speed-up done" animation and closes itself when it ends.
 */
public class SvgaSpeedResultDialog extends DialogFragment {

    /**
     * Held as a field so that onDestroyView can stop it.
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
        View view = inflater.inflate(R.layout.dialog_svga_speed_result, container, false);
        svgaView = view.findViewById(R.id.svga_view);
        SVGAParser parser = new SVGAParser(getContext());
        // Decoded asynchronously from assets. The last lambda is an empty extra callback.
        parser.decodeFromAssets("speed_result.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                svgaView.setVideoItem(videoItem);
                svgaView.setVisibility(View.VISIBLE);
                // One loop makes onFinished fire once, and that call triggers the dismissal.
                svgaView.setLoops(1);
                svgaView.startAnimation();
                svgaView.setCallback(new SimpleSVGACallback() {
                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // dismissAllowingStateLoss does not throw if this callback arrives after
                        // the host has saved its state, where a plain dismiss would.
                        dismissAllowingStateLoss();
                    }
                });
            }

            @Override
            public void onError() {
                // If parsing fails, the dialog closes immediately rather than staying empty.
                dismissAllowingStateLoss();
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
        // Unlike the other dialogs here, this one is anchored to the top of the screen.
        params.gravity = Gravity.TOP;
        params.dimAmount = 0.8f;
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (svgaView != null && svgaView.isAnimating()) {
            svgaView.stopAnimation();
        }
    }
}
