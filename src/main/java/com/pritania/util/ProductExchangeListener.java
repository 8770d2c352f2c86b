/*
 * Handles the confirm action of Critical30PrizeNewDialog by opening an exchange-info screen for
 * the chosen product, picking the skin or entity screen from Constant.IS_SKIN, with the launching
 * activity taken from the DoubleKillPrizeCallback passed in.
 */
package com.pritania.util;

import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.config.Constant;
import com.pritania.dialog.Critical30PrizeNewDialog;
import com.sw.basiclib.entity.Product;

class ProductExchangeListener implements Critical30PrizeNewDialog.Listener {

    final DoubleKillPrizeCallback outer;

    ProductExchangeListener(DoubleKillPrizeCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onConfirm(Product product) {
        // 选择兑换
        if (Constant.IS_SKIN) {
            SkinExchangeInfoActivity.start(outer.activity, 5, product, false, "");
        } else {
            EntityExchangeInfoActivity.start(outer.activity, 5, product, false, "");
        }
    }
}
