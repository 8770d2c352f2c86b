package com.pritania.dialog;

import com.pritania.entity.GetHitBean;

/**
 * Prize of the hit record (the 热门皮肤 qualification on the 10th critical video of a 30-video
 * cycle). It is the 30th-video prize dialog shown with the hit record's product; confirm hands
 * that product to Critical30PrizeDialog.Listener.
 */
public class CriticalPrizeDialog extends Critical30PrizeDialog {

    /**
     * Used by the framework when it recreates the dialog; the product comes back from the
     * arguments.
     */
    public CriticalPrizeDialog() {
    }

    public CriticalPrizeDialog(GetHitBean getHitBean) {
        super(CriticalPrizeNewDialog.hitProduct(getHitBean));
    }
}
