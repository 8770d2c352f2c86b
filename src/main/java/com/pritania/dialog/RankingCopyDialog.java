/*
 * Displays one link and gives two ways out: copy writes the stored url to the system clipboard as
 * plain text, shows a toast and dismisses, while the close icon only dismisses. The transparent
 * background is set in onCreateView and again in onStart, where the window is centred, stretched
 * to the display width and given a 0.8 dim.
 */
package com.pritania.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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

import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.listener.OnFastClickListener;

/**
 * Shows a ranking help link; "copy" puts it on the clipboard and closes the dialog.
 */
public class RankingCopyDialog extends DialogFragment {

    /**
     * The url is shown as is and copied verbatim. It stays null when the no-argument constructor
     * is used.
     */
    private String url;

    public RankingCopyDialog(String url) {
        this.url = url;
    }

    public RankingCopyDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ranking_copy, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvUrl = view.findViewById(R.id.tv_url);
        TextView tvCopy = view.findViewById(R.id.tv_copy);

        tvUrl.setText(url);
        tvCopy.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this relies on the click arriving while the dialog is attached.
                ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Label is the clip's description; the clip text is exactly the url.
                clipboard.setPrimaryClip(ClipData.newPlainText("Label", url));
                ToastUtil.show("复制成功");
                // Dismissal comes after the copy and the toast, so the text is already on the
                // clipboard when the dialog goes away.
                dismissAllowingStateLoss();
            }
        });
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    // Any exception from dismissing is printed and swallowed.
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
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
}
