/*
 * Shows a centred, full-width rank-up card built from eight caller-supplied strings and reports a
 * single confirm action. The eight-argument constructor only stores the texts. onCreateView passes
 * the four headline texts through Html.fromHtml, sets the four number fields as plain text and
 * wires the confirm button. onStart sizes and dims the window. The host must call setListener to
 * hear the confirm tap; without a listener the button only dismisses.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;

/**
 * Rank-up notice comparing the user (left) with the player just overtaken (right): titles, both
 * sides' rank and count, and the next-step hint. "Continue" dismisses and confirms.
 */
public class RankingUpDialog extends DialogFragment {

    private String title;
    private String content;
    private String title2;
    private String next;
    /**
     * leftNum through rightTimes go to setText without HTML parsing, so any markup in them shows
     * literally, and a null shows as an empty view.
     */
    private String leftNum;
    private String leftTimes;
    private String rightNum;
    private String rightTimes;
    private Listener listener;

    /**
     * Nothing is drawn here; the stored strings are read later in onCreateView.
     */
    public RankingUpDialog(String title, String content, String title2, String next, String leftNum, String leftTimes, String rightNum, String rightTimes) {
        this.title = title;
        this.content = content;
        this.title2 = title2;
        this.next = next;
        this.leftNum = leftNum;
        this.leftTimes = leftTimes;
        this.rightNum = rightNum;
        this.rightTimes = rightTimes;
    }

    public RankingUpDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it sits in onCreate and not
        // in onCreateView.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background means only the inflated layout is drawn, not the theme's
        // window background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ranking_up, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvTitle2 = view.findViewById(R.id.tv_title2);
        TextView tvNext = view.findViewById(R.id.tv_next);
        TextView tvLeftNum = view.findViewById(R.id.tv_left_num);
        TextView tvLeftTimes = view.findViewById(R.id.tv_left_times);
        TextView tvRightNum = view.findViewById(R.id.tv_right_num);
        TextView tvRightTimes = view.findViewById(R.id.tv_right_times);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        // Every text may carry HTML colour tags; null shows as empty.
        tvTitle.setText(Html.fromHtml(TextUtils.isEmpty(title) ? "" : title));
        tvContent.setText(Html.fromHtml(TextUtils.isEmpty(content) ? "" : content));
        tvTitle2.setText(Html.fromHtml(TextUtils.isEmpty(title2) ? "" : title2));
        tvNext.setText(Html.fromHtml(TextUtils.isEmpty(next) ? "" : next));
        tvLeftNum.setText(leftNum);
        tvLeftTimes.setText(leftTimes);
        tvRightNum.setText(rightNum);
        tvRightTimes.setText(rightTimes);

        // Dismisses first and then calls onConfirm, so the listener runs after this dialog has
        // started closing. The catch keeps a failed dismiss from skipping the callback.
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    // dismissAllowingStateLoss does not throw when the host has already saved its
                    // state, unlike plain dismiss.
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        return view;
    }

    /**
     * Runs on every start and re-applies the window layout: centred, with the width set to the
     * display's pixel width and the content behind dimmed to 0.8. Example: on a 1080-pixel-wide
     * display, params.width becomes 1080.
     */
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
     * Set this before the user can tap confirm; a null or late listener means the tap only closes
     * the dialog.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
    }
}
