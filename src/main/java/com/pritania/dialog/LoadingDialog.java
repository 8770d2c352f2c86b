package com.pritania.dialog;

import android.content.Context;

/**
 * The app's loading spinner: basiclib's LoadingDialog. Like it, the constructor does not show it;
 * callers call show() and cancel().
 */
public class LoadingDialog extends com.sw.basiclib.widgets.loading.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
