/*
 * Shows the end-of-ranking text at once while its animation loads asynchronously. onCreateView
 * fills the three HTML text views, wires confirm, and then starts decoding ranking_end.svga from
 * the app's assets. The parse callback hands the decoded entity to svgaView and plays it. svgaView
 * is the state shared by onCreateView, that callback and onDestroyView, which stops any animation
 * still running when the view is torn down. onStart centres the window at full display width with
 * a 0.8 dim.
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

/**
 * End-of-ranking result over its animation, with a title and two lines. Confirm dismisses and then
 * calls the listener.
 */
public class RankingEndDialog extends DialogFragment {

    private String title;
    private String content1;
    private String content2;
    private Listener listener;
    /**
     * Kept as a field so that the parse callback and onDestroyView reach the same view that
     * onCreateView found.
     */
    private SVGAImageView svgaView;

    public RankingEndDialog(String title, String content1, String content2) {
        this.title = title;
        this.content1 = content1;
        this.content2 = content2;
    }

    /**
     * The framework can use this constructor; all three strings stay null, so every text view is
     * cleared.
     */
    public RankingEndDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ranking_end, container, false);
        svgaView = view.findViewById(R.id.svga_view);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent1 = view.findViewById(R.id.tv_content1);
        TextView tvContent2 = view.findViewById(R.id.tv_content2);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        // A null or empty string becomes "" before parsing, so the text view is cleared instead of
        // keeping the layout's text. Non-empty values are read as HTML.
        tvTitle.setText(Html.fromHtml(TextUtils.isEmpty(title) ? "" : title));
        tvContent1.setText(Html.fromHtml(TextUtils.isEmpty(content1) ? "" : content1));
        tvContent2.setText(Html.fromHtml(TextUtils.isEmpty(content2) ? "" : content2));

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismisses first and only prints an exception, so onConfirm still runs after a
                // failed dismissal.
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
        // A new decode starts on each view creation. If it fails, onError does nothing and the
        // animation view keeps whatever visibility the layout gives it.
        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets("ranking_end.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                svgaView.setVideoItem(videoItem);
                svgaView.setVisibility(View.VISIBLE);
                // A single loop, so the animation plays once.
                svgaView.setLoops(1);
                svgaView.startAnimation();
            }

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
        // The guard skips the stop call when no view was created or nothing is playing.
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
