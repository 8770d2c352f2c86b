/*
 * Keeps game progress, daily energy and attempt counters, daily reward flags and a card in SPUtils
 * preferences. Most keys join a prefix, an id or the logged-in uid, and the current date formatted
 * as yyyyMMdd, so each new day reads the defaults (5 energy, 1 pk attempt, 0 counts, false flags)
 * without any reset call. Daily per-user methods check SpUser.checkLogin first and return 0, false
 * or nothing when logged out. The card and active methods take the uid straight from
 * SpUser.getUserInfo() with no such check, and getCard discards an invalid card through
 * removeCard.
 */
package com.pritania.cache.user;

import android.text.TextUtils;

import com.pritania.model.bean.UserBean;
import com.pritania.model.bean.UserCard;
import com.pritania.util.DateUtil;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.JsonUtil;
import com.sw.basiclib.utils.SPUtils;
import com.sw.basiclib.utils.StringUtil;

import java.util.Date;

public class UserInfo {

    public static int getGameLevel() {
        // Returns 0 until setGameLevel has stored a higher value; the cast assumes the key only
        // ever holds an int.
        return (int) SPUtils.get("game_level", 0);
    }

    public static int getGameLevelDetail(int level) {
        // The level number is appended to the key, so level 2 reads game_level_detail2 and each
        // level defaults to 0 on its own.
        return (int) SPUtils.get("game_level_detail" + level, 0);
    }

    /**
     * Only raises the stored level: with 3 stored, setGameLevel(2) leaves 3. clearOneLine is the
     * only shown way back down.
     */
    public static void setGameLevel(int level) {
        int stored = getGameLevel();
        if (stored >= level) {
            return;
        }
        SPUtils.put("game_level", level);
    }

    /**
     * Same only-raise rule, kept separately for each level.
     */
    public static void setGameLevelDetail(int level, int clearedRoads) {
        int stored = getGameLevelDetail(level);
        if (stored >= clearedRoads) {
            return;
        }
        SPUtils.put("game_level_detail" + level, clearedRoads);
    }

    public static int getAnswerEnergy(String id) {
        // Keyed by id and today's date; with nothing stored today it returns 5, so energy from an
        // earlier day is never carried over.
        return (int) SPUtils.get(StringUtil.append("answer_energy_", id, DateUtil.format("yyyyMMdd", new Date())), 5);
    }

    public static void addAnswerEnergy(String id, int num) {
        // Reads the current value first, so with nothing stored today addAnswerEnergy(id, 3)
        // writes 5 + 3 = 8; no cap or floor is applied to the sum.
        SPUtils.put(StringUtil.append("answer_energy_", id, DateUtil.format("yyyyMMdd", new Date())), getAnswerEnergy(id) + num);
    }

    public static void updateAnswerEnergy(String id) {
        String key = StringUtil.append("answer_energy_", id, DateUtil.format("yyyyMMdd", new Date()));
        getAnswerEnergy(id);
        // Writes 5 under today's key whatever was there, so 2 and 9 both become 5.
        SPUtils.put(key, 5);
    }

    /**
     * Decrements today's energy by one, never below 0, and returns the stored result: unset reads
     * 5 and becomes 4, 1 becomes 0, 0 stays 0.
     */
    public static int subAnswerEnergy(String id) {
        int energy = getAnswerEnergy(id);
        if (energy >= 1) {
            energy = energy - 1;
        } else {
            energy = 0;
        }
        SPUtils.put(StringUtil.append("answer_energy_", id, DateUtil.format("yyyyMMdd", new Date())), energy);
        return energy;
    }






    /**
     * Same daily scheme as answer energy under the game_energy_ prefix, a separate counter per id
     * with its own default of 5.
     */
    public static int getGameEnergy(String id) {
        return (int) SPUtils.get(StringUtil.append("game_energy_", id, DateUtil.format("yyyyMMdd", new Date())), 5);
    }

    public static void addGameEnergy(String id, int num) {
        SPUtils.put(StringUtil.append("game_energy_", id, DateUtil.format("yyyyMMdd", new Date())), getGameEnergy(id) + num);
    }
    /**
     * Mirrors subAnswerEnergy: decrement floored at 0, written back and returned.
     */
    public static int subGameEnergy(String id){
        int energy = getGameEnergy(id);
        if (energy >= 1) {
            energy = energy - 1 ;
        } else {
            energy = 0;
        }
        SPUtils.put(StringUtil.append("game_energy_", id, DateUtil.format("yyyyMMdd", new Date())), energy);
        return energy;
    }

    /**
     * Daily counter under the ge_time_ prefix, 0 when nothing is stored today;
     * addGetGameEnergyTimes raises it by one per call, so three calls read 3.
     */
    public static int getGameEnergyTimes(String id){
        return (int) SPUtils.get(StringUtil.append("ge_time_", id, DateUtil.format("yyyyMMdd", new Date())), 0);
    }

    public static void addGetGameEnergyTimes(String id){
        int times = getGameEnergyTimes(id);
        SPUtils.put(StringUtil.append("ge_time_", id, DateUtil.format("yyyyMMdd", new Date())), times + 1);
    }




    public static int getPkTimes() {
        // Logged out reads 0; logged in with nothing stored today reads the default 1, keyed by
        // uid and date.
        if (!SpUser.checkLogin()) return 0;
        return (int) SPUtils.get(StringUtil.append("pk_times_", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), 1);
    }

    public static void addPkTimes() {
        if (!SpUser.checkLogin()) return;
        // Goes through getPkTimes, so the first add of a day writes 1 + 1 = 2.
        SPUtils.put(StringUtil.append("pk_times_", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), getPkTimes() + 1);
    }

    public static void subPkTimes() {
        if (!SpUser.checkLogin()) return;
        // Floored at 0: the unset default 1 becomes 0, and a stored 0 stays 0.
        int times = getPkTimes() - 1;
        if (times < 0) {
            times = 0;
        }
        SPUtils.put(StringUtil.append("pk_times_", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), times);
    }

    public static void setUser(UserBean.User user) {
        // Stored as JSON under the fixed key user, which is not scoped by uid or date.
        SPUtils.put("user", JsonUtil.obj2Json(user));
    }

    public static int getCoin() {
        // Taken from SpScore rather than stored here; intValue narrows the score to an int.
        return SpScore.getScore().intValue();
    }

    public static int getActive() {
        // Key is the uid followed by _active, with no date, so the value persists across days;
        // defaults to 0.
        return (int) SPUtils.get(SpUser.getUserInfo().getUid() + "_active", 0);
    }

    public static void saveActive(int active) {
        SPUtils.put(SpUser.getUserInfo().getUid() + "_active", active);
    }


    public static void setCard(UserCard card) {
        // Stamps the passed card with the current time before serializing it; getCard rejects a
        // card whose stamp lies ahead of the clock.
        card.setModifyDate(System.currentTimeMillis());
        SPUtils.put(SpUser.getUserInfo().getUid() + "card", JsonUtil.obj2Json(card));
    }

    public static void removeCard() {
        // Removes the saved card and, under today's date only, the card share flag, card reward
        // flags and card video count; the same keys from earlier days stay in preferences.
        String uid = SpUser.getUserInfo().getUid();
        SPUtils.remove(uid + "card");
        SPUtils.remove(StringUtil.append("sign_card_reward", uid, DateUtil.format("yyyyMMdd", new Date())));
        SPUtils.remove(StringUtil.append("share_card", uid, DateUtil.format("yyyyMMdd", new Date())));
        SPUtils.remove(StringUtil.append("share_card_reward", uid, DateUtil.format("yyyyMMdd", new Date())));
        SPUtils.remove(StringUtil.append("video_card_times", uid, DateUtil.format("yyyyMMdd", new Date())));
        SPUtils.remove(StringUtil.append("video_card_reward", uid, DateUtil.format("yyyyMMdd", new Date())));
    }

    /**
     * Returns null when nothing is stored, parsing throws or yields null, the expire date is
     * before now, or the modify stamp is after now; the last two also call removeCard, wiping
     * today's card flags too.
     */
    public static UserCard getCard() {
        String json = (String) SPUtils.get(SpUser.getUserInfo().getUid() + "card", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        UserCard card = null;
        try {
            card = JsonUtil.json2Bean(json, UserCard.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (card == null) {
            return null;
        }
        if (card.getExpireDate().getTime() < System.currentTimeMillis()) {
            removeCard();
            return null;
        }
        // If the device clock is moved back, e.g. a card stamped at 1000 ms read when the clock
        // says 900 ms, the stamp is in the future and the card is dropped.
        if (card.getModifyDate() > System.currentTimeMillis()) {
            removeCard();
            return null;
        }
        return card;
    }

    public static boolean isCardShared() {
        if (!SpUser.checkLogin()) return false;
        // Set only by shareCard and removed only by removeCard; a new date reads false by default.
        return (boolean) SPUtils.get(StringUtil.append("share_card", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    public static void shareCard() {
        if (!SpUser.checkLogin()) return;
        SPUtils.put(StringUtil.append("share_card", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), true);
    }

    public static boolean isRewardCardShare() {
        if (!SpUser.checkLogin()) return false;
        // Reads a different dated key from isCardShared, so one can be true while the other is
        // false.
        return (boolean) SPUtils.get(StringUtil.append("share_card_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    public static void rewardCardShare() {
        if (!SpUser.checkLogin()) return;
        SPUtils.put(StringUtil.append("share_card_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), true);
    }

    public static boolean isRewardCardSign() {
        if (!SpUser.checkLogin()) return false;
        return (boolean) SPUtils.get(StringUtil.append("sign_card_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    public static void rewardCardSign() {
        if (!SpUser.checkLogin()) return;
        SPUtils.put(StringUtil.append("sign_card_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), true);
    }

    public static boolean isRewardCardVideo() {
        if (!SpUser.checkLogin()) return false;
        return (boolean) SPUtils.get(StringUtil.append("video_card_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    public static void rewardCardVideo() {
        if (!SpUser.checkLogin()) return;
        SPUtils.put(StringUtil.append("video_card_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), true);
    }

    public static void addCardVideoTimes() {
        if (!SpUser.checkLogin()) return;
        // Reads and increments the same dated key in one step; the first call of a day writes 1.
        String key = StringUtil.append("video_card_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        int times = (int) SPUtils.get(key, 0);
        SPUtils.put(key, times + 1);
    }

    public static int getCardVideoTimes() {
        if (!SpUser.checkLogin()) return 0;
        return (int) SPUtils.get(StringUtil.append("video_card_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), 0);
    }


    public static boolean isRewardMineVideo() {
        if (!SpUser.checkLogin()) return false;
        // The mine reward and count keys are not touched by removeCard, so they reset only when
        // the date changes.
        return (boolean) SPUtils.get(StringUtil.append("video_mine_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    public static void rewardMineVideo() {
        if (!SpUser.checkLogin()) return;
        SPUtils.put(StringUtil.append("video_mine_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), true);
    }

    public static void addMineVideoTimes() {
        if (!SpUser.checkLogin()) return;
        String key = StringUtil.append("video_mine_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        int times = (int) SPUtils.get(key, 0);
        SPUtils.put(key, times + 1);
    }

    public static int getMineVideoTimes() {
        if (!SpUser.checkLogin()) return 0;
        return (int) SPUtils.get(StringUtil.append("video_mine_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), 0);
    }



    public static boolean isRewardMineVideos() {
        if (!SpUser.checkLogin()) return false;
        // Uses videos_mine_ keys, distinct from the video_mine_ keys above, so the two flags and
        // counters are independent.
        return (boolean) SPUtils.get(StringUtil.append("videos_mine_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    public static void rewardMineVideos() {
        if (!SpUser.checkLogin()) return;
        SPUtils.put(StringUtil.append("videos_mine_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), true);
    }

    public static void addMineVideosTimes() {
        if (!SpUser.checkLogin()) return;
        String key = StringUtil.append("videos_mine_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        int times = (int) SPUtils.get(key, 0);
        SPUtils.put(key, times + 1);
    }

    public static int getMineVideosTimes() {
        if (!SpUser.checkLogin()) return 0;
        return (int) SPUtils.get(StringUtil.append("videos_mine_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), 0);
    }



    public static boolean isRewardMineSignIns() {
        if (!SpUser.checkLogin()) return false;
        // Only a dated flag here, with no matching counter; false until rewardMineSignIns runs on
        // that date.
        return (boolean) SPUtils.get(StringUtil.append("sign_in_mine_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    public static void rewardMineSignIns() {
        if (!SpUser.checkLogin()) return;
        SPUtils.put(StringUtil.append("sign_in_mine_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), true);
    }

    /**
     * Writes 0 directly, bypassing the only-raise check. The cleared-road counts of levels other
     * than 0 keep their values.
     */
    public static void clearOneLine() {
        SPUtils.put("game_level", 0);
        SPUtils.put("game_level_detail0", 0);

    }
}
