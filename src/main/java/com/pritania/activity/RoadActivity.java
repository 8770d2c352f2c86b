/*
 * Runs one road of a one-stroke grid puzzle (Grid_Yibi) with a per-road countdown, an energy cost
 * for each start, and reward dialogs. initLayout reads the level and road from the Intent, then
 * refreshRoad spends energy, loads the road into the grid and starts mHandler counting down from
 * 30. The grid calls back through Grid_Yibi.Listener: passed opens the success dialog, which
 * records progress and can lead to goNext, and setIsHelping tracks whether a hint is active. Each
 * dialog first clears mHandler's messages to pause the clock, and later resumes it by resending
 * the number shown in tv_time. Leaving by home or back hands the current level and road back to
 * the caller.
 */
package com.pritania.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.utils.AppStoreHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.user.UserInfo;
import com.pritania.common.ScoreManager;
import com.pritania.dialog.GameDialog;
import com.pritania.event.PassOneLineDataEvent;
import com.pritania.game.Util.RoadValuesUtil;
import com.pritania.game.UtilView.Grid_Yibi;
import com.pritania.game.bean.Bean_Road;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.List;

public class RoadActivity
        extends BaseActivity
        implements Grid_Yibi.Listener {

    @BindView(R.id.grid_yibi)
    Grid_Yibi grid_yibi;
    @BindView(R.id.roadHint)
    TextView roadHint;

    @BindView(R.id.refreshButton)
    ImageButton refreshButton;
    @BindView(R.id.nextButton)
    ImageButton nextButton;
    @BindView(R.id.helpButton)
    ImageButton helpButton;
    @BindView(R.id.returnButton)
    ImageButton returnButton;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_active)
    TextView tv_active;

    @BindView(R.id.tv_energy)
    TextView tv_energy;

    @BindView(R.id.tv_gold)
    TextView tv_gold;

    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    /**
     * True while the grid reports a hint in progress; showTipDialog reads it to decide between
     * redrawing the grid and offering a new hint.
     */
    private boolean helping = false;

    /**
     * Zero-based indexes into RoadValuesUtil.roadValuesList (level) and into that level's list
     * (levelDetail). They stay -1 until initLayout reads the Intent extras.
     */
    private int level = -1;
    private int levelDetail = -1;

    /**
     * Makes sure the success dialog opens only once per road, even if the grid reports passed more
     * than once; refreshRoad resets it for each new road.
     */
    private boolean firstPassed = false;

    @Override
    protected int getLayout() {
        return R.layout.layout_road;
    }

    @Override
    protected void initLayout() {

        // Reset on every layout init so a hint state left from before does not make showTipDialog
        // only redraw the grid.
        helping = false;


        refreshButton.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Redraws the current grid without calling refreshRoad, so it costs no energy and
                // does not restart the countdown.
                runOnUiThread(() -> grid_yibi.refreshGrid());

            }
        });

        nextButton.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Skipping ahead through goNext calls refreshRoad, which charges energy and
                // restarts the clock like any other start.
                goNext();
            }
        });

        Intent intent = getIntent();

        // Both extras default to 0, so an Intent without them opens the first road of the first
        // level.
        level = intent.getIntExtra("level", 0);
        levelDetail = intent.getIntExtra("level_detail", 0);

        // Shows the current balances first; refreshRoad then spends one energy and calls
        // refreshUserData again.
        refreshUserData();
        refreshRoad();
        AdManage.getInstance().showBannerAd(this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
    }

    /**
     * Fills the active, gold and energy labels from local storage, but only for a logged-in user.
     * Each view is null-checked, so a call made before binding or after teardown is skipped.
     */
    final void refreshUserData() {
        if (SpUser.checkLogin()) {
            if (tv_active != null) {
                tv_active.setText(String.valueOf(SpActive.getActive()));
            }

            if (tv_gold != null) {
                tv_gold.setText(SpScore.getNoZeroScoreStr());
            }

            int energy = UserInfo.getGameEnergy(SpUser.getUserInfo().getUid());

            if (tv_energy != null) {
                tv_energy.setText(String.valueOf(energy));
            }
        }
    }

    /**
     * Starts the current road. With no energy, it opens dialog type 4 and returns with the grid,
     * hint text and clock left unchanged; that dialog's grant path calls this method again.
     * Otherwise it charges energy before loading the grid.
     */
    final void refreshRoad() {

        int energy = UserInfo.getGameEnergy(SpUser.getUserInfo().getUid());

        if (energy < 1) {
            showGetEnergyDialog(4);
            return;
        } else {
            UserInfo.subGameEnergy(SpUser.getUserInfo().getUid());
            refreshUserData();
        }

        firstPassed = false;

        if (grid_yibi != null) {
            if (getCurRoad() != null) {
                // A valid position loads that road and registers this activity as the grid's
                // listener. An invalid one only redraws what the grid already holds.
                grid_yibi.initGrid(getCurRoad(), this);
            } else {
                grid_yibi.refreshGrid();
            }
        }
        if (roadHint != null) {
            // Shown one-based; for example level 0, road 3 displays "1-4".
            roadHint.setText(String.format("%d-%d", level + 1, levelDetail + 1));
        }

        // Clears any countdown still running, so only one chain of delayed messages exists; 30 is
        // the starting number of seconds.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(30);
    }

    /**
     * Moves to the next road and wraps into the next level. For example, if level 0 holds 9 roads
     * and levelDetail is 8, it becomes 9, which is not below 9, so it wraps to road 0 of level 1.
     * An invalid position does nothing.
     */
    private void goNext() {
        if (checkPosition()) {
            levelDetail++;
            if (levelDetail >= RoadValuesUtil.roadValuesList.get(level).size()) {
                levelDetail = 0;
                level++;
            }

            // Past the last level, it shows a toast, posts PassOneLineDataEvent and closes instead
            // of loading a road.
            if (level >= RoadValuesUtil.roadValuesList.size()) {
                ToastUtil.show("\u606d\u559c\u60a8\u6210\u529f\u901a\u5173");
                EventBusHelper.post(new PassOneLineDataEvent());
                finish();
            } else {
                refreshRoad();
            }
        }
    }

    /**
     * Guards every lookup in roadValuesList, so getCurRoad and goNext never index out of range.
     */
    private boolean checkPosition() {
        return (level >= 0 && levelDetail >= 0 && (level < RoadValuesUtil.roadValuesList.size() && levelDetail < RoadValuesUtil.roadValuesList.get(level).size()));
    }

    private Bean_Road getCurRoad() {
        return checkPosition() ? RoadValuesUtil.roadValuesList.get(level).get(levelDetail) : null;
    }

    @Override
    public void saveYibi(Bean_Road bean_road, List<Integer> list) {

    }

    @Override
    public void passed(Bean_Road bean_road) {
        // A null road from the grid is ignored and does not count as the first pass.
        if (bean_road == null)
            return;

        if (!firstPassed) {
            firstPassed = true;
            showSuccessDialog();
        }
    }

    @Override
    public void setIsHelping(boolean isHelping) {

        // Posted to the UI thread because the grid may call this from elsewhere; the flag is set
        // inside the same runnable, so the button image and helping change together.
        runOnUiThread(() -> {
            if (isHelping) {
                helpButton.setBackgroundResource(R.mipmap.game_tishi);
            } else {
                helpButton.setBackgroundResource(R.mipmap.game_tishi_no);
            }
            helping = isHelping;
        });
    }

    @Override
    public boolean isHelping() {
        return helping;
    }

    @Override
    public boolean stopGettingRoad() {
        return false;
    }

    @OnClick({
            R.id.homeButton, R.id.helpButton, R.id.rl_energy
    })
    public void onclick(View view) {
        // Repeated taps on the same view id within FastClickUtil's window are dropped.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.homeButton:
                gotoHome();
                break;
            case R.id.helpButton:
                showTipDialog();
                break;
            case R.id.rl_energy:
                // Type 3 grants energy without restarting the road; refreshRoad uses type 4 when
                // it needs the grant to start the road.
                showGetEnergyDialog(3);
                break;
            default:
                break;
        }
    }

    private void showTipDialog() {

        // While a hint is already running, pressing help again only redraws the grid. No dialog
        // opens and the clock keeps running.
        if (helping) {
            runOnUiThread(() -> grid_yibi.refreshGrid());
            return;
        }

        // Pauses the countdown while the hint dialog is open; every path that grants the hint
        // restarts it from tv_time.
        mHandler.removeCallbacksAndMessages(null);

        GameDialog dialog = new GameDialog(5, new GameDialog.Listener() {
            @Override
            public void onConfirm() {
                // With ads turned off, confirming gives the hint directly. With ads on, the hint
                // comes only from onReward, and on Oppo builds an extra confirmation dialog is
                // shown before the video.
                if (!AdConfig.OPEN_AD) {
                    if (grid_yibi != null) {
                        grid_yibi.getHelp();
                    }
                    if (mHandler != null) {
                        // Resumes the clock from the number on screen. For example, if tv_time
                        // reads 17, message 17 shows 17 now and then posts 16 one second later.
                        // This relies on tv_time holding a plain integer.
                        mHandler.sendEmptyMessage(Integer.valueOf(tv_time.getText().toString()));
                    }
                } else {
                    if (!AppStoreHelper.isOppo()) {
                        MediaPlayerUtil.showRewardVideoAd(RoadActivity.this, new RewardVideoAdCallBackImpls() {

                            @Override
                            public void onReward(SwRewardBean swRewardBean) {
                                StatisticsHelper.onEventObject(RoadActivity.this, "reward_ad_one_line");
                                if (grid_yibi != null) {
                                    grid_yibi.getHelp();
                                }
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessage(Integer.valueOf(tv_time.getText().toString()));
                                }
                            }
                        });
                    } else {
                        DialogUtil.showAdTips(getSupportFragmentManager(), "\u89c2\u770b\u5e7f\u544a\u53ef\u83b7\u5f97\u514d\u8d39\u63d0\u793a\n\u662f\u5426\u7acb\u5373\u89c2\u770b\uff1f",
                                () -> MediaPlayerUtil.showRewardVideoAd(RoadActivity.this, new RewardVideoAdCallBackImpls() {

                                    @Override
                                    public void onReward(SwRewardBean swRewardBean) {
                                        StatisticsHelper.onEventObject(RoadActivity.this, "reward_ad_one_line");
                                        if (grid_yibi != null) {
                                            grid_yibi.getHelp();
                                        }
                                        if (mHandler != null) {
                                            mHandler.sendEmptyMessage(Integer.valueOf(tv_time.getText().toString()));
                                        }
                                    }
                                }));
                    }
                }

            }

            @Override
            public void onCancel() {
                // Paying with energy requires at least 2 before subGameEnergy is called once;
                // below that, it opens energy dialog type 3 and the clock stays paused until that
                // dialog resumes it.
                int energy = UserInfo.getGameEnergy(SpUser.getUserInfo().getUid());

                if (energy < 2) {
                    showGetEnergyDialog(3);
                    return;
                } else {
                    UserInfo.subGameEnergy(SpUser.getUserInfo().getUid());
                    grid_yibi.getHelp();
                    refreshUserData();
                    mHandler.sendEmptyMessage(Integer.valueOf(tv_time.getText().toString()));
                }

            }
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "tip_dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Passes the current position back so the caller can reopen at the road being played.
     */
    final void gotoHome() {
        Intent intent = new Intent();
        intent.putExtra("level", level);
        intent.putExtra("level_detail", levelDetail);
        // Home returns OneLineActivity.RESULT_HOME (100) and back returns 1, each with the current
        // level and road, so the caller can tell them apart.
        setResult(OneLineActivity.RESULT_HOME, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("level", level);
        intent.putExtra("level_detail", levelDetail);
        // Back uses result code 1 with the same extras as gotoHome.
        setResult(1, intent);
        super.onBackPressed();
    }

    /**
     * Shown when the countdown reaches 0. Retry goes through refreshRoad, so it costs energy again
     * and restarts from 30; cancel leaves through gotoHome.
     */
    private void showTimeoutDialog() {
        GameDialog dialog = new GameDialog(1, new GameDialog.Listener() {
            @Override
            public void onConfirm() {
                refreshRoad();
            }

            @Override
            public void onCancel() {
                gotoHome();
            }
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "game_dialog");
        transaction.commitAllowingStateLoss();
    }

    private void showSuccessDialog() {

        // Stops the clock so the timeout dialog cannot appear over the success dialog.
        mHandler.removeCallbacksAndMessages(null);

        GameDialog dialog = new GameDialog(2, new GameDialog.Listener() {
            @Override
            public void onConfirm() {
                // Continuing goes through goNext, which also starts the next road's countdown.
                goNext();
            }

            @Override
            public void onCancel() {
                gotoHome();
            }
        });

        // Levels already cleared before give no coins
        if (UserInfo.getGameLevel() > level || UserInfo.getGameLevelDetail(level) > levelDetail) {
            dialog.setCoin(0.0);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(dialog, "game_dialog");
            transaction.commitAllowingStateLoss();

            // Saves progress as the next road index in this level. Only after the last road, for
            // example levelDetail 8 of 9 roads, is the saved level moved to level + 1.
            UserInfo.setGameLevelDetail(level, levelDetail + 1);

            if (levelDetail >= RoadValuesUtil.roadValuesList.get(level).size() - 1) {
                UserInfo.setGameLevel(level + 1);
            } else {
                UserInfo.setGameLevel(level);
            }
            return;
        }

        // A new clear adds a random score locally, then reports it through ScoreModel. The dialog
        // appears only inside the callback, with the reward amount it returns.
        int score = ScoreManager.getInstance().addRandomScore(this);
        ScoreModel.getInstance().addScore(this, ScoreModel.ID_ADD_SCORE_4,
                String.valueOf(score), ScoreModel.TYPE_SCORE_1, scoreBean -> {
                    dialog.setCoin(scoreBean.getRewardScore());

                    // Index 8, the ninth road of a level, also grants active points equal to level
                    // + 2; for example, level 2 gives 4.
                    if (levelDetail == 8) {
                        int active = level + 2;
                        dialog.setActive(active);

                        ActiveModel.getInstance().addActiveCheckLogin(
                                RoadActivity.this,
                                ActiveModel.TYPE_ACTIVE_ONE_LINE,
                                active, true, activeBean -> {
                                });
                    }

                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(dialog, "game_dialog");
                    transaction.commitAllowingStateLoss();

                    UserInfo.setGameLevelDetail(level, levelDetail + 1);

                    if (levelDetail >= RoadValuesUtil.roadValuesList.get(level).size() - 1) {
                        UserInfo.setGameLevel(level + 1);
                    } else {
                        UserInfo.setGameLevel(level);
                    }
                });
    }

    /**
     * Offers energy for the given dialog type, either directly or through a reward video. Each
     * grant adds 5 energy and increases the daily grant counter. Grants are allowed while the
     * counter is 0, 1 or 2, so at most three succeed; after that a toast is shown.
     */
    final void showGetEnergyDialog(int gameType) {

        mHandler.removeCallbacksAndMessages(null);

        GameDialog dialog = new GameDialog(gameType, new GameDialog.Listener() {

            @Override
            public void onConfirm() {

                if (!AdConfig.OPEN_AD) {
                    // Without ads, the clock resumes before the limit check, so it runs again
                    // whether or not energy is granted.
                    mHandler.sendEmptyMessage(Integer.valueOf(tv_time.getText().toString()));
                    int times = UserInfo.getGameEnergyTimes(SpUser.getUserInfo().getUid());
                    if (times > 2) {
                        com.pritania.util.ToastUtil.show("\u4eca\u65e5\u83b7\u5f97\u4f53\u529b\u5df2\u8fbe\u4e0a\u9650");
                        return;
                    } else {
                        UserInfo.addGetGameEnergyTimes(SpUser.getUserInfo().getUid());
                        UserInfo.addGameEnergy(SpUser.getUserInfo().getUid(), 5);
                        refreshUserData();

                        // Only type 4, opened when refreshRoad found no energy, starts the road
                        // after the grant.
                        if (gameType == 4) {
                            refreshRoad();
                        }
                    }
                } else {

                    if (!AppStoreHelper.isOppo()) {
                        MediaPlayerUtil.showRewardVideoAd(RoadActivity.this, new RewardVideoAdCallBackImpls() {

                            @Override
                            public void onReward(SwRewardBean swRewardBean) {
                                StatisticsHelper.onEventObject(RoadActivity.this, "reward_ad_one_line");
                                if (tv_time != null) {
                                    mHandler.sendEmptyMessage(Integer.valueOf(tv_time.getText().toString()));
                                }

                                int times = UserInfo.getGameEnergyTimes(SpUser.getUserInfo().getUid());
                                if (times > 2) {
                                    com.pritania.util.ToastUtil.show("\u4eca\u65e5\u83b7\u5f97\u4f53\u529b\u5df2\u8fbe\u4e0a\u9650");
                                    // In the ad path, reaching the grant limit leaves the road and
                                    // returns home.
                                    gotoHome();
                                    return;
                                } else {
                                    UserInfo.addGetGameEnergyTimes(SpUser.getUserInfo().getUid());
                                    UserInfo.addGameEnergy(SpUser.getUserInfo().getUid(), 5);
                                    refreshUserData();

                                    if (gameType == 4) {
                                        refreshRoad();
                                    }
                                }
                            }
                        });
                    } else {
                        DialogUtil.showAdTips(getSupportFragmentManager(), "\u89c2\u770b\u5e7f\u544a\u53ef\u83b7\u5f97\u4f53\u529b\n\u662f\u5426\u7acb\u5373\u89c2\u770b\uff1f",
                                () -> MediaPlayerUtil.showRewardVideoAd(RoadActivity.this, new RewardVideoAdCallBackImpls() {
                                    @Override
                                    public void onReward(SwRewardBean swRewardBean) {
                                        StatisticsHelper.onEventObject(RoadActivity.this, "reward_ad_one_line");
                                        if (tv_time != null) {
                                            mHandler.sendEmptyMessage(Integer.valueOf(tv_time.getText().toString()));
                                        }

                                        int times = UserInfo.getGameEnergyTimes(SpUser.getUserInfo().getUid());
                                        if (times > 2) {
                                            com.pritania.util.ToastUtil.show("\u4eca\u65e5\u83b7\u5f97\u4f53\u529b\u5df2\u8fbe\u4e0a\u9650");
                                            gotoHome();
                                        } else {
                                            UserInfo.addGetGameEnergyTimes(SpUser.getUserInfo().getUid());
                                            UserInfo.addGameEnergy(SpUser.getUserInfo().getUid(), 5);
                                            refreshUserData();

                                            if (gameType == 4) {
                                                refreshRoad();
                                            }
                                        }
                                    }
                                }));
                    }
                }
            }


            @Override
            public void onCancel() {
                // Closing without taking energy resumes the countdown from the number shown.
                mHandler.sendEmptyMessage(Integer.valueOf(tv_time.getText().toString()));
            }
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "game_dialog");
        transaction.commitAllowingStateLoss();
    }

    // Countdown: each message shows the remaining seconds and posts the next one a second later
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tv_time != null) {
                tv_time.setText(String.valueOf(msg.what));
            }
            if (msg.what <= 0) {
                showTimeoutDialog();
            } else {
                sendEmptyMessageDelayed(--msg.what, 1000L);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops the pending countdown so handleMessage cannot open a timeout dialog after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
