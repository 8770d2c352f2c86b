/*
 * Plays a success animation for a composed card and offers a confirm button that opens the
 * exchange screen for it. The record bean comes only from the constructor; with a null bean the
 * dialog dismisses at once. A background thread loads the card picture with rounded corners, then
 * the UI thread fills the picture and name into the SVGA asset and plays it three times. Confirm
 * copies the bean's picture, name and ids into a Product and starts SkinExchangeInfoActivity
 * before dismissing.
 */
package com.pritania.core.card_compose.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.core.card_compose.bean.CardComposeRecordBean;
import com.pritania.util.FastClickUtil;
import com.pritania.util.GlideRoundTransform;
import com.sw.basiclib.entity.Product;
import com.sw.basiclib.utils.ThreadHelper;

import java.util.concurrent.ExecutionException;

public class CardComposeSuccessDialog extends DialogFragment implements View.OnClickListener {

  /**
   * Set only by the constructor, with no arguments bundle, so a dialog made with the no-argument
   * constructor has a null bean and closes in onCreateView.
   */
  private CardComposeRecordBean bean;


  private TextView tvConfirm;

  public CardComposeSuccessDialog(CardComposeRecordBean bean) {
    this.bean = bean;
  }
  public CardComposeSuccessDialog() { }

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
    View view = inflater.inflate(R.layout.dialog_card_compose_success, container, false);
    tvConfirm = view.findViewById(R.id.tv_confirm);
    svgaImageView = view.findViewById(R.id.svga_compose);
    // Still returns the inflated view when dismissing. Animation, listener and ad setup are
    // skipped, so confirm never gets a click handler.
    if (bean == null) {
      dismissAllowingStateLoss();
      return view;
    }
    initSvgaData();
    initListener();
    InfoFlowAdHelper.initAd(getActivity(), view.findViewById(R.id.fl_ad));
    return view;
  }

  SVGAImageView svgaImageView;
  /**
   * Glide's get() blocks, so the load runs on a new thread, and the animation is handed to the UI
   * thread only after the bitmap exists.
   */
  private void initSvgaData(){
    new Thread(() -> {
      try {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new GlideRoundTransform(4)
                );
        Bitmap bmp = Glide.with(getActivity())
                .asBitmap()
                .load(bean.getPicture())//加载图片路径
                .apply(options)//圆弧
                .submit()
                .get();
        // The dialog may have been closed while the picture loaded.
        if (!isAdded()) return;

        int qualityType = bean.getCardQuality() == 1 ? R.mipmap.ic_card_bg_type1 :
                bean.getCardQuality() == 3 ? R.mipmap.ic_card_bg_type3 :
                        R.mipmap.ic_card_bg_type4;
        Bitmap bmp1 = BitmapFactory.decodeResource(getResources(),qualityType);

        ThreadHelper.runOnUiThread(()-> {
          SVGAParser svgaParser = new SVGAParser(getActivity());
          svgaParser.decodeFromAssets("compose_success.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
              svgaImageView.setVisibility(View.VISIBLE);

              SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
              String productName = bean.getName();
              // The same picture fills both the change_1 and change_6 layers and the name fills
              // name_1; these keys must match the asset's own key names.
              dynamicEntity.setDynamicImage(bmp,"change_1");
              dynamicEntity.setDynamicImage(bmp,"change_6");

              dynamicEntity.setDynamicText(productName, new TextPaint(),"name_1");

              SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
              svgaImageView.setImageDrawable(drawable);
              // Plays three loops with no finish callback, so the dialog stays open until confirm
              // is tapped or it is dismissed another way.
              svgaImageView.setLoops(3);
              svgaImageView.startAnimation();
            }

            @Override
            public void onError() {
            }
          }, list -> {});

        });
      } catch (ExecutionException e) {
        // A failed load is only logged, so the animation view keeps the visibility set in the
        // layout.
        e.printStackTrace();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }).start();
  }

  private void initListener() {
    tvConfirm.setOnClickListener(this);
  }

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

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onClick(View v) {
    if (FastClickUtil.isFastClick(v.getId())) {
      return;
    }
    // Copies picture, name, pfId and typeId into a new Product and passes it with 9, false and the
    // record id as a string, then dismisses.
    if (v.getId() == R.id.tv_confirm){
      Product item = new Product();
      item.setImg(bean.getPicture());
      item.setName(bean.getName());
      item.setPid(bean.getPfId());
      item.setTypeId(bean.getTypeId());
      SkinExchangeInfoActivity.start(getContext(),9, item,false,String.valueOf(bean.getId()));
      dismissAllowingStateLoss();
    }
  }

}
