/*
 * Shows a fixed warning layout with a confirm button and a cancel button. Each button dismisses
 * the dialog and then calls onConfirm or onCancel on the Listener, if one is set. Apart from the
 * listener it keeps no state. onStart centres the window at full screen width with a 0.8 dim.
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
import com.pritania.entity.TowerPopEntity;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;

/**
 * Tower (通天塔) warning that a strong rival is close. "Rush now" confirms, "later" cancels; both
 * dismiss first. TowerPopEntity carries no fields yet, so the warning text is fixed.
 */
public class WarnRankingStrongDialog extends DialogFragment {

    /**
     * Null until setListener is called. Until then, clicks only dismiss.
     */
    private Listener listener;

    /**
     * The argument is accepted but never read, so any TowerPopEntity, or null, gives the same
     * dialog.
     */
    public WarnRankingStrongDialog(TowerPopEntity towerPopEntity) {
    }

    public WarnRankingStrongDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background, so only the layout's own drawing shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_warn_ranking_strong, container, false);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        // The confirm button gets the animation from AnimationUtil.shakeAnimation().
        tvConfirm.setAnimation(AnimationUtil.shakeAnimation());

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismissal comes before the callback. A failure to dismiss is logged and
                // swallowed, so the callback still runs.
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // Cancel uses the same order: dismiss first, then onCancel.
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onCancel();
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
        // The display width in pixels becomes the window width.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Hosts must implement both methods, since neither has a default.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
