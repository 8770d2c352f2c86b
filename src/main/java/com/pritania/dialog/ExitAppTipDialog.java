/*
 * Shows a centered popup at 80% of the screen width with two buttons and no close icon. The agree
 * path works even without a listener: the consent is still written and the dialog still dismisses.
 * On the agree path, dismissal comes last, after the callback.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.cache.first.SpFirst;
import com.pritania.listener.OnFastClickListener;

/**
 * Follow-up to a declined disclaimer: the app can only be used after agreeing. Agree stores the
 * consent flag before the listener runs, as DisclaimerDialog does; exit finishes the activity.
 */
public class ExitAppTipDialog extends DialogFragment {

    /**
     * Uses DisclaimerDialog's listener type, so one callback object can serve both dialogs.
     */
    private DisclaimerDialog.OnAgreeListener onAgreeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_exit_app_tip, container, false);
        TextView tvAgree = view.findViewById(R.id.tv_agree);
        TextView tvExit = view.findViewById(R.id.tv_exit);

        tvAgree.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The flag is saved before the null check, so consent is stored even when no
                // listener is set.
                SpFirst.saveIKnow(true);
                if (onAgreeListener != null) {
                    onAgreeListener.agree();
                }
                try {
                    // Dismissal follows the callback. An exception from it is printed.
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvExit.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                // requireActivity needs the fragment to still be attached, and throws
                // IllegalStateException otherwise.
                requireActivity().finish();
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
        // The width is 80% of the display width, truncated to int: 1080 px gives 864, and 1081 px
        // also gives 864, because 864.8 is cast down.
        params.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(params);
    }

    public void setOnAgreeListener(DisclaimerDialog.OnAgreeListener onAgreeListener) {
        this.onAgreeListener = onAgreeListener;
    }
}
