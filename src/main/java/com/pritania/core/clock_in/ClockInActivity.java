/*
 * Drives the skin clock-in screen from state kept in SpClockIn. showState reads that state and
 * shows either the skin list or the progress panel, and each action writes to SpClockIn and then
 * calls showState again. The skin list comes from ClockInViewModel through an observed LiveData. A
 * clock-in tap goes through clockIn, sometimes CheckAccountUtil, then watchVideo, and only a
 * finished reward video, or ads being off, reaches addTimes.
 */
package com.pritania.core.clock_in;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.entity.ClockInBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.super_doubling.CheckAccountUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.MediaPlayerUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.entity.SwRewardBean;

import java.util.HashMap;

/**
 * 打卡领皮肤：先选一个皮肤，每天看 Constant.CLOCK_IN_TIMES 次视频完成打卡，连续打卡
 * Constant.CLOCK_IN_DAYS 天领取皮肤
 */
public class ClockInActivity extends BaseActivity {

    /**
     * Videos that make one day's clock-in, and days that win the skin.
     */
    private static final int TIMES_PER_DAY = Constant.CLOCK_IN_TIMES;
    private static final int DAYS = Constant.CLOCK_IN_DAYS;
    /**
     * Status handed to the exchange screen for a clock-in prize; also the CheckAccountUtil type
     * ("6次打卡") that guards the sixth day.
     */
    private static final int CLOCK_IN_STATUS = 4;

    /**
     * Exactly one of mLlChoose and mLlProgress is visible after each showState.
     */
    private View mLlChoose;
    private View mLlProgress;
    private TextView mTvSkinName;
    private TextView mTvDays;
    private TextView mTvTimes;
    private TextView mTvClockIn;
    private SkinAdapter mAdapter;
    private ClockInViewModel mViewModel;

    @Override
    protected int getLayout() {
        return R.layout.activity_clock_in;
    }

    @Override
    protected void initLayout() {
        initToolBar("打卡领皮肤", "", null);
        mLlChoose = findViewById(R.id.ll_choose);
        mLlProgress = findViewById(R.id.ll_progress);
        mTvSkinName = findViewById(R.id.tv_skin_name);
        mTvDays = findViewById(R.id.tv_days);
        mTvTimes = findViewById(R.id.tv_times);
        mTvClockIn = findViewById(R.id.tv_clock_in);
        RecyclerView rvSkin = findViewById(R.id.rv_skin);
        mAdapter = new SkinAdapter();
        rvSkin.setLayoutManager(new LinearLayoutManager(this));
        rvSkin.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Once the tapped skin is saved, showState runs again so the panels match the stored
            // choice.
            SpClockIn.saveSkinInfo(mAdapter.getItem(position));
            showState();
        });
        mTvClockIn.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                clockIn();
            }
        });
        findViewById(R.id.tv_change_skin).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Changing the skin drops the streak, so the user confirms first.
                DialogUtil.showClockInChangeSkinDialog(getSupportFragmentManager(), () -> {
                    // After clear, showState runs again. If it shows the list, no new request is
                    // made while the adapter still holds the earlier items.
                    SpClockIn.clear();
                    showState();
                });
            }
        });

        mViewModel = new ViewModelProvider(this).get(ClockInViewModel.class);
        // A null list means the request failed, so only a toast is shown and the adapter keeps
        // whatever it had.
        mViewModel.getClockInResult().observe(this, list -> {
            if (list != null) {
                mAdapter.setList(list);
            } else {
                ToastUtil.show("网络开小差了，请稍后重试");
            }
        });
    }

    /**
     * The state is read again on every return: exchanging the won skin ends the round.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showState();
    }

    private void showState() {
        if (!SpClockIn.checkChooseSkin()) {
            mLlChoose.setVisibility(View.VISIBLE);
            mLlProgress.setVisibility(View.GONE);
            // Fetching only into an empty adapter stops each onResume from repeating the request.
            if (mAdapter.getData().isEmpty()) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
                mViewModel.getClockInList(map);
            }
            return;
        }
        mLlChoose.setVisibility(View.GONE);
        mLlProgress.setVisibility(View.VISIBLE);
        ClockInBean skin = SpClockIn.getClockInInfo();
        mTvSkinName.setText(skin.getName());
        int days = SpClockIn.getDays();
        mTvDays.setText("已连续打卡 " + days + "/" + DAYS + " 天");
        // Reaching DAYS is checked before the daily state, so a finished streak always offers the
        // claim button.
        if (days >= DAYS) {
            mTvTimes.setText("打卡完成");
            mTvClockIn.setText("领取皮肤");
        } else if (SpClockIn.isClockInToday()) {
            mTvTimes.setText("今日已打卡，明天再来");
            mTvClockIn.setText("今日已打卡");
        } else {
            mTvTimes.setText("今日进度 " + SpClockIn.getTimes() + "/" + TIMES_PER_DAY);
            // With ads off the label drops the video wording, because watchVideo then counts the
            // tap directly.
            mTvClockIn.setText(AdConfig.OPEN_AD ? "看视频打卡" : "打卡");
        }
    }

    private void clockIn() {
        // Follows the same order as showState: a finished streak opens the skin choice with
        // CLOCK_IN_STATUS before the daily check can block it.
        if (SpClockIn.getDays() >= DAYS) {
            DialogUtil.showChoiceSkin(getSupportFragmentManager(), CLOCK_IN_STATUS);
            return;
        }
        if (SpClockIn.isClockInToday()) {
            ToastUtil.showAtCenter("今日已打卡，明天再来");
            return;
        }
        // The sixth day is guarded by the super task before its first video.
        if (SpClockIn.getDays() == 5 && SpClockIn.getTimes() == 0) {
            // CheckAccountUtil receives watchVideo as its callback, so the video starts only when
            // that check calls back.
            CheckAccountUtil.check(this, CLOCK_IN_STATUS, this::watchVideo);
        } else {
            watchVideo();
        }
    }

    private void watchVideo() {
        if (!AdConfig.OPEN_AD) {
            addTimes();
            return;
        }
        MediaPlayerUtil.showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward(SwRewardBean swRewardBean) {
                addTimes();
            }
        });
    }

    private void addTimes() {
        SpClockIn.addTimes();
        // Example: if TIMES_PER_DAY were 3, the third counted video brings times to 3, adds a day
        // and shows the toast. showState then reads isClockInToday to pick the new label.
        if (SpClockIn.getTimes() >= TIMES_PER_DAY) {
            SpClockIn.addDays();
            ToastUtil.showAtCenter("打卡成功");
        }
        showState();
    }

    /**
     * Binds only the skin name into each row; clicks are handled by the listener set in
     * initLayout.
     */
    private static class SkinAdapter extends BaseQuickAdapter<ClockInBean, BaseViewHolder> {

        SkinAdapter() {
            super(R.layout.item_clock_in_skin);
        }

        @Override
        protected void convert(BaseViewHolder holder, ClockInBean item) {
            holder.setText(R.id.tv_name, item.getName());
        }
    }
}
