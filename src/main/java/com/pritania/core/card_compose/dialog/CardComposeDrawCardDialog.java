/*
 * Shows a full-width dialog that plays a five-card draw animation for a list of drawn card beans
 * passed in through the fragment arguments. newInstance stores the list as a Serializable
 * argument, and onCreateView reads it back, binds the views and, only when at least five beans are
 * present, starts initSvgaData and wires the dismiss listeners. initSvgaData loads five card
 * bitmaps plus quality frame and background images on a new thread. It then parses the bundled
 * SVGA asset and swaps those bitmaps into the asset's image slots by key. When the animation
 * finishes, the parse reports an error, or loading throws, the confirm button is made visible and
 * an ad is loaded into flAd.
 */
package com.pritania.core.card_compose.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.log.KLog;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.core.card_compose.bean.CardComposeDrawCardBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.GlideRoundTransform;
import com.sw.basiclib.utils.ThreadHelper;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;
import java.util.List;

/**
 * 抽到卡牌之后的弹窗
 */
public class CardComposeDrawCardDialog extends DialogFragment {
    /**
     * Argument key shared by newInstance, which writes the list, and onCreateView, which reads it
     * back; both must use the same key.
     */
    private static final String ARG_CARD_COMPOSE_BEAN = "ARG_CARD_COMPOSE_BEAN";
    /**
     * Set to VISIBLE by each end path of the animation flow (finish, parse error, load failure);
     * its click dismisses the dialog.
     */
    TextView tvConfirm;//确定
    /**
     * Container handed to InfoFlowAdHelper.initAd at the same moments the confirm button is
     * revealed.
     */
    FrameLayout flAd;
    private ImageView ivBack;
    /**
     * Filled in onCreateView and read later from the loading thread and the parse callback; only
     * indexes 0 to 4 are ever used.
     */
    List<CardComposeDrawCardBean> beans;
    /**
     * Null-checked in the parse callback before the drawable is attached and played.
     */
    SVGAImageView svgaShow;

    /**
     * The cast means the caller must pass a List implementation that is Serializable, such as
     * ArrayList; otherwise the cast throws ClassCastException here.
     */
    public static CardComposeDrawCardDialog newInstance(List<CardComposeDrawCardBean> synthesisCardBean) {
        CardComposeDrawCardDialog fragment = new CardComposeDrawCardDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CARD_COMPOSE_BEAN, (Serializable) synthesisCardBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, so it is called in onCreate rather
        // than later in the lifecycle.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the window background so only the inflated layout is drawn; onStart sets it again
        // when the dialog becomes visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.dialog_card_compose_draw_card, container, false);

        // Any exception while reading the argument is swallowed and leaves beans null, which
        // triggers the dismissal below.
        Bundle arguments = getArguments();
        if (arguments != null) {
            try {
                beans = (List<CardComposeDrawCardBean>) arguments.getSerializable(ARG_CARD_COMPOSE_BEAN);
            } catch (Exception e) {
            }
        }
        svgaShow=view.findViewById(R.id.svga_dialog_result_bg);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        flAd = view.findViewById(R.id.fl_ad);
        ivBack = view.findViewById(R.id.iv_back);
        // size() < 5 already covers the empty case; for example, a list of four beans dismisses
        // here without starting the animation or attaching the click listeners.
        if (beans == null || beans.isEmpty() || beans.size() < 5) {
            dismissAllowingStateLoss();
            return view;
        }
        KLog.e("okh--抽卡1");

        // The loading thread starts first and runs asynchronously, so the listeners are already
        // attached before any bitmap arrives.
        initSvgaData();
        initListen();
        return view;
    }

    // 后台加载五张卡图和品质图片，再播放抽卡动画
    private void initSvgaData() {
        // Glide's submit().get() blocks until the bitmap is ready, so these loads must stay off
        // the main thread; the five requests run one after another, not in parallel.
        new Thread(() -> {
            Bitmap picOne;
            Bitmap picTwo;
            Bitmap picThree;
            Bitmap picFour;
            Bitmap picFive;
            try {
                // One options object is reused for all five card images, so every card gets the
                // same rounded transform and disk cache policy.
                RequestOptions transform = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transform(new GlideRoundTransform(4));
                // If any of the five loads fails, get() throws into the outer catch, the SVGA
                // animation is skipped entirely, and the fallback UI is shown instead.
                picOne = Glide.with(getActivity()).asBitmap()
                        .load(beans.get(0).getPicture())
                        .apply(transform).submit().get();
                picTwo = Glide.with(getActivity()).asBitmap()
                        .load(beans.get(1).getPicture())
                        .apply(transform).submit().get();
                picThree = Glide.with(getActivity()).asBitmap()
                        .load(beans.get(2).getPicture())
                        .apply(transform).submit().get();
                picFour = Glide.with(getActivity()).asBitmap()
                        .load(beans.get(3).getPicture())
                        .apply(transform).submit().get();
                picFive = Glide.with(getActivity()).asBitmap()
                        .load(beans.get(4).getPicture())
                        .apply(transform).submit().get();
                //品质相框
                Bitmap typeOneFrame = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_card_bg_type1);
                Bitmap typeThreeFrame = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_card_bg_type3);
                Bitmap typeFourFrame = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_card_bg_type4);
                //品质背景
                Bitmap typeOneBg = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_card_bg_type1_bg);
                Bitmap typeThreeBg = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_card_bg_type3_bg);
                Bitmap typeFourBg = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_card_bg_type4_bg);

                // The loaded bitmaps are captured by this lambda, and the SVGA parsing and view
                // updates run through ThreadHelper.runOnUiThread rather than on the loading
                // thread.
                ThreadHelper.runOnUiThread(() -> {
                    SVGAParser parser = new SVGAParser(getActivity());
                    // The animation asset must define image keys matching the strings returned by
                    // getPic, getPicBg and getPicFrame, or those images are not replaced.
                    parser.decodeFromAssets("draw_card_five.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                            // The SVGA image is only filled and played if the view was bound;
                            // otherwise nothing is revealed from this path.
                            if (svgaShow != null) {
                                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                try {
                                    KLog.d("okh--mmm+进来了" + beans.size());
                                    // Quality picks the image set for slot 0: 1 uses the type-one
                                    // background and frame, 3 uses the type-three set, and any
                                    // other value (for example 2 or 4) falls through to the
                                    // type-four set. The card picture goes under getPic, the
                                    // background under getPicBg, and the frame under getPicFrame.
                                    if (beans.get(0).getCardQuality() == 1) {
                                        dynamicEntity.setDynamicImage(picOne, getPic(0));
                                        dynamicEntity.setDynamicImage(typeOneBg, getPicBg(0));
                                        dynamicEntity.setDynamicImage(typeOneFrame, getPicFrame(0));
                                    } else if (beans.get(0).getCardQuality() == 3) {
                                        dynamicEntity.setDynamicImage(picOne, getPic(0));
                                        dynamicEntity.setDynamicImage(typeThreeBg, getPicBg(0));
                                        dynamicEntity.setDynamicImage(typeThreeFrame, getPicFrame(0));
                                    } else {
                                        dynamicEntity.setDynamicImage(picOne, getPic(0));
                                        dynamicEntity.setDynamicImage(typeFourBg, getPicBg(0));
                                        dynamicEntity.setDynamicImage(typeFourFrame, getPicFrame(0));
                                    }
                                    // Each of the blocks below repeats the slot-0 logic for the
                                    // next index, and the bitmap must match its index. For
                                    // example, if beans.get(2) has quality 3, picThree goes to
                                    // "pic_three_item", typeThreeBg to "pic_three_back", and
                                    // typeThreeFrame to "pic_three".
                                    if (beans.get(1).getCardQuality() == 1) {
                                        dynamicEntity.setDynamicImage(picTwo, getPic(1));
                                        dynamicEntity.setDynamicImage(typeOneBg, getPicBg(1));
                                        dynamicEntity.setDynamicImage(typeOneFrame, getPicFrame(1));
                                    } else if (beans.get(1).getCardQuality() == 3) {
                                        dynamicEntity.setDynamicImage(picTwo, getPic(1));
                                        dynamicEntity.setDynamicImage(typeThreeBg, getPicBg(1));
                                        dynamicEntity.setDynamicImage(typeThreeFrame, getPicFrame(1));
                                    } else {
                                        dynamicEntity.setDynamicImage(picTwo, getPic(1));
                                        dynamicEntity.setDynamicImage(typeFourBg, getPicBg(1));
                                        dynamicEntity.setDynamicImage(typeFourFrame, getPicFrame(1));
                                    }
                                    if (beans.get(2).getCardQuality() == 1) {
                                        dynamicEntity.setDynamicImage(picThree, getPic(2));
                                        dynamicEntity.setDynamicImage(typeOneBg, getPicBg(2));
                                        dynamicEntity.setDynamicImage(typeOneFrame, getPicFrame(2));
                                    } else if (beans.get(2).getCardQuality() == 3) {
                                        dynamicEntity.setDynamicImage(picThree, getPic(2));
                                        dynamicEntity.setDynamicImage(typeThreeBg, getPicBg(2));
                                        dynamicEntity.setDynamicImage(typeThreeFrame, getPicFrame(2));
                                    } else {
                                        dynamicEntity.setDynamicImage(picThree, getPic(2));
                                        dynamicEntity.setDynamicImage(typeFourBg, getPicBg(2));
                                        dynamicEntity.setDynamicImage(typeFourFrame, getPicFrame(2));
                                    }
                                    if (beans.get(3).getCardQuality() == 1) {
                                        dynamicEntity.setDynamicImage(picFour, getPic(3));
                                        dynamicEntity.setDynamicImage(typeOneBg, getPicBg(3));
                                        dynamicEntity.setDynamicImage(typeOneFrame, getPicFrame(3));
                                    } else if (beans.get(3).getCardQuality() == 3) {
                                        dynamicEntity.setDynamicImage(picFour, getPic(3));
                                        dynamicEntity.setDynamicImage(typeThreeBg, getPicBg(3));
                                        dynamicEntity.setDynamicImage(typeThreeFrame, getPicFrame(3));
                                    } else {
                                        dynamicEntity.setDynamicImage(picFour, getPic(3));
                                        dynamicEntity.setDynamicImage(typeFourBg, getPicBg(3));
                                        dynamicEntity.setDynamicImage(typeFourFrame, getPicFrame(3));
                                    }
                                    if (beans.get(4).getCardQuality() == 1) {
                                        dynamicEntity.setDynamicImage(picFive, getPic(4));
                                        dynamicEntity.setDynamicImage(typeOneBg, getPicBg(4));
                                        dynamicEntity.setDynamicImage(typeOneFrame, getPicFrame(4));
                                    } else if (beans.get(4).getCardQuality() == 3) {
                                        dynamicEntity.setDynamicImage(picFive, getPic(4));
                                        dynamicEntity.setDynamicImage(typeThreeBg, getPicBg(4));
                                        dynamicEntity.setDynamicImage(typeThreeFrame, getPicFrame(4));
                                    } else {
                                        dynamicEntity.setDynamicImage(picFive, getPic(4));
                                        dynamicEntity.setDynamicImage(typeFourBg, getPicBg(4));
                                        dynamicEntity.setDynamicImage(typeFourFrame, getPicFrame(4));
                                    }
                                } catch (Exception e) {
                                    // A failure partway through only logs; the animation below
                                    // still plays, using whichever slots were filled before the
                                    // exception.
                                    KLog.d("okh--mmm+报错" + e.getMessage().toString());
                                }
                                // Setting the loop count to 1 makes the callback's onFinished fire
                                // after one pass, and that is what reveals the confirm button.
                                svgaShow.setVisibility(View.VISIBLE);
                                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                                svgaShow.setImageDrawable(drawable);
                                svgaShow.setLoops(1);//动画播放次数
                                svgaShow.startAnimation();
                                // The callback is attached right after startAnimation; of its four
                                // methods, only onFinished acts.
                                svgaShow.setCallback(new SVGACallback() {
                                    @Override
                                    public void onPause() {

                                    }

                                    @Override
                                    public void onFinished() {
                                        // After the single pass, the confirm button appears and
                                        // the ad is loaded, the same end state as the error paths.
                                        tvConfirm.setVisibility(View.VISIBLE);
                                        InfoFlowAdHelper.initAd(getActivity(), flAd);
                                        KLog.d("okh--mmm+报错onFinished");
                                    }

                                    @Override
                                    public void onRepeat() {

                                    }

                                    @Override
                                    public void onStep(int i, double v) {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onError() {
                            // A parse failure leads to the same end state as a finished animation,
                            // so the confirm button still appears and the user can dismiss the
                            // dialog.
                            tvConfirm.setVisibility(View.VISIBLE);
                            InfoFlowAdHelper.initAd(getActivity(), flAd);
                            KLog.d("okh--mmm+报错onError");
                        }
                    }, list -> {

                    });
                });

            } catch (Exception e) {
                // Reached when any image load or resource decode throws; the UI updates are posted
                // through ThreadHelper because this catch runs on the loading thread.
                e.printStackTrace();
                KLog.d("okh--mmm+ExecutionException" + e.getMessage());
                ThreadHelper.runOnUiThread(() -> {
                    tvConfirm.setVisibility(View.VISIBLE);
                    InfoFlowAdHelper.initAd(getActivity(), flAd);
                });
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start: the dialog is centered, the content behind it is dimmed at 0.9, and
        // the width is set to the full screen width, for example 1080 pixels on a 1080-pixel-wide
        // display. The height is left as the window already had it.
        Window window = getDialog().getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.9f;

        lp.width = dm.widthPixels;

        window.setAttributes(lp);
    }

    /**
     * Both buttons close the dialog with dismissAllowingStateLoss, which does not throw if the
     * fragment's state has already been saved. Only the back button wraps the call in a try block.
     */
    private void initListen() {
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        ivBack.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Maps a slot index to the key of the card-picture image; getPic(3) returns "pic_four_item",
     * and any index outside 0 to 4 returns an empty string.
     */
    final String getPic(int num) {
        String s = "";
        switch (num) {
            case 0:
                s = "pic_one_item";
                break;
            case 1:
                s = "pic_two_item";
                break;
            case 2:
                s = "pic_three_item";
                break;
            case 3:
                s = "pic_four_item";
                break;
            case 4:
                s = "pic_five_item";
                break;
        }
        return s;
    }

    /**
     * Same index mapping as getPic, but for the background keys; getPicBg(0) returns
     * "pic_one_back", and an index outside 0 to 4 returns an empty string.
     */
    final String getPicBg(int num) {
        String s = "";
        switch (num) {
            case 0:
                s = "pic_one_back";
                break;
            case 1:
                s = "pic_two_back";
                break;
            case 2:
                s = "pic_three_back";
                break;
            case 3:
                s = "pic_four_back";
                break;
            case 4:
                s = "pic_five_back";
                break;
        }
        return s;
    }

    /**
     * Same index mapping for the frame keys, which are the bare slot names that the item and back
     * keys extend; getPicFrame(4) returns "pic_five".
     */
    final String getPicFrame(int num) {
        String s = "";
        switch (num) {
            case 0:
                s = "pic_one";
                break;
            case 1:
                s = "pic_two";
                break;
            case 2:
                s = "pic_three";
                break;
            case 3:
                s = "pic_four";
                break;
            case 4:
                s = "pic_five";
                break;
        }
        return s;
    }
}
