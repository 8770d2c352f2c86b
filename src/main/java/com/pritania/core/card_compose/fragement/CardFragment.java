/*
 * Hosts the card-compose screen: it asks the model for card types, builds tabs and pages from the
 * result, shows a scrolling marquee, and lets an event switch pages. initLayout wires everything
 * in order: EventBus registration, the view model, click handlers, the type request, the result
 * observer and the marquee. The type list in mTypeList is shared between the observer, which
 * replaces it, and switchPage, which bounds-checks against it. EventBus registration here is
 * paired with unregistration in onDestroy.
 */
package com.pritania.core.card_compose.fragement;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.core.card_compose.activity.CardComposeRecordActivity;
import com.pritania.core.card_compose.bean.CardComposeType;
import com.pritania.core.card_compose.helper.CardComposeTabHelper;
import com.pritania.core.card_compose.model.CardComposeTypeModel;
import com.pritania.event.GetCardChoiceEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardFragment extends BaseFragment {


    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tv_marquee)
    TextView tvMarquee;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_draw_card_record)
    TextView tvDrawCardRecord;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager2;

    /**
     * Starts empty and is replaced only by non-null model results, so until types arrive
     * switchPage treats every page of 0 or more as past the end.
     */
    private List<CardComposeType> mTypeList = new ArrayList<>();


    private CardComposeTypeModel cardComposeTypeModel;

    public static CardFragment newInstance() {
        return new CardFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_card;
    }


    @Override
    protected void initLayout() {
        // Must be balanced by the unregister in onDestroy, or the bus keeps a reference to this
        // fragment after it is destroyed.
        EventBusHelper.register(this);

        // Scoped to this fragment, so the model and its LiveData survive configuration changes for
        // this fragment instance.
        cardComposeTypeModel = new ViewModelProvider(this).get(CardComposeTypeModel.class);

        tvRule.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                DialogUtil.showRuleNewDialog(requireContext(), "", 7);
            }
        });
        tvDrawCardRecord.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivity(new Intent(getContext(), CardComposeRecordActivity.class));
            }
        });
        // Sends the request first; results are picked up only through the observer that
        // initResponseListener attaches to the model's LiveData.
        queryType();
        initResponseListener();
        initMarquee();
    }

    private void initMarquee() {
        if (tvMarquee != null) {
            StringBuilder str = new StringBuilder();

            // The array is chosen by overrides applied in order, so the last matching one wins:
            // with IS_SKIN false the third list is used whatever OPEN_AD says.
            String[] skins = new String[]{"萌熊伴侣", "阿斯顿马丁-金", "战令典藏进阶卡", "荣耀水晶",
                    "孙悟空-全息碎影", "浪客战士", "精英手册豪华版"};
            if (!AdConfig.OPEN_AD) {
                skins = new String[]{"淘气丸子", "王子", "烟花火箭滑板", "海风之梦", "赛罗-究极形态",
                        "辐射国王", "抹茶游侠"};
            }
            if(!Constant.IS_SKIN) {
                skins = new String[]{
                        "iPhone13 Pro", "SK-II 臻致铂金套装", "iPad Pro", "iPad Pro", "Phone13", "米家空气净化器",
                        "京东购物卡 ¥2000", "Apple Watch Series 7", "HUAWEI 50 Pro", "小米笔记本 Pro X14",
                        "MacBook Pro 新款", "米家扫地机器人2", "戴森吹风机Supersonic HD08", "戴森套装hs01自动美发造型器",
                        "飞天茅台 53度 500ml", "HUAWEI 50 Pro", "iPhone12 Pro Max"
                };
            }
            // Reads indices 0 to 6, exactly seven entries, so only the first seven names of the
            // longer third list ever appear.
            for (int i = 0; i <= 6; i++) {
                // Each entry uses a freshly generated uid passed through
                // DesensitizationUtils.getShowName, so the names differ on each call.
                String nickName = DesensitizationUtils.getShowName(CommonUtil.genUid());
                String content = "恭喜用户%s成功兑换 %s    ";
                str.append(String.format(content, nickName, skins[i]));
            }
            tvMarquee.setVisibility(View.VISIBLE);
            tvMarquee.setText(str.toString());
            tvMarquee.setFocusable(true);
            tvMarquee.setFocusableInTouchMode(true);
            // For marquee scrolling a TextView must be selected or hold focus, so selection and
            // both focus requests are set together.
            tvMarquee.setSelected(true);
            tvMarquee.requestFocus();
            tvMarquee.requestFocusFromTouch();
            tvMarquee.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View view) {
                    toLinkPageNormal(ExchangeDetailActivity.class);
                }
            });
        }
    }

    private void initResponseListener() {
        // The lambda parameter shadows the field, so this.mTypeList is needed to store the result;
        // a null result is ignored and the previous list and tabs stay.
        cardComposeTypeModel.getCardTypeResult().observe(this, mTypeList -> {
            if (mTypeList != null) {
                this.mTypeList = mTypeList;
                // Builds a new helper on each non-null emission and rebinds tabLayout and
                // viewPager2 to the new list.
                new CardComposeTabHelper(getActivity(), mTypeList, false).init(tabLayout, viewPager2);
            }
        });
    }

    private void queryType() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        cardComposeTypeModel.getCardType(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCardChoiceEvent(GetCardChoiceEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so touching tabLayout and viewPager2
        // here is allowed.
        switchPage(event.getCardPage());
    }

    private void switchPage(int page) {
        // With three types, page 3 is greater than 2 and only shows the last-page toast, while
        // page 2 selects the third tab and page.
        if (page > mTypeList.size() - 1) {
            ToastUtil.showAtCenter("已经最后一页了");
        } else {
            tabLayout.selectTab(tabLayout.getTabAt(page));
            viewPager2.setCurrentItem(page);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, so no GetCardChoiceEvent reaches this fragment once
        // it is destroyed.
        EventBusHelper.unregister(this);
    }
}
