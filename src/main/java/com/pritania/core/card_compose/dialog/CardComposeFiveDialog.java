/*
 * Shows a five-slot composing screen for one card and lets the user fill empty slots and then
 * compose them. The number of slots shown as held comes from the bean's count. Each empty slot has
 * a finger button that asks the view model to draw the card, either after a rewarded video or by
 * spending one use from a local daily allowance. Results come back through three LiveData
 * observers: rate text, draw result (which re-renders the slots, plays a light animation and posts
 * a refresh event) and compose result (which plays the five-card SVGA animation and closes, or
 * restores the buttons). The bean must be non-null by the time onCreateView calls initRateData and
 * initView, because both dereference it.
 */
package com.pritania.core.card_compose.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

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

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

public class CardComposeFiveDialog extends DialogFragment implements View.OnClickListener {
  /**
   * Key under which newInstance stores the serialized bean; onCreateView reads it back with the
   * same key.
   */
  private static final String ARG_CARD_COMPOSE_BEAN = "ARG_CARD_COMPOSE_BEAN";
  /**
   * Card being composed. Its count decides which slots render as held, and draw results overwrite
   * that count.
   */
  CardComposeBean bean;

  /**
   * Three groups of five views, one per slot in order one to five: the card picture, the
   * background laid over it, and the finger button that starts a draw; ivBack closes the dialog.
   */
  private ImageView cardOne,cardTwo,cardThree,cardFour,cardFive,
          cardOneBg,cardTwoBg,cardThreeBg,cardFourBg,cardFiveBg,
          ivFingerOne,ivFingerTwo,ivFingerThree,ivFingerFour,ivFingerFive,ivBack;

  private TextView tvRate,tvName, tvConfirm;

  CardComposeViewModel cardComposeViewModel;

  /**
   * Keeps the bean only in a field and does not write the arguments bundle, unlike newInstance.
   */
  public CardComposeFiveDialog(CardComposeBean bean) {
    this.bean = bean;
  }

  /**
   * Puts the bean into the arguments bundle, so onCreateView fills the field from the arguments
   * rather than from a constructor.
   */
  public static CardComposeFiveDialog newInstance(CardComposeBean bean) {
    CardComposeFiveDialog composeDialog = new CardComposeFiveDialog();
    Bundle args = new Bundle();
    args.putSerializable(ARG_CARD_COMPOSE_BEAN, bean);
    composeDialog.setArguments(args);
    return composeDialog;
  }

  public CardComposeFiveDialog() { }

  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    return super.onCreateDialog(savedInstanceState);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //设置默认样式
    setStyle(STYLE_NORMAL, R.style.DialogStyle);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
  ) {
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    View view = inflater.inflate(R.layout.dialog_card_compose_five, container, false);
    Bundle args = getArguments();
    // When arguments exist, their bean replaces the constructor's; a failed read or cast is
    // swallowed and leaves the field unchanged.
    if (args != null) {
      try {
        this.bean =  (CardComposeBean) args.getSerializable(ARG_CARD_COMPOSE_BEAN);
      }catch (Exception e) {}
    }
    cardOne = view.findViewById(R.id.iv_card_one);
    cardTwo = view.findViewById(R.id.iv_card_two);
    cardThree = view.findViewById(R.id.iv_card_three);
    cardFour = view.findViewById(R.id.iv_card_four);
    cardFive = view.findViewById(R.id.iv_card_five);

    cardOneBg = view.findViewById(R.id.iv_card_one_bg);
    cardTwoBg = view.findViewById(R.id.iv_card_two_bg);
    cardThreeBg = view.findViewById(R.id.iv_card_three_bg);
    cardFourBg = view.findViewById(R.id.iv_card_four_bg);
    cardFiveBg = view.findViewById(R.id.iv_card_five_bg);

    ivFingerOne = view.findViewById(R.id.iv_card_finger_one);
    ivFingerTwo = view.findViewById(R.id.iv_card_finger_two);
    ivFingerThree = view.findViewById(R.id.iv_card_finger_three);
    ivFingerFour = view.findViewById(R.id.iv_card_finger_four);
    ivFingerFive = view.findViewById(R.id.iv_card_finger_five);

    svgaLightTwo = view.findViewById(R.id.svga_show_light_two);
    svgaLightThree = view.findViewById(R.id.svga_show_light_three);
    svgaLightFour = view.findViewById(R.id.svga_show_light_four);
    svgaLightFive = view.findViewById(R.id.svga_show_light_five);

    tvRate = view.findViewById(R.id.tv_next_rate);
    tvConfirm = view.findViewById(R.id.tv_confirm);
    ivBack = view.findViewById(R.id.iv_back);
    clMainShow = view.findViewById(R.id.cl_main_show);
    svgaImageView = view.findViewById(R.id.svga_compose);
    tvName = view.findViewById(R.id.tv_name);

    // View model scoped to this fragment, so all three observers and every request share one
    // instance.
    cardComposeViewModel = new ViewModelProvider(this).get(CardComposeViewModel.class);

    // All five slots load the same picture; whether a slot looks held is decided later by the
    // background drawn over it in initView.
    if(bean != null){
      ImageUtils.loadImgByUrl(cardOne,bean.getPicture());
      ImageUtils.loadImgByUrl(cardTwo,bean.getPicture());
      ImageUtils.loadImgByUrl(cardThree,bean.getPicture());
      ImageUtils.loadImgByUrl(cardFour,bean.getPicture());
      ImageUtils.loadImgByUrl(cardFive,bean.getPicture());
    }

    initRateData();
    initView();
    initListener();
    initResponseListener();
    AdManage.getInstance().showBannerAd(getActivity(), view.findViewById(R.id.fl_ad), AdManage.BANNER_SMALL_HEIGHT, null);
    return view;
  }

  /**
   * Sends the card id as a string under "id"; the answer arrives through the
   * getAppointCardInfoBean observer and sets the rate text.
   */
  private void initRateData(){
    HashMap<String,Object> params = new HashMap<>();
    params.put("id",String.valueOf(bean.getId()));
    cardComposeViewModel.queryCardInfoById(params);
  }

  /**
   * Treats the count as the number of held slots, filled from slot one. For example, count 2 makes
   * slots one and two transparent (picture visible) and gives slots three to five empty-card art
   * and visible finger buttons. Any count outside 0 to 4, including 5, negative values or more,
   * takes the default branch: all slots show, all fingers hide, and confirm and rate become
   * visible. The other branches leave confirm and rate visibility unchanged.
   */
  private void initView(){
    tvName.setText(bean.getName());
    switch (bean.getCount()){
      case 0:
        setCardBgImageResource(R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty);
        setIvFingerVisible(View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE);
        break;
      case 1:
        setCardBgImageResource(R.color.transparent,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty);
        setIvFingerVisible(View.GONE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE);
        break;
      case 2:
        setCardBgImageResource(R.color.transparent,R.color.transparent,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty);
        setIvFingerVisible(View.GONE,View.GONE,View.VISIBLE,View.VISIBLE,View.VISIBLE);
        break;
      case 3:
        setCardBgImageResource(R.color.transparent,R.color.transparent,R.color.transparent,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty);
        setIvFingerVisible(View.GONE,View.GONE,View.GONE,View.VISIBLE,View.VISIBLE);
        break;
      case 4:
        setCardBgImageResource(R.color.transparent,R.color.transparent,R.color.transparent,R.color.transparent,R.mipmap.ic_card_empty);
        setIvFingerVisible(View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE);
        break;
      default:
        setCardBgImageResource(R.color.transparent,R.color.transparent,R.color.transparent,R.color.transparent,R.color.transparent);
        setIvFingerVisible(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE);
        tvConfirm.setVisibility(View.VISIBLE);
        tvRate.setVisibility(View.VISIBLE);
        break;
    }
  }

  /**
   * Arguments are resource ids in slot order; a color id renders the background transparent so the
   * card underneath shows.
   */
  private void setCardBgImageResource(int one,int two,int three,int four,int five){
    cardOneBg.setImageResource(one);
    cardTwoBg.setImageResource(two);
    cardThreeBg.setImageResource(three);
    cardFourBg.setImageResource(four);
    cardFiveBg.setImageResource(five);
  }

  private void setIvFingerVisible(int one,int two,int three,int four,int five){
    ivFingerOne.setVisibility(one);
    ivFingerTwo.setVisibility(two);
    ivFingerThree.setVisibility(three);
    ivFingerFour.setVisibility(four);
    ivFingerFive.setVisibility(five);
  }

  /**
   * Observers are bound to this fragment's lifecycle, and their lambda parameters named bean
   * shadow the field.
   */
  private void initResponseListener(){
    /**
     * 获取下次抽卡成功率数据
     */
    cardComposeViewModel.getAppointCardInfoBean().observe(this,bean -> {
      // A null info result falls back to a fixed 80% rate text.
      if (bean!= null){
        tvRate.setText("成功概率:"+bean.getNextRate()+"%");
      } else {
        tvRate.setText("成功概率:80%");
      }
    });

    /**
     * 获取抽取指定卡片结果
     */
    cardComposeViewModel.getAppointCardBean().observe(this,bean -> {
      // Here this.bean is the field and bean is the draw result. The server count replaces the
      // local one, initView redraws the slots, the light plays on the slot matching the new count,
      // and the event asks listeners to refresh the card list.
      this.bean.setCount(bean.getCardCount());
      initView();
      showSvgaLight(bean.getCardCount());
      EventBusHelper.post(new CardComposeRefreshCardListEvent());
    });
    /**
     * 获取合成结果
     */
    cardComposeViewModel.getComposeResult().observe(this,result -> {
      // Only the exact string "合成成功" starts the success animation. Any other value, including
      // null, re-shows the confirm and back buttons hidden in onClick and toasts the message.
      if (result != null && result.equals("合成成功")){
        initSvgaData();
      } else {
        if (tvConfirm.getVisibility() == View.GONE){
          tvConfirm.setVisibility(View.VISIBLE);
        }
        if (ivBack.getVisibility() == View.GONE){
          ivBack.setVisibility(View.VISIBLE);
        }
        ToastUtil.showAtCenter("合成失败 " + result);
      }
    });
  }

  /**
   * Counts 2, 3 and 4 light their own slot's view; every other count uses the fifth slot's view.
   */
  private void showSvgaLight(int cardCount){
    switch (cardCount){
      case 2:
        setLightSvga(svgaLightTwo);
        break;
      case 3:
        setLightSvga(svgaLightThree);
        break;
      case 4:
        setLightSvga(svgaLightFour);
        break;
      default:
        setLightSvga(svgaLightFive);
        break;
    }
  }

  private SVGAImageView svgaLightFive;
  private SVGAImageView svgaLightFour;
  private SVGAImageView svgaLightThree;
  private SVGAImageView svgaLightTwo;

  /**
   * The plain thread only posts work to the UI thread, so parsing and playback run there. The
   * light plays once; a parse error does nothing and leaves the view as it was.
   */
  private void setLightSvga(SVGAImageView svgaImageView){
    new Thread(() -> {
      try {
        ThreadHelper.runOnUiThread(()-> {
          SVGAParser svgaParser = new SVGAParser(getActivity());
          svgaParser.decodeFromAssets("card_compose_get_light.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
              svgaImageView.setVisibility(View.VISIBLE);
              SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
              svgaImageView.setImageDrawable(drawable);
              svgaImageView.setLoops(1);
              svgaImageView.startAnimation();
            }

            @Override
            public void onError() {
            }
          }, list -> {});
        });
      } catch (Exception e) {
        e.printStackTrace();
      }
    }).start();
  }

  SVGAImageView svgaImageView;
  /**
   * Both Glide loads call get(), which blocks, so they run on a new thread. The front faces get a
   * rounded transform with radius 4, and the backs are fitted into 152 by 203 pixels with
   * centerInside. Only after both bitmaps exist does the SVGA asset get parsed on the UI thread.
   */
  private void initSvgaData(){
    new Thread(() -> {
      try {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new GlideRoundTransform(4)
                );
        // get() waits for the load and throws ExecutionException on failure, which lands in the
        // catch below.
        Bitmap roundedCard = Glide.with(getActivity())
                .asBitmap()
                .load(bean.getPicture())//加载图片路径
                .apply(options)//圆弧
                .submit()
                .get();

        RequestOptions scaledOptions = new RequestOptions()
            .override(152, 203)//缩放
            .centerInside()
            ;
        
        Bitmap scaledCard = Glide.with(getActivity())
                .asBitmap()
                .load(bean.getPicture())//加载图片路径
                .apply(scaledOptions)
                .submit()
                .get();

        // Both bitmaps must be loaded before this point. If either load fails, the catch below
        // closes the dialog without the animation.
        ThreadHelper.runOnUiThread(()-> {
          SVGAParser svgaParser = new SVGAParser(getActivity());
          // The layer keys change_1..5, backImg_1..5 and name_1..5 must match the key names inside
          // this asset; a key the asset lacks gets no image.
          svgaParser.decodeFromAssets("compose_five.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
              svgaImageView.setVisibility(View.VISIBLE);

              SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

              //正面
              dynamicEntity.setDynamicImage(roundedCard,"change_1");
              dynamicEntity.setDynamicImage(roundedCard,"change_2");
              dynamicEntity.setDynamicImage(roundedCard,"change_3");
              dynamicEntity.setDynamicImage(roundedCard,"change_4");
              dynamicEntity.setDynamicImage(roundedCard,"change_5");
              
              //背面
              dynamicEntity.setDynamicImage(scaledCard,"backImg_1");
              dynamicEntity.setDynamicImage(scaledCard,"backImg_2");
              dynamicEntity.setDynamicImage(scaledCard,"backImg_3");
              dynamicEntity.setDynamicImage(scaledCard,"backImg_4");
              dynamicEntity.setDynamicImage(scaledCard,"backImg_5");
              
              String productName = bean.getName();

              dynamicEntity.setDynamicText(productName, new TextPaint(),"name_1");
              dynamicEntity.setDynamicText(productName, new TextPaint(),"name_2");
              dynamicEntity.setDynamicText(productName, new TextPaint(),"name_3");
              dynamicEntity.setDynamicText(productName, new TextPaint(),"name_4");
              dynamicEntity.setDynamicText(productName, new TextPaint(),"name_5");

              // The dynamic entity overlays the picture and name on the parsed animation without
              // changing the asset.
              SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
              svgaImageView.setImageDrawable(drawable);
              svgaImageView.startAnimation();
              svgaImageView.setLoops(3);
              // On finishing the loops, the dialog shows the same toast and dismisses as
              // finishWithoutAnimation does, so every path after a successful compose closes the
              // dialog.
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
              // A parse failure still counts as success, because the server already reported the
              // compose as done.
              finishWithoutAnimation();
            }
          }, list -> {});

        });
      } catch (ExecutionException e) {
        // Either load failure goes back to the UI thread before the toast and dismiss.
        e.printStackTrace();
        ThreadHelper.runOnUiThread(this::finishWithoutAnimation);
      } catch (InterruptedException e) {
        e.printStackTrace();
        ThreadHelper.runOnUiThread(this::finishWithoutAnimation);
      }
    }).start();
  }

  /** The compose already succeeded; without the pictures the dialog closes without the animation. */
  private void finishWithoutAnimation(){
    ToastUtil.showAtCenter("合成成功");
    dismissAllowingStateLoss();
  }

  /**
   * The five finger buttons share one branch in onClick, so all slots start the same draw request.
   */
  private void initListener() {
    ivFingerOne.setOnClickListener(this);
    ivFingerTwo.setOnClickListener(this);
    ivFingerThree.setOnClickListener(this);
    ivFingerFour.setOnClickListener(this);
    ivFingerFive.setOnClickListener(this);
    ivBack.setOnClickListener(this);
    tvConfirm.setOnClickListener(this);
  }

  /**
   * Runs on every start, so the transparent background, 0.8 dim, centering and full screen width
   * are set again each time the dialog is shown.
   */
  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    //设置窗口背景为透明
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    //设置窗口大小，全屏
    DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    //设置背景图暗度
    layoutParams.dimAmount = 0.8f;
    layoutParams.gravity = Gravity.CENTER;
    layoutParams.width  = dm.widthPixels; //设置dialog宽度为屏幕宽度
    window.setAttributes(layoutParams);
  }

  ConstraintLayout clMainShow;
  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onClick(View v) {
    // A true result from FastClickUtil for this view id drops the click.
    if (FastClickUtil.isFastClick(v.getId())) {
      return;
    }
    switch (v.getId()){
      case R.id.iv_back:
        dismissAllowingStateLoss();
        break;
      case R.id.tv_confirm:
        // The compose request goes out only from inside the callback given to
        // CheckAccountUtil.check. Confirm and back are hidden while it is pending, and the
        // compose-result observer shows them again on failure.
        CheckAccountUtil.check((BaseActivity) requireActivity(), 3, () -> {
          tvConfirm.setVisibility(View.GONE);
          ivBack.setVisibility(View.GONE);
          HashMap<String,Object> confirmParams = new HashMap<>();
          confirmParams.put("id",String.valueOf(bean.getId()));
          cardComposeViewModel.composeCard(confirmParams);
        });
        break;
      case R.id.iv_card_finger_one:
      case R.id.iv_card_finger_two:
      case R.id.iv_card_finger_three:
      case R.id.iv_card_finger_four:
      case R.id.iv_card_finger_five:
        // When ads are open or the risk type is SH, a draw costs a rewarded video instead of the
        // daily allowance. On OPPO a tips dialog comes before the video. The draw request is sent
        // only in onReward, and the return skips the allowance check.
        if (AdConfig.OPEN_AD || AdConfig.SW_USER_RISK_TYPE == SwUserRiskType.SH){
          if(!AppStoreHelper.isOppo()){
            MediaPlayerUtil.showRewardVideoAd(getContext(), new RewardVideoAdCallBackImpls() {
              @Override
              public void onReward(SwRewardBean bean) {
                HashMap<String, Object> params = new HashMap<>();
                // The onReward parameter named bean shadows the field, hence the qualified
                // CardComposeFiveDialog.this.bean.
                params.put("id", String.valueOf(CardComposeFiveDialog.this.bean.getId()));
                cardComposeViewModel.queryDrawCardById(params);
                StatisticsHelper.onEvent(getContext(), "reward_ad_card_compose");
              }
            });
          } else {
            DialogUtil.showAdTips(getParentFragmentManager(), "观看广告可抽取指定卡片\n是否立即观看？", () -> {
              MediaPlayerUtil.showRewardVideoAd(getContext(), new RewardVideoAdCallBackImpls() {
                @Override
                public void onReward(SwRewardBean bean) {
                  HashMap<String, Object> params = new HashMap<>();
                  params.put("id", String.valueOf(CardComposeFiveDialog.this.bean.getId()));
                  cardComposeViewModel.queryDrawCardById(params);
                  StatisticsHelper.onEvent(getContext(), "reward_ad_card_compose");
                }
              });
            });
          }
          return;
        }
        // With fewer than one use left, a toast is shown and no request is sent. Otherwise one use
        // is deducted before the request is sent, whatever the draw result turns out to be.
        if(SpCardTimes.getTimes() < 1) {
          ToastUtil.show("今天次数用完了，明天再来哈");
          return;
        }
        SpCardTimes.reduceTimes();
        HashMap<String,Object> params = new HashMap<>();
        params.put("id",String.valueOf(bean.getId()));
        cardComposeViewModel.queryDrawCardById(params);
        break;
    }
  }

}
