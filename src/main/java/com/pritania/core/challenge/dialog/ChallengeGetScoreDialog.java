/*
 * Shows a full-width dialog that plays a one-shot SVGA score animation with three numbers drawn
 * into it: the points just gained, the score before the gain (score minus gain) and the score
 * after it. The values travel through the argument bundle and are reloaded in onCreateView before
 * initView runs. initView starts a thread that only picks the asset name and then hands the parse
 * back to ThreadHelper.runOnUiThread. When parsing completes, the numbers are bound to image keys,
 * the animation starts and a sound plays. When the single loop ends, the SVGA callback notifies
 * the listener and dismisses the dialog.
 */
package com.pritania.core.challenge.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.util.MediaPlayerUtil;
import com.sw.basiclib.utils.ThreadHelper;

public class ChallengeGetScoreDialog extends DialogFragment {

    /**
     * Keys under which the constructor stores gain, score and fromType and from which
     * onCreateView reads them back.
     */
    private static final String ARG_GAIN = "ARG_GAIN";
    private static final String ARG_SCORE = "ARG_SCORE";
    private static final String ARG_FROM_TYPE = "ARG_FROM_TYPE";

    /**
     * Points just added. They are shown under "num_get" and subtracted from score to get the
     * "before" value.
     */
    int gain;
    /**
     * Score after the gain. It is shown under "num_after".
     */
    int score;
    /**
     * Only the value 2 changes behaviour; it switches to the three-score asset.
     */
    private int fromType;
    /**
     * May stay null. It is read only when the animation finishes.
     */
    private Listener listener;

    public ChallengeGetScoreDialog() {
    }

    /**
     * Only this constructor sets the values; it also puts them into the arguments, from which a
     * fragment the framework recreates through the no-arg constructor reads them back.
     */
    public ChallengeGetScoreDialog(int gain, int score,int fromType) {
        this.gain = gain;
        this.score = score;
        this.fromType = fromType;
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_GAIN, gain);
        bundle.putInt(ARG_SCORE, score);
        bundle.putInt(ARG_FROM_TYPE, fromType);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the framework builds the dialog, for the DialogStyle
        // theme to apply.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The transparent window background leaves only the inflated layout and the animation
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final View view = inflater.inflate(R.layout.dialog_challenge_get_score, container, false);
        // Swallow every key except back
        getDialog().setOnKeyListener((dialogInterface, keyCode, keyEvent) -> keyCode != KeyEvent.KEYCODE_BACK);
        // Arguments are null only when the no-arg constructor was used without setArguments. The
        // fields then keep 0, so 0, 0 and 0 are drawn.
        if (getArguments() != null) {
            gain = getArguments().getInt(ARG_GAIN);
            score = getArguments().getInt(ARG_SCORE);
            fromType = getArguments().getInt(ARG_FROM_TYPE);
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        SVGAImageView svgaGetScore = view.findViewById(R.id.svga_get_score);
        // The worker thread does no parsing itself. Parsing and all view work happen in the block
        // posted to the UI thread.
        new Thread(()-> {
            try {
                String svgaPath = "pk_one_score.svga";
                // fromType 2 selects the three-score asset. Every other value uses the one-score
                // asset.
                if (fromType == 2)
                    svgaPath = "pk_three_score.svga";
                String finalSvgaPath = svgaPath;
                // The last lambda is an empty play callback. decodeFromAssets takes getActivity()
                // as its context at the moment the posted block runs.
                ThreadHelper.runOnUiThread(()-> new SVGAParser(getActivity()).decodeFromAssets(finalSvgaPath, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                        // The dialog may have been closed while the asset was parsed.
                        if (!isAdded()) return;
                        if (svgaGetScore != null) {
                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

                            // Example: gain 3 and score 10 draw "3" under num_get, "7" under
                            // num_mine and "10" under num_after.
                            SpannableStringBuilder spannableGain = new SpannableStringBuilder(String.valueOf(gain));
                            ForegroundColorSpan foregroundColorSpanGain = new ForegroundColorSpan(getResources().getColor(R.color.white));
                            spannableGain.setSpan(foregroundColorSpanGain, 0, spannableGain.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                            TextPaint textPaint = new TextPaint();
                            // setTextSize on a TextPaint is in raw pixels, so 32 is not scaled by
                            // screen density.
                            textPaint.setTextSize(32);
                            textPaint.setFakeBoldText(true);

                            StaticLayout staticLayout = new StaticLayout(spannableGain,0,spannableGain.length(),textPaint,spannableGain.length(), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
                            // setDynamicText replaces the image layer with key num_get in the
                            // asset with this layout.
                            dynamicEntity.setDynamicText(staticLayout, "num_get");

                            // This is the score before this gain. With score 10 and gain 3 it is
                            // 7.
                            SpannableStringBuilder spannableMine = new SpannableStringBuilder(String.valueOf(score - gain));
                            ForegroundColorSpan foregroundColorSpanMine = new ForegroundColorSpan(getResources().getColor(R.color.white));
                            spannableMine.setSpan(foregroundColorSpanMine, 0, spannableMine.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                            TextPaint textPaintMine = new TextPaint();
                            textPaintMine.setTextSize(32);
                            textPaintMine.setFakeBoldText(true);

                            StaticLayout staticLayoutMine = new StaticLayout(spannableMine,0,spannableMine.length(),textPaintMine,spannableMine.length(), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
                            dynamicEntity.setDynamicText(staticLayoutMine, "num_mine");

                            SpannableStringBuilder spannableAfter = new SpannableStringBuilder(String.valueOf(score));
                            ForegroundColorSpan foregroundColorSpanAfter = new ForegroundColorSpan(getResources().getColor(R.color.white));
                            spannableAfter.setSpan(foregroundColorSpanAfter, 0, spannableAfter.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                            TextPaint textPaintAfter = new TextPaint();
                            textPaintAfter.setTextSize(32);
                            textPaintAfter.setFakeBoldText(true);

                            StaticLayout staticLayoutAfter = new StaticLayout(spannableAfter,0,spannableAfter.length(),textPaintAfter,spannableAfter.length(), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
                            dynamicEntity.setDynamicText(staticLayoutAfter, "num_after");

                            // The drawable combines the parsed movie with the three text
                            // replacements. It must be built after all setDynamicText calls.
                            SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                            svgaGetScore.setImageDrawable(drawable);
                            // A single loop makes onFinished fire once after one play, which
                            // closes the dialog.
                            svgaGetScore.setLoops(1);
                            svgaGetScore.startAnimation();
                            MediaPlayerUtil.playMusic(getContext(), R.raw.pk_get_coin);
                        }
                    }

                    // On a parse error nothing starts, so onFinished never fires. The dialog then
                    // closes only through back or a touch outside, and the listener is not called.
                    @Override
                    public void onError() {

                    }
                }, list -> {
                }));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

        // The callback is registered right away on the UI thread, well before the parsed animation
        // can start.
        svgaGetScore.setCallback(new SVGACallback() {
            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onFinished() {
                // The listener runs before the dismiss, while the fragment is still attached.
                if (listener != null)
                    listener.onConfirm();
                // dismissAllowingStateLoss avoids an exception if the animation ends after the
                // host has saved its state.
                ChallengeGetScoreDialog.this.dismissAllowingStateLoss();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch outside cancels the dialog without calling the listener.
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //dm.widthPixels 获取屏幕宽度 （以像素为单位）
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.dimAmount = 0.8f;
        // The window takes the full screen width in pixels from the default display. Gravity
        // centres it vertically.
        attributes.width = dm.widthPixels;
        window.setAttributes(attributes);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * This callback is invoked once, when the score animation has played its single loop.
     */
    public interface Listener {
        void onConfirm();
    }
}
