/*
 * Shows a top-aligned, full-width dialog with a transparent background that plays, once, an SVGA
 * animation read from assets under the name given to the constructor. The name is also kept in the
 * arguments bundle, and initView reads it back from there, so a dialog the framework recreates
 * still has it. Tapping the animation runs the supplied listener and then closes the dialog, while
 * the close text only closes it. onDestroyView stops an animation that is still running.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.SimpleListener;

import java.util.Objects;

public class SVGAClickDialog extends DialogFragment {
    /**
     * Called only from the animation tap; it is not put into the arguments, so it is null after
     * recreation.
     */
    private SimpleListener onDismissListener;
    private SVGAImageView svgaImageView;
    private String svgName;

    /**
     * Used by the framework when it recreates the dialog; onCreate then closes it, as the listener
     * is not kept.
     */
    public SVGAClickDialog() {
    }

    public SVGAClickDialog(String svg, SimpleListener listener) {
        svgName = svg;
        onDismissListener = listener;
        Bundle bundle = new Bundle();
        bundle.putString("svgName", svg);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
        // A recreated dialog has lost its listener, so a tap on the animation could not open
        // anything; it closes instead.
        if (savedInstanceState != null && onDismissListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the window background so only the inflated layout shows; onStart sets it again
        // together with the other window parameters.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = inflater.inflate(R.layout.dialog_svga_red_paper_entrance, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        svgaImageView = v.findViewById(R.id.ds_svga_image);
        // Read from the arguments rather than the field, because the no-argument constructor
        // leaves the field null.
        svgName = requireArguments().getString("svgName");
        v.findViewById(R.id.tv_close).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        svgaImageView.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Null after recreation, in which case a tap only closes the dialog.
                if(onDismissListener!=null){
                    onDismissListener.onListen();
                }
                dismissAllowingStateLoss();
            }
        });
        SVGAParser parser = new SVGAParser(getContext());
        // The view is filled and started only in onComplete, after asynchronous decoding succeeds;
        // the last argument is an empty lambda.
        parser.decodeFromAssets(svgName, new SVGAParser.ParseCompletion() {

            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                svgaImageView.setVideoItem(videoItem);
                svgaImageView.setVisibility(View.VISIBLE);
                // One loop only; FillMode.Forward keeps the view on the last frame once that
                // single run ends.
                svgaImageView.setLoops(1);
                svgaImageView.startAnimation();
                svgaImageView.setFillMode(SVGAImageView.FillMode.Forward);

            }

            @Override
            public void onError() {
            }
        }, list -> {});
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skips the stop when the view was never bound or the single loop has already finished.
        if (svgaImageView != null && svgaImageView.isAnimating()) {
            svgaImageView.stopAnimation();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        // Pins the window to the top edge and stretches it to the full display width read from the
        // activity, e.g. 1080 on a display 1080 pixels wide; a dimAmount of 0.8 darkens what lies
        // behind it.
        params.gravity = Gravity.TOP;
        params.dimAmount = 0.8f;
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }
}
