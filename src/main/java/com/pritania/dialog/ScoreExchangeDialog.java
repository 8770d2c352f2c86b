/*
 * Lets the user redeem a typed exchange code and shows a grid of free codes fetched from the
 * server, some hidden until unlocked. onCreateView wires the views and starts queryCardList. That
 * method saves the fetched list through SpExchangeCode and appends it to the adapter, keeping each
 * index's earlier show flag. Taps on grid items read that cached list by position: hidden cards go
 * through showAd to be unlocked, and visible unused ones fill the input field. Confirm sends the
 * code through ScoreModel, picks a reward dialog by the returned type, then hides the keyboard and
 * dismisses. The adapter and the cached list are indexed alike because both receive the same list.
 */
package com.pritania.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.adapter.ExchangeCodeGetAdapter;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.exchange_code.SpExchangeCode;
import com.pritania.entity.ExchangeCardListBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ToastUtil;
import com.pritania.util.Util;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.advertisement.config.SwUserRiskType;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.AppStoreHelper;

import java.util.HashMap;

import okhttp3.Call;

@SuppressLint("NonConstantResourceId")
public class ScoreExchangeDialog extends DialogFragment {

    /**
     * Captured in onCreateView and reused by the click and network callbacks, which run later.
     */
    private Context mContext;
    private FrameLayout mFlAd;

    private RecyclerView rvExchangeFreeCodeGet;
    private LinearLayout llExchangeDefault;

    /**
     * Created in onCreateView; queryCardList checks it for null before filling it.
     */
    ExchangeCodeGetAdapter exchangeCodeGetAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_score_exchange, container, false);
        mContext = getContext();

        EditText etCode = view.findViewById(R.id.et_exchange_score_code);
        TextView tvExchangeConfirm = view.findViewById(R.id.tv_exchange_confirm);
        rvExchangeFreeCodeGet = view.findViewById(R.id.rv_exchange_free_code_get);
        llExchangeDefault = view.findViewById(R.id.ll_exchange_default);
        exchangeCodeGetAdapter = new ExchangeCodeGetAdapter();
        // Free codes are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        rvExchangeFreeCodeGet.setLayoutManager(layoutManager);
        rvExchangeFreeCodeGet.setAdapter(exchangeCodeGetAdapter);
        ImageView ivExit = view.findViewById(R.id.iv_exit);
        mFlAd = view.findViewById(R.id.fl_ad);

        SpannableString hint = new SpannableString("请输入兑换码");//定义hint的值
        AbsoluteSizeSpan hintSize = new AbsoluteSizeSpan(12, true);//设置字体大小 true表示单位是sp
        // The span covers the whole hint, from 0 to its length, so only the hint is drawn at 12sp
        // while typed text keeps the field's own size.
        hint.setSpan(hintSize, 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etCode.setHint(new SpannedString(hint));


        tvExchangeConfirm.setOnClickListener(v -> {
            // Taps that FastClickUtil reports as too quick for this button's id are dropped, so
            // one tap sends one request.
            if (FastClickUtil.isFastClick(tvExchangeConfirm.getId())) {
                return;
            }
            // Trimming makes whitespace-only input count as empty; for example "  " becomes "" and
            // only the toast is shown.
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show("请输入兑换码~");
                return;
            }

            // The request is sent only while the dialog is attached to an activity.
            if (getActivity() != null) {
                ScoreModel.getInstance().exchangeScore(mContext, code, exchangeCard -> {
                    // Type 1 rewards coins, type 2 activity points and type 3 a product list. Any
                    // other type shows nothing but still reaches the keyboard hiding and dismissal
                    // below.
                    switch (exchangeCard.getType()) {
                        case 1:
                            // With ads enabled the loop dialog is shown; otherwise a plain dialog
                            // states the coin amount.
                            if (AdConfig.OPEN_AD) {
                                DialogUtil.showLoopDialog(mContext, exchangeCard.getRewardScore(), false);
                            } else {
                                DialogUtil.showFreeDialog(mContext, "获得金币" + exchangeCard.getRewardScore(), "知道了", bool -> {

                                });
                            }
                            // Runs after either dialog choice, so the score update happens whether
                            // or not ads are on.
                            MyApplication.updateScore();
                            break;
                        case 2:
                            // The reward amount is cast to int and reported through ActiveModel;
                            // the reward dialog appears only in its callback.
                            ActiveModel.getInstance().addActiveCheckLogin(mContext,
                                    ActiveModel.TYPE_ACTIVE_EXCHANGE_CODE, (int) exchangeCard.getAllScore(), true,
                                    aBoolean -> {
                                        if (AdConfig.OPEN_AD) {
                                            DialogUtil.showActiveLoopDialog(mContext, (int) exchangeCard.getAllScore(), true);
                                        } else {
                                            DialogUtil.showFreeDialog(mContext, "获得活跃度" + ((int) exchangeCard.getAllScore()), "知道了", bool -> {

                                            });
                                        }
                                    });
                            break;
                        case 3:
                            // A missing list throws inside the try and is swallowed, so type 3
                            // then shows nothing; an empty list skips the dialog.
                            try {
                                if (exchangeCard.getList().size() >= 1) {
                                    DialogUtil.showExchangeCodeToProductDialog(mContext, exchangeCard.getList());
                                }
                            } catch (Exception e) {
                            }
                            break;
                    }
                    // Runs for every result type, so the keyboard is hidden and the dialog closed
                    // after any successful exchange.
                    Util.hideKeyboard(tvExchangeConfirm);
                    dismissAllowingStateLoss();
                });
            }
        });

        queryCardList();

        exchangeCodeGetAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // Taps do nothing until queryCardList has saved a non-empty list, since positions
            // index into that cached list.
            if (SpExchangeCode.getExchangeCardList() != null
                    && SpExchangeCode.getExchangeCardList().getList() != null &&
                    SpExchangeCode.getExchangeCardList().getList().size() != 0) {
                // A card whose show flag is false is hidden. Only hidden cards not yet exchanged
                // offer the ad path; hidden exchanged cards ignore taps.
                if (!SpExchangeCode.getExchangeCardList().getList().get(position).getShow()) {
                    // 观看广告获得
                    if (!SpExchangeCode.getExchangeCardList().getList().get(position).isHasExchange()) {
                        showAd(position);
                    }
                } else {
                    if (!SpExchangeCode.getExchangeCardList().getList().get(position).isHasExchange()) {
                        // A visible, unused code is copied into the input, so the user only has to
                        // press confirm.
                        etCode.setText(SpExchangeCode.getExchangeCardList().getList().get(position).getCardNum());
                        ToastUtil.show("点击兑换即可获得福利~");
                    } else {
                        ToastUtil.show("已经兑换");
                    }
                }
            }
        });

        ivExit.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                Util.hideKeyboard(ivExit);
                dismissAllowingStateLoss();
            }
        });

        // Loads an info-flow ad into the frame at the bottom of the layout.
        InfoFlowAdHelper.initAd(getActivity(), mFlAd);

        return view;
    }

    /**
     * Unlocks the hidden code at position, either at once or after a rewarded video, by saving its
     * show flag and refreshing that adapter item.
     */
    private void showAd(int position) {
        // 观看广告获得
        if (!AdConfig.OPEN_AD && AdConfig.SW_USER_RISK_TYPE != SwUserRiskType.SH) {
            if (SpExchangeCode.getExchangeCardList().getList().size() > 0) {
                // The flag is saved first, so the adapter is refreshed from the updated cached
                // item.
                SpExchangeCode.setExchangeCardListShow(position, true);
                exchangeCodeGetAdapter.setData(position, SpExchangeCode.getExchangeCardList().getList().get(position));
            }
        } else {
            // The store check picks the prompt: a plain dialog on most stores, or an ad-tips
            // prompt through the parent fragment manager on Oppo.
            if (!AppStoreHelper.isOppo()) {
                DialogUtil.showFreeDialog(getActivity(), "看广告可免费获得福利兑换码", "立即获取", new CallBack() {
                    @Override
                    public void call(Object data) {
                        MediaPlayerUtil.showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward(SwRewardBean swRewardBean) {
                                // The cache is checked again inside the reward callback, which
                                // runs only after the video grants the reward.
                                if (SpExchangeCode.getExchangeCardList() != null
                                        && SpExchangeCode.getExchangeCardList().getList() != null &&
                                        SpExchangeCode.getExchangeCardList().getList().size() > 0) {
                                    SpExchangeCode.setExchangeCardListShow(position, true);
                                    exchangeCodeGetAdapter.setData(position, SpExchangeCode.getExchangeCardList().getList().get(position));
                                }
                            }
                        });
                    }
                });
            } else {
                // Same unlock as the other branch, started from the tips prompt's confirm action
                // instead.
                DialogUtil.showAdTips(getParentFragmentManager(), "观看广告可免费获得福利兑换码\n是否立即观看？",
                        () -> MediaPlayerUtil.showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward(SwRewardBean swRewardBean) {
                                if (SpExchangeCode.getExchangeCardList() != null
                                        && SpExchangeCode.getExchangeCardList().getList() != null &&
                                        SpExchangeCode.getExchangeCardList().getList().size() > 0) {
                                    SpExchangeCode.setExchangeCardListShow(position, true);
                                    exchangeCodeGetAdapter.setData(position, SpExchangeCode.getExchangeCardList().getList().get(position));
                                }
                            }
                        }));
            }
        }
    }

    /**
     * Posts an empty parameter map with the user's token; results arrive asynchronously in the
     * callback.
     */
    private void queryCardList() {
        HashMap<String, String> params = new HashMap<>();
        try {
            MyHttpUtil.postWithToken("app/getCardList", params)
                    .execute(new ClassCallBack<Result<ExchangeCardListBean>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure hides the grid and shows the default placeholder
                            // layout.
                            rvExchangeFreeCodeGet.setVisibility(View.GONE);
                            llExchangeDefault.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResponse(Result<ExchangeCardListBean> response, int id) {
                            // The grid is shown only for result code 1 with a non-empty list;
                            // anything else falls to the placeholder below.
                            if (exchangeCodeGetAdapter != null && response != null && response.getResultCode() == 1 && response.getResultBody() != null
                                    && response.getResultBody().getList() != null
                                    && response.getResultBody().getList().size() > 0) {
                                rvExchangeFreeCodeGet.setVisibility(View.VISIBLE);
                                llExchangeDefault.setVisibility(View.GONE);

                                // Copies show flags by index up to the shorter list; with 3 cached
                                // and 5 new cards, indices 0 to 2 keep their old flag and 3 and 4
                                // keep the server's.
                                if (SpExchangeCode.getExchangeCardList().getList() != null && SpExchangeCode.getExchangeCardList().getList().size() > 0) {
                                    for (int i = 0; i < SpExchangeCode.getExchangeCardList().getList().size()
                                            && i < response.getResultBody().getList().size(); i++) {
                                        //  记录上次状态
                                        response.getResultBody().getList().get(i).setShow(SpExchangeCode.getExchangeCardList().getList().get(i).getShow());
                                    }
                                }

                                // Saved before the adapter is filled, so tap handling and showAd
                                // read the same list the grid displays.
                                SpExchangeCode.saveExchangeCodes(response.getResultBody());
                                exchangeCodeGetAdapter.addData(response.getResultBody().getList());
                            } else {
                                rvExchangeFreeCodeGet.setVisibility(View.GONE);
                                llExchangeDefault.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        } catch (Exception e) {
            // Only errors thrown while building or sending the request land here; failures inside
            // the callbacks are not caught.
            e.printStackTrace();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 根布局的容器背景设置为透明

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        //获得对话框的window属性
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog is centred and as wide as the display, for example 1080 pixels on a
        // 1080-pixel screen, with its height wrapping the content.
        params.gravity = Gravity.CENTER;
        //设置对话框的透明度（背景的透明度）
        params.dimAmount = .8f;
        //设置宽度
        params.width = dm.widthPixels;
        //设置高度
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //设置params参数
        window.setAttributes(params);
    }

}
