/*
 * Shows one card as eight slots, lets the user draw copies of it and then composes the eight into
 * one, all inside a full-width dialog. onCreateView reads the CardComposeBean from the arguments,
 * binds every view, then asks the view model for the next success rate. Tapping a finger goes
 * through a reward video ad or a local daily count, and either path calls queryDrawCardById. The
 * observed draw result writes the new count into bean, redraws the slots with initView, lights one
 * slot and posts a refresh event. Confirm, after an account check, calls composeCard, and a
 * success result plays an SVGA animation built from the card picture before dismissing.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.card_compose.cache.SpCardTimes;
import com.pritania.core.card_compose.event.CardComposeRefreshCardListEvent;
import com.pritania.core.card_compose.model.CardComposeViewModel;
import com.pritania.plugs.SimpleSVGACallback;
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

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * bean and the view fields are shared by the setup code, the LiveData observers and onClick, so
 * bean must be set before onCreateView calls initView and initRateData.
 */
public class CardComposeEightDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The constructor and newInstance write the bean under this key, and onCreateView reads it
     * back, so all three must use the same key.
     */
    private final String ARG_CARD_COMPOSE_BEAN = "ARG_CARD_COMPOSE_BEAN";

    private ImageView ivBack;

    /**
     * These show the card picture itself; onCreateView loads the same bean picture into all eight
     * of them.
     */
    private ImageView cardOne, cardTwo, cardThree, cardFour;
    private ImageView cardFive, cardSix, cardSeven, cardEight;
    /**
     * Each slot's frame view holds either the empty-card image or a transparent colour, and
     * initView chooses which from the collected count.
     */
    private ImageView cardOneBg, cardTwoBg, cardThreeBg, cardFourBg;
    private ImageView cardFiveBg, cardSixBg, cardSevenBg, cardEightBg;

    /**
     * These are the tap targets for drawing; initView shows a finger only on slots that have not
     * been collected yet.
     */
    private ImageView ivFingerOne, ivFingerTwo, ivFingerThree, ivFingerFour;
    private ImageView ivFingerFive, ivFingerSix, ivFingerSeven, ivFingerEight;

    /**
     * There is no light view for slot one, and showSvgaLight picks one of these seven by the count
     * that a draw returns.
     */
    private SVGAImageView svgaLightTwo, svgaLightThree, svgaLightFour;
    private SVGAImageView svgaLightFive, svgaLightSix, svgaLightSeven, svgaLightEight;

    /**
     * A draw response overwrites this bean's count in place, and initView reads that count to lay
     * out the slots.
     */
    CardComposeBean bean;

    private TextView tvRate, tvConfirm;

    ConstraintLayout clMainShow;
    /**
     * Plays the compose animation; initSvgaData fills it with the card picture once compose
     * succeeds.
     */
    SVGAImageView svgaImageView;
    private TextView tvName;

    /**
     * Created in onCreateView; initResponseListener observes its three LiveData results, and the
     * click handlers fire its requests.
     */
    CardComposeViewModel cardComposeViewModel;


    /**
     * The returned fragment is a new object that holds the bean only in its arguments until its
     * onCreateView reads them; nothing on the receiving instance is used.
     */
    public CardComposeEightDialog newInstance(CardComposeBean bean) {
        CardComposeEightDialog fragment = new CardComposeEightDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CARD_COMPOSE_BEAN, bean);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The bean given here is kept in the field and also put into arguments, so the framework keeps
     * it when it recreates the fragment.
     */
    public CardComposeEightDialog(CardComposeBean bean) {
        this.bean = bean;
        Bundle args = new Bundle();
        args.putSerializable(ARG_CARD_COMPOSE_BEAN, bean);
        setArguments(args);
    }
    /**
     * The framework uses this no-argument constructor when it recreates the fragment, and bean
     * then comes only from the arguments.
     */
    public CardComposeEightDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        return super.onCreateDialog(savedInstanceState);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so that it is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Clears the window background so only the inflated layout is drawn; onStart clears it
        // again.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_card_compose_eight, container, false);

        // When arguments exist their bean replaces the one from the constructor. A failed cast is
        // swallowed, so bean keeps its earlier value.
        Bundle bundle=getArguments();
        if(bundle!=null){
            try {
                bean= (CardComposeBean) bundle.getSerializable(ARG_CARD_COMPOSE_BEAN);
            }catch (Exception e){

            }
        }

        cardOne = view.findViewById(R.id.iv_card_one);
        cardTwo = view.findViewById(R.id.iv_card_two);
        cardThree = view.findViewById(R.id.iv_card_three);
        cardFour = view.findViewById(R.id.iv_card_four);
        cardFive = view.findViewById(R.id.iv_card_five);
        cardSix = view.findViewById(R.id.iv_card_six);
        cardSeven = view.findViewById(R.id.iv_card_seven);
        cardEight = view.findViewById(R.id.iv_card_eight);
        cardOneBg = view.findViewById(R.id.iv_card_one_bg);
        cardTwoBg = view.findViewById(R.id.iv_card_two_bg);
        cardThreeBg = view.findViewById(R.id.iv_card_three_bg);
        cardFourBg = view.findViewById(R.id.iv_card_four_bg);
        cardFiveBg = view.findViewById(R.id.iv_card_five_bg);
        cardSixBg = view.findViewById(R.id.iv_card_six_bg);
        cardSevenBg = view.findViewById(R.id.iv_card_seven_bg);
        cardEightBg = view.findViewById(R.id.iv_card_eight_bg);

        ivFingerOne = view.findViewById(R.id.iv_card_finger_one);
        ivFingerTwo = view.findViewById(R.id.iv_card_finger_two);
        ivFingerThree = view.findViewById(R.id.iv_card_finger_three);
        ivFingerFour = view.findViewById(R.id.iv_card_finger_four);
        ivFingerFive = view.findViewById(R.id.iv_card_finger_five);
        ivFingerSix = view.findViewById(R.id.iv_card_finger_six);
        ivFingerSeven = view.findViewById(R.id.iv_card_finger_seven);
        ivFingerEight = view.findViewById(R.id.iv_card_finger_eight);

        svgaLightTwo = view.findViewById(R.id.svga_show_light_two);
        svgaLightThree = view.findViewById(R.id.svga_show_light_three);
        svgaLightFour = view.findViewById(R.id.svga_show_light_four);
        svgaLightFive = view.findViewById(R.id.svga_show_light_five);
        svgaLightSix = view.findViewById(R.id.svga_show_light_six);
        svgaLightSeven = view.findViewById(R.id.svga_show_light_seven);
        svgaLightEight = view.findViewById(R.id.svga_show_light_eight);

        tvRate = view.findViewById(R.id.tv_next_rate);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        ivBack = view.findViewById(R.id.iv_back);
        clMainShow = view.findViewById(R.id.cl_main_show);
        svgaImageView = view.findViewById(R.id.svga_compose);
        tvName = view.findViewById(R.id.tv_name);

        // Scoped to this fragment, so every observer and request in this dialog shares one view
        // model.
        cardComposeViewModel = new ViewModelProvider(this).get(CardComposeViewModel.class);

        // All eight slots get the same picture; only the frame images and fingers that initView
        // sets make slots look collected or empty.
        if (null != bean) {
            ImageUtils.loadImgByUrl(cardOne, bean.getPicture());
            ImageUtils.loadImgByUrl(cardTwo, bean.getPicture());
            ImageUtils.loadImgByUrl(cardThree, bean.getPicture());
            ImageUtils.loadImgByUrl(cardFour, bean.getPicture());
            ImageUtils.loadImgByUrl(cardFive, bean.getPicture());
            ImageUtils.loadImgByUrl(cardSix, bean.getPicture());
            ImageUtils.loadImgByUrl(cardSeven, bean.getPicture());
            ImageUtils.loadImgByUrl(cardEight, bean.getPicture());
        }

        // initView, initRateData and the click handlers read bean without a null check. Observers
        // are registered after the rate request, and LiveData hands the latest value to an
        // observer once the fragment is started.
        initView();
        initRateData();
        initListener();
        initResponseListener();

        // Puts a small banner ad into the fl_ad container below the cards.
        AdManage.getInstance().showBannerAd(getActivity(), view.findViewById(R.id.fl_ad), AdManage.BANNER_SMALL_HEIGHT, null);

        return view;
    }

    /**
     * Sends the card id as a string under the key id; the answer comes back through the
     * getAppointCardInfoBean observer, which writes tvRate.
     */
    private void initRateData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", String.valueOf(bean.getId()));

        cardComposeViewModel.queryCardInfoById(map);

    }




    /**
     * A count of n gives the first n slots a transparent frame and no finger, and the rest the
     * empty-card frame with a finger. For example, count 3 clears slots one to three and leaves
     * fingers on four to eight. Any count outside 0 to 7, such as 8 or a negative number, takes
     * the default branch. Only that branch changes tvConfirm and tvRate, and it only makes them
     * visible.
     */
    private void initView() {
        tvName.setText(bean.getName());
        switch (bean.getCount()) {
            case 0:
                setCardBgImageResource(R.mipmap.ic_card_empty, R.mipmap.ic_card_empty,
                        R.mipmap.ic_card_empty, R.mipmap.ic_card_empty,
                        R.mipmap.ic_card_empty, R.mipmap.ic_card_empty,
                        R.mipmap.ic_card_empty, R.mipmap.ic_card_empty);

                setIvFingerVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
                        View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
                break;
            case 1:
                setCardBgImageResource(R.color.transparent, R.mipmap.ic_card_empty, R.mipmap.ic_card_empty,
                        R.mipmap.ic_card_empty, R.mipmap.ic_card_empty, R.mipmap.ic_card_empty,
                        R.mipmap.ic_card_empty, R.mipmap.ic_card_empty);

                setIvFingerVisible(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
                        View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
                break;
            case 2:
                setCardBgImageResource(R.color.transparent, R.color.transparent, R.mipmap.ic_card_empty,
                        R.mipmap.ic_card_empty, R.mipmap.ic_card_empty, R.mipmap.ic_card_empty,
                        R.mipmap.ic_card_empty, R.mipmap.ic_card_empty);

                setIvFingerVisible(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE,
                        View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
                break;
            case 3:
                setCardBgImageResource(R.color.transparent, R.color.transparent, R.color.transparent,
                        R.mipmap.ic_card_empty, R.mipmap.ic_card_empty, R.mipmap.ic_card_empty,
                        R.mipmap.ic_card_empty, R.mipmap.ic_card_empty);

                setIvFingerVisible(View.GONE,View.GONE, View.GONE, View.VISIBLE,
                        View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
                break;
            case 4:
                setCardBgImageResource(R.color.transparent, R.color.transparent, R.color.transparent,
                        R.color.transparent, R.mipmap.ic_card_empty, R.mipmap.ic_card_empty,
                        R.mipmap.ic_card_empty, R.mipmap.ic_card_empty);

                setIvFingerVisible(View.GONE,View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
                break;
            case 5:
                setCardBgImageResource(R.color.transparent, R.color.transparent, R.color.transparent,
                        R.color.transparent, R.color.transparent, R.mipmap.ic_card_empty,
                        R.mipmap.ic_card_empty, R.mipmap.ic_card_empty);

                setIvFingerVisible(View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
                break;
            case 6:
                setCardBgImageResource(R.color.transparent, R.color.transparent, R.color.transparent,
                        R.color.transparent, R.color.transparent, R.color.transparent,
                        R.mipmap.ic_card_empty, R.mipmap.ic_card_empty);

                setIvFingerVisible(View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
                break;
            case 7:

                setCardBgImageResource(R.color.transparent, R.color.transparent, R.color.transparent,
                        R.color.transparent, R.color.transparent, R.color.transparent,
                        R.color.transparent, R.mipmap.ic_card_empty);

                setIvFingerVisible(View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE);
                break;
            default:
                setCardBgImageResource(R.color.transparent, R.color.transparent, R.color.transparent,
                        R.color.transparent, R.color.transparent, R.color.transparent,
                        R.color.transparent, R.color.transparent);

                setIvFingerVisible(View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE);

                tvConfirm.setVisibility(View.VISIBLE);
                tvRate.setVisibility(View.VISIBLE);
                break;
        }

    }


    /**
     * 设置卡牌背景
     */
    private void setCardBgImageResource(int res1,int res2,int res3,int res4, int res5,
                                       int res6,int res7,int res8) {
        // Each argument goes to the frame of the slot in the same position. Both mipmap and colour
        // ids are passed as image resources, and R.color.transparent draws nothing.
        cardOneBg.setImageResource(res1);
        cardTwoBg.setImageResource(res2);
        cardThreeBg.setImageResource(res3);
        cardFourBg.setImageResource(res4);
        cardFiveBg.setImageResource(res5);
        cardSixBg.setImageResource(res6);
        cardSevenBg.setImageResource(res7);
        cardEightBg.setImageResource(res8);
    }


    /**
     * 设置手指显示
     */
    private void setIvFingerVisible(int visibility1, int visibility2, int visibility3, int visibility4,
                                    int visibility5, int visibility6, int visibility7, int visibility8) {
        // Takes View visibility constants in slot order, one through eight.
        ivFingerOne.setVisibility(visibility1);
        ivFingerTwo.setVisibility(visibility2);
        ivFingerThree.setVisibility(visibility3);
        ivFingerFour.setVisibility(visibility4);

        ivFingerFive.setVisibility(visibility5);
        ivFingerSix.setVisibility(visibility6);
        ivFingerSeven.setVisibility(visibility7);
        ivFingerEight.setVisibility(visibility8);
    }

    private void initResponseListener() {
        // A null rate response falls back to showing a fixed 80% rate, so the label is never left
        // empty after a response.
        cardComposeViewModel.getAppointCardInfoBean().observe(this, cardComposeAppointCardInfoBean -> {
            if (null != cardComposeAppointCardInfoBean) {
                tvRate.setText("成功概率:" + cardComposeAppointCardInfoBean.getNextRate() + "%");
            }else{
                tvRate.setText("成功概率:" + "80%");
            }
        });

        // The server's card count becomes bean's count, then initView lays the slots out again
        // from it. showSvgaLight lights the slot matching the new count, and the event tells card
        // list screens to reload.
        cardComposeViewModel.getAppointCardBean().observe(this, cardComposeDrawCardBean -> {
            if (null != bean) {
                bean.setCount(cardComposeDrawCardBean.getCardCount());
            }
            initView();
            showSvgaLight(cardComposeDrawCardBean.getCardCount());


            EventBusHelper.post(new CardComposeRefreshCardListEvent());


        });

        // Only a result equal to the exact success text starts the animation. Any other result,
        // including null, brings back the confirm and back buttons hidden by the confirm click and
        // shows the result in a toast.
        cardComposeViewModel.getComposeResult().observe(this,result->{

            if(result!=null&&result.equals("合成成功")){
                initSvgaData();
            }else{
                if(tvConfirm.getVisibility()==View.GONE)tvConfirm.setVisibility(View.VISIBLE);
                if(ivBack.getVisibility()==View.GONE)ivBack.setVisibility(View.VISIBLE);

                ToastUtil.showAtCenter("合成失败 "+result);
            }
        });

    }

    /**
     * Counts 2 to 7 light the slot with that number. Every other count, including 1 and 8, lights
     * svgaLightEight.
     */
    private void showSvgaLight(int count) {
        switch (count) {
            case 2:
                setLightSvga(svgaLightTwo);
                break;
            case 3:
                setLightSvga(svgaLightThree);
                break;
            case 4:
                setLightSvga(svgaLightFour);
                break;
            case 5:
                setLightSvga(svgaLightFive);
                break;
            case 6:
                setLightSvga(svgaLightSix);
                break;
            case 7:
                setLightSvga(svgaLightSeven);
                break;
            default:
                setLightSvga(svgaLightEight);
                break;
        }
    }

    /**
     * The worker thread only posts to the UI thread, so the asset is parsed from there through
     * SVGAParser's callback. The light starts in onComplete, and onError leaves the view as it
     * was.
     */
    private void setLightSvga(SVGAImageView imageView) {
        new Thread(() -> {
            try {
                ThreadHelper.runOnUiThread(() -> {
                    SVGAParser parser = new SVGAParser(getActivity());
                    parser.decodeFromAssets("card_compose_get_light.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            SVGADrawable mSVGADrawable = new SVGADrawable(videoItem);
                            imageView.setImageDrawable(mSVGADrawable);
                            imageView.startAnimation();
                        }

                        @Override
                        public void onError() {
                        }
                    }, new SVGAParser.PlayCallback() {
                        @Override
                        public void onPlay(List<? extends File> file) {

                        }
                    });
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

    }


    /**
     * svg 动画
     */
    private void initSvgaData() {
        // The picture is loaded twice, in two forms that fill different image keys of the compose
        // animation: once with GlideRoundTransform(4) and once resized.
        new Thread(() -> {
            try {
                RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transform(new GlideRoundTransform(4));
                // submit().get() blocks until Glide finishes, so both loads must stay on this
                // worker thread. If either load fails, ExecutionException skips the UI step and the
                // dialog closes without the compose animation.
                Bitmap roundedCard = Glide.with(getActivity())
                        .asBitmap()
                        .load(bean.getPicture())
                        .apply(requestOptions)
                        .submit()
                        .get();
                // The dialog may have been closed while the picture loaded.
                if (!isAdded()) return;
                // centerInside keeps the aspect ratio inside a 152 by 203 box. For example, a 304
                // by 406 picture becomes 152 by 203, and a 300 by 300 picture becomes 152 by 152.
                RequestOptions scaledOptions = new RequestOptions().override(152, 203).centerInside();
                Bitmap scaledCard = Glide.with(getActivity())
                        .asBitmap()
                        .load(bean.getPicture())
                        .apply(scaledOptions)
                        .submit()
                        .get();



                // Parsing and view changes run on the UI thread, and the loop below uses the two
                // bitmaps loaded on the worker thread.
                ThreadHelper.runOnUiThread(()->{
                    SVGAParser parser = new SVGAParser(getActivity());
                    parser.decodeFromAssets("compose_eight.svga", new SVGAParser.ParseCompletion() {

                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {


                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                            //匹配注册名
                            for (int i = 1; i < 17; i++) {
                                // The loop runs i from 1 to 16, so file1 to file7 get the resized
                                // bitmap and file8 to file16 the rounded one. These keys must
                                // match the image names inside compose_eight.svga, or the
                                // animation keeps its own images.
                                String imageKey = "file"+i;
                                if(i<=7){
                                    dynamicEntity.setDynamicImage(scaledCard, imageKey);
                                }else {
                                    dynamicEntity.setDynamicImage(roundedCard, imageKey);
                                }
                            }
                            SVGADrawable mSVGADrawable = new SVGADrawable(videoItem, dynamicEntity);
                            svgaImageView.setImageDrawable(mSVGADrawable);
                            svgaImageView.startAnimation();
                            // The callback fires when playback ends, and dismissAllowingStateLoss
                            // lets the dialog close even if the activity has already saved its
                            // state.
                            svgaImageView.setCallback(new SimpleSVGACallback() {
                                @Override
                                public void onFinished() {
                                    ToastUtil.showAtCenter("合成成功");
                                    dismissAllowingStateLoss();
                                }
                            });


                        }

                        @Override
                        public void onError() {

                        }
                    }, new SVGAParser.PlayCallback() {
                        @Override
                        public void onPlay(List<? extends File> file) {

                        }
                    });
                });


            } catch (ExecutionException e) {
                // An ExecutionException and an interrupted wait both end in the same close path,
                // which reports success because the server has already accepted the compose.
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
        // Called from the worker thread, so the toast and dismiss are posted to the UI thread.
        ThreadHelper.runOnUiThread(() -> {
            ToastUtil.showAtCenter("合成成功");
            dismissAllowingStateLoss();
        });
    }


    private void initListener() {
        // All eight fingers and both buttons share onClick, which tells them apart by view id.
        ivFingerOne.setOnClickListener(this);
        ivFingerTwo.setOnClickListener(this);
        ivFingerThree.setOnClickListener(this);
        ivFingerFour.setOnClickListener(this);
        ivFingerFive.setOnClickListener(this);
        ivFingerSix.setOnClickListener(this);
        ivFingerSeven.setOnClickListener(this);
        ivFingerEight.setOnClickListener(this);

        ivBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

    }


    @Override
    public void onStart() {
        super.onStart();
        // Sized in onStart because the dialog window exists by then. The dialog is stretched to
        // the full screen width in pixels, centred, with the area behind it dimmed to 0.8.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.8f;
        params.gravity = Gravity.CENTER;
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

    }


    @Override
    public void onClick(View view) {
        // FastClickUtil tracks fast clicks per view id, so a repeat tap on the same view within
        // its interval is dropped before any request.
        if (FastClickUtil.isFastClick(view.getId())) return;
        switch (view.getId()) {
            //抽取
            case R.id.iv_card_finger_one:
            case R.id.iv_card_finger_two:
            case R.id.iv_card_finger_three:
            case R.id.iv_card_finger_four:
            case R.id.iv_card_finger_five:
            case R.id.iv_card_finger_six:
            case R.id.iv_card_finger_seven:
            case R.id.iv_card_finger_eight:
                // The ad path runs when ads are on or the risk type is SH, and it never touches
                // the local daily count. When AppStoreHelper.isOppo() is true, a tips dialog asks
                // first and the ad plays only from its callback. In both cases the draw is
                // requested only from onReward.
                if (AdConfig.OPEN_AD || AdConfig.SW_USER_RISK_TYPE == SwUserRiskType.SH) {
                    if (AppStoreHelper.isOppo()) {
                        DialogUtil.showAdTips(getParentFragmentManager(), "观看广告可抽取指定卡片\n是否立即观看？", () -> {
                            MediaPlayerUtil.showRewardVideoAd(getContext(),
                                    new RewardVideoAdCallBackImpls() {
                                        @Override
                                        public void onReward(SwRewardBean bean) {
                                            HashMap<String, Object> map = new HashMap<>();
                                            // CardComposeEightDialog.this is needed because the
                                            // onReward parameter is also named bean and hides the
                                            // field.
                                            map.put("id", String.valueOf(CardComposeEightDialog.this.bean.getId()));
                                            cardComposeViewModel.queryDrawCardById(map);

                                            StatisticsHelper.onEvent(CardComposeEightDialog.this.getContext(), "reward_ad_card_compose");
                                        }
                                    }
                            );
                        });
                    } else {
                        MediaPlayerUtil.showRewardVideoAd(getContext(),
                                new RewardVideoAdCallBackImpls() {
                                    @Override
                                    public void onReward(SwRewardBean bean) {
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("id", String.valueOf(CardComposeEightDialog.this.bean.getId()));
                                        cardComposeViewModel.queryDrawCardById(map);

                                        StatisticsHelper.onEvent(CardComposeEightDialog.this.getContext(), "reward_ad_card_compose");
                                    }
                                }
                        );
                    }
                } else {
                    // Without ads, draws are limited by the count in SpCardTimes: below 1 a toast
                    // appears and nothing is sent. Otherwise the count is reduced before the
                    // request goes out, whatever the request returns.
                    if(SpCardTimes.getTimes()<1){
                        ToastUtil.show("今天次数用完了，明天再来哈");
                        return;
                    }
                    SpCardTimes.reduceTimes();


                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", String.valueOf(bean.getId()));
                    cardComposeViewModel.queryDrawCardById(map);
                }
                break;
            case R.id.iv_back:
                // Closes the dialog with state loss allowed, matching the other dismiss calls.
                dismissAllowingStateLoss();
                break;
            case R.id.tv_confirm:
                // The compose runs only from CheckAccountUtil's callback. The callback hides
                // confirm and back so they cannot be tapped again while the compose is pending.
                // The compose observer shows them again on failure, and on success the dialog
                // closes after the animation.
                CheckAccountUtil.check((BaseActivity) requireActivity(), 3, ()->{
                    tvConfirm.setVisibility(View.GONE);
                    ivBack.setVisibility(View.GONE);


                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", String.valueOf(bean.getId()));

                    cardComposeViewModel.composeCard(map);
                });
                break;
        }

    }

}
