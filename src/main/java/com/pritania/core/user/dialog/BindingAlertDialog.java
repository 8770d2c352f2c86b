/*
 * Shows a centred, full-width confirm/cancel dialog and reports the user's choice to a single
 * listener supplied by the caller. The host creates it, calls setListener, then shows it. Each
 * button calls its listener method only when a listener is set, then dismisses with state loss
 * allowed, so a tap after the host has saved its state does not throw. The window style is set in
 * onCreate, the layout is built in onCreateView, and the window position, width and dim are
 * applied in onStart.
 */
package com.pritania.core.user.dialog;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;

/**
 * 绑定提醒：游客账号的数据只保存在本机，提醒用户去绑定
 */
public class BindingAlertDialog extends DialogFragment {

    /**
     * Set only through setListener and not saved with the fragment, so a dialog the system
     * recreates has no listener and its buttons only dismiss.
     */
    private Listener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_binding_alert, container, false);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismissAllowingStateLoss();
            }
        });
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismissAllowingStateLoss();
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
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // dimAmount runs from 0 to 1, so 0.8 darkens the screen behind the dialog to most of full
        // black.
        lp.dimAmount = 0.8f;
        // Takes the display's full pixel width, so the window spans the screen edge to edge and
        // the layout decides any inner margins.
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
