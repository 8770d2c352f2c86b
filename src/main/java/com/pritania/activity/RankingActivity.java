/*
 * Shows the tower progress and the prize for one exchange record, with actions to invite friends'
 * help, use a rush card and draw. initLayout shows the cached prize at once and replaces it with
 * the answer from RankingModel.getTowerPrize. onResume reloads the draw chances and tower info on
 * each return. setTower keeps the latest TowerInfoBean in tower, which rush, useRushCard and the
 * help dialog read; status 3 means the top is reached and the prize is given. A draw credits each
 * result by type and then asks for the draw count again.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.SpRanking;
import com.pritania.config.Constant;
import com.pritania.dialog.RankingUseRushCardDialog;
import com.pritania.entity.DrawResultItemBean;
import com.pritania.entity.FriendHelpBean;
import com.pritania.entity.TowerInfoBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ActiveModel;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.entity.Product;
import com.sw.basiclib.entity.SwRewardBean;

import java.util.List;

/**
 * 通天塔：一条兑换记录的垒楼进度和奖品。排名是还差几层登顶，每小时自动垒一层，好友助力和冲榜卡各垒一层；
 * 每位助力的好友带来一次抽奖机会，有抽奖次数时显示"去抽奖"动画。登顶后奖品发放。
 */
public class RankingActivity extends BaseActivity {

    /**
     * Intent extra keys written by start and read back in initLayout.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_PID = "pid";
    /**
     * 助力链接，好友复制后打开应用由 RankingSchemeHelper 读出 helpCode
     */
    private static final String URL_RANKING_HELP = "http://www.app-host.example/static/html/ranking_help.html?helpCode=";

    /**
     * 奖品类型，2 为现金类奖品（RankingDrawCallBack 显示固定图片）
     */
    int type;
    /**
     * 奖品图片
     */
    String img;
    /**
     * Tapping this animation starts a draw.
     */
    SVGAImageView svgaGoDraw;

    private int id;
    private int pid;
    private ImageView ivProduct;
    private TextView tvProductName;
    private TextView tvStatus;
    private TextView tvRank;
    private TextView tvHelp;
    private TextView tvRush;
    /**
     * Latest tower answer from the server. It is null until the first answer arrives, so rush and
     * the help dialog check it before use.
     */
    private TowerInfoBean tower;
    /**
     * 登顶结果每次进入只弹一次
     */
    private boolean isEndShown = false;

    /**
     * @param id  兑换记录ID
     * @param pid 商品ID
     */
    public static void start(Context context, int id, int pid) {
        Intent intent = new Intent(context, RankingActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_PID, pid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_ranking;
    }

    @Override
    protected void initLayout() {
        // A missing extra gives 0 for both ids.
        id = getIntent().getIntExtra(KEY_ID, 0);
        pid = getIntent().getIntExtra(KEY_PID, 0);
        // Which rule page opens depends on Constant.IS_SKIN.
        initToolBar("通天塔", "规则", data -> H5Activity.start(this,
                Constant.IS_SKIN ? Constant.URL_SKIN_RANKING_RULE : Constant.URL_ENTITY_RANKING_RULE));
        ivProduct = findViewById(R.id.iv_product);
        tvProductName = findViewById(R.id.tv_product_name);
        svgaGoDraw = findViewById(R.id.svga_go_draw);
        tvStatus = findViewById(R.id.tv_status);
        tvRank = findViewById(R.id.tv_rank);
        tvHelp = findViewById(R.id.tv_help);
        tvRush = findViewById(R.id.tv_rush);
        svgaGoDraw.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                draw();
            }
        });
        tvHelp.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Before the first tower answer, the help count shows 0. The copy action appends
                // the user's uid to the help link.
                DialogUtil.showFriendHelpListDialog(RankingActivity.this, new FriendHelpBean(),
                        tower == null ? 0 : tower.getHelpCount(),
                        () -> DialogUtil.showRankingCopyDialog(RankingActivity.this, URL_RANKING_HELP + SpUser.getUserInfo().getUid()));
            }
        });
        tvRush.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                rush();
            }
        });

        // The prize saved last time shows at once; the server answer replaces it.
        setPrize(SpRanking.getRankingPrizeProduct(String.valueOf(id)));
        RankingModel.getInstance().getTowerPrize(this, id, pid, new CommonCallBack<Product>() {
            @Override
            public void onCallBack(Product product) {
                // The product is cached under the record id, so the next visit can show it before
                // the server answers.
                SpRanking.saveRankingPrizeProduct(String.valueOf(id), product);
                setPrize(product);
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Draw chances and floors change while away (friends' help, hours), so they are asked again
        // on every return.
        RankingModel.getInstance().getDrawCount(this, id, new RankingDrawCallBack(this));
        // Each answer goes through setTower, which also decides whether the end dialog appears.
        RankingModel.getInstance().getTowerInfo(this, id, new CommonCallBack<TowerInfoBean>() {
            @Override
            public void onCallBack(TowerInfoBean data) {
                setTower(data);
            }

            @Override
            public void onError() {

            }
        });
    }

    private void setTower(TowerInfoBean bean) {
        // The bean is stored first so that the click handlers see the newest status and card
        // count.
        tower = bean;
        tvHelp.setText("邀请好友助力（已有" + bean.getHelpCount() + "位好友助力）");
        tvRush.setText("使用冲榜卡（今日剩余" + bean.getRushCards() + "张）");
        // At status 3 the floors read as total/total, for example "10/10". Otherwise the text
        // shows rank and built floors, for example "当前排名第 5 位，已垒 3/10 层".
        if (bean.getStatus() == 3) {
            tvStatus.setText("已登顶，奖品已发放");
            tvRank.setText("通天塔已垒 " + bean.getTotal() + "/" + bean.getTotal() + " 层");
            // Only the first status-3 answer in this activity's life shows the dialog, even though
            // onResume reloads the tower every time.
            if (!isEndShown) {
                isEndShown = true;
                // The prize name is taken from tvProductName, so it is whatever setPrize last
                // wrote, either the cached or the server product.
                DialogUtil.showSvgaRankingEndDialog(this, "恭喜登顶通天塔",
                        "奖品「" + tvProductName.getText() + "」已发放", "可在兑换记录中查看", null);
            }
        } else {
            tvStatus.setText("垒楼正在进行中");
            tvRank.setText("当前排名第 " + bean.getRank() + " 位，已垒 " + bean.getFloors() + "/" + bean.getTotal() + " 层");
        }
    }

    /**
     * 冲榜卡：确认后看视频（广告关闭时直接使用），通天塔升高一层并显示新的排名
     */
    private void rush() {
        // Does nothing before tower info arrives.
        if (tower == null) {
            return;
        }
        if (tower.getStatus() == 3) {
            ToastUtil.show("奖品已发放");
            return;
        }
        // The count checked is the one from the last tower answer, not a fresh query.
        if (tower.getRushCards() <= 0) {
            ToastUtil.show("今日冲榜卡已用完，明天再来");
            return;
        }
        DialogUtil.showRankingUseRushCardDialog(this, new RankingUseRushCardDialog.Listener() {
            @Override
            public void onConfirm() {
                // With ads off, the card is used at once. With ads on, only the reward callback
                // uses it.
                if (AdConfig.OPEN_AD) {
                    MediaPlayerUtil.showRewardVideoAd(RankingActivity.this, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward(SwRewardBean swRewardBean) {
                            useRushCard();
                        }
                    });
                } else {
                    useRushCard();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void useRushCard() {
        // Floors are read before the request so that the dialog can show the gain. For example, 3
        // floors before and 4 after reports 1.
        int floors = tower.getFloors();
        RankingModel.getInstance().useRushCard(this, id, new CommonCallBack<TowerInfoBean>() {
            @Override
            public void onCallBack(TowerInfoBean data) {
                setTower(data);
                // When the card takes the tower to the top, the end dialog from setTower shows
                // instead of the rush result.
                if (data.getStatus() != 3) {
                    DialogUtil.showNewRankingRushResultDialog(RankingActivity.this, data.getRank(), data.getFloors() - floors, null);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 抽一次奖：金币和活跃度记到账上，再问一次剩余次数
     */
    private void draw() {
        RankingModel.getInstance().towerDraw(this, id, new CommonCallBack<List<DrawResultItemBean>>() {
            @Override
            public void onCallBack(List<DrawResultItemBean> list) {
                // Type 1 results are added as score through ScoreModel, with the amount as a
                // string. Type 2 results are added as activity through ActiveModel. Other types
                // are only shown in the result dialog.
                for (DrawResultItemBean item : list) {
                    if (item.getType() == 1) {
                        ScoreModel.getInstance().addScore(RankingActivity.this, ScoreModel.ID_ADD_SCORE_4,
                                String.valueOf(item.getAmount()), ScoreModel.TYPE_SCORE_1, bean -> {
                                });
                    } else if (item.getType() == 2) {
                        ActiveModel.getInstance().addActiveCheckLogin(RankingActivity.this, ActiveModel.TYPE_ACTIVE_MINE_VIDEO,
                                item.getAmount(), true, bean -> {
                                });
                    }
                }
                DialogUtil.showDrawResultDialog(RankingActivity.this, list);
                // Asks for the remaining count again, since this draw used one.
                RankingModel.getInstance().getDrawCount(RankingActivity.this, id, new RankingDrawCallBack(RankingActivity.this));
            }

            @Override
            public void onError() {

            }
        });
    }

    private void setPrize(Product product) {
        // A null product, for example with nothing cached yet, leaves the views as they are.
        if (product == null) {
            return;
        }
        type = product.getTypeId();
        img = product.getImg();
        // Type 2 shows the local money icon instead of the product image. img is still stored
        // either way.
        if (type == 2) {
            ivProduct.setImageResource(R.mipmap.ic_exchange_money);
        } else {
            ImageUtils.loadImgByUrl(ivProduct, img);
        }
        tvProductName.setText(product.getName());
    }
}
