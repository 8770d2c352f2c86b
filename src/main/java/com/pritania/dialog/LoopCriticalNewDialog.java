/*
 * Shows a full-width reward dialog that plays a coin-stack animation for the reward. A coin-drop
 * animation then rolls the balance up and reveals the tip, rule link, buttons and an info-flow ad.
 * onCreateView splits the reward into stacks, builds the tip from the critical-times counter,
 * wires the clicks and, unless AdConfig.IS_SH or the AppStoreHelper store check holds, starts a
 * 15-second fallback countdown on mHandler. onResume plays one of three stack views, and its
 * finish calls initToCoin. At frame 39, initToCoin reveals the controls and either posts a guide
 * event and closes or starts mHandlerAd's 4-second auto-confirm.
 */
package com.pritania.dialog;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.log.KLog;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.core.card_compose.event.GuideCardComposeEvent;
import com.pritania.entity.ScoreBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.SimpleSVGACallback;
import com.pritania.util.AnimationUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.MediaPlayerUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.utils.AppStoreHelper;
import com.sw.basiclib.utils.StringUtil;
import com.sw.basiclib.utils.ThreadHelper;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class LoopCriticalNewDialog extends DialogFragment {

    List<SVGAImageView> goods = new ArrayList<>();
    private SVGAImageView goods00, goods01, goods02, golds;
    private RelativeLayout rlConfirm, rlCancel;
    private TextView tvConfirm, tvDialogCoin, tvTip, tvRule;
    private ImageView ivBack;

    /**
     * Count of full 100-coin stacks, capped at 9 in onCreateView so that the stacks plus one
     * remainder slot never exceed the ten prize files.
     */
    private int goodsNum = 0;
    int goodsShowNum = 0;//显示的金币
    /**
     * Number of animated slots: goodsNum, plus one when a remainder exists. onResume uses it to
     * pick both the view and the asset file.
     */
    private int showSvgaNum = 0;
    private int startFrameNum = 1;
    private int endFrameNum = 10;

    /**
     * Gets onConfirm from the confirm button and from the end of the mHandlerAd countdown, and
     * onCancel from the back arrow. The cancel button only dismisses and reports nothing.
     */
    private Listener listener;
    private ScoreBean scoreBean;
    private String confirm;
    private FrameLayout flAd;
    private ProgressBar adProgressBar;
    private LinearLayout llAd;

    public LoopCriticalNewDialog() {

    }

    /**
     * scoreBean supplies the reward and balances. A non-empty confirm replaces the confirm button
     * label and the button name used in the store-branch tip. These values are not written to the
     * Bundle, so a fragment recreated through the empty constructor has a null scoreBean and is
     * dismissed in onCreateView.
     */
    public LoopCriticalNewDialog(ScoreBean scoreBean, String confirm) {
        this.scoreBean = scoreBean;
        this.confirm = confirm;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background leaves only the layout's own artwork visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_loop_critical_new, container, false);
        // This flag stays raised while the reward animates. It is lowered at frame 39 of the coin
        // drop or in onDestroy, whichever comes first.
        Constant.IS_Show_COIN_DIALOG = true;
        goods00 = view.findViewById(R.id.svga_dialog_goods_00);
        goods01 = view.findViewById(R.id.svga_dialog_goods_01);
        goods02 = view.findViewById(R.id.svga_dialog_goods_02);
        golds = view.findViewById(R.id.svga_dialog_goods_to);

        rlConfirm = view.findViewById(R.id.rl_confirm);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvDialogCoin = view.findViewById(R.id.tv_dialog_coin);
        ivBack = view.findViewById(R.id.iv_back);
        tvTip = view.findViewById(R.id.tv_tip);
        tvRule = view.findViewById(R.id.tv_rule);
        flAd = view.findViewById(R.id.fl_ad);
        rlCancel = view.findViewById(R.id.rl_cancel);
        adProgressBar = view.findViewById(R.id.progressBar);
        llAd = view.findViewById(R.id.ll_load_ad);

        // Without a scoreBean the default of 100 gives exactly one stack, so onResume still has a
        // valid asset index.
        int rewardScore = 100;
        if (scoreBean != null) {
            rewardScore = (int) scoreBean.getRewardScore();
        }
        // For example, a reward of 350 gives 3 full stacks and a remainder of 50 shown in an extra
        // slot.
        goodsNum = rewardScore / 100;
        goodsShowNum = rewardScore % 100;
        // Beyond nine stacks, the extra hundreds fold into the last slot. For example, 1250 gives
        // 12 stacks and remainder 50, which becomes 50 + 100 × 3 = 350 with goodsNum 9.
        if (goodsNum >= 10) {
            goodsShowNum = goodsShowNum + 100 * (goodsNum - 9);
            goodsNum = 9;
        }
        // For example, 350 gives 4 slots, 300 gives 3, and 1250 gives 10, since a zero remainder
        // adds no slot.
        showSvgaNum = goodsShowNum > 0 ? goodsNum + 1 : goodsNum;

        if (scoreBean != null) {
            // Shows the balance before this reward; runFloat later counts it up to the current
            // score.
            tvDialogCoin.setText(StringUtil.getNoZeroScoreStr(scoreBean.getAllScore() - scoreBean.getRewardScore()));
        }
        String tip;
        // Progress inside the current block of ten critical plays. For example, 7 plays leave 10 −
        // 7 = 3 more needed.
        long critical = ScoreManager.getInstance().getCriticalTimes(getActivity()) % 10;
        // Both branches pick the same two goals. The store branch also appends a line break and
        // the confirm label with a note that tapping continues to an ad.
        if (!AppStoreHelper.isOppo()) {
            if (ScoreManager.getInstance().getHitRecordBean(getActivity()) == null) {
                // With no hit record and fewer than 10 plays into a block of 30, the tip counts
                // toward the 10-play goal. Otherwise it counts toward 30, for example 12 plays
                // leaves 30 − 12 = 18.
                if (ScoreManager.getInstance().getCriticalTimes(getActivity()) % 30 < 10 && ScoreManager.getInstance().getCriticalTimes(getActivity()) % 30 >= 0) {
                    tip = String.format("再观看%d次将直接获得<font color=\"#FF6758\">“热门皮肤”</font>兑换资格", 10 - critical);
                } else {
                    tip = String.format("再观看%d次将直接获得<font color=\"#FF6758\">“限量皮肤”</font>兑换资格", 30 - (ScoreManager.getInstance().getCriticalTimes(getActivity()) % 30));
                }
            } else {
                tip = String.format("再观看%d次将直接获得<font color=\"#FF6758\">“限量皮肤”</font>兑换资格", 30 - (ScoreManager.getInstance().getCriticalTimes(getActivity()) % 30));
            }
        } else {
            String nextBtnHint;
            // Falls back to a fixed label when no confirm text was passed in.
            if (!TextUtils.isEmpty(confirm)) {
                nextBtnHint = confirm;
            } else {
                nextBtnHint = "立即翻倍";
            }
            if (ScoreManager.getInstance().getHitRecordBean(getActivity()) == null) {
                if (ScoreManager.getInstance().getCriticalTimes(getActivity()) % 30 < 10 && ScoreManager.getInstance().getCriticalTimes(getActivity()) % 30 >= 0) {
                    tip = String.format("再观看%d次将直接获得<font color=\"#FF6758\">“热门皮肤”</font>兑换资格<br>" + nextBtnHint + "（点击后继续观看广告）", 10 - critical);
                } else {
                    tip = String.format("再观看%d次将直接获得<font color=\"#FF6758\">“限量皮肤”</font>兑换资格<br>" + nextBtnHint + "（点击后继续观看广告）", 30 - (ScoreManager.getInstance().getCriticalTimes(getActivity()) % 30));

                }
            } else {
                tip = String.format("再观看%d次将直接获得<font color=\"#FF6758\">“限量皮肤”</font>兑换资格<br>" + nextBtnHint + "（点击后继续观看广告）", 30 - (ScoreManager.getInstance().getCriticalTimes(getActivity()) % 30));
            }
        }


        // Html.fromHtml turns the font-color tag into a colored span and the br tag into a line
        // break.
        tvTip.setText(Html.fromHtml(tip));
        if (!TextUtils.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
        }

        // Dismissal is only requested here; the method still finishes building and returning the
        // view.
        if (scoreBean == null) {
            dismissAllowingStateLoss();
        }

        tvRule.setPaintFlags(tvRule.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线

        tvRule.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The rule dialog variant follows the goal named in the tip: 3 for the 30-play
                // goal and 1 for the 10-play goal.
                if (tip.contains("限量皮肤")) {
                    DialogUtil.showRuleNewDialog(requireContext(), "", 3);
                } else {
                    DialogUtil.showRuleNewDialog(requireContext(), "", 1);
                }
            }
        });
        rlConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dialog is dismissed before the listener runs, so the callback sees the
                // dialog already closing.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        rlCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        ivBack.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    // Handlers are cleared first so that a pending countdown cannot later fire
                    // onConfirm after this path reports onCancel.
                    removeHandlerMessages();
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        initSvgaCallBack();
        // 15 starts the fallback countdown in mHandler, which reveals the controls after about 15
        // seconds if the coin drop has not. When AdConfig.IS_SH or the store check holds, the ad
        // area is hidden instead.
        if (!AdConfig.IS_SH && !AppStoreHelper.isOppo()) {
            mHandler.sendEmptyMessage(15);
        } else {
            llAd.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Only one of the three stack views is played by onResume, but each view routes its finish to
     * initToCoin.
     */
    private void initSvgaCallBack() {
        goods00.setCallback(new SimpleSVGACallback() {
            @Override
            public void onFinished() {
                super.onFinished();
                initToCoin();
            }
        });
        goods01.setCallback(new SimpleSVGACallback() {
            @Override
            public void onFinished() {
                super.onFinished();
                initToCoin();
            }
        });
        goods02.setCallback(new SimpleSVGACallback() {
            @Override
            public void onFinished() {
                super.onFinished();
                initToCoin();
            }
        });
    }

    private void initToCoin() {
        // The visibility of golds acts as a once-only flag. After the first decode makes it
        // VISIBLE, later finishes of the stack animations, such as replays from onResume, do
        // nothing here.
        if (golds.getVisibility() == View.GONE) {
            SVGAParser svgaParser = new SVGAParser(getActivity());
            // Parse errors go to empty callbacks, so a failed decode leaves golds hidden and the
            // controls unrevealed until the mHandler countdown, if one was started.
            svgaParser.decodeFromAssets("gold_bonus.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    if (null != golds) {
                        SVGADrawable drawable = new SVGADrawable(videoItem, new SVGADynamicEntity());
                        golds.setVisibility(View.VISIBLE);
                        golds.setImageDrawable(drawable);
                        // It plays one time; onStep then reacts at a single frame.
                        golds.setLoops(1);
                        golds.startAnimation();
                        MediaPlayerUtil.playMusic(LoopCriticalNewDialog.this.getContext(), R.raw.base_coin_drop);
                        golds.setCallback(new SimpleSVGACallback() {
                            @Override
                            public void onStep(int frame, double percentage) {
                                super.onStep(frame, percentage);
                                // This reacts once, at frame 39 of the coin drop, while golds is
                                // still visible.
                                if (frame == 39 && golds.getVisibility() == View.VISIBLE) {
                                    // The count-up is skipped if the activity has been destroyed
                                    // before this frame.
                                    if (tvDialogCoin != null && !getActivity().isDestroyed()) {
                                        double newScore = ScoreManager.getInstance().getScore();
                                        // The start value is the current score minus this reward.
                                        // For example, a score of 1500 with reward 350 rolls from
                                        // 1150 to 1500.
                                        double oldScore = newScore - scoreBean.getRewardScore();
                                        runFloat(oldScore, newScore, 1000, tvDialogCoin);
                                    }
                                    tvTip.setVisibility(View.VISIBLE);
                                    tvRule.setVisibility(View.VISIBLE);
                                    rlConfirm.setVisibility(View.VISIBLE);
                                    rlConfirm.setAnimation(AnimationUtil.shakeAnimation());
                                    // The store branch keeps a visible cancel button and uses the
                                    // blue confirm background. Otherwise cancel is hidden and the
                                    // standard confirm background is used.
                                    if (!AppStoreHelper.isOppo()) {
                                        rlCancel.setVisibility(View.GONE);
                                        rlConfirm.setBackgroundResource(R.mipmap.bg_common_confirm);
                                    } else {
                                        rlCancel.setVisibility(View.VISIBLE);
                                        rlConfirm.setBackgroundResource(R.mipmap.bg_common_btn_blue);
                                    }
                                    ivBack.setVisibility(View.VISIBLE);
                                    if (!AdConfig.IS_SH && !AppStoreHelper.isOppo()) {
                                        llAd.setVisibility(View.VISIBLE);
                                    }
                                    InfoFlowAdHelper.initAd(requireActivity(), flAd);
                                    Constant.IS_Show_COIN_DIALOG = false;
                                    // After at least 3 draw-card shows without the guide being
                                    // done, the guide event is posted and the dialog closes.
                                    // Otherwise the 4-second auto-confirm starts, except under
                                    // AdConfig.IS_SH or the store check.
                                    if (SpCardCompose.getDrawCardShowTimes() >= 3 && !SpCardCompose.getCardComposeGuide()) {
                                        //卡牌分解玩法中，爆3个以上图纸，且没有进行新手引导，则开启分解玩法新手引导
                                        EventBusHelper.post(new GuideCardComposeEvent());
                                        LoopCriticalNewDialog.this.dismissAllowingStateLoss();
                                    } else {
                                        if (AdConfig.IS_SH || AppStoreHelper.isOppo()) {
                                            return;
                                        }
                                        mHandlerAd.sendEmptyMessage(4);
                                    }
                                }
                            }
                        });

                    }
                }

                @Override
                public void onError() {
                }
            }, error -> {
            });
        }
    }

    //数字滚动
    private void runFloat(double oldScore, double newScore, long time, TextView tvView) {
//        ValueAnimator一个非常强大的动画类，很多属性动画的API都与它有着紧密的联系。
//        要创建一个ValueAnimator对象，我们可以用它的两个静态方法
        // ofInt(int...values)和ofFloat(float...values)。
        //这两个方法的参数都是可变长度参数，常用的是传入两个参数，这两个参数分别为
        //动画的初始值和结束值，在动画开始之后并按照一定的规则更新动画的属性值，
        ValueAnimator valueAnimator = ValueAnimator.ofInt((int) (oldScore), (int) (newScore));
        // Values are truncated to int, so 1150.7 to 1500.2 animates 1150 to 1500 over the given
        // milliseconds. Each update writes the plain integer text.
        valueAnimator.setDuration(time);
        valueAnimator.addUpdateListener(
                animation -> tvView.setText(animation.getAnimatedValue().toString()));
        valueAnimator.start();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        KLog.d("mmm执行onStart");
        // Every start forces a transparent, full-screen-width window anchored to the top with a
        // 0.9 dim behind it.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.TOP;//靠上
        attributes.dimAmount = 0.9f; // 背景变暗
        attributes.width = dm.widthPixels;
        window.setAttributes(attributes);
    }

    /**
     * A countdown that uses msg.what as the remaining seconds. Starting at 15, each message
     * reposts what − 1 after 1000 ms, and the message with what 0 performs the reveal about 15
     * seconds later.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what < 1) {
                // The reveal runs only if the back arrow is still hidden. Once frame 39 of the
                // coin drop has shown the controls, the countdown ends with no effect.
                if (ivBack.getVisibility() == View.GONE) {

                    ivBack.setVisibility(View.VISIBLE);
                    llAd.setVisibility(View.VISIBLE);
                    //开启新手引导
                    if (SpCardCompose.getDrawCardShowTimes() >= 3 && !SpCardCompose.getCardComposeGuide()) {
                        //卡牌分解玩法中，爆3个以上图纸，且没有进行新手引导，则开启分解玩法新手引导
                        EventBusHelper.post(new GuideCardComposeEvent());
                        LoopCriticalNewDialog.this.dismissAllowingStateLoss();
                    } else {
                        mHandlerAd.sendEmptyMessage(4);
                    }
                }
            } else {
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
                }
            }
        }
    };
    /**
     * Auto-confirm countdown started with 4. Messages 4, 3, 2 and 1 set the progress bar to 0, 1,
     * 2 and 3 one second apart; message 0 dismisses and calls onConfirm.
     */
    private Handler mHandlerAd = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what < 1) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            } else {
                if (adProgressBar != null) {

                    adProgressBar.setProgress(4 - msg.what);
                }
                // After removeHandlerMessages nulls this field, the chain stops reposting.
                if (mHandlerAd != null) {
                    mHandlerAd.sendEmptyMessageDelayed(--msg.what, 1000);
                }
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.d("======mmm执行onDestroy=======");
        Constant.IS_Show_COIN_DIALOG = false;
        removeHandlerMessages();
    }

    /**
     * Clears queued messages and nulls both handlers. The null checks inside the handlers then
     * stop any message already being handled from starting a new one.
     */
    private void removeHandlerMessages() {
        try {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            if (mHandlerAd != null) {
                mHandlerAd.removeCallbacksAndMessages(null);
                mHandlerAd = null;
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.d("mmm执行onPause");

    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.d("mmm回到了执行onResume");
        // Slot count picks the view: 1 to 4 use goods00, 5 to 8 goods01, and 9 or 10 goods02.
        // Since this runs on every resume, returning to the dialog replays the stack animation.
        if (showSvgaNum > 8) {
            startGoodsNoPic(goods02, showSvgaNum);
        } else if (showSvgaNum > 4) {
            startGoodsNoPic(goods01, showSvgaNum);
        } else {
            startGoodsNoPic(goods00, showSvgaNum);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        KLog.d("mmm执行onStop");
    }

    private void startGoodsNoPic(final SVGAImageView svgaImageView, int loop) {
        List<String> list = new ArrayList<>();
        // Asset names get_prize_1.svga through get_prize_10.svga. The file at index loop − 1 is
        // the one with exactly loop slots.
        for (int i = 1; i <= 10; i++) {
            list.add("get_prize_" + i + ".svga");
        }
        List<String> txtList = new ArrayList<>();
        // Dynamic text keys inside the assets: "text" for the first slot, then "text2" to
        // "text10".
        for (int i = 1; i <= 10; i++) {
            if (i == 1) {
                txtList.add("text");
            } else {
                txtList.add("text" + i);
            }
        }
        // The new thread only posts the parse back to the UI thread through
        // ThreadHelper.runOnUiThread.
        new Thread(() -> ThreadHelper.runOnUiThread(() -> {
            SVGAParser svgaParser = new SVGAParser(getActivity());
            svgaParser.decodeFromAssets(list.get(loop - 1),
                    new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NonNull @NotNull SVGAVideoEntity videoItem) {
                            if (null != goods) {
                                SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
                                // Every slot shows 100 except the last one when there is a
                                // remainder. For example, loop 4 with remainder 50 fills "100",
                                // "100", "100", "50".
                                for (int i = 0; i < loop; i++) {
                                    if (i == loop - 1 && goodsShowNum > 0) {
                                        setCoinNum(dynamicItem, String.valueOf(goodsShowNum), txtList.get(i));
                                    } else {
                                        setCoinNum(dynamicItem, "100", txtList.get(i));
                                    }
                                }
                                svgaImageView.setVisibility(View.VISIBLE);
                                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicItem);
                                svgaImageView.setImageDrawable(drawable);
                                svgaImageView.setLoops(1);
                                svgaImageView.startAnimation();
                            }
                        }

                        @Override
                        public void onError() {
                        }
                    }, error -> {
                    });
        })).start();
    }

    /**
     * Renders number as white, 64-px, fake-bold text with a soft dark shadow in a centered
     * StaticLayout. It is registered on the dynamic entity under viewTag, so the asset draws it
     * where that key appears.
     */
    final void setCoinNum(SVGADynamicEntity dynamicEntity, String number, String viewTag) {
        SpannableStringBuilder destination = new SpannableStringBuilder(number);
        destination.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, destination.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(64f);
        textPaint.setShadowLayer(3.0f, 2.0f, 2.0f, 0x7f000000);
        textPaint.setFakeBoldText(true);
        StaticLayout drawDestination = new StaticLayout(destination, 0, destination.length(), textPaint, destination.length(), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
        dynamicEntity.setDynamicText(drawDestination, viewTag);
    }

    public interface SimpleListener {
        void onConfirm();
    }

    public interface Listener {
        void onCancel();

        void onConfirm();
    }
}
