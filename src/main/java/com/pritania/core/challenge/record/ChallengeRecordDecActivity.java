/*
 * Shows the ranking detail of one PK record whose id arrives in the KEY_ID extra set by start.
 * initLayout sets up the list, the refresh header and the response observer, then asks
 * ChallengeRecordViewModel for page 0 with pageSize 10; each pull-to-refresh repeats that request.
 * The observer fills the time labels, the user's own rank row and the ranking list, or shows the
 * empty view and the 404 layout when the result is null. Each response ends load-more on the
 * adapter.
 */
package com.pritania.core.challenge.record;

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
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.core.challenge.adapter.ChallengeRecordListDescAdapter;
import com.pritania.core.zero_bidding.exchange.NewExchangeActivity;
import com.pritania.dialog.LoadingDialog;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.DateUtil;
import com.pritania.util.ImageUtils;

public class ChallengeRecordDecActivity extends BaseActivity {
    @BindView(R.id.rv_challenge_record)
    RecyclerView rvChallengeRecord;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;

    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_date)
    TextView tvDate;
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

    private ChallengeRecordViewModel viewModel;
    private LoadingDialog mLoadingDialog;
    private ChallengeRecordListDescAdapter adapter;

    private int page = 0;
    private int pageSize = 10;
    /**
     * Chooses in the observer between setList (false, replace) and addData (true, append); a
     * pull-to-refresh resets it to false so the new rows replace the old ones.
     */
    private boolean isLoadMore = false; //是否加载更多
    private ClassicsHeader classicsHeader;

    /**
     * Record id taken from the intent, -1 when the extra is missing; it is passed as is to the
     * view model.
     */
    private int mId = -1;
/**
 * Intent extra key shared by start, which writes the id, and initLayout, which reads it.
 */
public static final String KEY_ID = "key_id";
    @Override
    protected int getLayout() {
        return R.layout.activity_challenge_record_desc;
    }

    public static void start(Context context, int id) {
        context.startActivity(new Intent(context, ChallengeRecordDecActivity.class).putExtra(KEY_ID, id));
    }

    @Override
    protected void initLayout() {
        mId = getIntent().getIntExtra(KEY_ID, -1);
        mLoadingDialog = new LoadingDialog(this);
        initToolBar("记录", "", null);
        // The view model is scoped to this activity, and its result is observed before the first
        // query is sent.
        viewModel = new ViewModelProvider(this).get(ChallengeRecordViewModel.class);
        initResponseListener();

        adapter = new ChallengeRecordListDescAdapter();
        rvChallengeRecord.setLayoutManager(new LinearLayoutManager(this));
        rvChallengeRecord.setAdapter(adapter);
        // Pull-to-refresh reloads from the first page in replace mode.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 0;
            isLoadMore = false;
            queryRecordDetail();
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
        });
        // A ClassicsHeader with the blue accent colour replaces the default refresh header.
        classicsHeader = new ClassicsHeader(this);
        classicsHeader.setAccentColor(getResources().getColor(R.color.text_color_blue));
        mRefreshLayout.setRefreshHeader(classicsHeader);

        queryRecordDetail();

        tvReload.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
            }
        });
    }

    @BindView(R.id.tv_reload)
    TextView tvReload;


    /**
     * Handles each record detail result. The loading dialog and any running refresh are closed
     * first, so they end whether the result is present or null.
     */
    private void initResponseListener() {
        viewModel.getGetPkRecordListAllDescResult().observe(this, bean -> {
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
            // 关闭刷新
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
            if (bean != null) {
                // Both labels come from the same startTime string: DateUtil extracts the hour part
                // for tvId and the day part for tvDate.
                tvId.setText(DateUtil.extractTimeFromStringHour(bean.getStartTime()));
                tvDate.setText(DateUtil.extractTimeFromStringDay(bean.getStartTime()));
                // The user's own rank row is shown only when the response has a mine entry;
                // otherwise it is hidden.
                if (bean.getMine() != null) {
                    rlMyRank.setVisibility(View.VISIBLE);
                    tvMyRankNum.setText(String.valueOf(bean.getMine().getRanking()));
                    ImageUtils.loadImg(ivMyRankIcon, bean.getMine().getAvatar());
                    tvMyName.setText(bean.getMine().getName());
                    tvMyScore.setText(String.valueOf(bean.getMine().getScore()));
                    // With an empty reward image, the text label is shown and tapping the row only
                    // shows a toast. Otherwise the image is loaded, and tapping opens
                    // NewExchangeActivity with NewExchangeActivity_vpPosition set to 2.
                    if (bean.getMine().getRewardSmallImg().isEmpty()) {
                        tvMyGift.setVisibility(View.VISIBLE);
                        ivMyGift.setVisibility(View.GONE);
                        rlMyRank.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                ToastUtil.showAtCenter("您当前未上榜");
                            }
                        });
                    } else {
                        tvMyGift.setVisibility(View.GONE);
                        ivMyGift.setVisibility(View.VISIBLE);
                        ImageUtils.loadImg(ivMyGift, bean.getMine().getRewardSmallImg());
                        rlMyRank.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                startActivity(new Intent(ChallengeRecordDecActivity.this, NewExchangeActivity.class)
                                        .putExtra("NewExchangeActivity_vpPosition", 2));
                            }
                        });
                    }
                } else {
                    rlMyRank.setVisibility(View.GONE);
                }
                // On success the 404 layout is hidden unless the activity is finishing; the
                // try/catch keeps an error here from stopping the list update below.
                try {
                    if (isFinishing() == false) {
                        if (this.mLl404 != null) {
                            this.mLl404.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The first load and refreshes replace the list; load-more mode appends the new
                // rows.
                if (!isLoadMore) {
                    adapter.setList(bean.getRankingList());
                } else {
                    adapter.addData(bean.getRankingList());
                }
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                // On a null result the adapter gets layout_no_data. The 404 layout appears only if
                // the adapter holds no rows, so rows loaded earlier stay visible after a failed
                // refresh.
                adapter.setEmptyView(R.layout.layout_no_data);
                adapter.getLoadMoreModule().loadMoreEnd();
                try {
                    if (isFinishing() == false) {
                        if (this.mLl404 != null) {
                            if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
                                this.mLl404.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Shows the loading dialog, which the observer closes, and requests the first pageSize (10)
     * rows for mId, passing page 0 directly.
     */
    private void queryRecordDetail() {
        mLoadingDialog.show();
        page = 0;
        viewModel.getPkRecordListAllDesc(mId, 0, pageSize);
    }

}//end activity
