/*
 * Adds a DialogFragment to the activity's fragment manager, tagged with the dialog's simple class
 * name.
 */
package com.pritania.util;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.pritania.BaseActivity;

/**
 * 显示 DialogFragment，Activity 已经在关闭时不显示
 */
public class DialogHelper {

    public static void show(BaseActivity activity, DialogFragment dialog) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, dialog.getClass().getSimpleName());
        // commitAllowingStateLoss lets the commit go through even after onSaveInstanceState, where
        // commit would throw; the dialog may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
