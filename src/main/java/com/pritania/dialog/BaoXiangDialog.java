/*
 * Shows a centred, full-width chest-opening dialog whose buttons depend on the device store. Most
 * devices get a single OK button; when AppStoreHelper.isOppo() is true, a tip plus a confirm and
 * cancel pair is shown instead. The caller passes a Listener through setListener before the view
 * is built. Confirming calls Listener.onConfirm and then dismisses, while cancelling only
 * dismisses. onStart resizes the window each time the dialog becomes visible.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;
import com.sw.basiclib.utils.AppStoreHelper;

public class BaoXiangDialog extends DialogFragment {

    private Listener listener;
    private String content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_chest_open, container, false);
        RelativeLayout rlOk = view.findViewById(R.id.rl_ok);
        TextView tvTips = view.findViewById(R.id.tv_tips);
        ConstraintLayout clOppo = view.findViewById(R.id.cl_oppo);
        RelativeLayout rlConfirm = view.findViewById(R.id.rl_confirm);
        RelativeLayout rlCancel = view.findViewById(R.id.rl_cancel);

        // Exactly one button group is visible: rlOk alone on non-Oppo devices, or the tip with the
        // cl_oppo confirm/cancel group on Oppo, where the confirm button also gets the shake
        // animation attached.
        if (!AppStoreHelper.isOppo()){
            tvTips.setVisibility(View.GONE);
            clOppo.setVisibility(View.GONE);
            rlOk.setVisibility(View.VISIBLE);
        }else {
            rlConfirm.setAnimation(AnimationUtil.shakeAnimation());
            tvTips.setVisibility(View.VISIBLE);
            clOppo.setVisibility(View.VISIBLE);
            rlOk.setVisibility(View.GONE);
        }



        // The listener is read only here, when the view is created, so it must be set before the
        // dialog is shown; without one, none of the three buttons gets a click handler.
        if (listener != null){
            rlOk.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View view) {
                    // Both confirm paths notify the listener before dismissing;
                    // dismissAllowingStateLoss avoids an exception if the click arrives after the
                    // host activity has saved its state.
                    listener.onConfirm();
                    dismissAllowingStateLoss();
                }
            });

            rlConfirm.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    listener.onConfirm();
                    dismissAllowingStateLoss();
                }
            });

            rlCancel.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View view) {
                    dismissAllowingStateLoss();
                }
            });
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        lp.width = dm.widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener{

        void onConfirm();
    }
}
