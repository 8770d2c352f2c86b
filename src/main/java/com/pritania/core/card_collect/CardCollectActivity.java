/*
 * Runs a card-collecting game that is kept entirely on the device, for one chosen skin. Power,
 * card counts, the chosen product and the daily task flags are stored in SPUtils, so they survive
 * restarts, while the daily charge and bag counts come from SpCardCollectTimes. On start,
 * initLayout restores the chosen product and shows the chooser grid only when none is saved;
 * tapping a grid item and then tv_select saves it as JSON. Power comes from watchVideo rewards and
 * the tasks, openLuckyBag spends it on one random card numbered 1 to 9, and compose spends one of
 * each number before opening the exchange page. Changes are written to storage first, and the
 * affected views are redrawn from storage right after.
 */
package com.pritania.core.card_collect;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.card.SpCardCollectTimes;
import com.pritania.core.welfare.WelfareViewModel;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.plugs.share.UmShareListener;
import com.pritania.util.CommonUtil;
import com.pritania.util.DateUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.widget.MyMarqueeView;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.entity.Product;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.utils.SPUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 集卡：选一个皮肤，用能量开福袋集齐9张卡后合成，免费兑换该皮肤。
 * 能量来自充电（看视频）和每日任务（看视频、签到、分享）。Views are bound by
 * CardCollectActivity_ViewBinding, so the fields stay package-visible.
 */
public class CardCollectActivity extends BaseActivity {

    TextView tv_finish;
    ImageView iv_logo_1, iv_logo_2, iv_logo_3, iv_logo_4, iv_logo_5, iv_logo_6, iv_logo_7, iv_logo_8, iv_logo_9;
    TextView tv_logo_1, tv_logo_2, tv_logo_3, tv_logo_4, tv_logo_5, tv_logo_6, tv_logo_7, tv_logo_8, tv_logo_9;
    TextView tv_tip;
    TextView tv_compose;
    TextView tv_power_sum;
    TextView tv_time;
    TextView tv_title_sign;
    TextView tv_title_share;
    TextView tv_goto_share;
    TextView tv_goto_sign;
    TextView tv_title_video;
    TextView tv_goto_video;
    MyMarqueeView mMarqueeView;
    RelativeLayout mRlVideo;
    RelativeLayout mRlSignIn;
    RelativeLayout mLlShare;
    ConstraintLayout clMain;
    TextView tvEventRules;
    RelativeLayout rlSelectConfirm;
    RecyclerView recyclerView;

    /**
     * CARD_COUNT sets both the card numbers 1..9 used in the storage keys and how far showCards
     * indexes the two view arrays, so it must not exceed the nine logo views.
     */
    private static final int CARD_COUNT = 9;
    /**
     * Two charges of 10 pay for one bag of 20. Ten charges plus the three tasks (30 + 10 + 10)
     * give 150 power, enough for 7 bags, while getting every number needs at least 9 bags, or 180
     * power.
     */
    private static final int CHARGE_POWER = 10;
    private static final int BAG_POWER = 20;
    private static final int DAILY_CHARGE_TIMES = 10;
    private static final int DAILY_BAG_TIMES = 10;
    private static final int TASK_VIDEO_POWER = 30;
    private static final int TASK_SIGN_POWER = 10;
    private static final int TASK_SHARE_POWER = 10;
    /**
     * Exchange status of a prize won by collecting cards.
     */
    private static final int COLLECT_STATUS = 6;

    /**
     * KEY_CARD is suffixed with the card number 1..9, and KEY_TASK with the task name plus the
     * day, so each card and each day's task has its own entry.
     */
    private static final String KEY_POWER = "card_collect_power";
    private static final String KEY_CARD = "card_collect_card_";
    private static final String KEY_PRODUCT = "card_collect_product";
    private static final String KEY_TASK = "card_collect_task_";

    private final Gson mGson = new Gson();
    private final Random random = new Random();
    /**
     * Indexed 0..8, so slot i shows card number i + 1.
     */
    private ImageView[] ivLogos;
    private TextView[] tvLogos;
    private ProductAdapter mProductAdapter;
    private Product mProduct;
    /**
     * Kept as a field so that onResume can restart the marquee with the same lines.
     */
    private final List<String> marList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_card_collect;
    }

    @Override
    protected void initLayout() {
        // The toolbar's second text opens the rules in a free dialog whose result callback is
        // empty.
        initToolBar("集卡兑皮肤", "活动规则", data -> DialogUtil.showFreeDialog(this,
                "1. 选择想要的皮肤，用能量开福袋随机获得1-9号卡片\n2. 集齐9张卡片即可合成，免费兑换所选皮肤\n3. 充电和每日任务可获得能量，每天次数有限",
                "知道了", result -> {
                }));
        // Both arrays must be filled before showCards runs at the end of this method, because it
        // indexes them.
        ivLogos = new ImageView[]{iv_logo_1, iv_logo_2, iv_logo_3, iv_logo_4, iv_logo_5, iv_logo_6, iv_logo_7, iv_logo_8, iv_logo_9};
        tvLogos = new TextView[]{tv_logo_1, tv_logo_2, tv_logo_3, tv_logo_4, tv_logo_5, tv_logo_6, tv_logo_7, tv_logo_8, tv_logo_9};

        // tv_compose is not bound to onclick by the binding, so it is wired here.
        tv_compose.setOnClickListener(this::onclick);
        mProductAdapter = new ProductAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(mProductAdapter);
        // A tap only records the position and redraws every item, so the old highlight clears and
        // the new one shows; the choice is saved only when tv_select is pressed.
        mProductAdapter.setOnItemClickListener((adapter, view, position) -> {
            mProductAdapter.selected = position;
            mProductAdapter.notifyDataSetChanged();
        });
        WelfareViewModel welfareViewModel = new ViewModelProvider(this).get(WelfareViewModel.class);
        // A non-null list replaces the grid contents; a null result leaves the current list in
        // place.
        welfareViewModel.getWelfareList().observe(this, list -> {
            if (list != null) {
                mProductAdapter.setList(list);
            }
        });
        // All parameters are sent as strings and ask for the first page of 20 items.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", "-99");
        map.put("page", "1");
        map.put("pageSize", "20");
        welfareViewModel.queryWelfareList(map);

        // A saved product is restored from its JSON. With nothing saved, mProduct stays null and
        // the chooser is shown instead of the main panel.
        String productJson = (String) SPUtils.get(KEY_PRODUCT, "");
        if (!TextUtils.isEmpty(productJson)) {
            mProduct = mGson.fromJson(productJson, Product.class);
        }
        showSelect(mProduct == null);
        initMarquee();
        showCards();
        showTasks();
        showTime();
    }

    /**
     * Only one of the chooser and the main panel is visible at a time; true shows the chooser.
     */
    private void showSelect(boolean show) {
        rlSelectConfirm.setVisibility(show ? View.VISIBLE : View.GONE);
        clMain.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void initMarquee() {
        String[] skins = {"萌熊伴侣", "阿斯顿马丁-金", "战令典藏进阶卡", "荣耀水晶", "孙悟空-全息碎影", "浪客战士"};
        for (String skin : skins) {
            // Each line pairs a masked name, built from a generated uid, with one of the fixed
            // skin names.
            marList.add(String.format("恭喜用户%s集齐9张卡兑换了%s", DesensitizationUtils.getShowName(CommonUtil.genUid()), skin));
        }
        mMarqueeView.startWithList(marList);
        // Tapping any line opens ExchangeDetailActivity, as tapping fl_marquee does.
        mMarqueeView.setOnItemClickListener((position, textView) -> toLinkPageNormal(ExchangeDetailActivity.class));
    }

    /**
     * Reads 0 when nothing is stored; the cast expects an Integer in storage.
     */
    private int getPower() {
        return (int) SPUtils.get(KEY_POWER, 0);
    }

    /**
     * Reads, adds and writes back, so a negative argument is a spend. Its only spend, in
     * openLuckyBag, checks the balance first, so the stored power never drops below 0. The label
     * is then refreshed from storage.
     */
    private void addPower(int power) {
        SPUtils.put(KEY_POWER, getPower() + power);
        tv_power_sum.setText(String.valueOf(getPower()));
    }

    /**
     * The index is the card number 1..9, not the view slot; a number never drawn reads as 0.
     */
    private int getCard(int index) {
        return (int) SPUtils.get(KEY_CARD + index, 0);
    }

    /**
     * Counts the numbers that have no copy yet. For example, holding cards 1..7 gives missing = 2:
     * the tip asks for 2 more and tv_compose stays disabled at half alpha. Only missing == 0
     * enables composing.
     */
    private void showCards() {
        int missing = 0;
        for (int i = 0; i < CARD_COUNT; i++) {
            int count = getCard(i + 1);
            ivLogos[i].setAlpha(count > 0 ? 1f : 0.3f);
            tvLogos[i].setText(count > 0 ? "x" + count : "未获得");
            if (count <= 0) {
                missing++;
            }
        }
        tv_power_sum.setText(String.valueOf(getPower()));
        if (mProduct != null) {
            // Without a chosen product, the button keeps its text from the layout.
            tv_compose.setText("合成「" + mProduct.getName() + "」");
        }
        tv_tip.setText(missing == 0 ? "已集齐，快去合成吧" : "还差" + missing + "张卡片即可合成");
        tv_compose.setEnabled(missing == 0);
        tv_compose.setAlpha(missing == 0 ? 1f : 0.5f);
    }

    /**
     * Task keys carry today's date, so each task is done at most once a day.
     */
    private boolean isTaskDone(String task) {
        return (boolean) SPUtils.get(KEY_TASK + task + DateUtil.format("yyyyMMdd", new Date()), false);
    }

    private void setTaskDone(String task) {
        SPUtils.put(KEY_TASK + task + DateUtil.format("yyyyMMdd", new Date()), true);
    }

    private void showTasks() {
        tv_title_video.setText("看视频得能量 +" + TASK_VIDEO_POWER);
        tv_title_sign.setText("每日签到得能量 +" + TASK_SIGN_POWER);
        tv_title_share.setText("分享好友得能量 +" + TASK_SHARE_POWER);
        // Each label reads today's flag, so after midnight the labels go back to their go-to text
        // the next time showTasks runs.
        tv_goto_video.setText(isTaskDone("video") ? "已完成" : "去完成");
        tv_goto_sign.setText(isTaskDone("sign") ? "已完成" : "去签到");
        tv_goto_share.setText(isTaskDone("share") ? "已完成" : "去分享");
    }

    /**
     * Time left until the daily counters reset at midnight.
     */
    private void showTime() {
        // Targets the coming midnight by moving one day ahead and zeroing the hour, minute and
        // second; milliseconds carry over from now. For example, at 22:30:15 the gap is 89 min 45
        // s, floored to 89 minutes and shown as 1 hour 29 minutes.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 1);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        long minutes = (end.getTimeInMillis() - System.currentTimeMillis()) / 60000;
        tv_time.setText("今日次数 " + (minutes / 60) + "小时" + (minutes % 60) + "分后重置");
    }

    void onclick(View view) {
        // When FastClickUtil flags the click for this view id, the click is dropped before any
        // branch runs.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_select) {
            // selected stays -1 until a grid item is tapped.
            if (mProductAdapter.selected < 0) {
                ToastUtil.show("请先选择一个皮肤");
                return;
            }
            // The product is saved as JSON so that initLayout can restore it; showCards then puts
            // its name on the compose button.
            mProduct = mProductAdapter.getItem(mProductAdapter.selected);
            SPUtils.put(KEY_PRODUCT, mGson.toJson(mProduct));
            showSelect(false);
            showCards();
        } else if (id == R.id.tv_finish) {
            // Choosing is only cancelled once a skin is already chosen.
            if (mProduct != null) {
                showSelect(false);
            } else {
                finish();
            }
        } else if (id == R.id.iv_charge_power) {
            // The cap is checked before the video, but the charge count only rises in the reward
            // callback, so a video that never rewards uses no charge.
            if (SpCardCollectTimes.getChargingTimes() >= DAILY_CHARGE_TIMES) {
                ToastUtil.showAtCenter("今天的充电次数用完了，明天再来哈");
                return;
            }
            watchVideo(() -> {
                SpCardCollectTimes.addChargingTimes();
                addPower(CHARGE_POWER);
                ToastUtil.showAtCenter("充电成功，能量+" + CHARGE_POWER);
            });
        } else if (id == R.id.iv_lucky_bag) {
            openLuckyBag();
        } else if (id == R.id.tv_compose) {
            compose();
        } else if (id == R.id.ll_video) {
            // The task is marked done only once the reward arrives; until then, another tap can
            // start another video.
            if (!isTaskDone("video")) {
                watchVideo(() -> {
                    setTaskDone("video");
                    addPower(TASK_VIDEO_POWER);
                    showTasks();
                });
            }
        } else if (id == R.id.ll_sign) {
            // Signing in needs no video: the flag, the power and the labels all change at once.
            if (!isTaskDone("sign")) {
                setTaskDone("sign");
                addPower(TASK_SIGN_POWER);
                showTasks();
                ToastUtil.showAtCenter("签到成功，能量+" + TASK_SIGN_POWER);
            }
        } else if (id == R.id.ll_share) {
            if (!isTaskDone("share")) {
                // Only the onResult override marks the share task done and pays power.
                UmSharePlug.getInstance().share(this, new UmShareListener(this) {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        super.onResult(platform);
                        setTaskDone("share");
                        addPower(TASK_SHARE_POWER);
                        showTasks();
                    }
                });
            }
        } else if (id == R.id.fl_marquee) {
            toLinkPageNormal(ExchangeDetailActivity.class);
        }
    }

    /**
     * With ads turned off in AdConfig, the reward runs at once on the caller's thread; otherwise
     * it runs only from the ad's onReward callback.
     */
    private void watchVideo(Runnable onReward) {
        if (!AdConfig.OPEN_AD) {
            onReward.run();
            return;
        }
        MediaPlayerUtil.showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward(SwRewardBean swRewardBean) {
                onReward.run();
            }
        });
    }

    /**
     * A bag costs power and gives one card. Card 9 is the rare one: it comes out once in 20 bags.
     */
    private void openLuckyBag() {
        // The daily cap is checked before the power, so a capped day shows the cap message even
        // when there is enough power. Power is spent and the count raised before the card is
        // drawn.
        if (SpCardCollectTimes.getWaKuangTimes() >= DAILY_BAG_TIMES) {
            ToastUtil.showAtCenter("今天的福袋开完了，明天再来哈");
            return;
        }
        if (getPower() < BAG_POWER) {
            ToastUtil.showAtCenter("能量不足，快去充电吧");
            return;
        }
        addPower(-BAG_POWER);
        SpCardCollectTimes.addWaKuangTimes();
        // Card 9 comes with a 1 in 20 chance; otherwise nextInt(8) + 1 picks 1..8 evenly, each
        // with a 19/160 chance.
        int card = random.nextInt(20) == 0 ? CARD_COUNT : random.nextInt(CARD_COUNT - 1) + 1;
        // A duplicate only raises that number's count.
        SPUtils.put(KEY_CARD + card, getCard(card) + 1);
        showCards();
        ToastUtil.showAtCenter("恭喜获得" + card + "号卡片");
    }

    /**
     * One card of each number is used up and the chosen skin is exchanged for free.
     */
    private void compose() {
        // Checked again here even though the button is disabled while any card is missing.
        for (int i = 1; i <= CARD_COUNT; i++) {
            if (getCard(i) <= 0) {
                ToastUtil.showAtCenter("还没有集齐9张卡片哦");
                return;
            }
        }
        // With every card held but no product chosen, the chooser opens and no cards are spent.
        if (mProduct == null) {
            showSelect(true);
            return;
        }
        // Exactly one copy of each number is spent, and extra duplicates stay for the next
        // compose. The exchange page opens only after the counts are saved and redrawn.
        for (int i = 1; i <= CARD_COUNT; i++) {
            SPUtils.put(KEY_CARD + i, getCard(i) - 1);
        }
        showCards();
        SkinExchangeInfoActivity.start(this, COLLECT_STATUS, mProduct, false, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only when the view exists, is not already flipping and has lines; this pairs
        // with the stop in onStop.
        if (mMarqueeView != null && !mMarqueeView.isFlipping() && !marList.isEmpty()) {
            mMarqueeView.startWithList(marList);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mMarqueeView != null) {
            mMarqueeView.stopFlipping();
        }
    }

    /**
     * Hot prizes to choose from; the chosen one is outlined.
     */
    private static class ProductAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {
        /**
         * A position in the current list, or -1 for no choice.
         */
        int selected = -1;

        ProductAdapter() {
            super(R.layout.item_card_collect_product);
        }

        @Override
        protected void convert(BaseViewHolder holder, Product item) {
            ImageUtils.loadImgByUrl(holder.getView(R.id.iv_product), item.getImg());
            holder.setText(R.id.tv_name, item.getName());
            // Only the item whose position equals selected gets a solid fill and all others stay
            // transparent, which is why a change of selection redraws every item.
            holder.itemView.setBackgroundColor(getItemPosition(item) == selected ? 0xFFFFD200 : Color.TRANSPARENT);
        }
    }
}
