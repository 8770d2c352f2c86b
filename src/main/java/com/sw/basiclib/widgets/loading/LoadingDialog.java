package com.sw.basiclib.widgets.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.sw.basiclib.R;

/**
 * 加载中弹窗. It cannot be dismissed by touching outside; the caller cancels it when loading ends.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.DialogStyle);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sw_dialog_loading);
    }

}
