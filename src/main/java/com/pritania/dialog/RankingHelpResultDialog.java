/*
 * Reports the outcome of helping someone and has one confirm button that only dismisses. There is
 * no listener, so closing the dialog passes nothing back. The constructor stores five display
 * values, onCreateView writes them behind fixed prefixes and loads the asker's avatar, and onStart
 * sizes the window to full display width, centred, with a 0.8 dim.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ImageUtils;

/**
 * Result of helping a friend: their avatar and name, their rank, the share this help added and the
 * time left in the round.
 */
public class RankingHelpResultDialog extends DialogFragment {

    private int hourRank;
    private String askName;
    private String askAvatarUrl;
    /**
     * helpPercent and leaveTime arrive as preformatted strings and are shown as given, without
     * parsing.
     */
    private String helpPercent;
    private String leaveTime;

    public RankingHelpResultDialog(int hourRank, String askName, String askAvatarUrl, String helpPercent, String leaveTime) {
        this.hourRank = hourRank;
        this.askName = askName;
        this.askAvatarUrl = askAvatarUrl;
        this.helpPercent = helpPercent;
        this.leaveTime = leaveTime;
    }

    /**
     * The framework can use this constructor. The strings stay null and hourRank is zero, so the
     * lines show null values and rank 0.
     */
    public RankingHelpResultDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ranking_help_result, container, false);
        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvRank = view.findViewById(R.id.tv_rank);
        TextView tvPercent = view.findViewById(R.id.tv_percent);
        TextView tvLeaveTime = view.findViewById(R.id.tv_leave_time);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        // The avatar is loaded only for a non-empty url; otherwise the layout's image stays.
        if (!TextUtils.isEmpty(askAvatarUrl)) {
            ImageUtils.loadRound(ivAvatar, askAvatarUrl);
        }
        // With hourRank 2 and helpPercent 10%, the lines read TA当前排名 第2名 and 助力进度 +10%.
        tvName.setText("成功为 " + askName + " 助力");
        tvRank.setText("TA当前排名 第" + hourRank + "名");
        tvPercent.setText("助力进度 +" + helpPercent);
        tvLeaveTime.setText("本轮剩余 " + leaveTime);

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Any exception from dismissing is printed and swallowed.
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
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
        // The display's pixel width is used, so the dialog spans the screen horizontally whatever
        // width the layout declares.
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }
}
