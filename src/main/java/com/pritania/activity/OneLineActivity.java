/*
 * Shows the one-line puzzle levels as a three-column grid, one cell per entry of
 * RoadValuesUtil.roadValuesList. Tapping an unlocked level launches RoadActivity at the road it
 * should resume from. Levels up to UserInfo.getGameLevel() are open, and getGameLevelDetail gives
 * each level's cleared road count. Both are read on every bind, so notifyDataSetChanged on return,
 * on resume and on the all-cleared event redraws the progress. The activity registers with
 * EventBus in initLayout and unregisters in onDestroy, and a RESULT_HOME from RoadActivity closes
 * this screen too.
 */
package com.pritania.activity;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.user.UserInfo;
import com.pritania.event.PassOneLineDataEvent;
import com.pritania.game.Util.RoadValuesUtil;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.event.base.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 一笔画：关卡列表。已解锁的关卡从上次的进度继续；全部通关后选择奖品。
 */
public class OneLineActivity extends BaseActivity {

    /**
     * Request code used to recognise RoadActivity's result in onActivityResult.
     */
    private static final int REQUEST_ROAD = 1;
    /**
     * RoadActivity's result code for the home button.
     */
    static final int RESULT_HOME = 100;

    private LevelAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_one_line;
    }

    @Override
    protected void initLayout() {
        EventBusHelper.register(this);
        initToolBar("一笔画", "", null);
        RecyclerView rvLevel = findViewById(R.id.rv_level);
        rvLevel.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new LevelAdapter();
        rvLevel.setAdapter(mAdapter);
        // Levels are the indexes 0 to size-1. The label adds one, so index 0 reads "第1关".
        List<Integer> levels = new ArrayList<>();
        for (int i = 0; i < RoadValuesUtil.roadValuesList.size(); i++) {
            levels.add(i);
        }
        mAdapter.setList(levels);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            int level = mAdapter.getData().get(position);
            // Levels up to and including UserInfo.getGameLevel() are open. A higher one only shows
            // a hint and launches nothing.
            if (level > UserInfo.getGameLevel()) {
                ToastUtil.show("请先通过前面的关卡");
                return;
            }
            startActivityForResult(new Intent(this, RoadActivity.class)
                    .putExtra("level", level)
                    .putExtra("level_detail", getStartRoad(level)), REQUEST_ROAD);
        });
    }

    /**
     * The first road not yet cleared; a cleared level starts again from its last road.
     */
    private static int getStartRoad(int level) {
        // Example: for a level with 5 roads, a detail of 2 starts at road 2. A detail of 5 or more
        // is capped to 4, the last road, so a cleared level replays its final road.
        return Math.min(UserInfo.getGameLevelDetail(level), RoadValuesUtil.roadValuesList.get(level).size() - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ROAD) {
            // Any other result, including a plain back, only redraws the progress.
            if (resultCode == RESULT_HOME) {
                finish();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 全部通关：选择奖品（放弃或领取后进度清零）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPassOneLineDataEvent(PassOneLineDataEvent event) {
        // The argument 7 is the status that SkinExchangeInfoActivity.start lists for the one-line
        // prize.
        mAdapter.notifyDataSetChanged();
        DialogUtil.showChoiceSkin(getSupportFragmentManager(), 7);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Progress can change while RoadActivity is open, so every return redraws all the cells.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    private static class LevelAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        LevelAdapter() {
            super(R.layout.item_one_line_level);
        }

        @Override
        protected void convert(BaseViewHolder holder, Integer level) {
            // The road count comes from the same list as the level indexes, so every index in the
            // adapter has an entry.
            int size = RoadValuesUtil.roadValuesList.get(level).size();
            holder.setText(R.id.tv_level, "第" + (level + 1) + "关");
            if (level > UserInfo.getGameLevel()) {
                holder.setText(R.id.tv_level_progress, "未解锁");
                // Locked cells are dimmed. The else branch sets alpha back to 1 because recycled
                // holders keep their old value.
                holder.itemView.setAlpha(0.4f);
            } else {
                // Progress is capped at the road count, so a level with 5 roads and a detail of 7
                // shows "5/5".
                holder.setText(R.id.tv_level_progress, Math.min(UserInfo.getGameLevelDetail(level), size) + "/" + size);
                holder.itemView.setAlpha(1f);
            }
        }
    }
}
