package com.pritania.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.pritania.R;
import com.pritania.core.login.LoginDisclaimerDialog;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.DialogUtil;

/**
 * First-launch consent dialog. It is the login disclaimer: the same agreement links, and agree
 * stores SpFirst.saveIKnow(true) before the listener runs, so MyApplication.initSDK finds the
 * flag set. Disagreeing opens ExitAppTipDialog with the same listener.
 */
public class DisclaimerDialog extends LoginDisclaimerDialog {

    private OnAgreeListener onAgreeListener;

    public void setOnAgreeListener(OnAgreeListener onAgreeListener) {
        this.onAgreeListener = onAgreeListener;
        setLoginOnAgreeListener(onAgreeListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.tv_disagree).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The manager is taken before dismissing, while this dialog is still attached.
                FragmentManager fragmentManager = getParentFragmentManager();
                dismissAllowingStateLoss();
                DialogUtil.showExitAppTipDialog(fragmentManager, onAgreeListener);
            }
        });
        return view;
    }

    public interface OnAgreeListener extends LoginOnAgreeListener {
    }
}
