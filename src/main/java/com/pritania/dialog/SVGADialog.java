/*
 * Plays one SVGA animation from the app's assets inside a dialog whose window is transparent,
 * pinned to the top of the screen and as wide as the display, then closes itself when the
 * animation ends. The asset name travels through the fragment arguments, and initView reads it
 * back from there. SVGAParser decodes the asset; only after a successful decode is the view made
 * visible, set to one loop and started. When that loop finishes, the optional dismiss listener
 * runs before the dialog dismisses itself, and onDestroyView stops any animation still running.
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
import com.pritania.plugs.SimpleListener;
import com.pritania.plugs.SimpleSVGACallback;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

public class SVGADialog extends DialogFragment {

    private String svgName;
    /**
     * Null until initView runs, which is why onDestroyView checks it before stopping the
     * animation.
     */
    private SVGAImageView svgaImageView;
    private SimpleListener onDismissListener;

    /**
     * Used by the framework when it recreates the dialog; the asset name comes back from the
     * arguments and the dismiss listener stays null.
     */
    public SVGADialog() {
    }

    /**
     * svgName is the asset path passed to decodeFromAssets; it is also put in the arguments, which
     * the framework keeps when it recreates the dialog. onDismissListener may be null, and then the
     * dialog only closes.
     */
    public SVGADialog(String svgName, SimpleListener onDismissListener) {
        this.svgName = svgName;
        this.onDismissListener = onDismissListener;
        Bundle bundle = new Bundle();
        bundle.putString("svgName", svgName);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here in onCreate, before the dialog object is built, or the
        // DialogStyle theme is not applied.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_svga, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        svgaImageView = view.findViewById(R.id.ds_svga_image);
        // Read from the arguments rather than trusting the field, because a framework-recreated
        // instance only has the arguments; requireArguments throws if the no-arg constructor was
        // used without setArguments.
        svgName = requireArguments().getString("svgName");

        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets(svgName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                svgaImageView.setVideoItem(videoItem);
                svgaImageView.setVisibility(View.VISIBLE);
                // One loop means onFinished fires after a single pass, and that callback is what
                // closes the dialog.
                svgaImageView.setLoops(1);
                svgaImageView.startAnimation();
                svgaImageView.setCallback(new SimpleSVGACallback() {
                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // The listener runs before dismissal, so it still has the dialog attached
                        // when it is called.
                        if (onDismissListener != null) {
                            onDismissListener.onListen();
                        }
                        // The state-loss variant avoids an IllegalStateException if the animation
                        // ends after the host activity has saved its state.
                        dismissAllowingStateLoss();
                    }
                });
            }

            @Override
            public void onError() {

            }
        }, list -> {

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a still-running animation when the view is torn down, for example when the dialog
        // is dismissed early.
        if (svgaImageView != null && svgaImageView.isAnimating()) {
            svgaImageView.stopAnimation();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied in onStart, when the dialog window exists; the width comes
        // from the display, so a 1080-pixel-wide screen gives params.width = 1080.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP;
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }
}
