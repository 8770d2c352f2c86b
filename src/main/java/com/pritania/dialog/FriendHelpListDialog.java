/*
 * Tells the user how many friends have helped, with a help button and a close icon, in a centered,
 * full-width window. The count from the constructor is formatted into the message in onCreateView,
 * and onStart sizes the window. The help button dismisses and then calls OnHelpListener.onHelp;
 * close only dismisses, and no callback fires for it.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.entity.FriendHelpBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;

/**
 * Friends' help for a ranking rush: how many friends helped, and a button that dismisses and asks for
 * more help. FriendHelpBean carries no fields yet, so only the count is shown.
 */
public class FriendHelpListDialog extends DialogFragment {

    /**
     * Printed as given; the no-arg constructor leaves it at 0, which shows as zero friends.
     */
    private int helpCount;
    private OnHelpListener onHelpListener;

    /**
     * Only helpCount reaches the view, and it is read in onCreateView, so changing it after the
     * view exists has no effect.
     */
    public FriendHelpListDialog(FriendHelpBean list, int helpCount) {
        this.helpCount = helpCount;
    }

    /**
     * The framework uses this constructor on re-creation; the message then shows a count of 0.
     */
    public FriendHelpListDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_friend_help_list, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvHelpCount = view.findViewById(R.id.tv_help_count);
        TextView tvHelp = view.findViewById(R.id.tv_help);

        // For example, helpCount 3 gives "已有3位好友为你助力".
        tvHelpCount.setText("已有" + helpCount + "位好友为你助力");
        // Only the help button shakes.
        tvHelp.setAnimation(AnimationUtil.shakeAnimation());

        tvHelp.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dismiss is attempted first, and any exception is printed so onHelp still
                // runs.
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (onHelpListener != null) {
                    onHelpListener.onHelp();
                }
            }
        });
        // Close dismisses without calling onHelp.
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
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
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    /**
     * Read at tap time; if it is null, the help button only dismisses.
     */
    public void setOnHelpListener(OnHelpListener onHelpListener) {
        this.onHelpListener = onHelpListener;
    }

    public interface OnHelpListener {
        void onHelp();
    }
}
