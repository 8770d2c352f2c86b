package com.pritania.dialog;

import com.google.gson.Gson;
import com.pritania.entity.GetHitBean;
import com.pritania.entity.ScoreBean;
import com.sw.basiclib.entity.Product;

/**
 * Coin drop plus prize reveal for the hit record (the 热门皮肤 qualification on the 10th critical
 * video of a 30-video cycle). It is the 30th-video dialog shown with the hit record's product;
 * confirm hands that product to Critical30PrizeNewDialog.Listener.
 */
public class CriticalPrizeNewDialog extends Critical30PrizeNewDialog {

    /**
     * Used by the framework when it recreates the dialog; the product and score come back from the
     * arguments.
     */
    public CriticalPrizeNewDialog() {
    }

    public CriticalPrizeNewDialog(GetHitBean getHitBean, ScoreBean scoreBean) {
        super(hitProduct(getHitBean), scoreBean);
    }

    /**
     * The hit record carries the prize's product fields; it is read as that product, the same
     * Gson mapping ScoreManager uses to store the record.
     */
    static Product hitProduct(GetHitBean getHitBean) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(getHitBean), Product.class);
    }
}
