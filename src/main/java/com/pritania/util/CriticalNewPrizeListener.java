/*
 * Handles the prize dialog's confirm by opening an exchange-info screen for the chosen product,
 * using the activity held by the CriticalNewPrizeCallback that created it.
 */
package com.pritania.util;

import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.config.Constant;
import com.pritania.dialog.Critical30PrizeNewDialog;
import com.sw.basiclib.entity.Product;

class CriticalNewPrizeListener implements Critical30PrizeNewDialog.Listener {
    final CriticalNewPrizeCallback outer;

    CriticalNewPrizeListener(CriticalNewPrizeCallback criticalPrizeCallback) {
        outer = criticalPrizeCallback;
    }

    @Override
    public void onConfirm(Product product) {
        // Constant.IS_SKIN picks the skin screen over the entity screen; both get the same
        // arguments.
        if (Constant.IS_SKIN) {
            SkinExchangeInfoActivity.start(outer.activity, 5, product, false, "");
        } else {
            EntityExchangeInfoActivity.start(outer.activity, 5, product, false, "");
        }
    }
}
