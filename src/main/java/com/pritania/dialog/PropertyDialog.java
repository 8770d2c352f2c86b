/*
 * Shows one PropertyBean.item in a centered, full-width dialog from dialog_property. onCreateView
 * reads the item passed to the constructor once to fill the image, name, description and count.
 * Both buttons only dismiss, and onStart sizes and dims the window.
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
import com.pritania.entity.PropertyBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ImageUtils;

/**
 * Detail of one bag item: image, name, description and count.
 */
public class PropertyDialog extends DialogFragment {

    /**
     * Held only in a field, not in arguments, so it is null after the system recreates the dialog.
     */
    private PropertyBean.item listBean;

    public PropertyDialog(PropertyBean.item listBean) {
        this.listBean = listBean;
    }

    /**
     * The fragment manager needs this constructor to recreate the dialog; listBean then stays
     * null.
     */
    public PropertyDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_property, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ImageView ivProperty = view.findViewById(R.id.iv_property);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        TextView tvCount = view.findViewById(R.id.tv_count);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        // With no item, every view keeps what the layout defines.
        if (listBean != null) {
            // ImageUtils loads the value of getImg() into ivProperty with the corner value 8.
            ImageUtils.loadCornersImage(ivProperty, listBean.getImg(), 8);
            tvName.setText(listBean.getName());
            tvDesc.setText(listBean.getDesc());
            // A count of 5 shows "数量：5".
            tvCount.setText("数量：" + listBean.getCount());
        }

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Both buttons dismiss the same way, and exceptions from dismissing are printed
                // and ignored.
                try {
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
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        // The dialog matches the display width in pixels, and 0.8 dims what is behind it.
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }
}
