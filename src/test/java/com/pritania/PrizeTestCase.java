package com.pritania;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.pritania.activity.SelectSkinTabActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.core.index.IndexFragment;
import com.pritania.core.main.MainActivity;
import com.pritania.core.select_skin.SelectSkinFragment;
import com.pritania.core.welfare.WelfareFragment;
import com.pritania.dialog.ChoiceSkinDialog;
import com.pritania.dialog.FreeDialog;
import com.pritania.dialog.LoopCriticalNewDialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.dialog.SimpleProductDialog;
import com.pritania.fragment.SelectSkinListFragment;
import com.pritania.fragment.SkinChoiceFragment;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.entity.Product;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.robolectric.shadows.ShadowToast;

/**
 * Steps of the prize jobs shared by their tests: the 首页 prize tabs and their rows,
 * earning coins and activity through the app's own reward videos, the target skin, the exchange
 * form and a free prize from the prize choice.
 */
public abstract class PrizeTestCase extends AppTestCase {

    private static final Map<Integer, Long> TAPPED = new HashMap<>();

    /**
     * Taps a view as a user does. The app drops a second tap on a view id within 500 ms of real
     * time as a double tap, so such a tap waits that long.
     */
    protected static void tap(View view) {
        long wait = TAPPED.getOrDefault(view.getId(), 0L) + 550 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        view.performClick();
        TAPPED.put(view.getId(), System.currentTimeMillis());
        advance(600);
    }

    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The resource an image view shows. */
    protected static int drawable(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type, Predicate<T> which) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && which.test(type.cast(f))) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Waits for a dialog of the type to be on screen. */
    protected static DialogFragment shown(FragmentActivity activity, Class<? extends DialogFragment> type) {
        waitUntil(type.getSimpleName(), () -> dialog(activity, type) != null && dialog(activity, type).getView() != null);
        return dialog(activity, type);
    }

    /** Selects a bottom tab of the main screen: 0 首页, 1 选皮肤, 2 免费领, 3 游戏, 4 我的. */
    protected static void mainTab(MainActivity main, int position) {
        TabLayout tabs = (TabLayout) ((ViewGroup) main.findViewById(R.id.iv_main_tab_cover).getParent()).getChildAt(0);
        tabs.getTabAt(position).select();
        advance(300);
    }

    /** Selects the prize type tab at the position on 首页 and returns its page once it is on screen. */
    protected static WelfareFragment prizeTab(MainActivity main, int position) {
        IndexFragment index = fragment(main, IndexFragment.class, f -> true);
        ((TabLayout) index.requireView().findViewById(R.id.tab_layout)).getTabAt(position).select();
        waitUntil("prize tab " + position, () -> {
            WelfareFragment page = fragment(main, WelfareFragment.class, f -> f.requireArguments().getInt("position") == position);
            return page != null && page.isResumed();
        });
        return fragment(main, WelfareFragment.class, f -> f.requireArguments().getInt("position") == position);
    }

    protected static RecyclerView list(Fragment page, int id) {
        return page.requireView().findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected static List<Product> products(RecyclerView list) {
        return ((BaseQuickAdapter<Product, ?>) list.getAdapter()).getData();
    }

    /** Waits for the list to show products and returns their names in order. */
    protected static String names(RecyclerView list) {
        waitUntil("products", () -> !products(list).isEmpty());
        StringBuilder out = new StringBuilder();
        for (Product p : products(list)) {
            out.append(p.getName()).append(',');
        }
        return out.toString();
    }

    /** The row of the named product, scrolled into view. */
    protected static View row(RecyclerView list, String name) {
        names(list);
        int index = -1;
        for (int i = 0; i < products(list).size(); i++) {
            if (products(list).get(i).getName().equals(name)) {
                index = i;
            }
        }
        assertTrue(name + " is listed", index >= 0);
        int position = index + ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        list.scrollToPosition(position);
        waitUntil("the row of " + name, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Taps the exchange button of a product the coins don't reach, accepts the offer to earn coins
     * by videos and watches them until the app holds at least the coins, then leaves the loop.
     */
    protected static void earnCoins(MainActivity main, View exchangeButton, double coins) {
        tap(exchangeButton);
        tap(shown(main, SimpleProductDialog.class).requireView().findViewById(R.id.btn_confirm));
        waitUntil(coins + " coins", () -> SpScore.getScore() >= coins);
        tap(shown(main, LoopCriticalNewDialog.class).requireView().findViewById(R.id.rl_cancel));
    }

    /** On 选皮肤, picks the named product on the type tab at the position of the skin picker as the target skin. */
    protected static SelectSkinFragment chooseTarget(MainActivity main, int position, String name) {
        mainTab(main, 1);
        SelectSkinFragment target = fragment(main, SelectSkinFragment.class, f -> true);
        tap(target.requireView().findViewById(R.id.ll_change_skin));
        SelectSkinTabActivity picker = follow(main, SelectSkinTabActivity.class);
        waitUntil("the skin types", () -> ((TabLayout) picker.findViewById(R.id.tab_layout)).getTabCount() > position);
        ((TabLayout) picker.findViewById(R.id.tab_layout)).getTabAt(position).select();
        advance(300);
        SelectSkinListFragment page = fragment(picker, SelectSkinListFragment.class, f -> f.isResumed());
        tap(row(list(page, R.id.rv_select_skin), name));
        assertTrue(picker.isFinishing());
        return target;
    }

    /**
     * Watches videos for activity from the target skin (which the coins must reach) until the app
     * holds the activity, then leaves the loop.
     */
    protected static void earnActivity(MainActivity main, SelectSkinFragment target, int activity) {
        tap(target.requireView().findViewById(R.id.tv_active_amount));
        tap(shown(main, FreeDialog.class).requireView().findViewById(R.id.tv_confirm));
        for (int i = 1; i < activity; i++) {
            int have = i;
            waitUntil(have + " activity", () -> SpActive.getActive() >= have);
            tap(shown(main, ScoreChangeTipDialog.class).requireView().findViewById(R.id.tv_confirm));
        }
        waitUntil(activity + " activity", () -> SpActive.getActive() >= activity);
        tap(shown(main, ScoreChangeTipDialog.class).requireView().findViewById(R.id.iv_close));
    }

    /** Fills the game account form and submits it. */
    protected static void submitSkinForm(SkinExchangeInfoActivity form) {
        ((TextView) form.findViewById(R.id.et_game_id)).setText("峡谷玩家");
        ((TextView) form.findViewById(R.id.et_contact)).setText("13800000000");
        tap(form.findViewById(R.id.tv_confirm));
    }

    /**
     * Opens the prize choice (the one-line game's reward, status 7; its hosts are the finished
     * game and clock-in), picks the named product on the type tab at the position and confirms.
     */
    protected static SkinExchangeInfoActivity choosePrize(MainActivity main, int position, String name) {
        DialogUtil.showChoiceSkin(main.getSupportFragmentManager(), 7);
        ChoiceSkinDialog choice = (ChoiceSkinDialog) shown(main, ChoiceSkinDialog.class);
        TabLayout tabs = choice.requireView().findViewById(R.id.tab_layout);
        waitUntil("the prize types", () -> tabs.getTabCount() > position);
        tabs.getTabAt(position).select();
        advance(300);
        SkinChoiceFragment page = (SkinChoiceFragment) choice.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SkinChoiceFragment && f.isResumed()).findFirst().get();
        tap(row(list(page, R.id.rv_skin_choice), name));
        tap(choice.requireView().findViewById(R.id.tv_choice_skin_confirm));
        return follow(main, SkinExchangeInfoActivity.class);
    }

    protected static boolean startedNothing(FragmentActivity activity) {
        return shadowOf(activity).peekNextStartedActivity() == null;
    }
}
