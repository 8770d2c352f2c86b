/*
 * Asks whether to give up a reward, with a continue button, a give-up button and no close icon.
 * onCreateView wires each button to dismiss the dialog and then call its OnGiveUpListener method,
 * and onStart sizes the window. GiveUpSupOneLine inherits all of this unchanged. Cancelability is
 * left at its default, so a back press dismisses with neither callback.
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
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;

/**
 * "Give up the reward?" confirmation. Keeping it dismisses and calls onSupSign, giving up dismisses
 * and calls onGiveUp. GiveUpSupOneLine is the same dialog for the one-line game prize.
 */
public class GiveUpSupSignInDialog extends DialogFragment {

    /**
     * Shared by both buttons and read at tap time; null makes both buttons only dismiss.
     */
    private OnGiveUpListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_give_up_sup, container, false);
        TextView tvContinue = view.findViewById(R.id.tv_continue);
        TextView tvGiveUp = view.findViewById(R.id.tv_give_up);
        // Only the keep-reward button shakes.
        tvContinue.setAnimation(AnimationUtil.shakeAnimation());

        tvContinue.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The catch lets onSupSign run even if dismissing throws.
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onSupSign();
                }
            }
        });
        // Giving up follows the same order: dismiss first, then onGiveUp.
        tvGiveUp.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onGiveUp();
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
     * The subclass uses this same setter and interface.
     */
    public void setListener(OnGiveUpListener listener) {
        this.listener = listener;
    }

    public interface OnGiveUpListener {
        void onSupSign();

        void onGiveUp();
    }
}
