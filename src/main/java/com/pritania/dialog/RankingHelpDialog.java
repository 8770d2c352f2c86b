/*
 * Turns a friend's help request into a dialog. The constructor stores the rank, name, avatar url
 * and count. onCreateView loads the avatar as a round image when a url is present and builds three
 * text lines by string concatenation. The help button dismisses and then calls the NormalCallBack
 * set through setNormalCallBack, while the close icon dismisses without calling it. onStart
 * centres the window over the full display width with a 0.8 dim.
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
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.AnimationUtil;
import com.pritania.util.ImageUtils;

/**
 * A friend asks for help with their ranking: their avatar and name, their rank this hour and how many
 * friends helped. "Help" dismisses and hands over to the callback.
 */
public class RankingHelpDialog extends DialogFragment {

    private int hourRank;
    private String helpName;
    private String avatarUrl;
    /**
     * Held as a String and inserted verbatim, so any number formatting comes from the caller.
     */
    private String helpCount;
    /**
     * Optional; when it is null, tapping help only dismisses.
     */
    private NormalCallBack normalCallBack;

    public RankingHelpDialog(int hourRank, String helpName, String avatarUrl, String helpCount) {
        this.hourRank = hourRank;
        this.helpName = helpName;
        this.avatarUrl = avatarUrl;
        this.helpCount = helpCount;
    }

    public RankingHelpDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ranking_help, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvRank = view.findViewById(R.id.tv_rank);
        TextView tvHelpCount = view.findViewById(R.id.tv_help_count);
        TextView tvHelp = view.findViewById(R.id.tv_help);

        // With no url nothing is loaded, and the layout's default avatar image stays.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageUtils.loadRound(ivAvatar, avatarUrl);
        }
        // Concatenation prints a null value as the word null, so a null name gives null 邀请你为TA助力.
        // hourRank 5 gives 当前小时排名 第5名.
        tvName.setText(helpName + " 邀请你为TA助力");
        tvRank.setText("当前小时排名 第" + hourRank + "名");
        tvHelpCount.setText("已有" + helpCount + "位好友助力");
        tvHelp.setAnimation(AnimationUtil.shakeAnimation());

        tvHelp.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismisses first and only prints an exception, so the callback below still runs.
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (normalCallBack != null) {
                    normalCallBack.onCall();
                }
            }
        });
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    // The close icon only dismisses and never reaches normalCallBack.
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
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    /**
     * Can be called before or after showing, because the field is read only at click time.
     */
    public void setNormalCallBack(NormalCallBack normalCallBack) {
        this.normalCallBack = normalCallBack;
    }
}
