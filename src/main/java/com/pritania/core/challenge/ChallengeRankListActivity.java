/*
 * Shows the ranking list for one challenge id passed in the start intent, together with the
 * current user's own rank row and a scrolling marquee of reward messages. initLayout reads the id
 * and attaches LiveData observers on ChallengeRecordViewModel. It then sets up the adapter and
 * pull-to-refresh and only after that requests the rank list and the marquee data. Results reach
 * the screen only through those observers. Each rank request shows the loading dialog, and the
 * rank observer closes it and ends any refresh in progress; each result replaces the whole list,
 * with load-more marked as ended.
 */
package com.pritania.core.challenge;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.core.challenge.adapter.ChallengeRankListDescAdapter;
import com.pritania.core.challenge.record.ChallengeRecordViewModel;
import com.pritania.dialog.LoadingDialog;
import com.pritania.util.ImageUtils;
import com.pritania.util.Util;

public class ChallengeRankListActivity extends BaseActivity {

    /**
     * Intent extra key: start() writes it and initLayout() reads it with -1 as the default.
     */
    public static final String KEY_ID = "key_id";

    @BindView(R.id.rv_challenge_record)
    RecyclerView rvChallengeRecord;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;
    @BindView(R.id.tv_my_rank_num)
    TextView tvMyRankNum;
    @BindView(R.id.iv_my_rank_icon)
    ImageView ivMyRankIcon;
    @BindView(R.id.tv_my_rank_my)
    TextView tvMyName;
    @BindView(R.id.tv_my_rank_fool)
    TextView tvMyScore;
    @BindView(R.id.iv_gift)
    ImageView ivMyGift;
    @BindView(R.id.tv_gift)
    TextView tvMyGift;
    @BindView(R.id.rl_my_rank)
    ConstraintLayout rlMyRank;
    @BindView(R.id.tv_marquee)
    TextView mTvMarquee;

    private boolean isLoadMore = false;
    private ChallengeRecordViewModel viewModel;
    private ChallengeRankListDescAdapter adapter;
    private LoadingDialog mLoadingDialog;
    /**
     * Stays -1 when the activity is started without the extra, and is then passed unchanged to
     * getChallengeAct.
     */
    private int mId = -1;

    private ClassicsHeader classicsHeader;

    public static void start(Context context, int id) {
        context.startActivity(new Intent(context, ChallengeRankListActivity.class)
                .putExtra(KEY_ID, id));
    }

    @Override
    protected void initLayout() {
        mId = getIntent().getIntExtra(KEY_ID, -1);
        // Must exist before queryRankList() calls show() at the end of this method.
        mLoadingDialog = new LoadingDialog(this);
        initToolBar("排行榜", "", null);
        viewModel = new ViewModelProvider(this).get(ChallengeRecordViewModel.class);
        // Observers are attached before queryRankList() and getDanMu() send the first requests
        // below.
        initResponseListener();
        adapter = new ChallengeRankListDescAdapter();
        rvChallengeRecord.setLayoutManager(new LinearLayoutManager(this));
        rvChallengeRecord.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.iv_collect, R.id.tv_exchange);
        adapter.setEmptyView(R.layout.layout_no_data);
        // Pull-to-refresh reruns the same query; the rank observer calls finishRefresh once the
        // result arrives.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> queryRankList());
        classicsHeader = new ClassicsHeader(this);
        classicsHeader.setAccentColor(getResources().getColor(R.color.text_color_blue));
        mRefreshLayout.setRefreshHeader(classicsHeader);
        queryRankList();
        viewModel.getDanMu();
    }

    private void initResponseListener() {
        //获取弹幕
        viewModel.getGetDanMuResult().observe(this, danMuList -> {
            // A null or empty list leaves the marquee untouched, so it stays in whatever state the
            // layout gave it.
            if (danMuList != null && danMuList.size() > 0) {
                StringBuilder marqueeText = new StringBuilder();
                for (int i = 0; i < danMuList.size(); i++) {
                    // Each entry adds one message plus four spaces, so two entries give two
                    // messages, each followed by its own spacing, including after the last.
                    marqueeText.append(String.format("恭喜用户%s获得%s" + "    ",
                            Util.getShowRankName(danMuList.get(i).getNickname()), danMuList.get(i).getRewardName()));
                }
                mTvMarquee.setVisibility(View.VISIBLE);
                mTvMarquee.setText(marqueeText.toString());
                // A TextView marquee scrolls only while the view is selected or focused, so these
                // calls follow setting the text.
                mTvMarquee.setFocusable(true);
                mTvMarquee.setFocusableInTouchMode(true);
                mTvMarquee.setSelected(true);
                mTvMarquee.requestFocus();
                mTvMarquee.requestFocusFromTouch();
            }
        });
        //更新排行
        viewModel.getGetChallengeActResult().observe(this, actInfo -> {
            // Closed on both success and null results, so the dialog never outlives a request.
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
            // A null result is treated as a failed load.
            if (actInfo != null) {
                if (actInfo.getMine() !=null){
                    rlMyRank.setVisibility(View.VISIBLE);
                    tvMyRankNum.setText(String.valueOf(actInfo.getMine().getRanking()));
                    ImageUtils.loadImg(ivMyRankIcon, actInfo.getMine().getAvatar());
                    tvMyName.setText(actInfo.getMine().getName());
                    tvMyScore.setText(String.valueOf(actInfo.getMine().getScore()));
                    // With no small reward image, the text label shows instead; INVISIBLE keeps
                    // the hidden view's space so the row layout does not shift.
                    if (actInfo.getMine().getRewardSmallImg().isEmpty()) {
                        ivMyGift.setVisibility(View.INVISIBLE);
                        tvMyGift.setVisibility(View.VISIBLE);
                    } else {
                        ivMyGift.setVisibility(View.VISIBLE);
                        tvMyGift.setVisibility(View.INVISIBLE);
                        ImageUtils.loadImg(ivMyGift, actInfo.getMine().getRewardSmallImg());
                    }
                }else {
                    rlMyRank.setVisibility(View.GONE);
                }
                try {
                    if (!this.isFinishing() && mLl404 != null) {
                        mLl404.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // setList replaces all rows, and loadMoreEnd is called because every row comes in
                // this one response.
                adapter.setList(actInfo.getRankingList());
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
                try {
                    if (!this.isFinishing() && mLl404 != null) {
                        // The error view appears only when no rows from an earlier successful load
                        // remain, so a failed refresh keeps the old list visible.
                        if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
                            mLl404.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void queryRankList() {
        // Shown before the request; the rank observer cancels it when the result arrives.
        mLoadingDialog.show();
        viewModel.getChallengeAct(mId);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_challenge_rank_list;
    }
}
