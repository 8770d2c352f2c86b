/*
 * Lets the user send one kind of red-paper chat message, either a chosen card, a coin amount or an
 * activity amount, picked by the integer type given to newInstance. initLayout shows the matching
 * panel and fixes the amount, onChoiceCardEvent keeps a card chosen in the card-choice dialog, and
 * onclick puts each send button behind a rewarded video ad. Each send method writes a ChatInfo
 * record through SpRedChat, marks the user as having sent one, posts events, and finishes the host
 * activity. The EventBus registration lasts from initLayout until onDestroy.
 */
package com.pritania.core.red_chat.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.red_chat.bean.RedChatRecordBean;
import com.pritania.core.red_chat.event.RedChatChoiceCardEvent;
import com.pritania.core.red_chat.event.RedChatRefreshRecordEvent;
import com.pritania.core.red_chat.event.RedChatShowActiveEvent;
import com.pritania.core.red_chat.event.RedChatShowCardEvent;
import com.pritania.core.red_chat.event.RedChatShowCoinEvent;
import com.pritania.core.red_chat.util.SpRedChat;
import com.pritania.util.DateUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.utils.AppStoreHelper;

import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedChatSendFragment extends BaseFragment {

    @BindView(R.id.cl_send_card)
    ConstraintLayout clSendCard;
    /**
     * Bundle key shared by newInstance and initLayout.
     */
    private static final String TYPE = "type";
    @BindView(R.id.iv_bg_send_card)
    ImageView mIvSendCard;
    @BindView(R.id.tv_send_card)
    TextView mTvSendCard;
    @BindView(R.id.tv_send_card_btn)
    TextView mTvSendCardConfirm;
    @BindView(R.id.iv_red_paper_choice_add)
    ImageView mIvChoiceAdd;
    @BindView(R.id.cl_send_coin)
    ConstraintLayout clSendCoin;
    @BindView(R.id.tv_send_coin_show)
    TextView mTvSendCoinShow;
    @BindView(R.id.tv_send_coin)
    TextView mTvSendCoin;
    @BindView(R.id.tv_send_coin_btn)
    TextView mTvSendCoinConfirm;
    @BindView(R.id.cl_send_active)
    ConstraintLayout clSendActive;
    @BindView(R.id.tv_send_active_show)
    TextView mTvSendActiveShow;
    @BindView(R.id.tv_send_active)
    TextView mTvSendActive;
    @BindView(R.id.tv_send_active_btn)
    TextView mTvSendActiveConfirm;

    /**
     * 0 means card, 1 means coin, and any other value means activity; it is read once in
     * initLayout and checked again in onChoiceCardEvent.
     */
    private int type;

    /**
     * Used only by getSendCoinNum.
     */
    Random random = new Random();
    /**
     * Set only by onChoiceCardEvent. It stays null until a card is chosen.
     */
    CardComposeBean cardComposeBean;
    /**
     * Fixed once in initLayout, so the number shown and the number written by sendCoinRed are the
     * same.
     */
    private int sendCoinNum;
    private int sendActiveNum;

    @Override
    protected int getLayout() {
        return R.layout.fragment_red_paper_send;
    }

    /**
     * The type travels in the arguments, so it is still there when the fragment is recreated.
     */
    public static RedChatSendFragment newInstance(int type) {
        RedChatSendFragment fragment = new RedChatSendFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initLayout() {
        // Registered here and unregistered in onDestroy, so card choices posted while the page
        // exists reach onChoiceCardEvent.
        EventBusHelper.register(this);
        // Precondition: the fragment was made through newInstance, since the arguments are read
        // without a null check.
        type = getArguments().getInt(TYPE);
        switch (type) {
            case 0:
                clSendCard.setVisibility(View.VISIBLE);
                clSendCoin.setVisibility(View.GONE);
                clSendActive.setVisibility(View.GONE);
                initSendCardView();
                break;
            case 1:
                clSendCard.setVisibility(View.GONE);
                clSendCoin.setVisibility(View.VISIBLE);
                clSendActive.setVisibility(View.GONE);
                // Drawn once here; e.g. 666 is shown in both coin texts and later becomes the
                // record's coin amount.
                sendCoinNum = getSendCoinNum();
                initSendCoinView();
                break;
            // Any type other than 0 or 1 shows the activity panel.
            default:
                clSendCard.setVisibility(View.GONE);
                clSendCoin.setVisibility(View.GONE);
                clSendActive.setVisibility(View.VISIBLE);
                sendActiveNum = getSendActiveNum();
                initSendActiveView();
                break;
        }
    }

    private void initSendCoinView() {
        mTvSendCoin.setText(String.valueOf(sendCoinNum));
        mTvSendCoinShow.setText(String.valueOf(sendCoinNum));
    }

    private void initSendActiveView() {
        mTvSendActiveShow.setText(String.valueOf(sendActiveNum)) ;
        mTvSendActive.setText(String.valueOf(sendActiveNum));
    }

    private int getSendActiveNum() {
        // Constant, so every activity red paper carries 20.
        return 20;
    }

    private int getSendCoinNum() {
        // nextInt(20) yields 0 to 19, so values 11 to 19 (9 of 20) give 666 and values 0 to 10 (11
        // of 20) give 288.
        if (random.nextInt(20) > 10) {
            return 666;
        }
        return 288;
    }

    private void initSendCardView() {

    }

    @OnClick({R.id.iv_bg_send_card, R.id.tv_send_card_btn, R.id.tv_send_coin_btn, R.id.tv_send_active_btn})
    public void onclick(View view) {
        // Drops a repeat tap on the same view that FastClickUtil judges too quick.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_bg_send_card:
                // Uses the activity's fragment manager, while the ad tips use the parent fragment
                // manager.
                DialogUtil.showChoiceCard(getActivity().getSupportFragmentManager());
                break;
            case R.id.tv_send_coin_btn:
                // When AppStoreHelper.isOppo() is true, a confirmation dialog comes first and the
                // ad starts only from its callback; otherwise the ad starts at once. Either way,
                // sending happens only in onReward.
                if (AppStoreHelper.isOppo()) {
                    DialogUtil.showAdTips(getParentFragmentManager(), "观看广告可分享金币红包\n是否立即观看？", () -> {
                        MediaPlayerUtil.showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward(SwRewardBean bean) {
                                sendCoinRed();
                            }
                        });
                    });
                } else {
                    MediaPlayerUtil.showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward(SwRewardBean bean) {
                            sendCoinRed();
                        }
                    });
                }
                break;
            case R.id.tv_send_card_btn:
                if (AppStoreHelper.isOppo()) {
                    DialogUtil.showAdTips(getParentFragmentManager(), "观看广告可分享卡片红包\n是否立即观看？", () -> {
                        MediaPlayerUtil.showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward(SwRewardBean bean) {
                                // The card is checked only after the reward, so a user with no
                                // card chosen still watches the ad and then gets a toast instead
                                // of a send.
                                if (cardComposeBean == null || cardComposeBean.getId() <= 0) {
                                    ToastUtil.showAtCenter("请先选择要分享的卡片");
                                } else {
                                    sendCardRed();
                                }
                            }
                        });
                    });
                } else {
                    MediaPlayerUtil.showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward(SwRewardBean bean) {
                            if (cardComposeBean == null || cardComposeBean.getId() <= 0) {
                                ToastUtil.showAtCenter("请先选择要分享的卡片");
                            } else {
                                sendCardRed();
                            }
                        }
                    });
                }
                break;
            case R.id.tv_send_active_btn:
                if (AppStoreHelper.isOppo()) {
                    DialogUtil.showAdTips(getParentFragmentManager(), "观看广告可分享活跃度红包\n是否立即观看？", () -> {
                        MediaPlayerUtil.showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward(SwRewardBean bean) {
                                sendActiveRed();
                            }
                        });
                    });
                } else {
                    MediaPlayerUtil.showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward(SwRewardBean bean) {
                            sendActiveRed();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Records a coin red paper with chatType 1, the same userType 2, sendType 1, head and name as
     * the other two send methods, and sendCoinNum as the maximum coin.
     */
    final void sendCoinRed() {
        RedChatRecordBean.ChatInfo coinInfo = new RedChatRecordBean.ChatInfo();
        coinInfo.setUserType(2);
        coinInfo.setSendType(1);
        coinInfo.setChatType(1);
        coinInfo.setCreateDate(DateUtil.getNowDate());
        coinInfo.setHead("http://www.app-host.example/static/head/black_head.png");
        coinInfo.setName("我");
        coinInfo.setMaxCoin(sendCoinNum);
        // e.g. 288 gives a name made of 288 followed by the coin word.
        coinInfo.setRedPaperName(sendCoinNum + "金币");
        // The record is stored and the flag set before any event is posted.
        SpRedChat.addRedChatRecord(coinInfo);
        SpRedChat.setUserIsRedChat(true);
        EventBusHelper.post(new RedChatRefreshRecordEvent(""));
        EventBusHelper.post(new RedChatShowCoinEvent());
        // Ends the host activity once the events are out, which closes this page.
        this.getActivity().finish();
    }

    /**
     * Same flow as sendCoinRed, but with chatType 2 and sendActiveNum as the maximum activity
     * value.
     */
    final void sendActiveRed() {
        RedChatRecordBean.ChatInfo activeInfo = new RedChatRecordBean.ChatInfo();
        activeInfo.setUserType(2);
        activeInfo.setSendType(1);
        activeInfo.setChatType(2);
        activeInfo.setCreateDate(DateUtil.getNowDate());
        activeInfo.setHead("http://www.app-host.example/static/head/black_head.png");
        activeInfo.setName("我");
        activeInfo.setMaxActive(sendActiveNum);
        activeInfo.setRedPaperName(sendActiveNum + "活跃度");
        SpRedChat.addRedChatRecord(activeInfo);
        SpRedChat.setUserIsRedChat(true);
        EventBusHelper.post(new RedChatRefreshRecordEvent(""));
        EventBusHelper.post(new RedChatShowActiveEvent());
        this.getActivity().finish();
    }

    /**
     * Does nothing when no valid card is held (null, or an id not above 0), repeating the check in
     * onclick. Name, id and picture come from the chosen bean, and the card name doubles as the
     * red-paper name.
     */
    final void sendCardRed() {
        if (cardComposeBean == null || cardComposeBean.getId() <= 0) {
            return;
        }
        RedChatRecordBean.ChatInfo cardInfo = new RedChatRecordBean.ChatInfo();
        cardInfo.setUserType(2);
        cardInfo.setSendType(1);
        cardInfo.setChatType(3);
        cardInfo.setCreateDate(DateUtil.getNowDate());
        cardInfo.setHead("http://www.app-host.example/static/head/black_head.png");
        cardInfo.setName("我");
        cardInfo.setCardName(cardComposeBean.getName());
        cardInfo.setCardId(cardComposeBean.getId());
        cardInfo.setCardImage(cardComposeBean.getPicture());
        cardInfo.setRedPaperName(cardComposeBean.getName());
        SpRedChat.addRedChatRecord(cardInfo);
        SpRedChat.setUserIsRedChat(true);
        // Unlike the other two send methods, the show event goes out before the refresh event and
        // carries the chosen bean.
        EventBusHelper.post(new RedChatShowCardEvent(cardComposeBean));
        EventBusHelper.post(new RedChatRefreshRecordEvent(""));
        this.getActivity().finish();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing the registration in initLayout.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Delivered on the main thread, so the views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChoiceCardEvent(RedChatChoiceCardEvent event) {
        // Ignored on coin and activity pages, so cardComposeBean stays null there.
        if (type == 0) {
            mIvChoiceAdd.setVisibility(View.GONE);
            // Replaces the add icon with the chosen card's picture, passing 6 as the corner value,
            // and shows the card's name.
            ImageUtils.loadCornersImage(mIvSendCard, event.getBean().getPicture(), 6);
            mTvSendCard.setText(event.getBean().getName());
            mTvSendCard.setVisibility(View.VISIBLE);
            cardComposeBean = event.getBean();
        }
    }
}
