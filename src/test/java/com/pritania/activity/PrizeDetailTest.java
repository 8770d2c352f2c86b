package com.pritania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.pritania.PrizeTestCase;
import com.pritania.R;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.SimpleProductDialog;

import org.junit.Test;

/** The prize detail screen (pictures, share, collect, exchange), reached from a prize with pictures. */
public class PrizeDetailTest extends PrizeTestCase {

    @Test
    public void detailShowsThePicturesSharesCollectsAndOffersVideosForTooFewCoins() {
        MainActivity main = startApp();
        RecyclerView hot = list(prizeTab(main, 0), R.id.rv_welfare);
        RecyclerView skins = list(prizeTab(main, 1), R.id.rv_welfare);
        names(hot);
        tap(row(skins, "李白-凤求凰"));
        ProductDetailActivity detail = follow(main, ProductDetailActivity.class);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("李白-凤求凰 | 5000.0 | 金币 | 已有326人参与"));
        // The header, two pictures and the end row.
        assertEquals(4, ((RecyclerView) detail.findViewById(R.id.rv_picture)).getAdapter().getItemCount());

        tap(detail.findViewById(R.id.tv_share));
        assertEquals("分享成功", toast());

        tap(detail.findViewById(R.id.ll_collect));
        waitUntil("the light", () -> drawable(detail.findViewById(R.id.iv_collect)) == R.mipmap.ic_detail_collect);
        // The list it came from shows the light too, the other tabs are left as they were.
        assertTrue(products(skins).get(0).isCollect());
        assertEquals(R.mipmap.ic_welfare_select, drawable(row(skins, "李白-凤求凰").findViewById(R.id.iv_collect)));
        assertFalse(products(hot).get(0).isCollect());

        tap(detail.findViewById(R.id.tv_exchange));
        assertTrue(texts(shown(detail, SimpleProductDialog.class).requireView()).contains("0%"));
        assertTrue(startedNothing(detail));
    }
}
