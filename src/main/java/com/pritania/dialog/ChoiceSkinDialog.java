/*
 * Lets the user pick one prize from categories loaded from the server, then opens the
 * exchange-info page for it. onCreateView builds the views, starts the category request and binds
 * a tab bar to a ViewPager. When the request succeeds, the type list and one SkinChoiceFragment
 * per type are rebuilt and the adapter is refreshed. The confirm button takes the product chosen
 * on the current page. The exchange status from the constructor is forwarded to the info page and
 * kept across recreation through the saved state; the value 7 also enables a give-up countdown
 * backed by a second give-up dialog.
 */
package com.pritania.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.adapter.SkinChoicePagerAdapter;
import com.pritania.cache.user.UserInfo;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.entity.WelfareTypeBean;
import com.pritania.fragment.SkinChoiceFragment;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.sw.basiclib.utils.ChannelHelper;
import com.pritania.util.DialogUtil;
import com.pritania.util.ToastUtil;
import com.pritania.util.Util;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.entity.Product;
import com.sw.basiclib.entity.Type;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class ChoiceSkinDialog extends DialogFragment {


    private TabLayout tabLayout;
    private ViewPager vpChoiceSkin;

    /**
     * Parallel lists: entry i of mTypeList is the tab for fragment i of mSkinChoiceList. Both are
     * handed to the adapter in initTab, and queryType later clears and refills these same lists in
     * place instead of replacing them.
     */
    private List<Type> mTypeList = new ArrayList<>();
    private List<SkinChoiceFragment> mSkinChoiceList = new ArrayList<>();
    private SkinChoicePagerAdapter skinChoicePagerAdapter;
    private TextView tvGiveUp;
    // 兑换状态，传给兑换信息页
    private int exchangeStatus = 3;
    // 倒计时
    private Disposable disposable;

    /**
     * Keeps exchangeStatus at its default of 3. The system uses this constructor when it recreates
     * the fragment, and onCreate then restores the saved status.
     */
    public ChoiceSkinDialog() {
    }

    /**
     * Status 7 also shows the give-up countdown in onCreateView; any value is forwarded unchanged
     * to the exchange-info activity.
     */
    public ChoiceSkinDialog(int status) {
        exchangeStatus = status;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved status wins, and the current value is only the fallback when the
        // key is missing; onSaveInstanceState writes it under the same key.
        if (savedInstanceState != null) {
            exchangeStatus = savedInstanceState.getInt("exchangeStatus", exchangeStatus);
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("exchangeStatus", exchangeStatus);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_choice_skin, container, false);
        // initView starts queryType before initTab creates skinChoicePagerAdapter; the response
        // handler uses the adapter, so it relies on the reply arriving after onCreateView has
        // returned.
        initView(view);
        initTab();
        if (exchangeStatus == 7) {
            tvGiveUp.setVisibility(View.VISIBLE);
            disposable = Util.setTextViewCountDown(tvGiveUp, "放弃奖励");
        }
        return view;
    }

    private void initTab() {
        skinChoicePagerAdapter = new SkinChoicePagerAdapter(getChildFragmentManager(), mTypeList, mSkinChoiceList);
        vpChoiceSkin.setAdapter(skinChoicePagerAdapter);
        tabLayout.setupWithViewPager(vpChoiceSkin);
        // Keeps up to five pages on each side of the current one, so with six or fewer categories
        // every page fragment stays alive while the user switches tabs.
        vpChoiceSkin.setOffscreenPageLimit(5);
        vpChoiceSkin.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        vpChoiceSkin = view.findViewById(R.id.vp_choice_skin);
        tvGiveUp = view.findViewById(R.id.tv_give_up);
        
        // Outside the skin variant, only the title image is swapped for the general prize title;
        // the rest of the layout is shared.
        if (!Constant.IS_SKIN) {
            ImageView imageView = view.findViewById(R.id.iv_choice_skin_title);
            imageView.setImageResource(R.mipmap.title_get_good_prize);
        }


        queryType();

        view.findViewById(R.id.tv_choice_skin_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Asks the fragment on the visible page for its selected product. Null means
                // nothing was chosen there, which only shows a toast and keeps the dialog open.
                Product product = skinChoicePagerAdapter.getItem(vpChoiceSkin.getCurrentItem()).getProd();

                if (product != null) {
                    // Constant.IS_SKIN picks the skin or the physical-goods exchange page; both
                    // receive the same status and product, plus false and an empty string as the
                    // last two arguments.
                    if (Constant.IS_SKIN){
                        SkinExchangeInfoActivity.start(getContext(), exchangeStatus, product, false, "");
                    }else {
                        EntityExchangeInfoActivity.start(getContext(), exchangeStatus, product, false, "");
                    }

                    dismissAllowingStateLoss();
                } else {
                    ToastUtil.show("请选择一种奖品");
                }
            }
        });
        // 放弃领取奖励按钮
        tvGiveUp.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Acts only while the label contains the give-up text; clicks are ignored while it
                // shows anything else.
                if (tvGiveUp != null && tvGiveUp.getText().toString().contains("放弃奖励")) {
                    // hide() keeps this dialog alive behind the give-up dialog, so onSupSign can
                    // show it again. onGiveUp instead clears the stored one-line state and
                    // dismisses for good.
                    getDialog().hide();
                    DialogUtil.showGiveUpSupOneLine(getParentFragmentManager(), new GiveUpSupOneLine.OnGiveUpListener() {
                        @Override
                        public void onSupSign() {
                            if (getDialog() != null) {
                                getDialog().show();
                            }
                        }

                        @Override
                        public void onGiveUp() {
                            UserInfo.clearOneLine();
                            dismissAllowingStateLoss();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = dm.widthPixels;
        dialogWindow.setAttributes(lp);
    }

    private void queryType() {
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());

        HashMap<String, String> map = new HashMap<>();
        // Only the platform id is sent; the reply is a list of prize categories wrapped in
        // WelfareTypeBean.
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());

        MyHttpUtil.post("app/getSkinIntegralCacheType", map).execute(new ClassCallBack<Result<WelfareTypeBean>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onResponse(Result<WelfareTypeBean> response, int id) {
                loadingDialog.cancel();
                // Result code 1 means success; any other code shows the server message and leaves
                // the current tabs unchanged.
                if (response.getResultCode() == 1) {
                    mTypeList.clear();
                    mSkinChoiceList.clear();
                    // index counts only the types that are kept, so fragment indexes stay 0..n-1
                    // with no gaps. Example with ads off and titles A, then one containing 点券,
                    // then B: A gets 0 and B gets 1.
                    int index = -1;
                    if (AdConfig.OPEN_AD) {
                        mTypeList.addAll(response.getResultBody().getList());
                        for (Type type : response.getResultBody().getList()) {
                            index = index + 1;
                            mSkinChoiceList.add(SkinChoiceFragment.newInstance("" + type.getId(), index));
                        }
                    } else {
                        for (Type type : response.getResultBody().getList()) {
                            // With ads off, titles naming any of the four listed goods kinds are
                            // always dropped. On the qq and xiaomi channels, titles naming any of
                            // the four listed games are dropped as well. Every other type is kept
                            // in server order.
                            if ((type.getTitle().contains("点券") || type.getTitle().contains("手机") || type.getTitle().contains("3C") || type.getTitle().contains("外卖")) ||
                                    ((TextUtils.equals(ChannelHelper.getChannel(getContext()), "qq") || TextUtils.equals(ChannelHelper.getChannel(getContext()), "xiaomi")) &&
                                            (type.getTitle().contains("王者") || type.getTitle().contains("和平精英") || type.getTitle().contains("原神") || type.getTitle().contains("英雄")))) {
                                continue;
                            }
                            mTypeList.add(type);
                            index = index + 1;
                            mSkinChoiceList.add(SkinChoiceFragment.newInstance("" + type.getId(), index));

                        }
                    }


                    // After both lists are rebuilt, the adapter is told to refresh and the pager
                    // jumps back to the first tab.
                    skinChoicePagerAdapter.notifyDataSetChanged();
                    if (vpChoiceSkin != null) {
                        vpChoiceSkin.setCurrentItem(0);
                    }
                } else {
                    ToastUtil.show(response.getResultMsg());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the give-up countdown started in onCreateView so it no longer updates tvGiveUp
        // once the view is gone; disposable stays null when the status was not 7.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
