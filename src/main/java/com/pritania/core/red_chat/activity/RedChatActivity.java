/*
 * A simulated group chat where red packets can be sent and grabbed, stored locally through
 * SpRedChat. One extra decides the mode: with a send type, the screen only hosts the send
 * fragment; without one, it lists the saved record and lets the user open group members' packets.
 * Opening goes openRedPaper, then grab, then received. Coins and activity are credited through the
 * ledgers, and a card goes through CardComposeViewModel, whose LiveData completes it. Events from
 * the send flow make the user's own newest packet count as grabbed and add a thank-you row.
 */
package com.pritania.core.red_chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.core.card_compose.model.CardComposeViewModel;
import com.pritania.core.red_chat.bean.RedChatRecordBean;
import com.pritania.core.red_chat.event.RedChatRefreshRecordEvent;
import com.pritania.core.red_chat.event.RedChatShowActiveEvent;
import com.pritania.core.red_chat.event.RedChatShowCardEvent;
import com.pritania.core.red_chat.event.RedChatShowCoinEvent;
import com.pritania.core.red_chat.fragment.RedChatSendFragment;
import com.pritania.core.red_chat.util.SpRedChat;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.util.DateUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 红包群聊。Started with a send type (0 卡牌, 1 金币, 2 活跃度) the screen is the send page
 * instead: it hosts RedChatSendFragment, which finishes it after sending.
 */
public class RedChatActivity extends BaseActivity {

    /**
     * Extra read by initLayout. When it is absent the default -1 selects chat mode.
     */
    private static final String KEY_SEND_TYPE = "send_type";
    /**
     * How many group members share one red packet: SpRedChat.getRandom splits an amount into at
     * most 3 parts that are all at least 1 (more parts may come out 0 or fail).
     */
    private static final int GRAB_COUNT = 3;

    private RecyclerView mRvChat;
    private EditText mEtMsg;
    private ChatAdapter mAdapter;
    private CardComposeViewModel mCardViewModel;
    /**
     * The card packet being opened, kept until its draw result arrives.
     */
    private RedChatRecordBean.ChatInfo mOpeningCard;
    /**
     * When the pending grab started (uptimeMillis), 0 when none. A failed request never calls
     * back, so the lock lapses after GRAB_LOCK_MS, three 15 s HTTP timeouts.
     */
    private long mGrabStartedAt;
    private static final long GRAB_LOCK_MS = 45_000L;
    /**
     * Used only to pick the member count shown when the user's own packet is grabbed.
     */
    private final Random random = new Random();

    /**
     * Opens another instance of this activity in send mode. The chat's three buttons pass 0, 1 and
     * 2.
     */
    public static void startSend(Context context, int type) {
        Intent intent = new Intent(context, RedChatActivity.class);
        intent.putExtra(KEY_SEND_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_red_chat;
    }

    @Override
    protected void initLayout() {
        int sendType = getIntent().getIntExtra(KEY_SEND_TYPE, -1);
        if (sendType >= 0) {
            // 0 gives the card title, 1 the coin title, and any other value the activity title.
            initToolBar(sendType == 0 ? "发卡牌红包" : sendType == 1 ? "发金币红包" : "发活跃度红包", "", null);
            findViewById(R.id.ll_chat).setVisibility(View.GONE);
            findViewById(R.id.fl_send).setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_send, RedChatSendFragment.newInstance(sendType))
                    .commitAllowingStateLoss();
            // Returning here skips EventBus registration and all chat setup, so the send page
            // receives none of the chat events.
            return;
        }
        initToolBar("红包群聊", "", null);
        // Registered only in chat mode, where the adapter used by the handlers exists.
        EventBusHelper.register(this);
        mRvChat = findViewById(R.id.rv_chat);
        mEtMsg = findViewById(R.id.et_msg);
        mAdapter = new ChatAdapter();
        mRvChat.setLayoutManager(new LinearLayoutManager(this));
        mRvChat.setAdapter(mAdapter);
        // Only the left bubble's packet text takes taps, so packets on the user's side cannot be
        // opened here.
        mAdapter.addChildClickViewIds(R.id.tv_red_left);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> openRedPaper(mAdapter.getItem(position)));

        mCardViewModel = new ViewModelProvider(this).get(CardComposeViewModel.class);
        mCardViewModel.getAppointCardBean().observe(this, bean -> {
            // Acts only while a card open is pending. The field is cleared before received, so a
            // repeated emission does not mark the packet twice.
            if (bean != null && mOpeningCard != null) {
                RedChatRecordBean.ChatInfo info = mOpeningCard;
                mOpeningCard = null;
                received(info, info.getCardName());
            }
        });

        findViewById(R.id.tv_send).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                String msg = mEtMsg.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                mEtMsg.setText("");
                SpRedChat.sendNormalMsgFromUser(msg);
            }
        });
        findViewById(R.id.tv_send_card).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                startSend(RedChatActivity.this, 0);
            }
        });
        findViewById(R.id.tv_send_coin).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                startSend(RedChatActivity.this, 1);
            }
        });
        findViewById(R.id.tv_send_active).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                startSend(RedChatActivity.this, 2);
            }
        });
        showRecord();
    }

    private void showRecord() {
        // The whole saved record replaces the adapter's list on each call.
        List<RedChatRecordBean.ChatInfo> list = SpRedChat.getRedChatRecord().getList();
        mAdapter.setList(list);
        if (list != null && !list.isEmpty()) {
            // Scrolls to the newest row: with 12 rows, to position 11.
            mRvChat.scrollToPosition(list.size() - 1);
        }
    }

    /**
     * Someone else's unopened packet: after a reward video (when ads are on) the user gets one
     * share of it, credited on the server, and the packet is marked opened.
     */
    private void openRedPaper(RedChatRecordBean.ChatInfo info) {
        // Only group rows (userType 1) that are packets (sendType 1) can be opened.
        if (info == null || info.getUserType() != 1 || info.getSendType() != 1) {
            return;
        }
        if (info.isReceive()) {
            ToastUtil.showAtCenter("红包已领取");
            return;
        }
        if (AdConfig.OPEN_AD) {
            MediaPlayerUtil.showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                @Override
                public void onReward(SwRewardBean swRewardBean) {
                    grab(info);
                }
            });
        } else {
            grab(info);
        }
    }

    private void grab(RedChatRecordBean.ChatInfo info) {
        long now = SystemClock.uptimeMillis();
        // The opened flag is checked again because the ad reward arrives later. Example: a grab
        // started at 10 000 ms blocks a tap at 30 000 ms (20 000 < 45 000), and a tap at 60 000 ms
        // goes through.
        if (info.isReceive() || (mGrabStartedAt != 0 && now - mGrabStartedAt < GRAB_LOCK_MS)) {
            return;
        }
        mGrabStartedAt = now;
        switch (info.getChatType()) {
            case 1: {
                // The maximum is split into GRAB_COUNT shares, and the first share, as a string,
                // is the amount requested.
                String coin = SpRedChat.getRandom(info.getMaxCoin(), GRAB_COUNT).get(0);
                ScoreModel.getInstance().addScore(this, ScoreModel.ID_ADD_SCORE_4, coin, ScoreModel.TYPE_SCORE_1,
                        bean -> received(info, (int) bean.getRewardScore() + "金币"));
                break;
            }
            case 2: {
                // The same split as for coins, parsed to int because the activity ledger takes a
                // number.
                int active = Integer.parseInt(SpRedChat.getRandom(info.getMaxActive(), GRAB_COUNT).get(0));
                ActiveModel.getInstance().addActiveCheckLogin(this, ActiveModel.TYPE_ACTIVE_MINE_VIDEO, active, true,
                        bean -> received(info, active + "活跃度"));
                break;
            }
            default: {
                // One copy of the packet's card.
                mOpeningCard = info;
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", String.valueOf(info.getCardId()));
                // The card is requested by its id, and the result comes back through the observer
                // set up in initLayout.
                mCardViewModel.queryDrawCardById(map);
                break;
            }
        }
    }

    private void received(RedChatRecordBean.ChatInfo info, String goodsName) {
        // Ends the grab lock, so the next packet can be opened at once.
        mGrabStartedAt = 0;
        info.setReceive(true);
        // The opened flag is saved before the list is reloaded, because showRecord reads the saved
        // record.
        SpRedChat.editRedChatRecord(info);
        showRecord();
        // The dialog always shows GRAB_COUNT members sharing the packet.
        DialogUtil.showReceiveCardDialog(getSupportFragmentManager(), info.getChatType(), "恭喜你抢到" + info.getName() + "的红包", goodsName, GRAB_COUNT);
    }

    /**
     * The user's newest unopened packet is shared out among the group: it is marked opened and a
     * member thanks the sender.
     */
    private void userRedPaperGrabbed(String goodsName) {
        // Reads the user's own record, not the one shown in the list.
        List<RedChatRecordBean.ChatInfo> list = SpRedChat.getUserRedChatRecord().getList();
        RedChatRecordBean.ChatInfo packet = null;
        // Scans from the end for the newest unopened packet: with unopened packets at positions 1
        // and 3, position 3 is taken.
        for (int i = list.size() - 1; i >= 0; i--) {
            RedChatRecordBean.ChatInfo info = list.get(i);
            if (info.getSendType() == 1 && !info.isReceive()) {
                packet = info;
                break;
            }
        }
        if (packet == null) {
            return;
        }
        packet.setReceive(true);
        // Gives a member count from 3 to 5.
        int count = 3 + random.nextInt(GRAB_COUNT);
        RedChatRecordBean.ChatInfo thanks = new RedChatRecordBean.ChatInfo();
        // A group member's row that is not a packet, so openRedPaper ignores it.
        thanks.setUserType(1);
        thanks.setSendType(2);
        thanks.setChatType(0);
        thanks.setCreateDate(DateUtil.getNowDate());
        List<String> randomImage = SpRedChat.getRandomImage();
        // The random pair gives a head at index 0 and a name at index 1.
        thanks.setHead(randomImage.get(0));
        thanks.setName(randomImage.get(1));
        thanks.setMsg("抢到了你的" + goodsName + "红包，谢谢老板！");
        // Saves the opened packet and the new thank-you row in one call before the list is
        // redrawn.
        SpRedChat.editAndAddRedChatRecord(packet, thanks);
        showRecord();
        DialogUtil.showReceiveCardDialog(getSupportFragmentManager(), packet.getChatType(), "你的红包已被领完", goodsName, count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRecordEvent(RedChatRefreshRecordEvent event) {
        showRecord();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCoinEvent(RedChatShowCoinEvent event) {
        userRedPaperGrabbed("金币");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowActiveEvent(RedChatShowActiveEvent event) {
        userRedPaperGrabbed("活跃度");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCardEvent(RedChatShowCardEvent event) {
        // For cards, the goods name is the name carried by the event.
        userRedPaperGrabbed(event.getBean().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Chat rows: the group on the left, the user on the right. A red packet shows its name and,
     * once opened, "已领取".
     */
    private static class ChatAdapter extends BaseQuickAdapter<RedChatRecordBean.ChatInfo, BaseViewHolder> {

        ChatAdapter() {
            super(R.layout.item_red_chat);
        }

        @Override
        protected void convert(BaseViewHolder holder, RedChatRecordBean.ChatInfo item) {
            // userType 2 rows are the user's and are drawn on the right, and every other row on
            // the left.
            boolean mine = item.getUserType() == 2;
            boolean redPaper = item.getSendType() == 1;
            holder.setGone(R.id.ll_left, mine);
            holder.setGone(R.id.ll_right, !mine);
            // Used only for the left bubble. The right bubble instead adds 已被领完 once opened.
            String suffix = item.isReceive() ? "\n已领取" : "\n点击领取";
            if (mine) {
                ImageUtils.loadImgByUrl(holder.getView(R.id.iv_head_right), item.getHead());
                holder.setGone(R.id.tv_msg_right, redPaper);
                holder.setGone(R.id.tv_red_right, !redPaper);
                holder.setText(R.id.tv_msg_right, item.getMsg());
                holder.setText(R.id.tv_red_right, "[红包] " + item.getRedPaperName() + (item.isReceive() ? "\n已被领完" : ""));
            } else {
                ImageUtils.loadImgByUrl(holder.getView(R.id.iv_head_left), item.getHead());
                holder.setText(R.id.tv_name_left, item.getName());
                holder.setGone(R.id.tv_msg_left, redPaper);
                holder.setGone(R.id.tv_red_left, !redPaper);
                holder.setText(R.id.tv_msg_left, item.getMsg());
                holder.setText(R.id.tv_red_left, "[红包] " + item.getRedPaperName() + suffix);
            }
        }
    }
}
