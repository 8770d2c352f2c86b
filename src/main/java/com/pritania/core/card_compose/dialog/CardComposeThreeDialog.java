/*
 * Shows one card type in three slots and lets the user fill the empty slots one draw at a time,
 * then compose the three into a result. onCreateView reads the card from the arguments, binds the
 * views and lays out the slots from the card's count. It asks the view model for the success rate
 * and registers click handlers and LiveData observers. A slot tap spends a daily free attempt or a
 * rewarded video to request a draw; the draw reply updates the shared bean's count, redraws the
 * slots, plays a light animation and posts a list-refresh event. Confirm passes an account check
 * and requests the compose; success loads the card image on a worker thread and plays a full
 * animation before dismissing, while failure restores the hidden buttons.
 */
package com.pritania.core.card_compose.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.core.card_compose.bean.CardComposeAppointCardInfoBean;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.card_compose.cache.SpCardTimes;
import com.pritania.core.card_compose.event.CardComposeRefreshCardListEvent;
import com.pritania.core.card_compose.model.CardComposeViewModel;
import com.pritania.super_doubling.CheckAccountUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.GlideRoundTransform;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.advertisement.config.SwUserRiskType;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.utils.AppStoreHelper;
import com.sw.basiclib.utils.ThreadHelper;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

/**
 * 三张卡片合成弹窗
 */
public class CardComposeThreeDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Key written by both the one-argument constructor and newInstance, and read back in
     * onCreateView.
     */
    private static final String ARG_CARD_COMPOSE_BEAN = "ARG_CARD_COMPOSE_BEAN";
    private ImageView cardOne;
    private ImageView ivFingerOne, ivFingerTwo, ivFingerThree;
    private ImageView cardOneBg;
    private ImageView cardThree;
    private ImageView cardTwoBg;
    private ImageView cardThreeBg;
    private ImageView cardTwo;
    private SVGAImageView svgaLightThree;
    private SVGAImageView svgaLightTwo;
    SVGAImageView svgaImageView;
    private TextView tvRate;
    private TextView tvConfirm;
    private ImageView ivBack;
    private TextView tvName;
    ConstraintLayout clMainShow;
    /**
     * Card being composed: its id goes with every view model request and its count decides the
     * slot layout. The draw observer overwrites the count with the server's value.
     */
    CardComposeBean bean;

    /**
     * Obtained through ViewModelProvider(this), so it is scoped to this fragment and its LiveData
     * outlives each observer registration.
     */
    CardComposeViewModel cardComposeViewModel;

    /**
     * This constructor keeps the bean in the field and also puts it in the arguments bundle, so
     * the framework keeps it when it recreates the fragment.
     */
    public CardComposeThreeDialog(CardComposeBean bean) {
        this.bean = bean;
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_CARD_COMPOSE_BEAN, bean);
        setArguments(bundle);
    }

    /**
     * Uses the no-argument constructor, so the bean field stays null until onCreateView reads it
     * back from the bundle.
     */
    public static CardComposeThreeDialog newInstance(CardComposeBean bean) {
        CardComposeThreeDialog fragment = new CardComposeThreeDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_CARD_COMPOSE_BEAN, bean);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * The framework needs this public no-argument constructor to recreate the fragment; in that
     * case the bean is restored only from the arguments.
     */
    public CardComposeThreeDialog() {
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate, before the dialog is built, so the DialogStyle theme applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Depends on the dialog already existing when the view is created; onStart sets the same
        // transparent background again.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_card_compose_three, container, false);

        Bundle arguments = getArguments();
        // The bundle value replaces whatever the constructor stored; if the cast throws, the
        // exception is swallowed and the earlier field value is kept.
        if (arguments != null) {
            try {
                bean = (CardComposeBean) arguments.getSerializable(ARG_CARD_COMPOSE_BEAN);
            } catch (Exception e) {
            }
        }
        cardOne = view.findViewById(R.id.iv_card_one);
        cardTwo = view.findViewById(R.id.iv_card_two);
        cardThree = view.findViewById(R.id.iv_card_three);
        cardOneBg = view.findViewById(R.id.iv_card_one_bg);
        cardTwoBg = view.findViewById(R.id.iv_card_two_bg);
        cardThreeBg = view.findViewById(R.id.iv_card_three_bg);
        ivFingerOne = view.findViewById(R.id.iv_card_finger_one);
        ivFingerTwo = view.findViewById(R.id.iv_card_finger_two);
        ivFingerThree = view.findViewById(R.id.iv_card_finger_three);
        svgaLightTwo = view.findViewById(R.id.svga_show_light_two);
        svgaLightThree = view.findViewById(R.id.svga_show_light_three);
        tvRate = view.findViewById(R.id.tv_next_rate);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        ivBack = view.findViewById(R.id.iv_back);
        clMainShow = view.findViewById(R.id.cl_main_show);
        svgaImageView = view.findViewById(R.id.svga_compose);
        tvName = view.findViewById(R.id.tv_name);

        cardComposeViewModel = new ViewModelProvider(this).get(CardComposeViewModel.class);
        /**加载数据*/
        if (bean != null) {
            // All three slots show the same picture because they hold copies of one card; the bg
            // images drawn over them by initView decide which slots look filled.
            ImageUtils.loadImgByUrl(cardOne, bean.getPicture());
            ImageUtils.loadImgByUrl(cardTwo, bean.getPicture());
            ImageUtils.loadImgByUrl(cardThree, bean.getPicture());
        }
        // Views must be bound before these calls. LiveData hands its latest value to an observer
        // once the fragment is started, so registering observers after the rate query still shows
        // its reply.
        initView();
        initRateData();
        initListener();
        initResponseListener();
        FrameLayout flAd = view.findViewById(R.id.fl_ad);
        // The info-flow ad helper fills the fl_ad container in the dialog's layout.
        InfoFlowAdHelper.initAd(getActivity(), flAd);
        return view;
    }

    /**
     * Sends the card id as a string; the rate comes back through getAppointCardInfoBean, which
     * initResponseListener observes.
     */
    private void initRateData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", String.valueOf(bean.getId()));
        cardComposeViewModel.queryCardInfoById(map);
    }

    /**
     * The count is how many copies of the card are held. Example: count 1 makes slot one's bg
     * transparent so the card shows through, while slots two and three keep the empty frame and a
     * tappable finger. Any count outside 0 to 2, including negative values, takes the default
     * branch. That branch fills all three slots and shows the confirm button and the rate.
     */
    private void initView() {
        tvName.setText(bean.getName());
        switch (bean.getCount()) {
            case 0:
                cardOneBg.setImageResource(R.mipmap.ic_card_empty);
                cardTwoBg.setImageResource(R.mipmap.ic_card_empty);
                cardThreeBg.setImageResource(R.mipmap.ic_card_empty);
                ivFingerOne.setVisibility(View.VISIBLE);
                ivFingerTwo.setVisibility(View.VISIBLE);
                ivFingerThree.setVisibility(View.VISIBLE);
                break;
            case 1:
                cardOneBg.setImageResource(R.color.transparent);
                cardTwoBg.setImageResource(R.mipmap.ic_card_empty);
                cardThreeBg.setImageResource(R.mipmap.ic_card_empty);
                ivFingerOne.setVisibility(View.GONE);
                ivFingerTwo.setVisibility(View.VISIBLE);
                ivFingerThree.setVisibility(View.VISIBLE);
                break;
            case 2:
                cardOneBg.setImageResource(R.color.transparent);
                cardTwoBg.setImageResource(R.color.transparent);
                cardThreeBg.setImageResource(R.mipmap.ic_card_empty);
                ivFingerOne.setVisibility(View.GONE);
                ivFingerTwo.setVisibility(View.GONE);
                ivFingerThree.setVisibility(View.VISIBLE);
                break;
            default:
                cardOneBg.setImageResource(R.color.transparent);
                cardTwoBg.setImageResource(R.color.transparent);
                cardThreeBg.setImageResource(R.color.transparent);
                ivFingerOne.setVisibility(View.GONE);
                ivFingerTwo.setVisibility(View.GONE);
                ivFingerThree.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.VISIBLE);
                tvRate.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The observers use the fragment itself as lifecycle owner, so they stay registered until the
     * fragment is destroyed.
     */
    private void initResponseListener() {
//合成概率
        cardComposeViewModel.getAppointCardInfoBean().observe(this, new Observer<CardComposeAppointCardInfoBean.DataBean>() {
            @Override
            public void onChanged(CardComposeAppointCardInfoBean.DataBean appointCardInfoBean) {
                if (appointCardInfoBean != null) {
                    // The rate is shown as a percent; a null reply falls back to a fixed 80%
                    // label.
                    tvRate.setText("成功概率:" + appointCardInfoBean.getNextRate() + "%");
                } else {
                    tvRate.setText("成功概率:80%");
                }
            }
        });

//抽取指定卡片成功
        cardComposeViewModel.getAppointCardBean().observe(this, new Observer<CardComposeAppointCardInfoBean.DataBean>() {
            @Override
            public void onChanged(CardComposeAppointCardInfoBean.DataBean appointCardBean) {
                // The server's card count replaces the local one, so initView redraws the slots
                // from that reply and not from the tap that caused it.
                bean.setCount(appointCardBean.getCardCount());
                initView();
                showSvgaLight(appointCardBean.getCardCount());
                EventBusHelper.post(new CardComposeRefreshCardListEvent());
            }
        });
//合成结果
        cardComposeViewModel.getComposeResult().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                // Only the exact string "合成成功" counts as success. Any other value, including null,
                // restores the confirm and back buttons that the confirm click hid and appends the
                // value to the failure toast.
                if (data != null && data.equals("合成成功")) {
                    initSvgaData();
                } else {
                    if (tvConfirm.getVisibility() == View.GONE) {
                        tvConfirm.setVisibility(View.VISIBLE);
                    }
                    if (ivBack.getVisibility() == View.GONE) {
                        ivBack.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.showAtCenter("合成失败 "+data);
                }
            }
        });
    }

    /**
     * Picks which slot gets the light. Example: count 2 lights slot two. Every other count, such
     * as 3, and also 1, lights slot three.
     */
    private void showSvgaLight(int count) {
        switch (count) {

            case 2:
                setLightSvga(svgaLightTwo);
                break;
            default:
                setLightSvga(svgaLightThree);
                break;
        }


    }

    /**
     * The worker thread only posts to the UI thread, where the asset is parsed and played on the
     * given view. A parse error is ignored, so no light shows, and the catch only covers
     * exceptions raised while posting.
     */
    private void setLightSvga(SVGAImageView light) {
        new Thread(() -> {
            try {
                ThreadHelper.runOnUiThread(() -> {
                    SVGAParser parser = new SVGAParser(getActivity());
                    parser.decodeFromAssets("card_compose_get_light.svga", new SVGAParser.ParseCompletion() {

                        @Override
                        public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                            light.setVideoItem(svgaVideoEntity);
                            light.startAnimation();
                        }

                        @Override
                        public void onError() {

                        }
                    }, list -> {
                    });
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }).start();
    }

    /**
     * Runs the image loads off the UI thread because FutureTarget.get() blocks until Glide
     * finishes.
     */
    private void initSvgaData() {
        new Thread(() -> {
            try {
                //请求Bitmap
                RequestOptions optionsProp = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transform(new GlideRoundTransform(4));

                // Target size in pixels for the second load; centerInside scales the image to fit
                // within 152x203 and keeps its aspect ratio.
                int width = 152;
                int height = 203;

                FutureTarget<Bitmap> targetProp = Glide.with(getActivity())
                        .asBitmap()
                        .load(bean.getPicture())
                        .apply(optionsProp)
                        .submit();
                // Blocks until the rounded (radius 4) bitmap is ready; a failed load surfaces as
                // ExecutionException.
                Bitmap bitmap = targetProp.get();

                //请求主图片
                FutureTarget<Bitmap> target = Glide.with(getActivity())
                        .asBitmap()
                        .load(bean.getPicture())
                        .apply(new RequestOptions()
                                .override(width, height)
                                .centerInside())
                        .submit();
                Bitmap cardBitmap = target.get();

                // SVGA parsing and view changes happen on the UI thread, after both bitmaps have
                // loaded.
                ThreadHelper.runOnUiThread(() -> {
                    SVGAParser parser = new SVGAParser(getActivity());
                    parser.decodeFromAssets("compose_three.svga", new SVGAParser.ParseCompletion() {

                        @Override
                        public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {

                            svgaImageView.setVideoItem(svgaVideoEntity);
                            svgaImageView.setCallback(new SVGACallback() {
                                @Override
                                public void onPause() {

                                }

                                @Override
                                public void onFinished() {
                                    // The success toast comes only after the compose animation
                                    // ends; dismissAllowingStateLoss lets the dialog close even if
                                    // its state was already saved.
                                    ToastUtil.showAtCenter("合成成功");
                                    svgaImageView.setVisibility(View.GONE);
                                    dismissAllowingStateLoss();
                                }

                                @Override
                                public void onRepeat() {

                                }

                                @Override
                                public void onStep(int i, double v) {

                                }
                            });
                            // The animation view is hidden until the parsed entity is set, then
                            // shown and started.
                            svgaImageView.setVisibility(View.VISIBLE);
                            svgaImageView.startAnimation();

                        }

                        @Override
                        public void onError() {

                        }
                    }, list -> {
                    });
                });
            } catch (ExecutionException e) {
                e.printStackTrace();
                finishWithoutAnimation();
            } catch (InterruptedException e) {
                e.printStackTrace();
                finishWithoutAnimation();
            }


        }).start();
    }

    /**
     * The compose already succeeded; when the images cannot be loaded the dialog closes without
     * the animation.
     */
    private void finishWithoutAnimation() {
        ThreadHelper.runOnUiThread(() -> {
            ToastUtil.showAtCenter("合成成功");
            dismissAllowingStateLoss();
        });
    }

    /**
     * The finger images act as the tap targets for the empty slots.
     */
    private void initListener() {
        ivFingerOne.setOnClickListener(this);
        ivFingerTwo.setOnClickListener(this);
        ivFingerThree.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs once the dialog window exists, so window attributes can be changed here.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = window.getAttributes();
        //背景黑度
        params.dimAmount = 0.8f;
        params.gravity = Gravity.CENTER;
        // The width spans the full screen in pixels; the height is left as the window already has
        // it.
        params.width = metrics.widthPixels;
        window.setAttributes(params);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onClick(View view) {
        // Taps that FastClickUtil reports as too quick for the same view id are dropped before any
        // branch runs.
        if (FastClickUtil.isFastClick(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.iv_back:
                dismissAllowingStateLoss();
                break;

            case R.id.tv_confirm: {
                // Hiding confirm and back in the callback stops a second compose request and
                // closing the dialog while the request is pending; the compose-result observer
                // shows them again on failure.
                CheckAccountUtil.check((BaseActivity) requireActivity(), 3, () -> {
                    tvConfirm.setVisibility(View.GONE);
                    ivBack.setVisibility(View.GONE);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", String.valueOf(bean.getId()));
                    cardComposeViewModel.composeCard(map);
                });
                //合成
                break;
            }
            case R.id.iv_card_finger_three:
            case R.id.iv_card_finger_two:
            case R.id.iv_card_finger_one:
                // With ads off and a risk type other than SH, draws use the local daily allowance;
                // otherwise each draw costs a rewarded video.
                if (!AdConfig.OPEN_AD && AdConfig.SW_USER_RISK_TYPE != SwUserRiskType.SH) {
                    if (SpCardTimes.getTimes() >= 1) {
                        // The attempt is spent before the request is sent, so it is used even if
                        // the draw request fails.
                        SpCardTimes.reduceTimes();
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("id", String.valueOf(bean.getId()));
                        cardComposeViewModel.queryDrawCardById(map);
                    } else {
                        ToastUtil.show("今天次数用完了，明天再来哈");
                        return;
                    }
                } else {
                    // Depending on the AppStoreHelper check, the rewarded video either starts at
                    // once or waits for the user to accept a tip dialog.
                    if (!AppStoreHelper.isOppo()) {
                        MediaPlayerUtil.showRewardVideoAd(getContext(), new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward(SwRewardBean swRewardBean) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("id", String.valueOf(bean.getId()));
                                cardComposeViewModel.queryDrawCardById(map);
                                StatisticsHelper.onEvent(getContext(), "reward_ad_card_compose");
                            }
                        });
                    } else {
                        DialogUtil.showAdTips(getParentFragmentManager(), "观看广告可抽取指定卡片\n是否立即观看？",
                                () -> MediaPlayerUtil.showRewardVideoAd(getContext(), new RewardVideoAdCallBackImpls() {
                                    @Override
                                    public void onReward(SwRewardBean swRewardBean) {
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("id", String.valueOf(bean.getId()));
                                        cardComposeViewModel.queryDrawCardById(map);
                                        StatisticsHelper.onEvent(getContext(), "reward_ad_card_compose");
                                    }
                                }));
                    }

                }
                break;

        }
    }

}
