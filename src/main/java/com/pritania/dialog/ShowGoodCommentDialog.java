/*
 * Shows a centered, full-width dialog that, once its view is built, asks the server for a random
 * praise text, displays it and copies it to the clipboard. onCreate sets the dialog style,
 * onCreateView makes the window background transparent and inflates the layout, and initView
 * starts the request and wires the guide, confirm and close clicks. The confirm click runs the
 * optional NormalCallBack before dismissing, so setNormalCallBack has to be called before the user
 * taps confirm to have any effect. onStart stretches the window to the screen width each time the
 * dialog becomes visible.
 */
package com.pritania.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.entity.RandomPraiseBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.Objects;

import okhttp3.Call;

/**
 * 显示好评弹窗
 */
public class ShowGoodCommentDialog extends DialogFragment {
    /**
     * Optional callback run by the confirm button; while it is null, confirm only dismisses.
     */
    private NormalCallBack mNormalCallBack;
    /**
     * Assigned in initView and written by the network response with the praise text.
     */
    private TextView tvGoodText;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the Dialog is built, for the theme to apply
        // to it.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireNonNull throws a NullPointerException right away if the dialog has no window.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // attachToRoot is false because the DialogFragment places the returned view in the dialog
        // itself.
        View view = inflater.inflate(R.layout.dialog_show_good_commnet, container, false);
        initView(view);
        return view;
    }

    /**
     * 添加视图
     *
     * @param view 弹窗根视图
     */
    private void initView(View view) {
        // The request is started first; its response writes to tvGoodText, which is assigned a few
        // lines below.
        queryRandomPraise();
        TextView tvConfirm = view.findViewById(R.id.tv_confirm_good_comment);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvGuide = view.findViewById(R.id.tv_good_text_guide);
        tvGoodText = view.findViewById(R.id.tv_good_text);
        tvGuide.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The cast requires the hosting activity to be a BaseActivity; any other host
                // throws ClassCastException.
                DialogUtil.showGoodCommentGuideDialog((BaseActivity) requireActivity());
            }
        });
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The callback runs before dismissal.
                if (mNormalCallBack != null) {
                    mNormalCallBack.onCall();
                }
                // dismissAllowingStateLoss does not throw when the activity's state has already
                // been saved, as a plain dismiss would.
                dismissAllowingStateLoss();
            }
        });
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the activity's default display metrics so params.width becomes the full screen
        // width in pixels; requireNonNull throws if the fragment has no activity.
        Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = dm.widthPixels;
        // Applied on every onStart, so the width is recomputed each time the dialog becomes
        // visible.
        window.setAttributes(params);
    }

    /**
     * 获取随机好评文案并复制到剪贴板
     */
    private void queryRandomPraise() {
        // Cancelled in both callbacks, so it is closed whether the request fails or succeeds.
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        // Posts with no parameters and parses the reply as a Result wrapping a RandomPraiseBean.
        MyHttpUtil.postWithToken("app/getRandomPraise", new HashMap<>()).execute(new ClassCallBack<Result<RandomPraiseBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                // Shows the exception's message as a toast; the dialog stays open with the
                // layout's default text.
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onResponse(Result<RandomPraiseBean> response, int id) {
                loadingDialog.cancel();
                // The answer can come after the user has closed the dialog.
                if (!isAdded()) {
                    return;
                }
                // A result code of 1 marks success; any other code shows the server's message
                // instead.
                if (response.getResultCode() == 1) {
                    String content = response.getResultBody().getContent();
                    tvGoodText.setText(content);
                    ClipboardManager clipboard;
                    // requireActivity cannot throw here because isAdded was checked above.
                    clipboard=(ClipboardManager)requireActivity().getSystemService(requireActivity().CLIPBOARD_SERVICE);
                    // Copies the same text shown in tvGoodText as plain text, replacing whatever
                    // was on the primary clipboard.
                    ClipData clip= ClipData.newPlainText("Label",content);
                    clipboard.setPrimaryClip(clip);
                    ToastUtil.show("好评已经复制成功,\n赶紧点击[前往评论]按钮去评论\n获取超高金币奖励");
                } else {
                    ToastUtil.show(response.getResultMsg());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setNormalCallBack(NormalCallBack normalCallBack) {
        mNormalCallBack = normalCallBack;
    }
}
