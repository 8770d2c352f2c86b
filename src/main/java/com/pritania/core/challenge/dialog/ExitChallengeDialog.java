/*
 * Shows a confirm-exit dialog for the challenge that tells the user how far they are from the next
 * reward, using challenge data cached in SpChallenge, and it also hosts an info-flow ad.
 * onCreateView chooses the message by the user's ranking tier, wires the confirm, close and cancel
 * buttons and starts the ad. Confirm reports onConfirm, cancel reports onCancel, close reports
 * nothing, and teardown is forwarded as onDestroy. A Handler can count the cancel label down
 * second by second before initAction binds the cancel click again.
 */
package com.pritania.core.challenge.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.core.challenge.bean.ChallengeActInfoBean;
import com.pritania.core.challenge.cache.SpChallenge;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ImageUtils;

public class ExitChallengeDialog extends DialogFragment {

    /**
     * The container that is handed to InfoFlowAdHelper at the end of onCreateView.
     */
    private FrameLayout adView;
    private Listener listener;
    private String content;
    /**
     * Kept as a field because mHandler and initAction change it after onCreateView has returned.
     */
    private TextView tvCancel;
    public ExitChallengeDialog() {

    }

    /**
     * content is held only on the instance and is not put into the arguments, so a dialog the
     * framework recreates has it null.
     */
    public ExitChallengeDialog(String content) {
        this.content = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_challenge_exit, container, false);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvCancel = view.findViewById(R.id.tv_exit_btn);
        adView = view.findViewById(R.id.view_ad);

        TextView tvOne = view.findViewById(R.id.tv_one);
        TextView tvTwo = view.findViewById(R.id.tv_two);
        TextView tvThree = view.findViewById(R.id.tv_three);
        ImageView ivTop10 = view.findViewById(R.id.iv_top_10);
        ImageView ivClose = view.findViewById(R.id.iv_close);

        // The cache is read once, when the view is created, so the texts show the data as it stood
        // when the dialog opened.
        ChallengeActInfoBean challengeInfoBean = SpChallenge.INSTANCE.getChallengeInfoBean();
        // When the user has no "mine" entry, the dialog shows the reward of the last ranking-list
        // entry. This branch is outside the try block, so the image is skipped when the list is empty.
        if (challengeInfoBean.getMine() == null) {
            tvTwo.setText(Html.fromHtml("前<font color='#FF6600'>" +
                    200 + "</font>" + "用户可以直接获得" + "<font color='#FF6600'>" + "0.3现金打款</font>"));
            if (!challengeInfoBean.getRankingList().isEmpty()) {
                ImageUtils.loadImg(ivTop10, challengeInfoBean.getRankingList()
                        .get(challengeInfoBean.getRankingList().size() - 1).getRewardSmallImg());
            }
            tvOne.setVisibility(View.GONE);
        } else {
            // tvOne is set outside the try, so the score line still shows when the ranking texts
            // below fail.
            tvOne.setText(Html.fromHtml("当前已累计" + "<font color='#FF6600'>" +
                    challengeInfoBean.getMine().getScore() + "</font>" + "积分"));
            // Any exception in the tier logic, such as an index out of range on the ranking list,
            // is swallowed, and tvTwo, tvThree and the image are then left unset.
            try {
                // Beyond rank 200, the target is the last ranking-list entry. For example, a last
                // entry at rank 200 with 5000 points and a user at 4200 gives a gap of 800. An
                // empty list asks for index -1 and falls into the catch.
                if (challengeInfoBean.getMine().getRanking() > 200) {
                    ChallengeActInfoBean.RankingItem lastRankingItem;
                    lastRankingItem = challengeInfoBean.getRankingList()
                            .get(challengeInfoBean.getRankingList().size() - 1);
                    tvTwo.setText(Html.fromHtml("当前距离" + "<font color='#FF6600'>" +
                            lastRankingItem.getRanking() + "</font>" + "名还差" +
                            "<font color='#FF6600'>" + (lastRankingItem.getScore() -
                            challengeInfoBean.getMine().getScore()) + "</font>" + "积分"));
                    tvThree.setText(Html.fromHtml("即可领取" + "<font color='#FF6600'>" +
                            lastRankingItem.getRewardName() + "</font>"));
                    ImageUtils.loadImg(ivTop10, lastRankingItem.getRewardSmallImg());
                } else if (challengeInfoBean.getMine().getRanking() > 3) {
                    // For ranks 4 to 200, the first reward bracket whose inclusive range holds the
                    // ranking is used, and the target is the ranking-list entry at index rangeLeft
                    // minus 2. For a bracket from 11 to 20 that is index 9. If no bracket matches,
                    // the texts stay unset.
                    for (ChallengeActInfoBean.RewardItem rewardItem :
                            challengeInfoBean.getRewardList()) {
                        if (challengeInfoBean.getMine().getRanking() >= rewardItem.getRangeLeft()
                                && challengeInfoBean.getMine().getRanking() <= rewardItem.getRangeRight()) {
                            ChallengeActInfoBean.RankingItem rankAboveItem = challengeInfoBean.getRankingList().get(rewardItem.getRangeLeft() - 2);
                            tvTwo.setText(Html.fromHtml("当前距离" + "<font color='#FF6600'>" +
                                    rankAboveItem.getRanking() + "</font>" + "名还差" +
                                    "<font color='#FF6600'>" + (rankAboveItem.getScore() -
                                    challengeInfoBean.getMine().getScore()) + "</font>" + "积分"));
                            tvThree.setText(Html.fromHtml("即可领取" + "<font color='#FF6600'>" +
                                    rankAboveItem.getRewardName() + "</font>"));
                            ImageUtils.loadImg(ivTop10, rankAboveItem.getRewardSmallImg());
                            break;
                        }
                    }
                } else if (challengeInfoBean.getMine().getRanking() > 0) {
                    // Ranks 1 to 3 show the current rank and the user's own reward image; a
                    // ranking of zero or below matches no branch and leaves the texts unset.
                    tvTwo.setText(Html.fromHtml("您已冲至本场第" + "<font color='#FF6600'>" +
                            challengeInfoBean.getMine().getRanking() + "</font>" + "名"));
                    tvThree.setText(Html.fromHtml("退出将错失奖励，立即返回PK"));
                    ImageUtils.loadImg(ivTop10, challengeInfoBean.getMine().getRewardSmallImg());
                }
            } catch (Exception e) {

            }
        }

        // Confirm dismisses and then calls onConfirm when a listener is set.
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // Close only dismisses; it reports neither onConfirm nor onCancel, though onDestroy still
        // follows.
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        // Cancel prints any exception thrown while dismissing and still reports onCancel
        // afterwards.
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // Passes the hosting activity and the ad container to InfoFlowAdHelper once the view is
        // built.
        InfoFlowAdHelper.initAd(getActivity(), adView);
        return view;
    }

    /**
     * Each message's what value is the number of seconds left. A value of 1 or more shows it
     * followed by "S" and posts what minus 1 after 1000 ms, and 0 or below shows the exit label
     * and calls initAction. For example, a message with what 3 shows 3S, 2S and 1S a second apart,
     * then the label.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what < 1) {
                tvCancel.setText("残忍退出");
                //可以点击退出按钮
                initAction();
            } else {
                tvCancel.setText(msg.what + "S");
                msg.what = msg.what - 1;
                mHandler.sendEmptyMessageDelayed(msg.what, 1000L);
            }
        }
    };

    /**
     * Binds the same cancel behaviour as onCreateView does, replacing the click listener already
     * on tvCancel.
     */
    private void initAction() {
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }


    /**
     * Uses the same window setup as ChallengeUpDialog, except that setCanceledOnTouchOutside is
     * not called here.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = getActivity().getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(dm); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        lp.width = dm.widthPixels;
        dialogWindow.setAttributes(lp);
    }

    /**
     * onDestroy is forwarded to the listener when one is set.
     */
    @Override
    public void onDestroy() {
        // super.onDestroy runs before the listener is told, the reverse of the order
        // ChallengeUpDialog uses.
        super.onDestroy();
        if (listener != null) {
            listener.onDestroy();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * onConfirm comes from the confirm button, onCancel from the cancel button, and onDestroy from
     * teardown.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();

        void onDestroy();
    }
}
