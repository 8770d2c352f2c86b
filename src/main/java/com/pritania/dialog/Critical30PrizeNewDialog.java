/*
 * Shows a reward dialog that plays a prize-opening SVGA animation carrying the product image and
 * per-slot coin amounts, then counts up the coin total and offers confirm or cancel. onCreateView
 * restores the product and score from arguments, splits the reward into up to ten slots and starts
 * a 15-second countdown that reveals the back button. onResume loads the product bitmap off the
 * main thread and starts the prize animation. Frame callbacks chain the animations: a chosen frame
 * of the prize animation starts the gold flow, whose frame 39 animates the total, and the prize
 * animation's end shows the buttons and an ad.
 */
package com.pritania.dialog;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.entity.ScoreBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.SimpleSVGACallback;
import com.pritania.util.GlideRoundTransform;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;
import com.sw.basiclib.entity.Product;
import com.sw.basiclib.utils.StringUtil;
import com.sw.basiclib.utils.ThreadHelper;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * The listener is set through setListener and is not stored in arguments, so a recreated dialog
 * has none until it is set again, and confirm then only dismisses.
 */
public class Critical30PrizeNewDialog extends DialogFragment {
    private TextView tvDialogCoin;//总金币
    private TextView tvCancel, tvConfirm;
    private ImageView ivBack;//返回按钮
    /**
     * Its frame callback starts the gold flow, and its finish callback reveals the buttons and the
     * ad.
     */
    private SVGAImageView svgaGoods00;//拆红包控件

    /*FrameLayout展示礼物信的控件集合*/
    List<SVGAImageView> goods = new ArrayList<>();
    private SVGAImageView svgaShowBg;//展示礼物信息的背景框
    private SVGAImageView svgaGoldsMove;//获得金币购买礼物之后金币的流动
    private Listener listener;
    private Product product;

    private ScoreBean scoreBean;//总金币-金币数量
    /**
     * Counts full 100-coin slots and is capped at 9; any hundreds beyond the ninth move into
     * goodsShowNum.
     */
    private int goodsNum = 0;//要显示的礼物的每次100金币的数量,最多9
    /**
     * Amount for the last slot: the remainder below 100, plus every hundred beyond the ninth when
     * the reward is 1000 or more.
     */
    int goodsShowNum = 0;//要显示的礼物金币数量
    private boolean isFinish = false;
    /**
     * Slot count, from 1 to 10 for a reward of at least 1; it selects both the animation file and
     * the frame that starts the gold flow.
     */
    int showSvgaNum = 0;//要展示的svga图片数量
    private List<String> svgaNames = new ArrayList<>();//要展示的svga的名字
    /**
     * Slots read entries from index 1, so the first key "text" is never filled here.
     */
    List<String> text = new ArrayList<>();//要展示金币的数量默认id
    /**
     * Indexed by slot count minus one.
     */
    List<Integer> startCoin = new ArrayList<>();//要展示金币的数量的id开始的帧数
    private ConstraintLayout clOne, clTwo;
    private ConstraintLayout clGiveUp;
    private TextView tvTwoCancel, tvTwoReceive, tvGiveUpConfirm, tvGiveUpCancel;//再抽一次，领取，放弃再抽一次，继续再抽
    private ImageView ivTwoGood, ivTwoClose;//第二个布局的礼物图片，关闭
    private FrameLayout flAd;//等待广告
    /**
     * Set when the bitmap load starts and cleared only on failure, so after a success the load
     * never runs again.
     */
    private boolean isLoadingGoods = false;//礼物图片加载中

    public interface Listener {
        void onConfirm(Product product);
    }

    /**
     * 系统重建弹窗时使用，product 和 scoreBean 从 arguments 取回
     */
    public Critical30PrizeNewDialog() {
    }

    /**
     * Both values are also written to arguments, and onCreateView reads them back from there, so
     * the fields are overwritten either way.
     */
    public Critical30PrizeNewDialog(Product product,
                                    ScoreBean scoreBean) {
        this.product = product;
        this.scoreBean = scoreBean;
        // 同时存入 arguments，系统重建弹窗时保留
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", product);
        bundle.putSerializable("scoreBean", scoreBean);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_critical_30_prize_new, container, false);
        // Reading from arguments covers both the normal path and recreation through the
        // no-argument constructor.
        product = (Product) requireArguments().getSerializable("product");
        scoreBean = (ScoreBean) requireArguments().getSerializable("scoreBean");
        // Cleared again when the prize animation finishes or in onDestroy.
        Constant.IS_Show_COIN_DIALOG = true;
        initBindView(view);
        clOne.setVisibility(View.VISIBLE);
        clTwo.setVisibility(View.GONE);
        // Worked split: 230 gives goodsNum 2, goodsShowNum 30 and showSvgaNum 3. 1250 gives 12
        // hundreds, so goodsNum is 9, goodsShowNum is (12-9)*100+50 = 350 and showSvgaNum is 10.
        // 200 gives two full slots and no remainder slot. The cast drops any fraction.
        int rewardScore = (int) scoreBean.getRewardScore();
        int goodsNumTemp = rewardScore / 100;
        goodsNum = goodsNumTemp;
        goodsShowNum = rewardScore % 100;
        if (goodsNumTemp >= 10) {
            goodsShowNum = (goodsNumTemp - 9) * 100 + goodsShowNum;
            goodsNum = 9;
        }
        showSvgaNum = goodsShowNum > 0 ? goodsNum + 1 : goodsNum;
        initSvgaData();
        // Starts from the total before this reward; the gold-flow callback later counts up to the
        // current score.
        tvDialogCoin.setText(StringUtil.getNoZeroScoreStr(scoreBean.getAllScore() - scoreBean.getRewardScore()));
        ImageUtils.loadCornersImage(ivTwoGood, product.getImg(),6);
        initListen();
        // Message 15 counts down by one each second through mHandler; at 0, about 15 seconds
        // later, the back button appears if it is still gone.
        mHandler.sendEmptyMessage(15);//开启倒计时
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //设置窗口大小
        WindowManager.LayoutParams params = window.getAttributes();
        //可设置dialog的位置
        params.gravity = Gravity.TOP;
        //设置灰度值
        params.dimAmount = 0.9f;
        // The window spans the full screen width, is anchored to the top and dims strongly behind
        // it.
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void initBindView(View view) {
        svgaGoods00 = view.findViewById(R.id.svga_dialog_goods_00);
        svgaShowBg = view.findViewById(R.id.svga_dialog_result_bg);
        svgaGoldsMove = view.findViewById(R.id.svga_dialog_goods_to);
        tvDialogCoin = view.findViewById(R.id.tv_dialog_coin);
        ivBack = view.findViewById(R.id.iv_back);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvCancel = view.findViewById(R.id.tv_cancel);
        clGiveUp = view.findViewById(R.id.cl_give_up);
        tvGiveUpConfirm = view.findViewById(R.id.tv_give_up_confirm);
        tvGiveUpCancel = view.findViewById(R.id.tv_give_up_cancel);
        flAd = view.findViewById(R.id.fl_ad);
        clOne = view.findViewById(R.id.cl_one);
        clTwo = view.findViewById(R.id.cl_two);
        ivTwoGood = view.findViewById(R.id.iv_two_good);
        ivTwoClose = view.findViewById(R.id.iv_two_close);
        tvTwoCancel = view.findViewById(R.id.tv_two_cancel);
        tvTwoReceive = view.findViewById(R.id.tv_two_receive);
    }

    /**
     * 存储要展示的SVGA数据*/
    private void initSvgaData() {
        // Files get_prize_thirty_1 to get_prize_thirty_10; the file for n slots sits at index n-1.
        for (int i = 1; i <= 10; i++) {
            String name = "get_prize_thirty_" + i + ".svga";
            svgaNames.add(name);
        }
        // Thirteen keys: "text", then "text2" to "text13".
        for (int i = 1; i <= 13; i++) {
            if (i == 1) {
                text.add("text");
            } else {
                text.add("text" + i);
            }
        }
        // For i from 1 to 10 this gives 46, 50, … 82, so with 3 slots the gold flow starts at
        // frame 54.
        for (int i = 1; i <= 10; i++) {
            startCoin.add(42 + 4 * i);
        }
    }

    /**
     * Both ends are cast to int, so fractional scores are truncated before animating; each update
     * writes the current integer into the view.
     */
    private void runFloat(double start, double end, long duration, final TextView textView) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt((int) start, (int) (end));
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(animation -> textView.setText(animation.getAnimatedValue().toString()));
        valueAnimator.start();
    }

    private void initListen() {
        // In the second panel, cancel closes the dialog, while receive and close return to the
        // first panel.
        tvTwoCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }

        });
        tvTwoReceive.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                clOne.setVisibility(View.VISIBLE);
                clTwo.setVisibility(View.GONE);
            }

        });
        ivTwoClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                clOne.setVisibility(View.VISIBLE);
                clTwo.setVisibility(View.GONE);
            }

        });
        // In the give-up panel, confirm closes the dialog, and cancel hides the panel and brings
        // back the cancel and confirm buttons.
        tvGiveUpConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }

        });
        tvGiveUpCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                tvCancel.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.VISIBLE);
                clGiveUp.setVisibility(View.GONE);
            }

        });
        // Hands the product to the listener if one is set, then always closes.
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                if (listener != null) {
                    listener.onConfirm(product);
                }
                dismissAllowingStateLoss();
            }

        });
        // Cancel and back do not close the dialog; they swap to the second panel. The first panel
        // becomes INVISIBLE rather than GONE, so it keeps its layout space.
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    clOne.setVisibility(View.INVISIBLE);
                    clTwo.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        ivBack.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    clOne.setVisibility(View.INVISIBLE);
                    clTwo.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // At frame 39 the displayed total counts from score minus reward up to ScoreManager's
        // current score over one second, and the result background appears. This only happens
        // while the gold view is visible, which initToCoin sets before starting it.
        svgaGoldsMove.setCallback(new SimpleSVGACallback() {
            @Override
            public void onStep(int frame, double percentage) {
                super.onStep(frame, percentage);
                if (frame == 39) {
                    if (svgaGoldsMove.getVisibility() == View.VISIBLE) {
                        if (tvDialogCoin != null && !getActivity().isDestroyed()) {
                            double score = ScoreManager.getInstance().getScore();
                            double oldScore = score - scoreBean.getRewardScore();
                            runFloat(oldScore, score, 1000, tvDialogCoin);
                        }
                        svgaShowBg.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        svgaGoods00.setCallback(new SimpleSVGACallback() {
            @Override
            public void onStep(int frame, double percentage) {
                super.onStep(frame, percentage);
                 // Fires on the slot-specific frame, for example 54 with 3 slots, so the gold flow
                 // starts while the prize animation is still running.
                 if( frame == startCoin.get(showSvgaNum - 1)){
                    initToCoin();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                tvCancel.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.VISIBLE);
                InfoFlowAdHelper.initAd(getActivity(), flAd);
                Constant.IS_Show_COIN_DIALOG = false;
            }
        });

    }

    /**
     * 金币流到总金币方法
     */
    private void initToCoin() {
        // The gold view stays GONE only until its first parse completes, because onComplete sets
        // it VISIBLE; once that has happened, later calls do nothing.
        if (svgaGoldsMove.getVisibility() == View.GONE) {
            SVGAParser parser = new SVGAParser(getActivity());
            // Parsing is asynchronous: the view is set up and started inside onComplete, and a
            // parse error is ignored.
            parser.decodeFromAssets("gold_bonus.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    if (svgaGoldsMove != null) {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                        svgaGoldsMove.setVisibility(View.VISIBLE);
                        svgaGoldsMove.setImageDrawable(drawable);
                        svgaGoldsMove.setLoops(1);
                        svgaGoldsMove.startAnimation();
                        MediaPlayerUtil.playMusic(getContext(), R.raw.base_coin_drop);
                    }
                }

                @Override
                public void onError() {
                }
            }, list -> {
            });
        }
    }
    /**
     * Runs only while the prize view is INVISIBLE and no load is pending; after a successful start
     * the view is VISIBLE, so later onResume calls skip this.
     */
    private void startGoodsProductResult(SVGAImageView svgaImageView) {
        if (svgaImageView.getVisibility() == View.INVISIBLE && !isLoadingGoods) {
            isLoadingGoods = true;
            // Glide's submit().get() blocks until the bitmap is ready, so it runs on a new thread;
            // SVGA parsing and view updates are passed back to the UI thread.
            Thread thread = new Thread(() -> {
                try {
                    final RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .transform(new GlideRoundTransform(4));
                    final Bitmap bitmap = Glide.with(getActivity())
                            .asBitmap()
                            .load(product.getImg())
                            .apply(options)
                            .submit()
                            .get();
                    ThreadHelper.runOnUiThread(() -> {
                        SVGAParser parser = new SVGAParser(getActivity());
                        // Chooses the animation by slot count, for example get_prize_thirty_3.svga
                        // for 3 slots.
                        parser.decodeFromAssets(svgaNames.get(showSvgaNum-1), new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                                if (goods != null) {
                                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                    // The product bitmap replaces the image under the "pcpic" key.
                                    dynamicEntity.setDynamicImage(bitmap, "pcpic");
                                    // Slot j writes to text.get(j+1): for 230, text2 and text3 get
                                    // "100" and text4 gets "30". When the remainder is zero, every
                                    // slot shows "100".
                                    for (int j = 0; j < showSvgaNum; j++) {
                                        if (j == showSvgaNum -1 && goodsShowNum > 0) {
                                            setCoinNum(dynamicEntity, String.valueOf(goodsShowNum), text.get(j+1));
                                        } else {
                                            setCoinNum(dynamicEntity, "100", text.get(j + 1));
                                        }
                                    }
                                    // Becoming VISIBLE here is what blocks repeat runs on later
                                    // resumes.
                                    svgaImageView.setVisibility(View.VISIBLE);
                                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                                    svgaImageView.setImageDrawable(drawable);
                                    svgaImageView.setLoops(1);
                                    svgaImageView.startAnimation();
                                }
                            }

                            @Override
                            public void onError() {
                                // Clearing the flag lets a later resume retry.
                                isLoadingGoods = false;
                            }
                        }, list -> {

                        });
                    });
                } catch (ExecutionException e) {
                    // Bitmap load failures clear the flag so the next onResume can retry.
                    e.printStackTrace();
                    isLoadingGoods = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    isLoadingGoods = false;
                }

            });
            thread.start();

        }
    }

    /**
     * Builds a centred white bold text layout at size 64 with a shadow and binds it to the given
     * key in the dynamic entity. The layout width passed is the text's character count.
     */
    final void setCoinNum(SVGADynamicEntity dynamicEntity, String coinText, String textKey) {
        SpannableStringBuilder coinString = new SpannableStringBuilder(coinText);
        // 在指定范围内为文字设置前景色为白色
        coinString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, coinString.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(64);
        textPaint.setShadowLayer(3, 2, 2, 0x7F000000);
        textPaint.setFakeBoldText(true);
        StaticLayout dynamicStaticlayout = new StaticLayout(coinString, 0, coinString.length(),
                textPaint, coinString.length(), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
        dynamicEntity.setDynamicText(dynamicStaticlayout, textKey);
    }

    /**
     * Countdown: each message with what above 0 reposts itself one lower after a second, and at 0
     * the back button is revealed. The no-argument Handler binds to the Looper of the thread that
     * constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what < 1) {
                if (ivBack.getVisibility() == View.GONE) {
                    ivBack.setVisibility(View.VISIBLE);
                }
            } else {
                mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending countdown messages so none reach the views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        Constant.IS_Show_COIN_DIALOG = false;
    }

    @Override
    public void onResume() {
        // Starts the product load and the prize animation; the guards inside
        // startGoodsProductResult turn repeat resumes into no-ops once a load has started.
        super.onResume();
        if (svgaGoods00 != null) {
            startGoodsProductResult(svgaGoods00);
        }
    }
}
