/*
 * Exercises the prize list tabs against a stub server: the names each type tab lists, and paging
 * through a long tab. It also covers the failure view and reload while the server is stopped, and
 * lighting (collecting) a prize and unlighting it. Rows are found and compared through
 * PrizeTestCase helpers by name and by position. Because of that, the expected orders and indexes
 * hold only for the stub server's data. The server is stopped mid-test and started again on the
 * same PORT before the reload.
 */
package com.pritania.core.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pritania.PrizeTestCase;
import com.pritania.R;
import com.pritania.core.main.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import stubserver.StubServer;

/** The prize list by type (tabs, refresh, load more, reload) and collecting in the list. */
public class PrizeListTest extends PrizeTestCase {

    @Test
    public void typeTabsListTheirPrizesAndLoadMorePageByPage() {
        MainActivity main = startApp();
        // Each expected string ends with a comma after every name, the form names returns.
        assertEquals("李白-凤求凰,貂蝉-仲夏夜之梦,60点券,M416-冰霜,", names(list(prizeTab(main, 0), R.id.rv_welfare)));
        assertEquals("李白-凤求凰,孙尚香-末日机甲,貂蝉-仲夏夜之梦,", names(list(prizeTab(main, 1), R.id.rv_welfare)));

        // QQ飞车 has 22 prizes: a first page of 20, the rest when the list is scrolled to its end.
        RecyclerView cars = list(prizeTab(main, 6), R.id.rv_welfare);
        // split drops the trailing empty piece, so 20 names followed by commas give a length of
        // 20.
        assertEquals(20, names(cars).split(",").length);
        // Scrolling to the last loaded row asks for the next page; after it the list holds 22, the
        // last at index 21.
        cars.scrollToPosition(cars.getAdapter().getItemCount() - 1);
        waitUntil("the second page", () -> products(cars).size() == 22);
        assertEquals("QQ飞车-凤凰", products(cars).get(21).getName());
    }

    @Test
    public void withoutTheServerATabShowsReloadWhichFetchesItLaterAndCollectFails() throws Exception {
        MainActivity main = startApp();
        RecyclerView hot = list(prizeTab(main, 0), R.id.rv_welfare);
        // Stopped after the first tab has loaded, so its rows exist while any new call fails.
        StubServer.stop();
        tap(row(hot, "60点券").findViewById(R.id.iv_collect));
        waitUntil("the collect error", () -> toast().equals("网络异常，请稍后重试"));
        // Index 2 is 60点券 in this tab's order (李白, 貂蝉, 60点券, M416), so the failed collect must
        // leave it unlit.
        assertFalse(products(hot).get(2).isCollect());

        // This tab is reached only after the server stopped, so its fetch fails and it shows
        // ll_404 with no items.
        WelfareFragment page = prizeTab(main, 2);
        waitUntil("the failure view", () -> page.requireView().findViewById(R.id.ll_404).getVisibility() == View.VISIBLE);
        assertTrue(products(list(page, R.id.rv_welfare)).isEmpty());

        StubServer.start(PORT);
        tap(page.requireView().findViewById(R.id.tv_reload));
        assertEquals("60点券,600点券,", names(list(page, R.id.rv_welfare)));
        assertEquals(View.GONE, page.requireView().findViewById(R.id.ll_404).getVisibility());
    }

    @Test
    public void collectLightsAPrizeWhichARefreshPutsOnTop() {
        MainActivity main = startApp();
        WelfareFragment page = prizeTab(main, 1);
        RecyclerView list = list(page, R.id.rv_welfare);
        tap(row(list, "貂蝉-仲夏夜之梦").findViewById(R.id.iv_collect));
        // Index 2 in tab 1 is 貂蝉-仲夏夜之梦 (李白, 孙尚香, 貂蝉).
        waitUntil("the light", () -> products(list).get(2).isCollect());
        assertEquals("成功点亮，刷新可置顶皮肤", toast());
        assertEquals(R.mipmap.ic_welfare_select, drawable(row(list, "貂蝉-仲夏夜之梦").findViewById(R.id.iv_collect)));

        ((SmartRefreshLayout) page.requireView().findViewById(R.id.refresh_layout)).autoRefresh();
        // After the refresh the lit prize sits at index 0, so the unlight check below reads index
        // 0 rather than 2.
        waitUntil("the refreshed list", () -> products(list).get(0).getName().equals("貂蝉-仲夏夜之梦"));
        assertTrue(products(list).get(0).isCollect());

        tap(row(list, "貂蝉-仲夏夜之梦").findViewById(R.id.iv_collect));
        waitUntil("the light taken back", () -> !products(list).get(0).isCollect());
        assertEquals("取消成功", toast());
        // The icon switches back to the unselected image along with the data.
        assertEquals(R.mipmap.ic_welfare_un_select, drawable(row(list, "貂蝉-仲夏夜之梦").findViewById(R.id.iv_collect)));
    }
}
