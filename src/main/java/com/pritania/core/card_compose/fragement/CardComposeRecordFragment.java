/*
 * Shows a three-column grid of card-compose records for one status and lets the user speed up,
 * collect or exchange each record. initLayout reads the status argument, builds the adapter and
 * child-click handling, then subscribes to three CardComposeViewModel LiveData streams. onResume
 * fires the record query whose result fills the grid. Sprint and confirm requests go out through
 * the view model, and their observers re-run the same query so the grid follows the server's new
 * state. The list field mirrors the adapter's last loaded data and is what click positions index
 * into.
 */
package com.pritania.core.card_compose.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.core.card_compose.adpater.CardComposeRecordAdapter;
import com.pritania.core.card_compose.bean.CardComposeFaileBean;
import com.pritania.core.card_compose.bean.CardComposeRecordBean;
import com.pritania.core.card_compose.cache.SpCardTimes;
import com.pritania.core.card_compose.event.CardComposeRefreshCardListEvent;
import com.pritania.core.card_compose.model.CardComposeViewModel;
import com.pritania.core.card_compose.util.CardComposeDecoration;
import com.pritania.core.card_compose.util.CardComposeDialogUtil;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.advertisement.config.SwUserRiskType;
import com.sw.basiclib.entity.Product;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.utils.AppStoreHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardComposeRecordFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the status and initLayout reads it back.
     */
    private static final String TYPE = "type";

    @BindView(R.id.rv_my_property)
    RecyclerView mRvMyProperty;

    private CardComposeRecordAdapter recordAdapter;
    /**
     * Last non-empty record list received from the view model; click handlers index it by adapter
     * position, so it has to stay in step with what the adapter shows.
     */
    private List<CardComposeRecordBean> list = new ArrayList<>();

    /**
     * Status filter sent as the status parameter of every record query.
     */
    private String type;

    CardComposeViewModel cardComposeViewModel;

    /**
     * Record whose collect button was last tapped; it is held because the confirm-result observer
     * only gets the server reply, and it needs this record for the success dialog.
     */
    private CardComposeRecordBean successBean;

    /**
     * Factory that passes the status through the arguments Bundle so it survives fragment
     * recreation; initLayout calls getArguments() without a null check, so the fragment has to be
     * created here.
     */
    public static CardComposeRecordFragment newInstance(String type) {
        CardComposeRecordFragment fragment = new CardComposeRecordFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_card_compose_record;
    }

    @Override
    protected void initLayout() {

        type = getArguments().getString(TYPE);
        // The view model is scoped to this fragment, so each record fragment gets its own view
        // model and its own LiveData streams.
        cardComposeViewModel = new ViewModelProvider(this).get(CardComposeViewModel.class);
        recordAdapter = new CardComposeRecordAdapter();
        mRvMyProperty.setLayoutManager(new GridLayoutManager(getContext(),3));
        mRvMyProperty.setAdapter(recordAdapter);
        mRvMyProperty.addItemDecoration(new CardComposeDecoration());
        recordAdapter.setEmptyView(R.layout.empty_my_bag);

        // This inflated empty view replaces the layout-id one set just above, which lets the code
        // keep a reference to it and attach the tv_get_welfare click handler further down.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_my_bag, mRvMyProperty, false);
        recordAdapter.setEmptyView(emptyView);

        // Only these three child ids reach the listener below; the switch dispatches on the same
        // ids.
        recordAdapter.addChildClickViewIds(R.id.iv_sprint, R.id.iv_receive, R.id.iv_receive_status_two);
        recordAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Ignores clicks that arrive before any records are loaded, since list would then have
            // no entry for position.
            if(list.isEmpty()){
                return;
            }
            CardComposeRecordBean item = list.get(position);
            // FastClickUtil is keyed by view id, so repeated taps on the same kind of button are
            // dropped before any request or ad is started.
            if (FastClickUtil.isFastClick(view.getId())) {
                return;
            }
            switch (view.getId()) {
                case R.id.iv_sprint:
                    // Quality 1 cards allow two speed-ups and every other quality allows three.
                    // For example, sprintCount 1 on a quality 1 card passes, while 2 shows the
                    // limit toast. The two branches differ only in that limit and in the hours
                    // named in the success toast.
                    if(item.getCardQuality() == 1){
                        if (item.getSprintCount() < 2) {
                            // With ads disabled and a risk type other than SH, each speed-up
                            // spends one unit of the SpCardTimes counter instead of requiring an
                            // ad; below one unit, no request is sent.
                            if (!AdConfig.OPEN_AD &&
                                    AdConfig.SW_USER_RISK_TYPE != SwUserRiskType.SH){
                                if (SpCardTimes.getTimes() < 1) {
                                    ToastUtil.show("今天次数用完了，明天再来哈");
                                    return;
                                }
                                // The unit is spent here on the client before cardSprint runs, and
                                // nothing in this class restores it.
                                SpCardTimes.reduceTimes();
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("id", String.valueOf(item.getId()));
                                cardComposeViewModel.cardSprint(map);
                                ToastUtil.showAtCenter("加速成功1小时");
                            } else {
                                // Otherwise a rewarded video is required; the AppStoreHelper check
                                // decides whether the ad plays at once or only after the user
                                // accepts the tips dialog. The sprint request goes out only from
                                // onReward.
                                if(!AppStoreHelper.isOppo()){
                                    MediaPlayerUtil.showRewardVideoAd(getContext(), new RewardVideoAdCallBackImpls(){
                                        @Override
                                        public void onReward(SwRewardBean swRewardBean) {
                                            // The callback captures item, so the id sent belongs
                                            // to the tapped record even if list is replaced before
                                            // the reward arrives.
                                            HashMap<String, Object> map = new HashMap<>();
                                            map.put("id", String.valueOf(item.getId()));
                                            cardComposeViewModel.cardSprint(map);
                                            ToastUtil.showAtCenter("加速成功1小时");
                                            StatisticsHelper.onEvent(getContext(), "reward_ad_card_compose");
                                        }
                                    });
                                } else {
                                    DialogUtil.showAdTips(getParentFragmentManager(), "观看广告可加速\n是否立即观看？", () -> {
                                        MediaPlayerUtil.showRewardVideoAd(getContext(), new RewardVideoAdCallBackImpls(){
                                            @Override
                                            public void onReward(SwRewardBean swRewardBean) {
                                                HashMap<String, Object> map = new HashMap<>();
                                                map.put("id", String.valueOf(item.getId()));
                                                cardComposeViewModel.cardSprint(map);
                                                ToastUtil.showAtCenter("加速成功1小时");
                                                StatisticsHelper.onEvent(getContext(), "reward_ad_card_compose");
                                            }
                                        });
                                    });
                                }
                            }
                        } else {
                            ToastUtil.showAtCenter("加速次数已用完");
                        }
                    } else {
                        // Non-1 qualities follow the same flow as above, with a limit of three
                        // speed-ups.
                        if (item.getSprintCount() < 3) {
                            if (!AdConfig.OPEN_AD &&
                                    AdConfig.SW_USER_RISK_TYPE != SwUserRiskType.SH){
                                if (SpCardTimes.getTimes() < 1) {
                                    ToastUtil.show("今天次数用完了，明天再来哈");
                                    return;
                                }
                                SpCardTimes.reduceTimes();
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("id", String.valueOf(item.getId()));
                                cardComposeViewModel.cardSprint(map);
                                ToastUtil.showAtCenter("加速成功2小时");
                            } else {
                                if(!AppStoreHelper.isOppo()){
                                    MediaPlayerUtil.showRewardVideoAd(getContext(), new RewardVideoAdCallBackImpls(){
                                        @Override
                                        public void onReward(SwRewardBean swRewardBean) {
                                            HashMap<String, Object> map = new HashMap<>();
                                            map.put("id", String.valueOf(item.getId()));
                                            cardComposeViewModel.cardSprint(map);
                                            ToastUtil.showAtCenter("加速成功2小时");
                                            StatisticsHelper.onEvent(getContext(), "reward_ad_card_compose");
                                        }
                                    });
                                } else {
                                    DialogUtil.showAdTips(getParentFragmentManager(), "观看广告可加速\n是否立即观看？", () -> {
                                        MediaPlayerUtil.showRewardVideoAd(getContext(), new RewardVideoAdCallBackImpls(){
                                            @Override
                                            public void onReward(SwRewardBean swRewardBean) {
                                                HashMap<String, Object> map = new HashMap<>();
                                                map.put("id", String.valueOf(item.getId()));
                                                cardComposeViewModel.cardSprint(map);
                                                ToastUtil.showAtCenter("加速成功2小时");
                                                StatisticsHelper.onEvent(getContext(), "reward_ad_card_compose");
                                            }
                                        });
                                    });
                                }
                            }
                        } else {
                            ToastUtil.showAtCenter("加速次数已用完");
                        }
                    }
                    break;
                case R.id.iv_receive:
                    // successBean is set before the request so that it is already in place when
                    // the confirm observer fires.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", String.valueOf(item.getId()));
                    successBean = item;
                    cardComposeViewModel.cardConfirmCompose(map);
                    break;
                case R.id.iv_receive_status_two:
                    // Copies the record's picture, name, pfId and typeId into a Product for the
                    // exchange screen; the record id is passed along as a string.
                    Product product = new Product();
                    product.setImg(item.getPicture());
                    product.setName(item.getName());
                    product.setPid(item.getPfId());
                    product.setTypeId(item.getTypeId());
                    SkinExchangeInfoActivity.start(getContext(), 9, product, false, String.valueOf(item.getId()));
                    break;
            }
        });

        // The empty-state button closes the hosting activity.
        emptyView.findViewById(R.id.tv_get_welfare).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                getActivity().finish();
            }
        });


        // Every observer uses this fragment as lifecycle owner, so LiveData stops delivering to it
        // once the fragment is destroyed.
        initResponseListener();
    }

    private void initResponseListener() {

        cardComposeViewModel.getComposeRecordList().observe(this, records -> {
            // A non-empty result replaces the adapter data and list together.
            if(records != null && records.size() > 0){
                recordAdapter.setNewData(records);
                list = records;
            } else {
                // On an empty result, only a single leftover record is removed, for example after
                // collecting the last item, which lets the empty view show; list keeps its old
                // contents.
                if(list!=null && list.size() == 1){
                    recordAdapter.remove(list.get(0));
                }
            }
        });

        cardComposeViewModel.getSprintCardResult().observe(this, sprintCardResult -> {
            // Any non-empty sprint reply triggers a reload so the updated record is shown.
            if(sprintCardResult != null && !sprintCardResult.isEmpty()){
                queryComposeRecords(type);
            }
        });

        cardComposeViewModel.getCardConfirmComposeResult().observe(this, cardComposeResultBean -> {
            // The list is reloaded for every confirm result. Status 2 then shows the success
            // dialog for successBean, status 3 shows the failure dialog, and any other value
            // causes only the reload.
            if(cardComposeResultBean != null){
                queryComposeRecords(type);
                if(cardComposeResultBean.getStatus() == 2 ){
                    CardComposeDialogUtil.showComposeSuccess(getContext(), successBean);
                } else if(cardComposeResultBean.getStatus() == 3 ){
                    CardComposeFaileBean data = cardComposeResultBean.getData();
                    // nextRate comes on the outer result and is copied onto the payload that the
                    // dialog receives; the posted event asks other card-list screens to refresh.
                    data.setNextRate(cardComposeResultBean.getNextRate());
                    EventBusHelper.post(new CardComposeRefreshCardListEvent());
                    CardComposeDialogUtil.showComposeFaileDialog(getContext(), data);
                }
            }
        });

    }

    /**
     * Sends the given status as the only query parameter; the result arrives through
     * getComposeRecordList.
     */
    private void queryComposeRecords(String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", type);
        cardComposeViewModel.queryCardComposeRecord(map);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The query runs on every resume, so records reload whenever the fragment comes back into
        // view, such as after the exchange screen closes.
        queryComposeRecords(type);
        super.onResume();
    }

}
