package com.pritania.dialog;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.pritania.entity.SignResultBean;

/**
 * Result of a make-up sign-in (补签): the sign-in result dialog, reporting through
 * OnCloseListener once it has been closed.
 */
public class SupSignInResultDialog extends SignInResultDialog {

    private OnCloseListener onCloseListener;

    public SupSignInResultDialog(SignResultBean signResultBean) {
        super(signResultBean);
    }

    public SupSignInResultDialog() {
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
