/*
 * Runs the card-compose screen. It requests the card type list, and each non-null result rebuilds
 * the tabs and pager, while EventBus card-choice events switch the page. It also prefetches robot
 * chat data into SpRedChat once per flag. A repeating countdown ticks every second: each tick
 * advances exitTime and, every five seconds while resumed and once all three chat flags are set,
 * makes a random robot chat entry. Toolbar back is intercepted by checkBack, which can show a
 * red-paper dialog instead of finishing.
 */
package com.pritania.core.card_compose.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lanrotro.log.KLog;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.config.ConfigManager;
import com.pritania.core.card_compose.bean.CardComposeType;
import com.pritania.core.card_compose.helper.CardComposeTabHelper;
import com.pritania.core.card_compose.model.CardComposeTypeModel;
import com.pritania.core.red_chat.activity.RedChatActivity;
import com.pritania.core.red_chat.bean.RedChatCardBean;
import com.pritania.core.red_chat.bean.RedChatRandomMsgBean;
import com.pritania.core.red_chat.bean.RedChatRandomStringBean;
import com.pritania.core.red_chat.model.RedChatModel;
import com.pritania.core.red_chat.util.SpRedChat;
import com.pritania.event.GetCardChoiceEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.SimpleListener;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.advertisement.config.SwUserRiskType;
import com.sw.basiclib.event.base.EventBusHelper;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 卡牌合成
 */
public class CardComposeActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;


    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager2 viewPager2;

    /**
     * Replaced by the type-list observer. Until the first result arrives it is empty, so
     * switchPage toasts for any position of 0 or more.
     */
    private List<CardComposeType> mTypeList = new ArrayList<>();
    private CardComposeTypeModel cardComposeTypeModel;
    private CountDownTimerSupport mTimer;
    private Random random = new Random();
    /**
     * Starts at 60 so the first back press shows the dialog. After that it resets to 0 and is
     * incremented on every timer tick. Ticks keep counting while paused, because onPause only sets
     * isPause.
     */
    private int exitTime = 60;
    /**
     * Only gates sending robot messages; it does not stop the timer.
     */
    private boolean isPause = false;

    @Override
    protected void initLayout() {
        // Registered here and unregistered in onDestroy, so card-choice events reach this activity
        // for its whole life.
        EventBusHelper.register(this);
        cardComposeTypeModel = new ViewModelProvider(this).get(CardComposeTypeModel.class);

        tvTitleRight.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                DialogUtil.showRuleNewDialog(CardComposeActivity.this, "", 7);
            }
        });
        mToolBar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                if (checkBack()) {
                    finish();
                }
            }
        });
        queryType();
        initResponseListener();
        initRedChatData();
    }

    private void initResponseListener() {
        // The lambda parameter shadows the field. Each non-null result replaces the field and
        // builds a fresh CardComposeTabHelper on the same TabLayout and ViewPager2.
        cardComposeTypeModel.getCardTypeResult().observe(this, mTypeList -> {
            if (mTypeList != null) {
                this.mTypeList = mTypeList;
                new CardComposeTabHelper(this, mTypeList,
                        false)
                        .init(tabLayout, viewPager2);
            }
        });
    }

    private void queryType() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        // The style parameter is sent only when OPEN_AD is false.
        if (!AdConfig.OPEN_AD) {
            map.put("style", "8");
        }
        cardComposeTypeModel.getCardType(map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCardChoiceEvent(GetCardChoiceEvent event) {
        switchPage(event.getCardPage());

    }

    private void switchPage(int position) {
        // Positions past the last index only toast. For example, with 3 types, position 3 > 2
        // shows the last-page message. Negative positions are not checked here.
        if (position > mTypeList.size() - 1) {
            ToastUtil.showAtCenter("已经最后一页了");

        } else {
            tabLayout.selectTab(tabLayout.getTabAt(position));
            viewPager2.setCurrentItem(position);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_card_compose;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks do not keep firing after the activity is destroyed.
        if (mTimer != null) {
            mTimer.stop();
        }
        EventBusHelper.unregister(this);
    }

    private void initRedChatData() {
        // 初始化机器人消息中心
        if (!SpRedChat.getIsSetNormalMsg()) {
            RedChatModel.getInstance().getRandomChatListMsg(this, new CommonCallBack<RedChatRandomMsgBean>() {
                @Override
                public void onCallBack(RedChatRandomMsgBean item) {
                    KLog.d("mmm+有进来初始化红包聊天信息");
                    if (item.getList() != null && item.getList().size() > 0) {
                        SpRedChat.saveNormalMsg(item);
                        SpRedChat.setIsSetNormalMsg();
                    }
                }

                @Override
                public void onError() {
                    KLog.d("mmm+有进来初始化红包聊天信息-出错了");
                }
            });

        }
        if (!SpRedChat.getIsRedCard()) {
            RedChatModel.getInstance().getRandomChatListCard(this, new CommonCallBack<RedChatCardBean>() {
                @Override
                public void onCallBack(RedChatCardBean item) {
                    if (item != null && item.getList() != null && item.getList().size() > 0) {

                        SpRedChat.saveRedCardInfo(item);
                        SpRedChat.setIsRedCard();
                    }

                }

                @Override
                public void onError() {

                }
            });


        }
        if (!SpRedChat.getIsSetRandomName()) {
            RedChatModel.getInstance().getRandomChatListName(this, new CommonCallBack<RedChatRandomStringBean>() {
                @Override
                public void onCallBack(RedChatRandomStringBean item) {
                    // The head list is only checked for null, while the name list must also be
                    // non-empty before it is saved.
                    if (item != null && item.getHeadList() != null && item.getNameList() != null
                            && item.getNameList().size() > 0) {

                        SpRedChat.saveRandomRobotName(item);
                        SpRedChat.setIsSetRandomName();
                    }

                }

                @Override
                public void onError() {

                }
            });
        }


    }

    private boolean checkBack() {
        boolean flag = true;
        // The dialog is shown only when at least 60 ticks have passed and either ads are open or
        // the risk type is not CLOSE_AD. exitTime is reset to 0 and false is returned, so this
        // press does not finish. A second press within 60 ticks finishes.
        if (exitTime >= 60 && (AdConfig.OPEN_AD || AdConfig.SW_USER_RISK_TYPE != SwUserRiskType.CLOSE_AD)) {
            exitTime = 0;
            DialogUtil.showSVGAClickDialog(getSupportFragmentManager(), "red_paper_entrance.svga", new SimpleListener() {
                @Override
                public void onListen() {
                    toLinkPageNormal(RedChatActivity.class);
                }
            });
            flag = false;
        }
        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        //开启计时
        if (mTimer != null) {
            mTimer.resume();
        } else {
            initTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;

    }

    private void initTimer() {
        if (mTimer == null) {
            // 159000 ms total at a 1000 ms interval gives roughly 159 ticks per cycle.
            mTimer = new CountDownTimerSupport(159000L, 1000L);
            final long prepareTime = 5000;
            mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    KLog.d("mmm+" + millisUntilFinished);
                    exitTime++;
                    // Sending happens only on ticks whose remaining time is an exact multiple of
                    // 5000. For example, 155000 sends but 154000 does not.
                    if (!isPause && millisUntilFinished % prepareTime == 0 && !isFinishing() && SpRedChat.getIsSetRandomName()
                            && SpRedChat.getIsRedCard()
                            && SpRedChat.getIsSetNormalMsg()) {
                        npcSendRedPaper(random.nextInt(7));
                    }
                }

                @Override
                public void onFinish() {
                    KLog.d("mmm+时间结束了");
                    // The field is cleared first. If sending follows, npcSendRedPaper sees null
                    // and starts a new timer; otherwise the else branch restarts it. Either way
                    // the countdown repeats while the activity lives.
                    mTimer = null;
                    if (!isPause && !isFinishing() && SpRedChat.getIsSetRandomName()
                            && SpRedChat.getIsRedCard()
                            && SpRedChat.getIsSetNormalMsg()) {
                        npcSendRedPaper(random.nextInt(7));
                    } else {
                        initTimer();
                    }
                }

                @Override
                public void onCancel() {
                    // Clearing the field lets onResume build a new timer instead of resuming a
                    // cancelled one.
                    mTimer = null;
                }
            });
            mTimer.start();
        }
    }

    private void npcSendRedPaper(int type) {
        KLog.d("mmm+进来了");
        // The field is null only when called from onFinish, which restarts the cycle. The other
        // branches just log.
        if (mTimer == null) {
            initTimer();
        } else if (mTimer.isFinish()) {
            KLog.d("mmm+进来了isFinish");
        } else {
            KLog.d("mmm+另外情况");

        }

        // random.nextInt(7) yields 0–6. Types 0, 5 and 6 send a normal message (3 in 7), 3 and 4
        // send a card red (2 in 7), 1 sends a coin red and 2 an active red. Default is unreachable
        // from the timer.
        switch (type) {
            case 0:
                SpRedChat.sendNormalMsg();
                break;
            case 1:
                SpRedChat.sendCoinRed();
                break;
            case 2:
                SpRedChat.sendActiveRed();
                break;
            case 3:
                SpRedChat.sendCardRed();
                break;
            case 4:
                SpRedChat.sendCardRed();
                break;
            case 5:
                SpRedChat.sendNormalMsg();
                break;
            case 6:
                SpRedChat.sendNormalMsg();
                break;
            default:
                SpRedChat.sendNormalMsg();
                break;
        }
    }
}
