/*
 * Checks the wish editor opened from the Mine tab. An empty submit shows a toast, records no wish
 * for today and leaves the screen open. The same submit accepts once text is entered, recording
 * today's wish and closing the screen.
 */
package com.pritania.core.wish_list;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.pritania.R;
import com.pritania.cache.SpWishList;
import com.pritania.fragment.GameEntriesTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The wish the Mine tab's daily wish task asks for. */
public class WishListJobsTest extends GameEntriesTestCase {

    @Test
    public void todaysWishIsMadeOnlyWithAText() {
        startOnTab(TAB_MINE);
        EditWishActivity wish = open(R.id.rl_wish_list, EditWishActivity.class);
        tap(wish.findViewById(R.id.tv_submit));
        assertTrue(ShadowToast.showedToast("请写下你的心愿"));
        assertFalse(SpWishList.getTodayWish());
        assertFalse(wish.isFinishing());

        ((EditText) wish.findViewById(R.id.et_wish)).setText("想要貂蝉-仲夏夜之梦");
        tap(wish.findViewById(R.id.tv_submit));
        assertTrue(SpWishList.getTodayWish());
        assertTrue(wish.isFinishing());
    }
}
