/*
 * Builds one centered popup that spans the screen width and lists draw prizes as text. The list is
 * passed to the constructor and read once in onCreateView, which turns it into a count header
 * followed by one name per line. Both the confirm button and the close icon only dismiss. onStart
 * then sizes and dims the window once the dialog exists.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.entity.DrawResultItemBean;
import com.pritania.listener.OnFastClickListener;

import java.util.List;

/**
 * Result of a (multi-)draw: how many prizes came out, and their names. DrawResultLongDialog shows
 * the longer list through this class.
 */
public class DrawResultDialog extends DialogFragment {

    /**
     * Prizes to list. This stays null after the no-argument constructor, and then the header
     * reports 0 and no names follow.
     */
    private List<DrawResultItemBean> dataList;

    public DrawResultDialog(List<DrawResultItemBean> dataList) {
        this.dataList = dataList;
    }

    public DrawResultDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run here, before the Dialog is created, because it has no effect on a
        // Dialog that already exists.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the window background so only the layout's own shapes show. onStart sets it
        // again.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_draw_result, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        // The count includes entries whose name is null, so three items with one unnamed give a
        // header count of 3 but only two name lines.
        StringBuilder content = new StringBuilder("恭喜获得" + (dataList == null ? 0 : dataList.size()) + "件奖品");
        if (dataList != null) {
            for (DrawResultItemBean item : dataList) {
                if (item.getName() != null) {
                    content.append("\n").append(item.getName());
                }
            }
        }
        tvContent.setText(content);

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    // Allows dismissal even after the host has saved its state. Any exception
                    // raised here is only printed.
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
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
        // The width is read from the activity's default display, so the window spans its full
        // pixel width, for example 1080 on a 1080-pixel-wide screen. A dim of 0.8 darkens what
        // lies behind it.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }
}
