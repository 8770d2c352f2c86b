/*
 * Uses one dialog for several game events, choosing its title, message and button labels from
 * gameType in onCreateView. The listener comes with the constructor. setCoin and setActive must be
 * called before the view is created, because case 2 reads them there. Confirm reports onConfirm,
 * while the cancel button and the close icon both report onCancel. An ad is loaded into the
 * layout's container and removed in onDestroy.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;
import com.sw.basiclib.utils.StringUtil;

/**
 * One dialog for the one-line (一笔画) game, by type: 1 time out, 2 level passed (with the coins and
 * activity points set before it is shown), 3 get energy, 4 out of energy, 5 hint. Both buttons
 * dismiss first and then report; close reports a cancel (there is no close on the hint).
 */
public class GameDialog extends DialogFragment {

    /**
     * Values 1 to 5 are handled; any other value matches no case and leaves the layout's texts,
     * yet onCreate still sets cancelability from it.
     */
    private int gameType;
    /**
     * Only a positive value shows the coin line, so 0 gives the replay message and no coin line.
     */
    private double coin;
    /**
     * Only a value above 0 shows the activity line; for example, 10 shows "活跃度 +10".
     */
    private int active;
    private Listener listener;
    private FrameLayout adView;

    /**
     * There is no setter, so the listener given here is the one every button uses.
     */
    public GameDialog(int gameType, Listener listener) {
        this.gameType = gameType;
        this.listener = listener;
    }

    /**
     * Coins won on a passed level; 0 means a replay that pays nothing.
     */
    public void setCoin(double coin) {
        this.coin = coin;
    }

    public void setActive(int active) {
        this.active = active;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        // Types 3-5 come with the countdown paused; back or an outside tap would close them without
        // telling the listener, so the countdown would never resume.
        setCancelable(gameType < 3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_game, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvCoin = view.findViewById(R.id.tv_coin);
        TextView tvActive = view.findViewById(R.id.tv_active);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        adView = view.findViewById(R.id.fl_ad);

        switch (gameType) {
            case 1:
                tvTitle.setText("时间到");
                tvContent.setText("很遗憾，挑战超时了");
                tvConfirm.setText("再来一次");
                tvCancel.setText("返回首页");
                break;
            case 2:
                tvTitle.setText("闯关成功");
                // coin decides both the message and the coin line. For example, 12.5 gives
                // "恭喜通过本关" and a coin line formatted by StringUtil.getNoZeroScoreStr, while 0
                // gives the replay text and no line.
                tvContent.setText(coin > 0 ? "恭喜通过本关" : "本关已通过，重玩不再获得金币");
                if (coin > 0) {
                    tvCoin.setText("金币 +" + StringUtil.getNoZeroScoreStr(coin));
                    // The coin and activity lines are made visible only here; in every other case
                    // they keep the visibility set in the layout.
                    tvCoin.setVisibility(View.VISIBLE);
                }
                if (active > 0) {
                    tvActive.setText("活跃度 +" + active);
                    tvActive.setVisibility(View.VISIBLE);
                }
                tvConfirm.setText("下一关");
                tvCancel.setText("返回首页");
                break;
            case 3:
                tvTitle.setText("获取体力");
                tvContent.setText("领取5点体力，继续挑战");
                tvConfirm.setText("领取体力");
                tvCancel.setText("取消");
                break;
            case 4:
                tvTitle.setText("体力不足");
                tvContent.setText("体力不足，领取5点体力后继续挑战");
                tvConfirm.setText("领取体力");
                tvCancel.setText("取消");
                break;
            case 5:
                tvTitle.setText("获取提示");
                tvContent.setText("看视频免费获得提示\n或消耗2点体力获得提示");
                tvConfirm.setText("看视频提示");
                // For the hint, the cancel button is the energy choice, so onCancel here means
                // spending 2 energy.
                tvCancel.setText("消耗2点体力");
                // The hint has two answers only; closing would leave the paused timer stopped.
                ivClose.setVisibility(View.GONE);
                break;
        }
        // The confirm label is set by the switch before the shake is attached.
        tvConfirm.setAnimation(AnimationUtil.shakeAnimation());

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // Reports onCancel for every type, which has a different meaning for type 5.
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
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
        // For types 1 to 4, closing acts exactly like the cancel button from the listener's side.
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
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
        // The ad is loaded after all texts and listeners are in place, using the host activity.
        InfoFlowAdHelper.initAd(getActivity(), adView);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if no view was ever created; otherwise the ad views are dropped with the fragment.
        if (adView != null) {
            adView.removeAllViews();
        }
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
