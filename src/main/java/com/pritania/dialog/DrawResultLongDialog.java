package com.pritania.dialog;

import com.pritania.entity.DrawResultItemBean;

import java.util.List;

/**
 * Result of a long (many-prize) draw, shown through DrawResultDialog.
 */
public class DrawResultLongDialog extends DrawResultDialog {

    public DrawResultLongDialog(List<DrawResultItemBean> dataList) {
        super(dataList);
    }

    public DrawResultLongDialog() {
    }
}
