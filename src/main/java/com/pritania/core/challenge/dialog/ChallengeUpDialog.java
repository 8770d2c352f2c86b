/*
 * Plays a one-shot rank-up animation that puts two circular avatars, two rankings, two names and
 * two counts into named layers of the bundled pk_rankup.svga asset. After that it makes the result
 * texts and the close button visible. onCreateView restores the fields from the arguments and
 * calls initView, which sets the rank line and the ad hint at once. initView then starts a worker
 * thread that loads both avatars with Glide and hands the asset parse to
 * ThreadHelper.runOnUiThread. When parsing completes, one dynamic entity is built from the bitmaps
 * and six text layouts and played once. Closing goes through dismissAllowingStateLoss, and the
 * listener hears about it from onDestroy.
 */
package com.pritania.core.challenge.dialog;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.Util;
import com.sw.basiclib.utils.ThreadHelper;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shows the rank-up animation comparing this user with the other player. All data comes through
 * the constructor, which also puts it into the arguments; when the framework recreates the
 * fragment through the no-arg constructor, onCreateView reads it back from there. The "two" layer
 * keys carry this user's data and the "one" keys carry the other player's.
 */
public class ChallengeUpDialog extends DialogFragment {

    /**
     * Key under which the constructor stores the texts, in constructor order, and the key of
     * upScore; onCreateView reads both back.
     */
    private static final String ARG_TEXTS = "ARG_TEXTS";
    private static final String ARG_UP_SCORE = "ARG_UP_SCORE";

    /**
     * Set only through setListener and held on the instance, not in the arguments; onDestroy calls
     * its onConfirm.
     */
    private Listener listener;
    /**
     * myRanking and myCount must hold decimal integers, because initView runs them through
     * Integer.parseInt and a NumberFormatException there stops the view from being built; initView
     * also overwrites otherName.
     */
    String myRanking,otherRanking,myName,otherName,myCount,otherCount;
    private String myUrl, otherUrl;
    private TextView tvNum,tvNext,tvClose;
    /**
     * Compared with the parsed myCount in initView to choose how many ads the hint names.
     */
    private int upScore;
    /**
     * Leaves every field null or zero, so initView depends on onCreateView having refilled them
     * from the arguments before it runs.
     */
    public ChallengeUpDialog() {

    }

    /**
     * Sets the fields directly and also writes them to the arguments as an eight-entry array, with
     * myUrl at index 0 through otherCount at index 7, the same order onCreateView reads them back
     * in.
     */
    public ChallengeUpDialog(String myUrl,
                             String otherUrl,

                             String myRanking,
                             String otherRanking,

                             String myName,
                             String otherName,

                             String myCount,
                             String otherCount,int upScore) {
        this.myUrl = myUrl;
        this.otherUrl = otherUrl;

        this.myRanking = myRanking;
        this.otherRanking = otherRanking;

        this.myName = myName;
        this.otherName = otherName;

        this.myCount = myCount;
        this.otherCount = otherCount;

        this.upScore = upScore;
        Bundle bundle = new Bundle();
        bundle.putStringArray(ARG_TEXTS, new String[]{myUrl, otherUrl, myRanking, otherRanking, myName, otherName, myCount, otherCount});
        bundle.putInt(ARG_UP_SCORE, upScore);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background leaves only the inflated layout visible; onStart sets it
        // again each time the dialog starts.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_challenge_up, container, false);
        // Returning false for back leaves it unconsumed, so the dialog closes as usual; returning
        // true for every other key consumes it, so other keys do nothing while this dialog has
        // focus.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return false;
            }
            return true;
        });
        // When arguments exist they overwrite the fields, so the direct construction path and the
        // recreated path end up with the same values.
        if (getArguments() != null) {
            String[] texts = getArguments().getStringArray(ARG_TEXTS);
            myUrl = texts[0];
            otherUrl = texts[1];
            myRanking = texts[2];
            otherRanking = texts[3];
            myName = texts[4];
            otherName = texts[5];
            myCount = texts[6];
            otherCount = texts[7];
            upScore = getArguments().getInt(ARG_UP_SCORE);
        }
        initView(view);
        return view;
    }

    /**
     * Runs once per onCreateView. It binds the views and sets the synchronous texts, then starts
     * the asynchronous avatar and animation load, and finally wires the animation-end callback and
     * the close click.
     */
    private void initView(View view) {
        SVGAImageView svgaRankingUp = view.findViewById(R.id.svga_view_ranking_rush);
        tvNum = view.findViewById(R.id.tv_num);
        tvNext = view.findViewById(R.id.tv_next);
        tvClose = view.findViewById(R.id.tv_close);

        tvNum.setText("获得新排名 第 "+myRanking+"名");
        int mine = Integer.parseInt(myCount);
        // otherName is replaced by what Util.getShowRankName returns; the "nameone" layer later
        // reads this replaced value, while the arguments still hold the original.
        otherName = Util.getShowRankName(otherName);

        // Only a ranking above 1 gets a hint, and ranking 1 clears tvNext. The gap upScore minus
        // myCount picks the ad count: above 100 gives 6, above 60 gives 3, above 30 gives 2, and
        // anything else, including zero or a negative gap, gives 1. For example, upScore 150 and
        // myCount 80 give a gap of 70, which fails the first test and passes the second, so the
        // hint names 3.
        if (Integer.parseInt(myRanking)>1){
            if (upScore-mine>100){
                // Html.fromHtml turns the font tag into a coloured span around the number only,
                // leaving the rest of the hint in the view's own colour.
                tvNext.setText(Html.fromHtml("预计再看<font color='#FFEE00'>"+6+"</font>个广告 可提升1名"));
            }else if (upScore-mine>60){
                tvNext.setText(Html.fromHtml("预计再看<font color='#FFEE00'>"+3+"</font>个广告 可提升1名"));
            }else if (upScore-mine>30){
                tvNext.setText(Html.fromHtml("预计再看<font color='#FFEE00'>"+2+"</font>个广告 可提升1名"));
            }else {
                tvNext.setText(Html.fromHtml("预计再看<font color='#FFEE00'>"+1+"</font>个广告 可提升1名"));
            }

        }else {
            tvNext.setText("");
        }



        // Glide's submit().get() blocks until the image is ready, so both avatars are fetched on a
        // separate thread. The avatars load one after the other, and the animation is parsed only
        // after both succeed. If either load throws, the exception is printed, the animation never
        // starts, and onFinished never runs. The loads take the view's context, which stays set if
        // the dialog is closed meanwhile; getActivity() would then be null.
        new Thread(() -> {
            try {

                // CircleCrop makes each avatar circular before it is handed to the animation's
                // image layer.
                Bitmap myAvatarBitmap = Glide.with(view.getContext())
                        .asBitmap()
                        .load(myUrl)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .submit()
                        .get();

                Bitmap otherAvatarBitmap = Glide.with(view.getContext())
                        .asBitmap()
                        .load(otherUrl)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .submit()
                        .get();

                // The parse starts only after both bitmaps exist, and the completion callback
                // captures them; getActivity() is read when this posted work runs, not when the
                // thread started.
                ThreadHelper.runOnUiThread(() -> new SVGAParser(getActivity()).decodeFromAssets("pk_rankup.svga", new SVGAParser.ParseCompletion() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                        // The dialog may have been closed while the avatars or the asset loaded.
                        if (!isAdded()) return;
                        if (svgaRankingUp != null) {
                            SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
                            // Image keys must match the image keys inside pk_rankup.svga for the
                            // bitmaps to be drawn into those layers.
                            dynamicItem.setDynamicImage(myAvatarBitmap, "avatartwo");
                            dynamicItem.setDynamicImage(otherAvatarBitmap, "avatarone");

                            // Each of the six text layers follows the same recipe: a white
                            // foreground span over the whole string, a bold paint with a shadow,
                            // and a StaticLayout handed to setDynamicText under its layer key.
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(myRanking);
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)),
                                    0,
                                    spannableStringBuilder.length(),
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            TextPaint textPaint = new TextPaint();
                            // TextPaint.setTextSize takes pixels, so the rankings are drawn at 16
                            // px whatever the screen density.
                            textPaint.setTextSize(16);
                            // Shadow radius 3 with an offset of 2 px right and 2 px down;
                            // 0x7f000000 is ARGB black at about half opacity.
                            textPaint.setShadowLayer(3,2,2,0x7f000000);
                            textPaint.setFakeBoldText(true);
                            StaticLayout staticLayout = new StaticLayout(spannableStringBuilder,
                                    0,
                                    spannableStringBuilder.length(),
                                    textPaint,
                                    spannableStringBuilder.length(),
                                    Layout.Alignment.ALIGN_CENTER,
                                    1,
                                    1,
                                    false);
                            // This user's ranking goes to "ranktwo" and the other player's to
                            // "rankone", both centred.
                            dynamicItem.setDynamicText(staticLayout, "ranktwo");

                            SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(otherRanking);
                            spannableStringBuilder1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)),
                                    0,
                                    spannableStringBuilder1.length(),
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            TextPaint textPaint1 = new TextPaint();
                            textPaint1.setTextSize(16);
                            textPaint1.setShadowLayer(3,2,2,0x7f000000);
                            textPaint1.setFakeBoldText(true);
                            StaticLayout staticLayout1 = new StaticLayout(spannableStringBuilder1,
                                    0,
                                    spannableStringBuilder1.length(),
                                    textPaint1,
                                    spannableStringBuilder1.length(),
                                    Layout.Alignment.ALIGN_CENTER,
                                    1,
                                    1,
                                    false);
                            dynamicItem.setDynamicText(staticLayout1, "rankone");

                            SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(myName);
                            spannableStringBuilder2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)),
                                    0,
                                    spannableStringBuilder2.length(),
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            TextPaint textPaint2 = new TextPaint();
                            // Names and counts use 22 px, larger than the 16 px rankings.
                            textPaint2.setTextSize(22);
                            textPaint2.setShadowLayer(3,2,2,0x7f000000);
                            textPaint2.setFakeBoldText(true);
                            // Names use ALIGN_NORMAL, while rankings and counts use ALIGN_CENTER.
                            StaticLayout staticLayout2 = new StaticLayout(spannableStringBuilder2,
                                    0,
                                    spannableStringBuilder2.length(),
                                    textPaint2,
                                    spannableStringBuilder2.length(),
                                    Layout.Alignment.ALIGN_NORMAL,
                                    1,
                                    1,
                                    false);
                            dynamicItem.setDynamicText(staticLayout2, "nametwo");

                            SpannableStringBuilder spannableStringBuilder3 = new SpannableStringBuilder(otherName);
                            spannableStringBuilder3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)),
                                    0,
                                    spannableStringBuilder3.length(),
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            TextPaint textPaint3 = new TextPaint();
                            textPaint3.setTextSize(22);
                            textPaint3.setShadowLayer(3,2,2,0x7f000000);
                            textPaint3.setFakeBoldText(true);
                            StaticLayout staticLayout3 = new StaticLayout(spannableStringBuilder3,
                                    0,
                                    spannableStringBuilder3.length(),
                                    textPaint3,
                                    spannableStringBuilder3.length(),
                                    Layout.Alignment.ALIGN_NORMAL,
                                    1,
                                    1,
                                    false);
                            // This is otherName after initView replaced it through
                            // Util.getShowRankName.
                            dynamicItem.setDynamicText(staticLayout3, "nameone");

                            // Counts are drawn as the raw strings; only the hint in initView
                            // parses myCount.
                            SpannableStringBuilder spannableStringBuilder4 = new SpannableStringBuilder(myCount);
                            spannableStringBuilder4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)),
                                    0,
                                    spannableStringBuilder4.length(),
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            TextPaint textPaint4 = new TextPaint();
                            textPaint4.setTextSize(22);
                            textPaint4.setShadowLayer(3,2,2,0x7f000000);
                            textPaint4.setFakeBoldText(true);
                            StaticLayout staticLayout4 = new StaticLayout(spannableStringBuilder4,
                                    0,
                                    spannableStringBuilder4.length(),
                                    textPaint4,
                                    spannableStringBuilder4.length(),
                                    Layout.Alignment.ALIGN_CENTER,
                                    1,
                                    1,
                                    false);
                            dynamicItem.setDynamicText(staticLayout4, "activetwo");

                            SpannableStringBuilder spannableStringBuilder5 = new SpannableStringBuilder(otherCount);
                            spannableStringBuilder5.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)),
                                    0,
                                    spannableStringBuilder5.length(),
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            TextPaint textPaint5 = new TextPaint();
                            textPaint5.setTextSize(22);
                            textPaint5.setShadowLayer(3,2,2,0x7f000000);
                            textPaint5.setFakeBoldText(true);
                            StaticLayout staticLayout5 = new StaticLayout(spannableStringBuilder5,
                                    0,
                                    spannableStringBuilder5.length(),
                                    textPaint5,
                                    spannableStringBuilder5.length(),
                                    Layout.Alignment.ALIGN_CENTER,
                                    1,
                                    1,
                                    false);
                            // The key is used exactly as written here and must equal the key in
                            // the asset for the text to appear.
                            dynamicItem.setDynamicText(staticLayout5, "acticveone");

                            // The drawable pairs the parsed video with all the substitutions
                            // above; setting it replaces whatever the view showed before.
                            SVGADrawable drawable = new SVGADrawable(videoItem, dynamicItem);
                            svgaRankingUp.setImageDrawable(drawable);
                            // With one loop, the animation plays a single time and onFinished then
                            // runs once.
                            svgaRankingUp.setLoops(1);
                            svgaRankingUp.startAnimation();
                        }
                    }

                    // A parse failure does nothing here: no drawable is set, the animation does
                    // not start, and nothing in this class makes the texts visible.
                    @Override
                    public void onError() {

                    }
                }, new Function1<List<? extends File>, Unit>() {
                    // The third argument is a callback that receives a list of files; this one
                    // ignores the list.
                    @Override
                    public Unit invoke(List<? extends File> files) {
                        return null;
                    }
                }));
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();

        // When the single play ends, the rank line, the hint and the close button become visible;
        // pause, repeat and step events are ignored.
        svgaRankingUp.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {

                tvNum.setVisibility(View.VISIBLE);
                tvNext.setVisibility(View.VISIBLE);
                tvClose.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
        // Close only dismisses, and the listener is notified later from onDestroy.
        tvClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // dismissAllowingStateLoss still dismisses after the activity has saved its state,
                // where plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });


    }

    /**
     * Holds one listener at a time, so a later call replaces the earlier one.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Its single method is called from onDestroy, so it runs however the dialog ended.
     */
    public interface Listener {
        void onConfirm();
    }

    /**
     * Runs each time the dialog starts. It stretches the window to the full screen width, centres
     * it and dims what is behind to 0.8, and a touch outside then cancels the dialog, which also
     * ends in onDestroy.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);//可取消
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = getActivity().getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(dm); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        // Width is the default display's width in pixels, read from the hosting activity's
        // WindowManager; the height is left as the window attributes already had it.
        lp.width = dm.widthPixels;
        dialogWindow.setAttributes(lp);
    }

    /**
     * This runs on every teardown path, whether by close, back or outside touch. A dialog the
     * framework recreated has no listener, so nothing is notified then.
     */
    @Override
    public void onDestroy() {
        if (listener != null) {
            listener.onConfirm();
        }
        super.onDestroy();

    }
}
